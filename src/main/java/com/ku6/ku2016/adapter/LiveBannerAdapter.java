/*
 * Carousel adapter for the live page: each banner's image comes from getImg_url, and a tap reports
 * the banner with the tag "livePageBanner".
 */
package com.ku6.ku2016.adapter;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.ku6.ku2016.entity.LivePageInfoBanner;
import com.ku6.ku2016.interf.UploadOnClickListener;

import java.util.List;

/**
 * 直播页轮播图，下方圆点标出当前页。点击一张图回调 onClick(view, "livePageBanner", 该 LivePageInfoBanner)。
 */
public class LiveBannerAdapter extends BannerPagerAdapter<LivePageInfoBanner> {
    private final UploadOnClickListener mOnClickListener;

    public LiveBannerAdapter(List<LivePageInfoBanner> banners, ViewPager viewPager, LinearLayout dots,
                             UploadOnClickListener onClickListener) {
        super(banners, viewPager, dots);
        mOnClickListener = onClickListener;
    }

    @Override
    protected String getImageUrl(LivePageInfoBanner banner) {
        return banner.getImg_url();
    }

    @Override
    protected void onItemClick(View view, LivePageInfoBanner banner) {
        // The listener is read only on tap, after construction, so assigning it after super is
        // enough; a null listener would throw here.
        mOnClickListener.onClick(view, "livePageBanner", banner);
    }
}
