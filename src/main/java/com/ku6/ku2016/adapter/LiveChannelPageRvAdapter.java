/*
 * Fills a RecyclerView with live anchor cards. `setLiveDataInfo` stores a `LivePageInfoData`,
 * takes its anchor list for the item count and refreshes the list. `onBindViewHolder` then reads
 * the same data's list at each row position. `getItemViewType` returns the card type for every
 * position, so each row is created as a LivingVH. Rows are filled only once both the data and the
 * listener from `setOnClickListener` are set. Tapping a card starts `RoomActivity` for that
 * anchor.
 */
package com.ku6.ku2016.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ku6.client.ui.R;
import com.ku6.ku2016.base.BaseRvViewHolder;
import com.ku6.ku2016.entity.LivePageInfoData;
import com.ku6.ku2016.interf.UploadOnClickListener;
import com.ku6.ku2016.utils.Ku6Log;
import com.ku6.ku2016.utils.Tools;
import com.ku6.ku2016.widget.GlideCircleTransform;
import com.norvero.show.ui.data.bean.HotAnchorSummary;
import com.norvero.show.ui.presentation.ui.room.RoomActivity;

import java.util.ArrayList;
import java.util.List;

public class LiveChannelPageRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    private Context mContext;
    /**
     * Source of every bind. Rows index `getList()` on it directly, while `getItemCount` uses
     * `videoInfoList`, which `setLiveDataInfo` sets from that same `getList()` call.
     */
    private LivePageInfoData mChannelPageInfoData = null;

    private int width = 0;
    private int height = 0;
    /**
     * Overwritten with the room number of the most recently bound row. Here it is only logged.
     */
    private String vid = null;
    private List<HotAnchorSummary> videoInfoList = new ArrayList<>();

    private boolean isHANLIU = false;

    public LiveChannelPageRvAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Passing null sets the list to null, so `getItemCount` returns 0. Otherwise the list returned
     * by `getList()` is taken, and `notifyDataSetChanged` rebinds every visible row.
     */
    public void setLiveDataInfo(LivePageInfoData mChannelPageInfoData) {
        this.mChannelPageInfoData = mChannelPageInfoData;
        if (mChannelPageInfoData == null)
        {
            videoInfoList=null;
        }
        else
        {
            videoInfoList = mChannelPageInfoData.getList();
        }
        notifyDataSetChanged();

    }


    /**
     * Besides being handed to the banner adapter, this listener gates binding: while it is null,
     * `onBindViewHolder` leaves holders unfilled.
     */
    private UploadOnClickListener mOnClickListener;

    public void setOnClickListener(UploadOnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }



    /**
     * `onCreateViewHolder` handles only `TYPE_VIEW_PAGER` and `TYPE_CARD_VIEW_OTHER_FOUR`; any
     * other type gets no holder.
     */
    private static final int TYPE_VIEW_PAGER = 0;
    private static final int TYPE_NAVIGATION_TITLE = 1;
    private static final int TYPE_CARD_VIEW_THREE = 2;
    private static final int TYPE_CARD_VIEW_OTHER_FOUR = 3;

    @Override
    public int getItemViewType(int position) {
        // The same type for every position means each row uses the two-card live layout.
        return TYPE_CARD_VIEW_OTHER_FOUR;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both layouts are inflated on each call, and the one not returned is dropped. Passing
        // `parent` with `attachToRoot` false gives the views RecyclerView layout params without
        // adding them to the parent.
        View viewPage = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_livechannelscrollbanner, parent, false);
        View fourlayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_rv_item_livetwocardview, parent, false);
        if (viewType == TYPE_VIEW_PAGER)
        {

            return new ViewPagerVH(viewPage);
        }
        if (viewType == TYPE_CARD_VIEW_OTHER_FOUR)
        {
            return new LivingVH(fourlayout);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {



        if (holder instanceof ViewPagerVH) {
                Ku6Log.e("holder==" + "ViewPagerVH");
                if (mChannelPageInfoData != null && mOnClickListener != null)
                {
                    final ViewPager viewPager = ((ViewPagerVH) holder).vpBanner;
                    // The banner adapter receives the banner entries, the pager and the dots
                    // container, so the pages and their indicator are driven together.
                    LiveBannerAdapter adapter = new LiveBannerAdapter(mChannelPageInfoData.getBanner(), viewPager, ((ViewPagerVH) holder).llDots, mOnClickListener);
                    viewPager.setAdapter(adapter);
                    //设置ViewPager获取焦点，那么在触摸的时候就有事件触发了，包括ViewPager上面其他控件的滑动，包括父View的滑动
                    viewPager.setFocusable(true);
                    viewPager.requestFocus();
                    Ku6Log.e("ViewPagerVHposition= " + position);
                    // Records the down point on `ACTION_DOWN`. On a move that is more horizontal
                    // than vertical, it asks the parent not to intercept, so a sideways swipe
                    // pages the banner instead of scrolling the list. Example: a move of 30 px
                    // across and 10 px down disallows interception, while 10 across and 30 down
                    // leaves the gesture to the parent. Returning false lets the ViewPager still
                    // handle every event.
                    viewPager.setOnTouchListener(new View.OnTouchListener() {
                        private float mDownX, mDownY;

                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            switch (event.getActionMasked()) {
                                case MotionEvent.ACTION_DOWN:
                                    mDownX = event.getX();
                                    mDownY = event.getY();
                                    break;
                                case MotionEvent.ACTION_MOVE:
                                    if (Math.abs(event.getX() - mDownX) > Math.abs(event.getY() - mDownY)) {
                                        viewPager.getParent().requestDisallowInterceptTouchEvent(true);
                                    }
                                    break;
                            }
                            return false;
                        }
                    });

                }
            }
            if (holder instanceof LivingVH)
            {

                if (mChannelPageInfoData != null && mOnClickListener != null)
                {

                    // Indexes `getList()` by adapter position. This stays in range as long as
                    // `getList()` returns the list whose size `getItemCount` reported.
                    final HotAnchorSummary anchorSummary = mChannelPageInfoData.getList().get(position);
                    String mPic = null;
                    // `mPic` stays null when the poster is empty, and that null is what Glide gets
                    // for the cover image.
                    if (!Tools.isEmptyString(anchorSummary.getPoster())) {//图片地址存在时使用海报图片
                        mPic = anchorSummary.getPoster();
                    }

                    Ku6Log.e("iconString==" + mPic);
                    // The avatar path is appended to a fixed host prefix and cropped to a circle
                    // by `GlideCircleTransform` before it fills the small user icon.
                    Glide.with(mContext).load("http://media.example"+anchorSummary.getAvatar()).transform(new GlideCircleTransform(mContext)).into(((LivingVH) holder).ivLiveusericon);
                    Glide.with(mContext).load(mPic).fitCenter().centerCrop().into(((LivingVH) holder).acCardViewImg);
                    ((LivingVH) holder).tv_tittle.setText(anchorSummary.getTitle());
                    ((LivingVH) holder).tv_nickname.setText(anchorSummary.getNickname());
                    ((LivingVH) holder).tvNumofpeople.setText(Tools.getFormNum(anchorSummary.getOnlineCount()));
                    vid = anchorSummary.getCurrentRoomNum();
                    Ku6Log.e("channel_In_vid==" + vid);
                    ((LivingVH) holder).acFragmentReCardView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 目录传递到直播间
                            Bundle mBundle = new Bundle();
                            // The anchor is captured as a final local, so each card opens the
                            // anchor it was bound with. It travels as a Parcelable under "anchor",
                            // together with its room number and id.
                            mBundle.putParcelable("anchor", anchorSummary);
                            mContext.startActivity(RoomActivity.createIntent(mContext, 1,
                                    anchorSummary.getCurrentRoomNum(), anchorSummary.getId(), mBundle));
                        }
                    });
                }
            }

    }



    @Override
    public int getItemCount() {

        // Returns 0 for a null or empty list and otherwise the list size, so after
        // `setLiveDataInfo(null)` the RecyclerView shows no rows.
        int item=0;
        if ((videoInfoList != null) && (videoInfoList.size() != 0)) {
            Ku6Log.e("gelivetItemCount == " + videoInfoList.size());
            item = videoInfoList.size();
        }
        return item;
    }



    /**
     * Holds the banner pager, the dots container handed to `LiveBannerAdapter`, and the banner
     * card, all from `layout_livechannelscrollbanner`.
     */
    public class ViewPagerVH extends BaseRvViewHolder {
        private ViewPager vpBanner;
        private LinearLayout llDots;
        private CardView cardView;

        public ViewPagerVH(View itemView) {
            super(itemView);
            vpBanner = (ViewPager) f(itemView, R.id.ac_viewpager_banner);
            llDots = (LinearLayout) f(itemView, R.id.ac_viewpager_dots);
            cardView=(CardView)f(itemView, R.id.ac_recommend_banner);
        }
    }


    class LivingVH extends BaseRvViewHolder {
        @Bind(R.id.ac_card_view_img)
        ImageView acCardViewImg;
        @Bind(R.id.tv_tittle)
        TextView tv_tittle;
        @Bind(R.id.ll_image)
        RelativeLayout llImage;
        @Bind(R.id.iv_liveusericon)
        ImageView ivLiveusericon;
        @Bind(R.id.tv_nickname)
        TextView tv_nickname;
        @Bind(R.id.tv_numofpeople)
        TextView tvNumofpeople;
        @Bind(R.id.ac_fragment_re_card_view)
        CardView acFragmentReCardView;

        LivingVH(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }


    public static class MyDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
            Tools.dip2px(parent.getContext(), 2.1313618E09F);
        }
    }

}
