package com.ku6.ku2016.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.ku6.client.ui.R;
import com.ku6.ku2016.entity.LivePageInfoBanner;
import com.ku6.ku2016.interf.UploadOnClickListener;

import java.util.List;

/**
 * 直播页轮播图，下方圆点标出当前页。点击一张图回调 onClick(view, "livePageBanner", 该 LivePageInfoBanner)。
 */
public class LiveBannerAdapter extends PagerAdapter {
    private final List<LivePageInfoBanner> mBanners;
    private final LinearLayout mDots;
    private final UploadOnClickListener mOnClickListener;

    public LiveBannerAdapter(List<LivePageInfoBanner> banners, ViewPager viewPager, LinearLayout dots,
                             UploadOnClickListener onClickListener) {
        mBanners = banners;
        mDots = dots;
        mOnClickListener = onClickListener;
        addDots(getCount());
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
        selectDot(0);
    }

    private void addDots(int count) {
        mDots.removeAllViews();
        int size = mDots.getResources().getDimensionPixelSize(R.dimen.widget_banner_dot_size);
        for (int i = 0; i < count; i++) {
            View dot = new View(mDots.getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(size / 2, 0, size / 2, 0);
            mDots.addView(dot, lp);
        }
    }

    private void selectDot(int position) {
        for (int i = 0; i < mDots.getChildCount(); i++) {
            mDots.getChildAt(i).setBackgroundResource(i == position ? R.drawable.widget_banner_dot_on : R.drawable.widget_banner_dot_off);
        }
    }

    @Override
    public int getCount() {
        return mBanners == null ? 0 : mBanners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final LivePageInfoBanner banner = mBanners.get(position);
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(container.getContext()).load(banner.getImg_url()).centerCrop().into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnClickListener.onClick(v, "livePageBanner", banner);
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
