/*
 * Shows uploaded-video entries in a RecyclerView, one rv_item_uploaded card per
 * VideoUploadingList, with cover image, title, view count, upload date and duration. Callers set
 * the listener with setOnClickListener and feed pages of data through setSubDataInfo, which
 * appends to or replaces the held list and redraws everything. onBindViewHolder fills a LinearVH
 * from the entry at its position and routes taps and long presses on the card to the
 * UploadOnClickListener with that entry. getStatus maps numeric state codes to display labels.
 */
package com.ku6.ku2016.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ku6.client.ui.R;
import com.ku6.ku2016.base.BaseRvViewHolder;
import com.ku6.ku2016.entity.VideoUploadingList;
import com.ku6.ku2016.interf.UploadOnClickListener;
import com.ku6.ku2016.utils.Ku6Log;
import com.ku6.ku2016.utils.Tools;

import java.util.List;

public class AddMuiscMyMusicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Public and held by reference: setSubDataInfo may store the caller's own list here and later
     * append into that same list object, and outside code can read or replace it directly.
     */
    public List<VideoUploadingList> mVideoInfolist = null;

    private Context mContext;
    private UploadOnClickListener mOnClickListener;


    private String vid = null;

    public AddMuiscMyMusicAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Every position gets the same layout and holder, since getItemViewType is not overridden.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View viewLinear = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_uploaded, parent, false);
        return new LinearVH(viewLinear);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holderbase, final int position) {

        Ku6Log.e("mVideoInfolist1111= " + position);

        // Rows are filled only when the list has entries and a listener is already set; otherwise
        // the holder keeps whatever it last showed, so the listener has to be set before data for
        // rows to appear filled.
        if (mVideoInfolist != null && mVideoInfolist.size() > 0 && mOnClickListener != null) {
            if (mVideoInfolist != null) {

                ((LinearVH) holderbase).tvTittle.setText(mVideoInfolist.get(position).getTitle());

                Glide.with(mContext).load("http://" + mVideoInfolist.get(position).getPicpath()).centerCrop().into(((LinearVH) holderbase).ivRvPic);

                ((LinearVH) holderbase).tvPlay.setText("播放:" + Tools.getFormNum(Integer.parseInt(mVideoInfolist.get(position).getViewed())));
                ((LinearVH) holderbase).tvPlaynum.setText(Tools.getDataformatYmdAndBefore("" + mVideoInfolist.get(position).getUploadtime()));
                ((LinearVH) holderbase).tvVideotime.setText(mVideoInfolist.get(position).getVideotime());

                Ku6Log.e("mVideoInfolist1111= " + mVideoInfolist.get(position).getTitle());
                ((LinearVH) holderbase).cardViewHot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Ku6Log.e("videoList_vid=position=" + position);
                        // Hands over the whole entry with null as the second argument; position is
                        // the one captured when this holder was bound.
                        mOnClickListener.onClick(v, null, mVideoInfolist.get(position));
                    }
                });


                ((LinearVH) holderbase).cardViewHot.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {

                        // A long press passes the bound position as well as the entry.
                        mOnClickListener.onItemLongClick(v, position, mVideoInfolist.get(position));

                        // Returning true consumes the long press so the ordinary click does not
                        // also fire for it.
                        return true;
                    }
                });
            }
        }
    }


    /**
     * Parses the state code with Integer.parseInt, so null or non-numeric input throws
     * NumberFormatException; a code with no case returns the empty string.
     */
    private String getStatus(String state) {
        String str = "";
        switch (Integer.parseInt(state)) {
            case -50:
                str = "永久删除";
                break;
            case -40:
                str = "审核不通过";
                break;
            case -34:
                str = "用户删除必杀关键字删除";
                break;
            case -33:
                str = "用户删除监控删除";
                break;
            case -32:
                str = "用户删除转码失败";
                break;
            case -31:
                str = "用户删除上传失败";
                break;
            case -30:
                str = "用户直接删除";
                break;
            case -20:
                str = "审核未通过";
                break;
            case -11:
                str = "上传失败";
                break;
            case -10:
                str = "转码失败";
                break;
            case 0:
                str = "待处理";
                break;
            case 1:
                str = "转码中";
                break;
            // Cases 10 to 13 fall through to one label, so getStatus("12") returns the same text
            // as getStatus("10"); cases 20 to 22 are grouped the same way.
            case 10:
            case 11:
            case 12:
            case 13:
                str = "待审核";
                break;
            case 20:
            case 21:
            case 22:
                str = "审核通过";
                break;

            // Any other code, for example 5 or -1, leaves str empty.
            default:

                break;
        }

        return str;
    }


    @Override
    public int getItemCount() {
        // A null list reports zero items, so nothing gets bound.
        return mVideoInfolist != null ? mVideoInfolist.size() : 0;
    }


    /**
     * Appends when both the held list and the argument are non-null, so 10 held entries plus a
     * page of 5 gives 15; otherwise the argument replaces the held list, and passing null clears
     * the adapter to zero items. Either way the whole data set is redrawn.
     */
    public void setSubDataInfo(List<VideoUploadingList> mVideoInfolist) {

        if (this.mVideoInfolist != null && mVideoInfolist != null) {
            this.mVideoInfolist.addAll(mVideoInfolist);
        } else {
            this.mVideoInfolist = mVideoInfolist;
        }

        notifyDataSetChanged();
    }

    public void setOnClickListener(UploadOnClickListener uploadOnClickListener) {
        mOnClickListener = uploadOnClickListener;
    }


    /**
     * Its six fields are assigned by the generated ViewBinder when the constructor calls
     * ButterKnife.bind, which is why they are not private.
     */
    class LinearVH extends BaseRvViewHolder {

        @Bind(R.id.iv_rv_pic)
        ImageView ivRvPic;
        @Bind(R.id.tv_videotime)
        TextView tvVideotime;
        @Bind(R.id.tv_tittle)
        TextView tvTittle;
        @Bind(R.id.tv_play)
        TextView tvPlay;
        @Bind(R.id.tv_playnum)
        TextView tvPlaynum;
        @Bind(R.id.ac_fragment_re_card_view)

        RelativeLayout cardViewHot;

        LinearVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

}
