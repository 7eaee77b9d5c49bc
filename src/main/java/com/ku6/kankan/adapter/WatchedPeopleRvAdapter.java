/*
 * Backs a follow list of recommended people (RecommenData), each row showing an avatar, nickname,
 * follower count and a follow button. Data arrives through setSubDataInfo, and an
 * UploadOnClickListener must be set before any row is bound. Follow taps pass the adapter position
 * to that listener, which can index list with it. Tapping anywhere on the row root opens the
 * person's PodCastPageActivity.
 */
package com.ku6.kankan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ku6.kankan.R;
import com.ku6.kankan.entity.RecommenData;
import com.ku6.kankan.interf.UploadOnClickListener;
import com.ku6.kankan.utils.GlideUtils;
import com.ku6.kankan.view.activity.PodCastPageActivity;

import java.util.List;

/** 关注列表的adapter */
public class WatchedPeopleRvAdapter extends RecyclerView.Adapter<WatchedPeopleRvAdapter.ItemViewHolder> {

  public List<RecommenData> list = null;
  UploadOnClickListener mUploadOnClickListener;
  Context context;

  public WatchedPeopleRvAdapter(Context context) {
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
    // Rows stay unbound until setOnClickListenr has supplied a listener.
    if (list == null || position > list.size() - 1 || mUploadOnClickListener == null) {
      return;
    }
    GlideUtils.LoadCircleImageNoCircle(context, list.get(position).getIcon(), holder.iv_icon);
    holder.tv_username.setText(list.get(position).getNick());
    // Appends a fixed suffix to the number, so 12 shows as "12人关注".
    holder.tv_fans_count.setText(list.get(position).getNum_friends() + "人关注");

    // isWatched drives the button's selected look, so rebinding after the entity changes updates
    // the button.
    holder.btn_addwatch.setSelected(list.get(position).isWatched());

    holder.btn_addwatch.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (!holder.btn_addwatch.isSelected()) {
              // Sends the position captured when the row was bound, with "addwatch" when the
              // button is unselected and "cancelwatch" when it is selected.
              mUploadOnClickListener.onClick(v, "addwatch", position);
            } else {
              mUploadOnClickListener.onClick(v, "cancelwatch", position);
            }
          }
        });

    holder.ll_root.setOnClickListener(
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
   * The first non-null list is kept by reference, and later non-null lists are appended to it. For
   * example, [A] and then [B,C] gives [A,B,C], and every call refreshes all rows.
   */
  public void setSubDataInfo(List<RecommenData> mIconslist) {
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
    public RelativeLayout ll_root;
    public ImageView iv_icon;
    public TextView tv_username;
    public TextView tv_fans_count;
    public Button btn_addwatch;

    public ItemViewHolder(View itemView) {
      super(itemView);
      iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);

      // The cast requires this view to be a RelativeLayout in the layout; otherwise it throws
      // ClassCastException.
      ll_root = (RelativeLayout) itemView.findViewById(R.id.ll_root);
      tv_username = (TextView) itemView.findViewById(R.id.tv_username);
      tv_fans_count = (TextView) itemView.findViewById(R.id.tv_fans_count);
      btn_addwatch = (Button) itemView.findViewById(R.id.btn_addwatch);
    }
  }
}
