/*
 * Shows a horizontal strip of circular avatars for watched people, with a badge on each entry that
 * has a pending tip. setSubDataInfo fills the list, and the RecyclerView reads it through
 * getItemCount and onBindViewHolder. Tapping an avatar first enqueues a clear-tip request through
 * NetWorkEngine for that user id. It then opens the person's PodCastPageActivity page for a
 * result.
 */
package com.ku6.kankan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ku6.kankan.R;
import com.ku6.kankan.entity.ResponseDateT;
import com.ku6.kankan.entity.WatchedPeopleEntity;
import com.ku6.kankan.interf.UploadOnClickListener;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.utils.GlideUtils;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.view.activity.PodCastPageActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WatchedPeopleAdapter extends RecyclerView.Adapter<WatchedPeopleAdapter.ItemViewHolder> {

  /**
   * Stays null until setSubDataInfo receives a non-null list. While it is null, getItemCount
   * reports 0 and binding does nothing.
   */
  public List<WatchedPeopleEntity> list = null;
  UploadOnClickListener mUploadOnClickListener;
  Context context;

  public WatchedPeopleAdapter(Context context) {
    this.context = context;
  }

  @Override
  public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view =
        LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_watchedpeople_icons, parent, false);
    return new ItemViewHolder(view);
  }

  @Override
  public void onBindViewHolder(ItemViewHolder holder, final int position) {
    // Skips positions past the end; for example, position 3 with a list of size 3 returns without
    // binding.
    if (list == null || position > list.size() - 1) {
      return;
    }
    GlideUtils.LoadCircleImage(context, list.get(position).getIcon(), holder.iv_icon);
    // A has_tip of 0 hides the badge, and any other value such as 1 or 2 shows it. Both branches
    // set visibility because a recycled holder keeps the state from its previous row.
    if (list.get(position).getHas_tip() == 0) {
      holder.iv_unwatch.setVisibility(View.GONE);
    } else {
      holder.iv_unwatch.setVisibility(View.VISIBLE);
    }

    holder.iv_icon.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // 用户点击了未看到的列表，应当清空改项的数显
            if (list != null) {
              // The request carries the current uid and token from Tools, plus the user id turned
              // into a String by concatenating it with "".
              Call<ResponseDateT> call =
                  NetWorkEngine.kanKanDomain()
                      .cleanWatchedTip(
                          Tools.getUidorNull(),
                          Tools.getTokenorNull(),
                          list.get(position).getUserid() + "");
              call.enqueue(
                  new Callback<ResponseDateT>() {
                    @Override
                    public void onResponse(Call<ResponseDateT> call, Response<ResponseDateT> response) {}

                    @Override
                    public void onFailure(Call<ResponseDateT> call, Throwable t) {}
                  });
              // The page opens right after the request is enqueued, without waiting for it. The
              // page is keyed by getUserid, the same id the request sends.
              PodCastPageActivity.startActivityForResult(
                  context, list.get(position).getUserid() + "");
            }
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
   * The first non-null list is kept by reference, so later calls append into that same list
   * object. A null argument after that only refreshes the rows. For example, passing [A,B] and
   * then [C] gives [A,B,C].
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
    public ImageView iv_icon;
    public ImageView iv_unwatch;

    public ItemViewHolder(View itemView) {
      super(itemView);
      iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
      iv_unwatch = (ImageView) itemView.findViewById(R.id.iv_unwatch);
    }
  }
}
