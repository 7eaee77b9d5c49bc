/*
 * Shows up to six recommended users in a RecyclerView. Each row has a circular avatar, a name, a
 * follower count and a follow toggle. The caller supplies rows through setSubDataInfo and a click
 * listener through setOnClickListenr, and rows are filled only once that listener is set. Tapping
 * an avatar opens that user's page. Tapping the toggle while logged in flips it, records the user
 * id in followedIds so rebinds keep the state, and reports the new state to the listener.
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

import com.bumptech.glide.Glide;
import com.ku6.kankan.R;
import com.ku6.kankan.data.LocalDataManager;
import com.ku6.kankan.entity.RecommenData;
import com.ku6.kankan.interf.UploadOnClickListener;
import com.ku6.kankan.view.activity.BaseActivity;
import com.ku6.kankan.view.activity.PodCastPageActivity;
import com.ku6.kankan.widget.GlideCircleTransform;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RecommandToWatchPeopleAdapter extends RecyclerView.Adapter<RecommandToWatchPeopleAdapter.ItemViewHolder> {
    private boolean isselector=false;
    List<RecommenData> list=null;
    UploadOnClickListener mUploadOnClickListener;
    Context context;
    /**
     * Holds the state chosen by the most recent toggle tap on any row; it is read only right after
     * being set, when it is passed to the listener.
     */
    private  boolean isChecked = false;
    /**
     * User ids, as strings, whose button is currently toggled on. The set is not cleared by
     * setSubDataInfo, so a user who reappears in a new list keeps a selected button.
     */
    private final Set<String> followedIds = new HashSet<>();
    public RecommandToWatchPeopleAdapter(Context context) {
        this.context=context;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_addwatch_recommend, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        if (list!=null&&position<=list.size()-1) {
            // Without a listener nothing is bound, and a recycled row keeps what it showed before.
            // Call setOnClickListenr before setSubDataInfo so the first layout pass fills the
            // rows.
            if (mUploadOnClickListener!=null){

                Glide.with(context).load(list.get(position).getIcon()).error(R.mipmap.default_comments_user).placeholder(R.mipmap.default_comments_user).transform(new GlideCircleTransform(context)).into(holder.iv_icon);
                holder.tv_recommed_num.setText(list.get(position).getNum_friends()+"人关注");
                holder.tv_recommendname.setText(list.get(position).getNick());
                // Each bind sets the follow button from this row's own state, because a recycled
                // holder may still carry another row's selected state.
                holder.btn_addwatch.setSelected(followedIds.contains(list.get(position).getUserid()+""));
                holder.iv_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the user id converted to a string to open that user's page.
                        PodCastPageActivity.startActivity(context,list.get(position).getUserid()+"");
                    }
                });
                holder.btn_addwatch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When not logged in, the button state and followedIds stay unchanged, and
                        // the context must be a BaseActivity because it is cast to show the login
                        // dialog.
                        if (LocalDataManager.getInstance().isLogin()) {
                            if (v.isSelected()){
                                v.setSelected(false);
                                isChecked=false;
                                followedIds.remove(list.get(position).getUserid()+"");
                            }
                            else {
                                v.setSelected(true);
                                isChecked = true;
                                followedIds.add(list.get(position).getUserid()+"");
                            }
                            // The listener gets the button, the adapter position, the new state
                            // and the row data. For example, a tap on an unselected button sends
                            // true after the id was added to followedIds.
                            mUploadOnClickListener.onItemClick(v, position,isChecked,list.get(position));
                        }else {
                            ((BaseActivity)context).showLoginDialog();
                        }
                    }
                });
            }
        }
    }
    @Override
    public int getItemCount() {
        // Caps the row count at six: a list of 10 shows 6, a list of 4 shows 4, and a null list
        // shows 0.
        return list==null ? 0 : list.size()>=6 ? 6:list.size();
    }
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_icon;
        public TextView tv_recommendname,tv_recommed_num;
        public Button btn_addwatch;

        public ItemViewHolder(View itemView) {
            super(itemView);
            iv_icon= (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_recommendname= (TextView) itemView.findViewById(R.id.tv_recommendname);
            tv_recommed_num = (TextView) itemView.findViewById(R.id.tv_recommed_num);
            btn_addwatch=(Button) itemView.findViewById(R.id.btn_addwatch);
        }
    }
    public void setOnClickListenr(UploadOnClickListener tUploadOnClickListener) {
        mUploadOnClickListener = tUploadOnClickListener;
    }

    /**
     * Each call replaces the list: every request asks for the same first page of recommendations.
     */
    public void setSubDataInfo(List<RecommenData> mIconslist) {
        // The list is kept by reference, so later changes the caller makes to it appear only after
        // another notify.
        list = mIconslist;
        notifyDataSetChanged();
    }
}
