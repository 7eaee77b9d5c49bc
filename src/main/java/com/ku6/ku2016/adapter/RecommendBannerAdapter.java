/*
 * Carousel adapter for home and channel recommendations: each item's image comes from getPicpath,
 * and a tap hands the item's vid to an AdapterOnClickListener.
 */
package com.ku6.ku2016.adapter;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.ku6.ku2016.data.Constant;
import com.ku6.ku2016.entity.HomePageVideoInfo;
import com.ku6.ku2016.interf.AdapterOnClickListener;

import java.util.List;

/**
 * 首页与频道页的推荐轮播图，下方圆点标出当前页。点击视频回调 onClick(view, null, vid)；
 * 预热入口（只由图片和 vrId 构成、没有标题的那一项）回调 onClick(view, "preheatpage", vrId)。
 */
public class RecommendBannerAdapter extends BannerPagerAdapter<HomePageVideoInfo> {
    private final AdapterOnClickListener mOnClickListener;

    public RecommendBannerAdapter(List<HomePageVideoInfo> videoInfos, ViewPager viewPager, LinearLayout dots,
                                  AdapterOnClickListener onClickListener) {
        super(videoInfos, viewPager, dots);
        mOnClickListener = onClickListener;
    }

    @Override
    protected String getImageUrl(HomePageVideoInfo videoInfo) {
        return videoInfo.getPicpath();
    }

    @Override
    protected void onItemClick(View view, HomePageVideoInfo videoInfo) {
        // Only a null title marks the preheat entry and yields Constant.PRE_HEAT_PAGE; an item
        // with any title, even an empty one, sends a null type.
        String type = videoInfo.getTitle() == null ? Constant.PRE_HEAT_PAGE : null;
        mOnClickListener.onClick(view, type, videoInfo.getVid());
    }
}
