/*
 * Binds a fixed 56-row home page feed for a RecyclerView, where each row's kind and data come only
 * from its adapter position. Row 0 is a banner, eleven rows are section titles, rows 4-6 and 28-30
 * are three-card rows, and every other row is a four-card row. onReHomepageResult,
 * OnReHomePageGuessULike and setHomePageVrPre each store data in shared fields and call
 * notifyDataSetChanged. onBindViewHolder then turns the position into indexes into those fields.
 * Clicks go to one AdapterOnClickListener, and MyDecoration adds side gaps keyed to the same
 * hard-coded positions, so a layout change must be made in both places.
 */
package com.ku6.ku2016.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ku6.client.ui.R;
import com.ku6.ku2016.base.BaseRvViewHolder;
import com.ku6.ku2016.entity.GuessLikeListEntity;
import com.ku6.ku2016.entity.HomePageInfoEntity;
import com.ku6.ku2016.entity.HomePageListEntity;
import com.ku6.ku2016.entity.HomePageVideoInfo;
import com.ku6.ku2016.interf.AdapterOnClickListener;
import com.ku6.ku2016.net.GetAcRecommendHttpResult;
import com.ku6.ku2016.utils.Ku6Log;
import com.ku6.ku2016.utils.Tools;

import java.util.List;

/**
 * Implementing GetAcRecommendHttpResult lets the home page request hand its result straight to
 * onReHomepageResult.
 */
public class HomePageRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements GetAcRecommendHttpResult {
    /**
     * These four values are returned by getItemViewType and matched in onCreateViewHolder.
     * TYPE_CARD_VIEW_THREE builds ThreeVH from the three-card layout, and
     * TYPE_CARD_VIEW_OTHER_FOUR builds HotVH from the four-card layout.
     */
    private static final int TYPE_VIEW_PAGER = 0;
    private static final int TYPE_NAVIGATION_TITLE = 1;
    private static final int TYPE_CARD_VIEW_THREE = 2;
    private static final int TYPE_CARD_VIEW_OTHER_FOUR = 3;
    /**
     * Every click is reported through this listener with one of two shapes. Title buttons pass a
     * url, or the literal "refresh", as the second argument with a null vid. Video cards pass null
     * there and the video id as the third argument.
     */
    private AdapterOnClickListener mOnClickListener;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private Context mContext;
    /**
     * Holds the video index computed by the most recent four-card bind in rows 13-55. It is
     * overwritten on each such bind, so it only reflects the last row bound.
     */
    int positionItem = -1;
    private String picPath;
    /**
     * Set once the preheat entity has been inserted into the focus list. The insertion changes the
     * entity's own list, so without this flag every rebind of row 0 would add the item again.
     */
    private boolean isAdd = false;
    private HomePageInfoEntity mHomePageInfoEntity = null;
    /**
     * Built by setHomePageVrPre and placed at the front of the banner the next time row 0 binds
     * with isAdd still false.
     */
    private HomePageVideoInfo mPreHeatEntity = null;

    public HomePageRvAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public void onReHomepageResult(HomePageInfoEntity result) {
        Ku6Log.e("onReHomepageResult");
        // The comparison is by reference, so delivering the same entity object again keeps isAdd
        // set and the preheat item is not inserted a second time.
        if (mHomePageInfoEntity != result) {
            // isAdd is cleared only here. Whenever a different result arrives, it can take
            // the preheat entity again.
            isAdd = false;
        }
        mHomePageInfoEntity = result;
        notifyDataSetChanged();
    }

    private List<GuessLikeListEntity> guessLikeListEntityList;

    /**
     * Rows 8-11 read indexes 0-3 of this list, so a non-null list needs at least four entries. A
     * null list leaves those rows blank.
     */
    public void OnReHomePageGuessULike(List<GuessLikeListEntity> guessList) {
        guessLikeListEntityList = guessList;
        notifyDataSetChanged();
    }

