/*
 * Lists people as rows with an avatar, nickname, signature and a follow button. The host supplies
 * data through setSubDataInfo and must register an UploadOnClickListener, because rows are bound
 * only once a listener is set. Follow and unfollow taps go to that listener along with the row's
 * entity. Avatar taps open the person's PodCastPageActivity.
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

/** 关注的人 */
public class WatchedPeopleFromPodAdapter
    extends RecyclerView.Adapter<WatchedPeopleFromPodAdapter.ItemViewHolder> {

  public List<WatchedPeopleEntity> list = null;
  UploadOnClickListener mUploadOnClickListener;
  Context context;

  public WatchedPeopleFromPodAdapter(Context context) {
    this.context = context;
  }

  @Override
  public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view =
        LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_recommendwatchedpeople_item, parent, false);
    return new ItemViewHolder(view);
  }

  @Override
  public void onBindViewHolder(final ItemViewHolder holder, final int position) {
    // Without a listener the method returns before filling any view, so a recycled holder keeps
    // showing its previous row.
    if (list == null || position > list.size() - 1 || mUploadOnClickListener == null) {
      return;
    }
    GlideUtils.LoadCircleImageNoCircle(context, list.get(position).getIcon(), holder.iv_icon);
    holder.tv_username.setText(list.get(position).getNick());
    // The view named for a fan count receives the signature text here.
    holder.tv_fans_count.setText(list.get(position).getSignature());

    // Only an is_subscribed of exactly 1 shows the button as selected, meaning already followed.
    holder.btn_addwatch.setSelected(list.get(position).getIs_subscribed() == 1);

    holder.btn_addwatch.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // The action comes from the button's current selected state, not from the entity. An
            // unselected button sends "addwatch" and a selected one sends "cancelwatch". The
            // adapter never toggles the button itself, so the look changes only when the listener
            // does it or the row is bound again.
            if (!holder.btn_addwatch.isSelected()) {
              mUploadOnClickListener.onClick(v, "addwatch", list.get(position));
            } else {
              mUploadOnClickListener.onClick(v, "cancelwatch", list.get(position));
            }
          }
        });

    holder.iv_icon.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            PodCastPageActivity.startActivity(context, list.get(position).getUserid() + "");
          }
        });
  }

  @Override
  public int getItemCount() {
    return list == null ? 0 : list.size();
  }

  public void setOnClickListenr(UploadOnClickListener tUploadOnClickListener) {
    this.mUploadOnClickListener = tUploadOnClickListener;
  }

  /**
   * The first non-null list is adopted by reference, and later non-null lists are appended to it.
   * Every call refreshes all rows.
   */
  public void setSubDataInfo(List<WatchedPeopleEntity> mIconslist) {
    if (list == null) {
      list = mIconslist;
    } else if (mIconslist != null) {
      list.addAll(mIconslist);
    }
    notifyDataSetChanged();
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
}
