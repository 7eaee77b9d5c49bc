/*
 * Binds a list of video entities into feed rows, filling in the text fields, the cover and avatar
 * images and the click handlers for each row. Most taps go to one shared click listener, which
 * finds the row's entity through the tag set on the tapped view. A tap on the play area goes to
 * the adapter listener and marks that row in head_position, and a marked row is bound with its
 * play icon and avatar hidden. A like toggle changes the checkbox, the counter and the entity at
 * once, then sends a like or unlike request whose response is ignored. reSetHeadVisiable clears
 * the mark and rebinds that row so its icons come back.
 */
package com.ku6.kankan.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ku6.kankan.R;
import com.ku6.kankan.entity.ChannelVideoEntity;
import com.ku6.kankan.entity.ResponseDateT;
import com.ku6.kankan.interf.AdapterOnClickListener;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.utils.GlideUtils;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.view.activity.PodCastPageActivity;

import java.util.LinkedList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecyclerWatchVideoListAdapter extends RecyclerView.Adapter<RecyclerWatchVideoListAdapter.ItemViewHolder> {
    /**
     * Shared handler for most row taps. onBindViewHolder returns without binding anything while
     * this is null.
     */
    View.OnClickListener listener;
    /**
     * Must be set through setAdapterlistener before any play area is tapped, because the play
     * click calls it without checking for null.
     */
    AdapterOnClickListener adapterlistener;
    Context context;
    /**
     * Glide loads are tied to this fragment. context is the fragment's activity, taken once in the
     * constructor, so the fragment has to be attached at that point.
     */
    Fragment Fragmentcontext;
    public LinkedList<ChannelVideoEntity> modelList;

    //是否隐藏遮罩
    int headVisiable = View.VISIBLE;

    int headCount = 2;

    /**
     * Adapter position of the row marked as playing. -1 matches RecyclerView.NO_POSITION and means
     * no row is marked.
     */
    public int head_position = -1;

    public RecyclerWatchVideoListAdapter(View.OnClickListener listener, Fragment context) {
        this.listener = listener;
        this.Fragmentcontext = context;
        this.context = context.getActivity();
        modelList = new LinkedList<ChannelVideoEntity>();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_view, parent, false);
        return new ItemViewHolder(view);
    }


    public void setAdapterlistener(AdapterOnClickListener adapterlistener) {
        this.adapterlistener = adapterlistener;
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {

        // A position past the end of the list leaves the recycled row showing its old content.
        if (modelList == null || position > modelList.size() - 1 || listener == null) {
            return;
        }

        final ChannelVideoEntity model = modelList.get(position);

        //主内容
        holder.name.setText(model.getNick() + "");
        holder.tv_numoftalk.setText(model.getNum_comment() + "");
        holder.tv_numofgood.setText(model.getNum_love() + "");
        holder.tv_videotitle.setText(model.getTitle() + "");
        holder.tv_playcount.setText(Tools.getFormNum(model.getNum_play()) + "次播放");
        holder.tv_time.setText(model.getVideotime_f() + "");

        // With head_position 3, row 3 hides its play icon and avatar and every other row shows
        // them. The else branch also restores the icons on a view recycled from the marked row.
        if (head_position == position) {
            holder.iv_play.setVisibility(View.GONE);
            holder.iv_photo.setVisibility(View.GONE);
        } else {
            holder.iv_play.setVisibility(View.VISIBLE);
            holder.iv_photo.setVisibility(View.VISIBLE);
        }


        if (!Tools.isEmptyString(model.getPicpath())) {
            Glide.with(Fragmentcontext).load(model.getPicpath()).skipMemoryCache(false).placeholder(R.drawable.shape_place_holder).into(holder.img_cover);
        } else {
            // Clearing Glide before setting the placeholder stops an earlier load for this
            // recycled view from arriving later over the placeholder.
            Glide.clear(holder.img_cover);
            holder.img_cover.setImageResource(R.drawable.shape_place_holder);
        }

        if (!Tools.isEmptyString(model.getIcon())) {
            GlideUtils.LoadCircleImageFragment(Fragmentcontext, model.getIcon(), holder.iv_photo);
        } else {
            Glide.clear(holder.iv_photo);
            holder.iv_photo.setImageResource(R.mipmap.default_comments_user);
        }

        // Records the row index on the entity, because the shared listener receives only the view
        // and reads the entity from its tag.
        model.position = position;
        //上下icon区域
        holder.playArea.setTag(model);
        holder.iv_good.setTag(model);
        holder.iv_more.setTag(model);
        holder.rl_bottom_info.setTag(model);
        holder.iv_talkicon.setTag(model);
        holder.tv_numoftalk.setTag(model);
        holder.iv_share.setTag(model);

        holder.iv_talkicon.setOnClickListener(listener);
        holder.tv_numoftalk.setOnClickListener(listener);
        // The captured position is the one bound here. The avatar is hidden on every tap. Only a
        // tap on a different row resets the old marked row, records the new position and notifies
        // the adapter listener with two empty strings. A repeat tap on the same row does nothing
        // more.
        holder.playArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.iv_photo.setVisibility(View.GONE);
                if (position != head_position) {
                    reSetHeadVisiable();
                    head_position = position;
                    Ku6Log.e("head_position=set=" + head_position);
                    adapterlistener.onClick(v, "", "");
                }
            }
        });

        holder.iv_good.setOnClickListener(listener);
        holder.iv_more.setOnClickListener(listener);

        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PodCastPageActivity.startActivityForResult(context, "" + model.getUserid());
            }
        });

        holder.iv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PodCastPageActivity.startActivityForResult(context, "" + model.getUserid());
            }
        });

        holder.iv_share.setOnClickListener(listener);
        holder.iv_talkicon.setOnClickListener(listener);
        holder.rl_bottom_info.setOnClickListener(listener);

        // The checkbox is set again from the entity on every bind, so the like handler must write
        // its changes back to the entity or they are lost when the view is recycled.
        if (model.getIflove() == 1) {
            holder.iv_good.setChecked(true);
        } else {
            holder.iv_good.setChecked(false);
        }

        holder.ll_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Unlike path. The count is read from the displayed text, and 1 or less goes to 0:
                // "5" becomes 4 and "1" becomes 0. If the text is empty the count and entity are
                // left alone, but the request is still sent.
                if (holder.iv_good.isChecked()) {
                    holder.iv_good.setChecked(false);
                    if (!Tools.isEmptyString(holder.tv_numofgood.getText().toString().trim())) {
                        int i = Integer.parseInt(holder.tv_numofgood.getText().toString().trim());
                        if (i > 1) {
                            i--;
                        } else {
                            i = 0;
                        }
                        holder.tv_numofgood.setText(i + "");
                        modelList.get(position).setNum_love(i);
                        modelList.get(position).setIflove(0);
                    }
                    // Both callbacks are empty, so the local checkbox, counter and entity stay as
                    // set whatever the server answers.
                    NetWorkEngine.kanKanDomain().requestVideoDeleteLike(Tools.getUidorNull(), Tools.getTokenorNull(), model.vid, Tools.getPhoneTag(context)).enqueue(new Callback<ResponseDateT>() {
                        @Override
                        public void onResponse(Call<ResponseDateT> call, Response<ResponseDateT> response) {

                        }

                        @Override
                        public void onFailure(Call<ResponseDateT> call, Throwable t) {

                        }
                    });
                } else {
                    // Like path: "7" becomes 8, and the entity gets the new count and iflove 1.
                    holder.iv_good.setChecked(true);

                    if (!Tools.isEmptyString(holder.tv_numofgood.getText().toString().trim())) {
                        int i = Integer.parseInt(holder.tv_numofgood.getText().toString().trim());
                        i++;
                        holder.tv_numofgood.setText(i + "");
                        // Parses the text that was just written, which gives the same value as i.
                        modelList.get(position).setNum_love(Integer.parseInt(holder.tv_numofgood.getText().toString().trim()));
                        modelList.get(position).setIflove(1);
                    }
                    // Also ignores the server's answer, the same as the unlike request.
                    NetWorkEngine.kanKanDomain().requestVideoLike(Tools.getUidorNull(), Tools.getTokenorNull(), model.vid, Tools.getPhoneTag(context)).enqueue(new Callback<ResponseDateT>() {
                        @Override
                        public void onResponse(Call<ResponseDateT> call, Response<ResponseDateT> response) {

                        }

                        @Override
                        public void onFailure(Call<ResponseDateT> call, Throwable t) {

                        }
                    });
                }
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // Returns the base adapter's id, which is RecyclerView.NO_ID.
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        // Zero rows when the list is null.
        return modelList == null ? 0 : modelList.size();
    }


    /**
     * Looks up each child view once per inflated row. The checkbox cb_good is held as iv_good and
     * layout_play_area as playArea.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public ImageView img_cover;
        public ImageView iv_photo;
        public ImageView iv_more;
        public ImageView iv_share;
        public TextView tv_numoftalk;
        public TextView tv_videotitle;
        public TextView tv_playcount;
        public TextView tv_time;
        public LinearLayout ll_comment;
        public LinearLayout ll_like;
        public ImageView iv_play;
        public ImageView iv_talkicon;
        public TextView tv_numofgood;

        public CheckBox iv_good;

        public View playArea;


        public View rl_bottom_info;

        public ItemViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_video_name);
            img_cover = (ImageView) itemView.findViewById(R.id.img_cover);
            iv_photo = (ImageView) itemView.findViewById(R.id.iv_photo);
            iv_more = (ImageView) itemView.findViewById(R.id.iv_more);
            iv_share = (ImageView) itemView.findViewById(R.id.iv_share);
            tv_numoftalk = (TextView) itemView.findViewById(R.id.tv_numoftalk);
            tv_videotitle = (TextView) itemView.findViewById(R.id.tv_videotitle);
            tv_playcount = (TextView) itemView.findViewById(R.id.tv_playcount);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            ll_comment = (LinearLayout) itemView.findViewById(R.id.ll_comment);
            ll_like = (LinearLayout) itemView.findViewById(R.id.ll_like);
            iv_play = (ImageView) itemView.findViewById(R.id.iv_play);
            iv_talkicon = (ImageView) itemView.findViewById(R.id.iv_talkicon);
            tv_numofgood = (TextView) itemView.findViewById(R.id.tv_numofgood);
            iv_good = (CheckBox) itemView.findViewById(R.id.cb_good);

            playArea = itemView.findViewById(R.id.layout_play_area);
            rl_bottom_info = itemView.findViewById(R.id.rl_bottom_info);
        }
    }

    /**
     * Changes the mark without notifying the adapter, so the caller has to refresh the affected
     * rows.
     */
    public void setHeadVisiable(int position) {
        head_position = position;
    }

    public void reSetHeadVisiable() {
        // Acts only when the mark is inside the list. Example: with head 2 and size 10, the mark
        // is cleared before notifyItemChanged(2), so the rebind sees -1 and shows that row's icons
        // again.
        if (head_position != RecyclerView.NO_POSITION && modelList != null && head_position < modelList.size()) {
            int head_position_tmp = head_position;
            head_position = -1;
            notifyItemChanged(head_position_tmp);
        }

    }
}