    public void setHomePageVrPre(String picpath, String vid){
        picPath = picpath;
        // Setting a new preheat entity after it was already inserted for the current page entity
        // has no effect on the banner until a different page entity arrives and clears isAdd.
        mPreHeatEntity = new HomePageVideoInfo(picpath, vid);
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Ku6Log.e("viewType==" + viewType);
        // Each call inflates all four layouts into the parent, then wraps only the one that
        // matches viewType.
        View bannerView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_scrollbanner, viewGroup, false);
        View titleView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rv_item_title, viewGroup, false);
        View cardViewLayoutHot = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_rv_item_fourcardview, viewGroup, false);
        View cardViewLayoutAcOrOther = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_rv_item_threecardview, viewGroup, false);
        // The nested conditional maps the four type constants to their holders, and any other
        // viewType yields null.
        return viewType == TYPE_VIEW_PAGER ? new ViewPagerVH(bannerView) : viewType == TYPE_NAVIGATION_TITLE ?
                new NavigationTitleVH(titleView) : viewType == TYPE_CARD_VIEW_OTHER_FOUR ? new HotVH(cardViewLayoutHot) :
                viewType == TYPE_CARD_VIEW_THREE ? new ThreeVH(cardViewLayoutAcOrOther) : null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int i) {
        Ku6Log.e("onBindViewHolderposition= " + i);
        // postion1 indexes the page list for rows 12-26 and postion2 for rows 31-55, grouping each
        // title with the four cards after it. Java division truncates, so row 12 gives 0/5+1 = 1,
        // rows 13-16 give 1, and row 17 gives 2. Likewise row 31 gives 5/5+4 = 5 and row 51 gives
        // 25/5+4 = 9. Rows outside those ranges compute values that their branches do not read.
        final int postion1 = (i - 12) / 5 + 1;
        final int postion2 = (i - 26) / 5 + 4;
        //banner
        if (holder instanceof ViewPagerVH) {
            Ku6Log.e("holder==ViewPagerVH");
            // The banner is only filled when both the page entity and the listener are present. A
            // listener set after row 0 has bound takes effect only on the next bind.
            if (mHomePageInfoEntity != null && mOnClickListener != null) {
                final ViewPager viewPager = ((ViewPagerVH) holder).vpBanner;
                // A new RecommendBannerAdapter is created over the focus list on every bind of row
                // 0, replacing the pager's previous adapter.
                List<HomePageVideoInfo> bannerListInfo = mHomePageInfoEntity.getData().getFocus();
                // the preheat item is inserted at the front only once per data set
                if (mPreHeatEntity != null && !isAdd) {
                    // Inserting at index 0 shifts every focus item one place, so the preheat item
                    // becomes the first banner page.
                    bannerListInfo.add(0, mPreHeatEntity);
                    isAdd = true;
                }
                RecommendBannerAdapter recommendBannerAdapter = new RecommendBannerAdapter(bannerListInfo, viewPager, ((ViewPagerVH) holder).llDots, mOnClickListener);
                viewPager.setAdapter(recommendBannerAdapter);
                viewPager.setFocusable(true);
                viewPager.requestFocus();

                Ku6Log.e("ViewPagerVHposition= " + i);
                // keep the parent from intercepting horizontal swipes on the banner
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
                                // For a mostly horizontal drag, the disallow request goes up
                                // through every ancestor and lasts for the rest of the current
                                // gesture, so horizontal drags stay with the ViewPager.
                                if (Math.abs(event.getX() - mDownX) > Math.abs(event.getY() - mDownY)) {
                                    viewPager.getParent().requestDisallowInterceptTouchEvent(true);
                                }
                                break;
                        }
                        // Returning false leaves the event to the ViewPager's own handling; this
                        // listener only observes it.
                        return false;
                    }
                });

            }
        } else if (holder instanceof NavigationTitleVH) {
            Ku6Log.e("holder==NavigationTitleVH");
            if (mHomePageInfoEntity != null) {
                Ku6Log.e("homepage_position==" + i);
                // Each case is one fixed title row, and its section index comes from the position:
                // 0 for row 3, postion1 for rows 12-27 and postion2 for rows 31-51. Every case
                // except row 7 sets the icon, the title and a more-button click that sends that
                // section's more url.
                switch (i) {
                    case 3:
                        ((NavigationTitleVH) holder).tvPartitionTitle.setText(mHomePageInfoEntity.getData().getList().get(0).getName());
                        ((NavigationTitleVH) holder).iv_homerecycler_icon.setBackgroundResource(R.mipmap.car);
                        ((NavigationTitleVH) holder).btnPartitionMore.setVisibility(View.VISIBLE);
                        ((NavigationTitleVH) holder).btnPartitionMore.setImageResource(R.mipmap.more);
                        // Only row 3 hides the more button for an empty url; the other section
                        // titles always show it.
                        if (Tools.isEmptyString(mHomePageInfoEntity.getData().getList().get(0).getMore_url()))
                            ((NavigationTitleVH) holder).btnPartitionMore.setVisibility(View.INVISIBLE);
                        ((NavigationTitleVH) holder).tv_refresh.setText("");
                        if (mOnClickListener != null) {
                            ((NavigationTitleVH) holder).btnPartitionMore.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mOnClickListener.onClick(v, mHomePageInfoEntity.getData().getList().get(0).getMore_url(), null);
                                }
                            });
                        }
                        break;
                    // Row 7 is the guess-you-like header, and it does not change the icon. Both
                    // the text and the button send the literal "refresh" as the url argument.
                    case 7:
                        ((NavigationTitleVH) holder).tvPartitionTitle.setText("猜你喜欢");
                        ((NavigationTitleVH) holder).btnPartitionMore.setImageResource(R.mipmap.update);
                        ((NavigationTitleVH) holder).btnPartitionMore.setVisibility(View.VISIBLE);
                        ((NavigationTitleVH) holder).tv_refresh.setText("换一换");
                        if (mOnClickListener != null) {
                            ((NavigationTitleVH) holder).tv_refresh.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mOnClickListener.onClick(v, "refresh", null);
                                }
                            });
                            ((NavigationTitleVH) holder).btnPartitionMore.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mOnClickListener.onClick(v, "refresh", null);
                                }
                            });
                        }
                        break;
                    // Like case 3, the section titles from here on reset the icon to "more" and
                    // clear tv_refresh. A recycled holder may have last shown the row 7 refresh
                    // state.
                    case 12:
                        ((NavigationTitleVH) holder).tvPartitionTitle.setText(mHomePageInfoEntity.getData().getList().get(postion1).getName());
                        ((NavigationTitleVH) holder).iv_homerecycler_icon.setBackgroundResource(R.mipmap.game);
                        ((NavigationTitleVH) holder).btnPartitionMore.setVisibility(View.VISIBLE);
                        ((NavigationTitleVH) holder).btnPartitionMore.setImageResource(R.mipmap.more);
                        ((NavigationTitleVH) holder).tv_refresh.setText("");
                        if (mOnClickListener != null) {
                            ((NavigationTitleVH) holder).btnPartitionMore.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mOnClickListener.onClick(v, mHomePageInfoEntity.getData().getList().get(postion1).getMore_url(), null);
                                }
                            });
                        }
                        break;
                    case 17:
                        ((NavigationTitleVH) holder).tvPartitionTitle.setText(mHomePageInfoEntity.getData().getList().get(postion1).getName());
                        ((NavigationTitleVH) holder).iv_homerecycler_icon.setBackgroundResource(R.mipmap.entertainment);
                        ((NavigationTitleVH) holder).btnPartitionMore.setVisibility(View.VISIBLE);
                        ((NavigationTitleVH) holder).btnPartitionMore.setImageResource(R.mipmap.more);
                        ((NavigationTitleVH) holder).tv_refresh.setText("");
                        if (mOnClickListener != null) {
                            ((NavigationTitleVH) holder).btnPartitionMore.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mOnClickListener.onClick(v, mHomePageInfoEntity.getData().getList().get(postion1).getMore_url(), null);
                                }
                            });
                        }
                        break;
                    case 22:
                        ((NavigationTitleVH) holder).tvPartitionTitle.setText(mHomePageInfoEntity.getData().getList().get(postion1).getName());
                        ((NavigationTitleVH) holder).iv_homerecycler_icon.setBackgroundResource(R.mipmap.original);
                        ((NavigationTitleVH) holder).btnPartitionMore.setVisibility(View.VISIBLE);
                        ((NavigationTitleVH) holder).btnPartitionMore.setImageResource(R.mipmap.more);
                        ((NavigationTitleVH) holder).tv_refresh.setText("");
                        if (mOnClickListener != null) {
                            ((NavigationTitleVH) holder).btnPartitionMore.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mOnClickListener.onClick(v, mHomePageInfoEntity.getData().getList().get(postion1).getMore_url(), null);
                                }
                            });
                        }
                        break;
                    // Row 27 gives 15/5+1 = 4, the same section that the three-card rows 28-30
                    // read.
                    case 27:
                        ((NavigationTitleVH) holder).tvPartitionTitle.setText(mHomePageInfoEntity.getData().getList().get(postion1).getName());
                        ((NavigationTitleVH) holder).iv_homerecycler_icon.setBackgroundResource(R.mipmap.ic_female);
                        ((NavigationTitleVH) holder).btnPartitionMore.setVisibility(View.VISIBLE);
                        ((NavigationTitleVH) holder).btnPartitionMore.setImageResource(R.mipmap.more);
                        ((NavigationTitleVH) holder).tv_refresh.setText("");
                        if (mOnClickListener != null) {
                            ((NavigationTitleVH) holder).btnPartitionMore.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mOnClickListener.onClick(v, mHomePageInfoEntity.getData().getList().get(postion1).getMore_url(), null);
                                }
                            });
                        }
                        break;
                    // From row 31 the index switches to postion2, because the three-card row at
                    // 28-30 shifts the five-row rhythm. Row 31 gives (31-26)/5+4 = 5.
                    case 31:
                        ((NavigationTitleVH) holder).tvPartitionTitle.setText(mHomePageInfoEntity.getData().getList().get(postion2).getName());
                        ((NavigationTitleVH) holder).iv_homerecycler_icon.setBackgroundResource(R.mipmap.ic_technology);
                        ((NavigationTitleVH) holder).btnPartitionMore.setVisibility(View.VISIBLE);
                        ((NavigationTitleVH) holder).btnPartitionMore.setImageResource(R.mipmap.more);
                        ((NavigationTitleVH) holder).tv_refresh.setText("");
                        if (mOnClickListener != null) {
                            ((NavigationTitleVH) holder).btnPartitionMore.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mOnClickListener.onClick(v, mHomePageInfoEntity.getData().getList().get(postion2).getMore_url(), null);
                                }
                            });
                        }
                        break;
                    case 36:
                        ((NavigationTitleVH) holder).tvPartitionTitle.setText(mHomePageInfoEntity.getData().getList().get(postion2).getName());
                        ((NavigationTitleVH) holder).iv_homerecycler_icon.setBackgroundResource(R.mipmap.ic_information);
                        ((NavigationTitleVH) holder).btnPartitionMore.setVisibility(View.VISIBLE);
                        ((NavigationTitleVH) holder).btnPartitionMore.setImageResource(R.mipmap.more);
                        ((NavigationTitleVH) holder).tv_refresh.setText("");
                        if (mOnClickListener != null) {
                            ((NavigationTitleVH) holder).btnPartitionMore.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mOnClickListener.onClick(v, mHomePageInfoEntity.getData().getList().get(postion2).getMore_url(), null);
                                }
                            });
                        }
                        break;
                    case 41:
                        ((NavigationTitleVH) holder).tvPartitionTitle.setText(mHomePageInfoEntity.getData().getList().get(postion2).getName());
                        ((NavigationTitleVH) holder).iv_homerecycler_icon.setBackgroundResource(R.mipmap.ic_music);
                        ((NavigationTitleVH) holder).btnPartitionMore.setVisibility(View.VISIBLE);
                        ((NavigationTitleVH) holder).btnPartitionMore.setImageResource(R.mipmap.more);
                        ((NavigationTitleVH) holder).tv_refresh.setText("");
                        if (mOnClickListener != null) {
                            ((NavigationTitleVH) holder).btnPartitionMore.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mOnClickListener.onClick(v, mHomePageInfoEntity.getData().getList().get(postion2).getMore_url(), null);
                                }
                            });
                        }
                        break;
                    case 46:
                        ((NavigationTitleVH) holder).tvPartitionTitle.setText(mHomePageInfoEntity.getData().getList().get(postion2).getName());
                        ((NavigationTitleVH) holder).iv_homerecycler_icon.setBackgroundResource(R.mipmap.mic_film);
                        ((NavigationTitleVH) holder).btnPartitionMore.setVisibility(View.VISIBLE);
                        ((NavigationTitleVH) holder).btnPartitionMore.setImageResource(R.mipmap.more);
                        ((NavigationTitleVH) holder).tv_refresh.setText("");
                        if (mOnClickListener != null) {
                            ((NavigationTitleVH) holder).btnPartitionMore.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mOnClickListener.onClick(v, mHomePageInfoEntity.getData().getList().get(postion2).getMore_url(), null);
                                }
                            });
                        }
                        break;
                    case 51:
                        ((NavigationTitleVH) holder).tvPartitionTitle.setText(mHomePageInfoEntity.getData().getList().get(postion2).getName());
                        ((NavigationTitleVH) holder).iv_homerecycler_icon.setBackgroundResource(R.mipmap.ic_cartoon);
                        ((NavigationTitleVH) holder).btnPartitionMore.setVisibility(View.VISIBLE);
                        ((NavigationTitleVH) holder).btnPartitionMore.setImageResource(R.mipmap.more);
                        ((NavigationTitleVH) holder).tv_refresh.setText("");
                        if (mOnClickListener != null) {
                            ((NavigationTitleVH) holder).btnPartitionMore.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mOnClickListener.onClick(v, mHomePageInfoEntity.getData().getList().get(postion2).getMore_url(), null);
                                }
                            });
                        }
                        break;
                }
            }
        }
        //three
        else if (holder instanceof ThreeVH) {
            Ku6Log.e("holder==ThreeVH");
            Ku6Log.e("ThreeVH_position= "+ i);
            // Only rows 4-6 and 28-30 carry data. Any other ThreeVH bind, or a bind before the
            // page entity arrives, falls to the blank branch.
            if ((i == 4 | i == 5 | i == 6 |i==28 |i==29 | i==30) && mHomePageInfoEntity != null) {
                Ku6Log.e("position == "+i);
                int p1 = -1;
                int p2 = -1;
                // Rows 4-6 take videos 0-2 of section 0 and rows 28-30 take videos 0-2 of section
                // 4. For example, row 29 gives p1 = 4 and p2 = 1, so sections 0 and 4 need at
                // least three videos.
                if (i == 6 | i ==4 | i==5){
                    p1 = 0;
                    p2 = i-4;
                }else if (i == 30 | i==28 | i==29){
                    p1 = 4;
                    p2 = i-28;
                }
                HomePageListEntity homePageListEntity = mHomePageInfoEntity.getData().getList().get(p1);
                // Below, videotime must be a decimal long, since Long.parseLong throws
                // NumberFormatException otherwise. The formatted value replaces the raw number in
                // tv_time.
                Glide.with(mContext).load(Uri.parse(homePageListEntity.getVideo().get(p2).getPicpath())).centerCrop().into(((ThreeVH) holder).imgCoverHot);
                ((ThreeVH) holder).tvTitleHot.setText(homePageListEntity.getVideo().get(p2).getTitle());
                ((ThreeVH) holder).tv_time.setText(Tools.timeStampToTime_HourMinSec_Or_MMSSForm(Long.parseLong(homePageListEntity.getVideo().get(p2).getVideotime())));
                ((ThreeVH) holder).tv_time.setTextColor(mContext.getResources().getColor(R.color.white_ffffff));
                Ku6Log.e("HotVH2position= " + i);
                // p2 is reassigned above, so the anonymous listener needs this single-assignment
                // copy to capture the index.
                final int finalP = p2;
                if (mOnClickListener != null) {
                    ((ThreeVH) holder).cardViewHot.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOnClickListener.onClick(v, null, homePageListEntity.getVideo().get(finalP).getVid());
                        }
                    });
                }
            } else {
                ((ThreeVH) holder).imgCoverHot.setImageURI(null);
                ((ThreeVH) holder).tvTitleHot.setText("");
                // The empty listener replaces any click left from an earlier binding of this
                // recycled holder, so tapping the blank card does nothing.
                if (mOnClickListener != null) {
                    ((ThreeVH) holder).cardViewHot.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                }
            }
        }
        //hot
        else if (holder instanceof HotVH) {
            Ku6Log.e("holder==HotVH");
            // vid is assigned once in whichever data branch runs and is captured by that branch's
            // click listener.
            final String vid;
            Ku6Log.e("HotVHposition= " + i);
            final HomePageVideoInfo mHomePageEntity;
            // positions 8-11 show the "guess you like" results
            if (guessLikeListEntityList != null && (i == 8 | i == 9 | i == 10|i==11)) {
                // Row i shows entry i-8, so row 8 reads index 0 and row 11 reads index 3.
                final GuessLikeListEntity guessEntity = guessLikeListEntityList.get(i - 8);
                // Guess entries load the picture path string as given and show videotime without
                // parsing it, unlike the section cards below.
                Glide.with(mContext).load(guessEntity.getPicpath()).centerCrop().into(((HotVH) holder).imgCoverHot);
                ((HotVH) holder).tvTitleHot.setText(guessEntity.getTitle());
                ((HotVH) holder).tv_time.setText(guessEntity.getVideotime());
                ((HotVH) holder).tv_time.setTextColor(mContext.getResources().getColor(R.color.white_ffffff));
                vid = guessEntity.getVid();
                if (mOnClickListener != null){
                    ((HotVH) holder).cardViewHot.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOnClickListener.onClick(v, null, vid);
                        }
                    });
                }
            } else if (mHomePageInfoEntity != null && i != 11 & (i != 8 & i != 9 & i != 10)) {
                // This branch handles rows 1-2 and the four-card rows of sections 1-3 and 5-9.
                // Because & binds tighter than &&, the position checks exclude rows 8-11, which go
                // to the blank branch while the guess list is null.
                HomePageListEntity acListEntity = null;
                if (i == 1 | i == 2) {
                    // Rows 1 and 2 show focusup entries 0 and 1, so that list needs at least two
                    // items.
                    mHomePageEntity = mHomePageInfoEntity.getData().getFocusup().get(i-1);
                }else if (i>=13 && i<=27) {
                    acListEntity = mHomePageInfoEntity.getData().getList().get(postion1);
                    // (i-3)%5 gives 0-3 for the four cards after each title. Row 13 gives 10%5 =
                    // 0, and row 16 gives 13%5 = 3.
                    positionItem = (i - 3) % 5;
                    mHomePageEntity = acListEntity.getVideo().get(positionItem);
                } else if(i>=31 && i<=55) {
                    acListEntity = mHomePageInfoEntity.getData().getList().get(postion2);
                    // The offset changes to i-2 because the titles here sit at 31, 36, 41, 46 and
                    // 51. Row 32 gives 30%5 = 0 and row 55 gives 53%5 = 3, so sections 1-3 and 5-9
                    // need at least four videos.
                    positionItem = (i - 2) % 5;
                    mHomePageEntity = acListEntity.getVideo().get(positionItem);
                }else {
                    mHomePageEntity = null;
                }
                //注意，Glide加载的URI要使用parse方法解析
                if (((HotVH) holder).imgCoverHot != null) {
                    Glide.with(mContext).load(Uri.parse(mHomePageEntity.getPicpath())).centerCrop().into(((HotVH) holder).imgCoverHot);
                }
                ((HotVH) holder).tvTitleHot.setText(mHomePageEntity.getTitle());
                ((HotVH) holder).tv_time.setText(Tools.timeStampToTime_HourMinSec_Or_MMSSForm(Long.parseLong(mHomePageEntity.getVideotime())));
                ((HotVH) holder).tv_time.setTextColor(mContext.getResources().getColor(R.color.white_ffffff));
                Ku6Log.e("HotVH2position= " + i);
                vid = mHomePageEntity.getVid();
                if (mOnClickListener != null) {
                    ((HotVH) holder).cardViewHot.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOnClickListener.onClick(v, null, vid);
                        }
                    });
                }
            } else {
                ((HotVH) holder).imgCoverHot.setImageURI(null);
                ((HotVH) holder).tvTitleHot.setText("");
                // Rows left without data show an empty card, and the no-op listener drops any
                // click kept from a previous binding.
                if (mOnClickListener != null) {
                    ((HotVH) holder).cardViewHot.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });

                }

            }
        }
    }

    @Override
    public int getItemCount() {
        // The row count is fixed whatever the data holds, so the valid positions are 0-55 and the
        // page list must have at least ten sections.
        return 56;
    }


    @Override
    public int getItemViewType(int position) {
        // Row 0 is the banner and getTitleType picks the eleven title rows. Rows 4-6 and 28-30 are
        // three-card rows, and everything else uses the four-card holder.
        return position == 0 ? TYPE_VIEW_PAGER : getTitleType(position) ? TYPE_NAVIGATION_TITLE :
                (position == 6 | position ==4 | position==5 |position==28 | position==29|position==30)?
                        TYPE_CARD_VIEW_THREE : TYPE_CARD_VIEW_OTHER_FOUR;
    }

    public void setSwipeRefreshLayout(SwipeRefreshLayout swipe) {
        mSwipeRefreshLayout = swipe;
    }

    /**
     * These eleven positions must match the title cases in onBindViewHolder and the title check in
     * MyDecoration.getItemOffsets.
     */
    public boolean getTitleType(int i){
        return i==3|
                i==7 |
                i==12 |
                i==17 |
                i==22 |
                i==27 |
                i==31 |
                i==36 |
                i==41 |
                i==46 |
                i==51;
    }

    /**
     * The listener is read at bind time, so it should be set before data arrives for rows bound
     * earlier to get their clicks wired.
     */
    public void setOnClickListener(AdapterOnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    /**
     * Holder for row 0. Binding uses vpBanner for the pages and llDots for the page indicator that
     * is passed to the banner adapter.
     */
    public class ViewPagerVH extends BaseRvViewHolder {
        private ViewPager vpBanner;
        private LinearLayout llDots;
        private CardView cardView;
        public ViewPagerVH(View itemView) {
            super(itemView);
            vpBanner = (ViewPager) f(itemView, R.id.ac_viewpager_banner);
            llDots = (LinearLayout) f(itemView, R.id.ac_viewpager_dots);
            cardView = (CardView) f(itemView, R.id.ac_recommend_banner);

        }
    }

    /**
     * Holder for the title rows. tv_refresh is cleared by every section title and filled only by
     * row 7.
     */
    public class NavigationTitleVH extends BaseRvViewHolder {
        private TextView tvPartitionTitle;
        private ImageView iv_homerecycler_icon;
        private ImageView btnPartitionMore;
        private TextView tv_refresh;

        public NavigationTitleVH(View itemView) {
            super(itemView);
            iv_homerecycler_icon = (ImageView) f(itemView, R.id.iv_homerecycler_icon);
            tvPartitionTitle = (TextView) f(itemView, R.id.ac_fragment_re_partition_title_tv);
            btnPartitionMore = (ImageView) f(itemView, R.id.ac_fragment_re_partition_title_btn);
            tv_refresh = (TextView) f(itemView, R.id.tv_refresh);
        }
    }


    /**
     * Holder for four-card rows. It uses the same view ids as ThreeVH but is built from the
     * four-card layout.
     */
    public class HotVH extends BaseRvViewHolder {
        private ImageView imgCoverHot;
        private TextView tvTitleHot;
        private TextView tv_time;
        private CardView cardViewHot;

        public HotVH(View itemView) {
            super(itemView);
            tvTitleHot = (TextView) f(itemView, R.id.ac_card_view_tv_1);
            tv_time = (TextView) f(itemView, R.id.tv_time);
            imgCoverHot = (ImageView) f(itemView, R.id.ac_card_view_img);
            cardViewHot = (CardView) f(itemView, R.id.ac_fragment_re_card_view);
        }
    }

    /**
     * Holder for rows 4-6 and 28-30, built from the three-card layout.
     */
    public class ThreeVH extends BaseRvViewHolder {
        private ImageView imgCoverHot;
        private TextView tvTitleHot;
        private TextView tv_time;
        private CardView cardViewHot;

        public ThreeVH(View itemView) {
            super(itemView);
            tvTitleHot = (TextView) f(itemView, R.id.ac_card_view_tv_1);
            tv_time = (TextView) f(itemView, R.id.tv_time);
            imgCoverHot = (ImageView) f(itemView, R.id.ac_card_view_img);
            cardViewHot = (CardView) f(itemView, R.id.ac_fragment_re_card_view);
        }
    }


    /**
     * Adds horizontal gaps by position, mirroring the adapter's fixed row plan.
     */
    public static class MyDecoration extends RecyclerView.ItemDecoration {


        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
            //用于在view绘制之前在它下层绘制东西
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                    view.getLayoutParams();
            // The layout position is used so the offsets follow where the row is currently laid
            // out.
            int position = params.getViewLayoutPosition();

            // A 6dp gap converted to pixels for the current display.
            int margin6 = Tools.dip2px(parent.getContext(), 6f);

            // Title rows get the gap on both sides.
            if (position == 3| position == 7 | position == 12 | position == 17|position == 22 | position == 27 | position == 31 | position == 36 | position == 41| position == 46 | position == 51){
                outRect.set(margin6, 0, margin6, 0);
            }else if (position == 4 | position == 1) {
                outRect.set(margin6, 0, 0, 0);
            }else if (position == 6 | position == 2){
                outRect.set(0, 0, margin6, 0);
            }else if (position >= 8 && position <= 28 && (position%5==0|position%5==3)){
                outRect.set(margin6, 0, 0, 0);
            }else if (position >= 8 && position <= 27 && (position%5==1|position%5==4)){
                outRect.set(0,0, margin6, 0);
            }else if (position >=30 && position <= 56 && (position%5==0|position%5==3)){
                outRect.set(0, 0, margin6, 0);
            }else if (position >=30 && position <=56 && (position%5==2|position%5==4)){
                outRect.set(margin6, 0, 0, 0);
            }else {
                // Rows such as 0, 5 and 29 get no gap.
                outRect.set(0,0,0,0);
            }
        }
    }

}
