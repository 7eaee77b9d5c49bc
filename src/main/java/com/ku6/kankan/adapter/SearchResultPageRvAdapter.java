/*
 * Lists search-result videos, one row per ChannelVideoEntity, showing title, uploader nick,
 * duration, play count and a cover image loaded with Glide. setSubDataInfo replaces the results
 * and addSubDataInfo appends to them, and both redraw; clean empties the list without redrawing. A
 * row is filled only when the list is non-empty and a click listener is set. Its click reports the
 * entry's picpath as the tag and its vid as the content id.
 */
package com.ku6.kankan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ku6.kankan.R;
import com.ku6.kankan.entity.ChannelVideoEntity;
import com.ku6.kankan.interf.AdapterOnClickListener;
import com.ku6.kankan.utils.Tools;

import java.util.List;

public class SearchResultPageRvAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context mContext;

    private AdapterOnClickListener mOnClickListener;
    /**
     * Null means no results, and getItemCount then returns 0.
     */
    public List<ChannelVideoEntity> mVideoInfolist=null;
    int load_more_status=0;
    private String vid=null;



    public SearchResultPageRvAdapter( Context context) {
        mContext=context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_subchannel_searchresult,parent,false);
          // Every row uses this one layout; there is no view-type split.
          return  new LinearVH (view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
  // Any exception while binding is caught and printed, so a bad entry leaves the rest of its row
  // unfilled instead of stopping the list.
  try {



            // With no listener set, nothing is bound, so rows keep their inflated or recycled
            // content until a rebind after setOnClickListener.
            if (mVideoInfolist != null && mVideoInfolist.size() > 0 && mOnClickListener != null&&mVideoInfolist.size()>position) {


                ((LinearVH) holder).tvTitleHot.setText(mVideoInfolist.get(position).getTitle());
                ((LinearVH) holder).tv_owername.setText(mVideoInfolist.get(position).getNick());//nick

                // videotime and num_play are strings parsed as numbers. A non-numeric value clears
                // that field and the rest of the row, including the cover image, is still bound.
                if(mVideoInfolist.get(position).getVideotime()!=null){
                    try {
                        ((LinearVH) holder).mVideotime.setText(Tools.timeStampToTime_HourMinSec_Or_MMSSForm(Long.parseLong(mVideoInfolist.get(position).getVideotime())));
                    } catch (NumberFormatException e) {
                        ((LinearVH) holder).mVideotime.setText("");
                    }
                }
                // A num_play that parseInt rejects throws past this block into the outer catch, so
                // that row's cover image and click handler are not set.
                if( mVideoInfolist.get(position).getNum_play()!=null){
                    ((LinearVH) holder).mPlaytime.setText(Tools.getFormNum(Integer.parseInt(mVideoInfolist.get(position).getNum_play()+""))+"次观看");

                } else {
                    ((LinearVH) holder).mPlaytime.setText("");
                }



                // The gray placeholder shows while the cover loads, and centerCrop fills the image
                // view.
                Glide.with(mContext).
                        load(mVideoInfolist.get(position).getPicpath()).
                        centerCrop().
                        placeholder(R.color.gray_989898).
                        crossFade().
                        into(((LinearVH) holder).imgCoverHot);

                ((LinearVH) holder).cardViewHot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checks again at click time, because clean can null the list, or a
                        // replacement can shorten it, after this row was bound.
                        if (mVideoInfolist != null && position < mVideoInfolist.size() && mVideoInfolist.get(position) != null) {
                            mOnClickListener.onClick(v,  mVideoInfolist.get(position).getPicpath(),mVideoInfolist.get(position).getVid());
                            //点击去拿数据
                        }


                    }
                });
            }

        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public void setOnClickListener(AdapterOnClickListener onClickListener) {
        this.mOnClickListener=onClickListener;
    }


    @Override
    public int getItemCount() {

        return mVideoInfolist!=null?mVideoInfolist.size():0;

    }




    /**
     * Holds the row's title, uploader, duration, play count, cover and clickable card.
     */
    public class LinearVH extends BaseRvViewHolder {




        private TextView tvTitleHot;
        private TextView tv_owername;
        private TextView mVideotime;
        private TextView mPlaytime;
        private ImageView imgCoverHot;
        private RelativeLayout cardViewHot;

            public LinearVH(View itemView) {
            super(itemView);
            tvTitleHot = f(itemView,R.id.tv_tittle);
            tv_owername = f(itemView,R.id.tv_owername);
            mVideotime=f(itemView,R.id.tv_videotime);
            mPlaytime=f(itemView,R.id.tv_playnum);
            imgCoverHot = f(itemView,R.id.iv_rv_pic);
            cardViewHot = f(itemView,R.id.ac_fragment_re_card_view);
        }
    }

    public void setSubDataInfo(List<ChannelVideoEntity> newDatas) {

        mVideoInfolist = newDatas;
        notifyDataSetChanged();
    }


    public  void addSubDataInfo(List<ChannelVideoEntity> newDatas){
        // With no list yet, the passed list itself is adopted, so later appends go into the
        // caller's list.
        if(mVideoInfolist ==null){

            mVideoInfolist =newDatas;
        }else {
            mVideoInfolist.addAll(newDatas);
        }
        notifyDataSetChanged();
    }

    public void addMoreItem(List<String> newDatas) {

        notifyDataSetChanged();

    }


    public void clean(){
        // Does not call notifyDataSetChanged; the caller must refresh for the rows to disappear.
        mVideoInfolist =null;
    }

    public void changeMoreStatus(int status) {
        load_more_status = status;
        notifyDataSetChanged();
    }








}
