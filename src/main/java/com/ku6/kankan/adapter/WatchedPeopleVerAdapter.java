/*
 * Shows a vertical list of watched people with their avatar, nickname and signature. Rows bind
 * from the list set through setSubDataInfo and need no listener. Tapping a row marks its entity as
 * watched and opens that person's PodCastPageActivity.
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

import com.ku6.kankan.R;
import com.ku6.kankan.entity.WatchedPeopleEntity;
import com.ku6.kankan.interf.UploadOnClickListener;
import com.ku6.kankan.utils.GlideUtils;
import com.ku6.kankan.view.activity.PodCastPageActivity;

import java.util.List;

public class WatchedPeopleVerAdapter extends RecyclerView.Adapter<WatchedPeopleVerAdapter.ItemViewHolder> {

  public List<WatchedPeopleEntity> list = null;
  UploadOnClickListener mUploadOnClickListener;
  Context context;

  public WatchedPeopleVerAdapter(Context context) {
    this.context = context;
  }

  @Override
  public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view =
        LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_watchedpeople_item, parent, false);
    return new ItemViewHolder(view);
  }

  @Override
  public void onBindViewHolder(final ItemViewHolder holder, final int position) {
    // Does nothing while list is null or when the position is past the end of the list.
    if (list == null || position > list.size() - 1) {
      return;
    }
    GlideUtils.LoadCircleImage(context, list.get(position).getIcon(), holder.iv_icon);
    holder.tv_username.setText(list.get(position).getNick());
    holder.tv_speak_content.setText(list.get(position).getSignature());

    holder.rl_root.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // The flag changes only on the in-memory entity, before the page opens. Nothing here
            // rebinds the row, so the change shows only after a later bind or to code that reads
            // the entity.
            list.get(position).setWatched(true);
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
   * The first non-null list is adopted by reference, and later non-null lists are appended into
   * it. A null argument only triggers a full refresh.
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
    public RelativeLayout rl_root;
    public ImageView iv_icon;
    public TextView tv_username;

    public ItemViewHolder(View itemView) {
      super(itemView);
      iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);

      // This whole-row view is the click target, and the cast requires it to be a RelativeLayout.
      rl_root = (RelativeLayout) itemView.findViewById(R.id.rl_root);
      tv_username = (TextView) itemView.findViewById(R.id.tv_username);
      tv_speak_content = (TextView) itemView.findViewById(R.id.tv_speak_content);
    }
  }
}
