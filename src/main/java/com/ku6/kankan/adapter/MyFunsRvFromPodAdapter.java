/*
 * Lists WatchedPeopleEntity users with an avatar, a nickname, a signature and a follow button.
 * setSubDataInfo collects pages into one list but does not notify, so the caller must refresh the
 * adapter afterwards. Rows are bound only after setOnClickListenr registers the
 * UploadOnClickListener. The follow button reports "addwatch" or "cancelwatch" with the row's
 * entity to that listener, while an avatar tap opens PodCastPageActivity for that user directly.
 */
package com.ku6.kankan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ku6.kankan.R;
import com.ku6.kankan.entity.WatchedPeopleEntity;
import com.ku6.kankan.interf.UploadOnClickListener;
import com.ku6.kankan.utils.GlideUtils;
import com.ku6.kankan.view.activity.PodCastPageActivity;

import java.util.List;

public class MyFunsRvFromPodAdapter extends RecyclerView.Adapter<MyFunsRvFromPodAdapter.ItemViewHolder> {
    public List<WatchedPeopleEntity> list = null;
    Context context;
    UploadOnClickListener mUploadOnClickListener;

    public MyFunsRvFromPodAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommendwatchedpeople_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        // A null list, an index past the end or a missing listener leaves the row unbound.
        if (null != list && position <= list.size() - 1 && null != mUploadOnClickListener) {
            GlideUtils.LoadCircleImageNoCircle(context, list.get(position).getIcon(), holder.iv_icon);
            holder.tv_username.setText(list.get(position).getNick());
            // tv_fans_count displays the signature text, not a count.
            holder.tv_fans_count.setText(list.get(position).getSignature());
            // The selected state mirrors the subscription flag: is_subscribed 1 selects the
            // button, and any other value clears it.
            holder.btn_addwatch.setSelected(list.get(position).getIs_subscribed() == 1);
            holder.btn_addwatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The action comes from the button's current selected state, so an unselected
                    // button sends "addwatch". This click does not toggle the button itself, so
                    // the listener has to update the data and the row.
                    if (!holder.btn_addwatch.isSelected()) {
                        if (null != mUploadOnClickListener && null != list) {
                            mUploadOnClickListener.onClick(v, "addwatch", list.get(position));
                        }
                    } else {
                        if (null != mUploadOnClickListener && null != list) {
                            mUploadOnClickListener.onClick(v, "cancelwatch", list.get(position));
                        }
                    }

                }
            });

            holder.iv_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The numeric user id is turned into a String by concatenating it with "".
                    PodCastPageActivity.startActivity(context, list.get(position).getUserid() + "");
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return null == list ? 0 : list.size();
    }

    public void setOnClickListenr(UploadOnClickListener tUploadOnClickListener) {
        mUploadOnClickListener = tUploadOnClickListener;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_unwatch;
        public TextView tv_speak_content;
        public ImageView iv_icon;
        public TextView tv_username;
        public TextView tv_fans_count;
        public Button btn_addwatch;

        public ItemViewHolder(View itemView) {
            super(itemView);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_username = (TextView) itemView.findViewById(R.id.tv_username);
            tv_fans_count = (TextView) itemView.findViewById(R.id.tv_fans_count);
            btn_addwatch = (Button) itemView.findViewById(R.id.btn_addwatch);


        }
    }


    public void setSubDataInfo(List<WatchedPeopleEntity> mIconslist) {
        // A null page is ignored. The first page becomes the list object itself, and later pages
        // are appended to it.
        if (null != mIconslist) {
            if (null == list) {
                list = mIconslist;
            } else {
                list.addAll(mIconslist);
            }
        }
    }


}
