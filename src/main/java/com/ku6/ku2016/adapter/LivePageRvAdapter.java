/*
 * Feeds a RecyclerView with one banner row followed by one card per live anchor. Position 0 is
 * always the banner pager, and each later position p shows entry p-1 of videoInfoList, so
 * getItemCount reports the list size plus one, or zero when the list is null or empty, which hides
 * the banner as well. addLiveDataInfo appends a page of anchors and keeps that page, whose banner
 * list feeds the pager; setLiveDataInfo empties everything. Nothing is bound until
 * setOnClickListener has supplied a listener, and card clicks go to that listener tagged
 * "liveRoom" with the anchor.
 */
package com.ku6.ku2016.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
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

import java.util.ArrayList;
import java.util.List;

public class LivePageRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * getItemViewType returns TYPE_VIEW_PAGER for position 0 and TYPE_CARD_VIEW_OTHER_FOUR for
     * every other position, and onCreateViewHolder maps these to ViewPagerVH and LivingVH.
     */
    private static final int TYPE_VIEW_PAGER = 0;
    private static final int TYPE_NAVIGATION_TITLE = 1;
    private static final int TYPE_CARD_VIEW_THREE = 2;
    private static final int TYPE_CARD_VIEW_OTHER_FOUR = 3;

    private Context mContext;
    private UploadOnClickListener mOnClickListener;
    /**
     * The most recent page passed to addLiveDataInfo; while it is null, onBindViewHolder leaves
     * both kinds of row unfilled.
     */
    private LivePageInfoData mChannelPageInfoData = null;
    private int width = 0;
    private int height = 0;
    /**
     * Overwritten with the room number of each card as it is bound, so it holds the last bound
     * card, not the last clicked one.
     */
    private String vid = null;
    /**
     * Starts empty but becomes null after setLiveDataInfo or a null page, and getItemCount treats
     * null as zero rows.
     */
    private List<HotAnchorSummary> videoInfoList = new ArrayList<>();
    private boolean isHANLIU = false;

    public LivePageRvAdapter(Context context) {
        mContext = context;
    }


    /**
     * Appends rather than replaces: with 10 anchors held and a page of 10, the list grows to 20
     * and getItemCount returns 21. When the list is null, the list returned by getList is stored
     * itself instead of being copied into a new one. A null page or a page with a null list drops
     * both the page and the list, so the view empties.
     */
    public void addLiveDataInfo(LivePageInfoData channelPageInfoData) {
        mChannelPageInfoData = channelPageInfoData;
        if (channelPageInfoData != null && channelPageInfoData.getList() != null) {
            if (videoInfoList == null) {
                videoInfoList = channelPageInfoData.getList();
            } else {
                videoInfoList.addAll(channelPageInfoData.getList());
            }
        } else {
            mChannelPageInfoData = null;
            videoInfoList = null;
        }
        notifyDataSetChanged();
    }

    /**
     * Clears the page and the anchor list whatever is passed in, so getItemCount drops to 0.
     */
    public void setLiveDataInfo(LivePageInfoData mChannelPageInfoData) {
        this.mChannelPageInfoData = null;
        videoInfoList = null;
        notifyDataSetChanged();
    }

    /**
     * Must be called before rows are bound; without a listener onBindViewHolder fills neither the
     * banner nor the cards.
     */
    public void setOnClickListener(UploadOnClickListener listener) {
        mOnClickListener = listener;
    }

    public int getItemViewType(int position) {
        return position == 0 ? TYPE_VIEW_PAGER : TYPE_CARD_VIEW_OTHER_FOUR;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both layouts are inflated on each call; only the one matching viewType is wrapped in a
        // holder, and any other viewType gives null.
        View viewPage = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_livechannelscrollbanner, parent, false);//包含viewpage和小圆点
        View fourlayout = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_rv_item_livetwocardview, parent, false);//一排两个布局
        return viewType == TYPE_VIEW_PAGER ? new ViewPagerVH(viewPage) :
                viewType == TYPE_CARD_VIEW_OTHER_FOUR ? new LivingVH(fourlayout) :
                        null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ViewPagerVH) {
            Ku6Log.e("holder==ViewPagerVH");
            // A new LiveBannerAdapter is built on every bind, wired to this holder's pager and dot
            // container and to the shared click listener.
            if (null != mChannelPageInfoData && mOnClickListener != null) {
                final ViewPager viewPager = ((ViewPagerVH) holder).vpBanner;
                LiveBannerAdapter mViewPagerAdapter = new LiveBannerAdapter(
                        mChannelPageInfoData.getBanner(), viewPager, ((ViewPagerVH) holder).llDots, mOnClickListener);
                viewPager.setAdapter(mViewPagerAdapter);
                viewPager.setFocusable(true);
                viewPager.requestFocus();
                Ku6Log.e("ViewPagerVHposition= " + position);

                // Keeps the RecyclerView from taking over horizontal swipes on the banner: the
                // down point is stored, and a move that is wider than it is tall (dx 30, dy 10)
                // asks the parent not to intercept.
                viewPager.setOnTouchListener(new View.OnTouchListener()//获得ViewPager的主要事件OnTouch,touch事件主要是动作（down/move/up）
                {
                    private float mDownX, mDownY;

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getActionMasked()) {
                            case MotionEvent.ACTION_DOWN:
                                mDownX = event.getX();
                                mDownY = event.getY();
                                break;
                            case MotionEvent.ACTION_MOVE:
                                //如果是横向为主的move事件，就禁止父控件拦截事件
                                if (Math.abs(event.getX() - mDownX) > Math.abs(event.getY() - mDownY)) {
                                    viewPager.getParent().requestDisallowInterceptTouchEvent(true);
                                }
                                break;
                            default:
                                break;
                        }
                        // Returning false leaves the event unconsumed, so the ViewPager still
                        // handles its own scrolling.
                        return false;
                    }
                });

            }
        } else if (holder instanceof LivingVH) {
            if (null != mChannelPageInfoData && mOnClickListener != null) {
                // Subtracting one skips the banner row: adapter position 1 reads list index 0.
                HotAnchorSummary anchorSummary = videoInfoList.get(position - 1);
                String iconString = null;
                // The poster URL is used only when non-empty; otherwise null is passed to Glide
                // for the card image.
                if (!Tools.isEmptyString(anchorSummary.getPoster())) {
                    iconString = anchorSummary.getPoster();
                }
                Ku6Log.e("iconString==" + iconString);
                // Only the exact value "y" shows the live indicator; any other value hides it with
                // GONE so it takes no space.
                if (anchorSummary.getBroadcasting().equals("y")) {
                    ((LivingVH) holder).iv_isliving.setVisibility(View.VISIBLE);
                } else {
                    ((LivingVH) holder).iv_isliving.setVisibility(View.GONE);
                }

                // The avatar path is appended to a fixed host prefix and the image is cropped to a
                // circle.
                Glide.with(mContext)
                        .load("http://avatar.example" + anchorSummary.getAvatar())
                        .transform(new GlideCircleTransform(mContext))
                        .into(((LivingVH) holder).ivLiveusericon);

                Glide.with(mContext)
                        .load(iconString)
                        .fitCenter()
                        .centerCrop()
                        .into(((LivingVH) holder).acCardViewImg);

                ((LivingVH) holder).tv_tittle.setText(anchorSummary.getTitle());
                ((LivingVH) holder).tv_nickname.setText(anchorSummary.getNickname());
                ((LivingVH) holder).tvNumofpeople.setText(Tools.getFormNum(anchorSummary.getOnlineCount()) + "人");

                // Only the latest bound card's room number survives here; the click handler below
                // reads the list again instead of this field.
                vid = anchorSummary.getCurrentRoomNum();
                Ku6Log.e("channel_In_vid==" + vid);
                ((LivingVH) holder).acFragmentReCardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click reads videoInfoList at position - 1 when it happens, using the
                        // position captured at bind time, so it sees whatever the list holds at
                        // that index at that moment.
                        Ku6Log.e("roomtype====" + videoInfoList.get(position - 1).getRoomtype());
                        mOnClickListener.onClick(v, "liveRoom", videoInfoList.get(position - 1));
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {

        // Adds one row for the banner: 5 anchors give 6 rows, and an empty or null list gives 0.
        int Count = 0;
        if (videoInfoList == null || videoInfoList.size() == 0) {
            Count = 0;
        } else {
            int Counts = videoInfoList.size();
            Ku6Log.e("gelivetItemCount == " + Counts + "1");
            Count = Counts + 1;
        }
        return Count;


    }


    /**
     * Draws nothing beyond the default, and getItemOffsets stores nothing in outRect, so items
     * keep the offsets RecyclerView passes in.
     */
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


    /**
     * Holds the banner's pager and dot container, which onBindViewHolder hands to a new
     * LiveBannerAdapter on each bind.
     */
    public class ViewPagerVH extends BaseRvViewHolder {
        private ViewPager vpBanner;
        private LinearLayout llDots;
        private CardView cardView;

        public ViewPagerVH(View itemView) {
            super(itemView);
            vpBanner = f(itemView, R.id.ac_viewpager_banner);
            llDots = f(itemView, R.id.ac_viewpager_dots);
            cardView = f(itemView, R.id.ac_recommend_banner);
        }
    }

    /**
     * The fields are package-visible because the generated ViewBinder assigns them directly during
     * ButterKnife.bind.
     */
    class LivingVH extends BaseRvViewHolder {
        @Bind(R.id.ll_image)
        RelativeLayout llImage;
        @Bind(R.id.ac_card_view_img)
        ImageView acCardViewImg;
        @Bind(R.id.tv_tittle)
        TextView tv_tittle;
        @Bind(R.id.iv_liveusericon)
        ImageView ivLiveusericon;
        @Bind(R.id.tv_nickname)
        TextView tv_nickname;
        @Bind(R.id.iv_isliving)
        ImageView iv_isliving;
        @Bind(R.id.tv_numofpeople)
        TextView tvNumofpeople;

        @Bind(R.id.ac_fragment_re_card_view)
        CardView acFragmentReCardView;

        LivingVH(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
