package com.ku6.ku2016.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.ku6.client.ui.R;
import com.ku6.ku2016.data.Constant;
import com.ku6.ku2016.entity.HomePageVideoInfo;
import com.ku6.ku2016.interf.AdapterOnClickListener;

import java.util.List;

/**
 * 首页与频道页的推荐轮播图，下方圆点标出当前页。点击视频回调 onClick(view, null, vid)；
 * 预热入口（只由图片和 vrId 构成、没有标题的那一项）回调 onClick(view, "preheatpage", vrId)。
 */
public class RecommendBannerAdapter extends PagerAdapter {
    private final List<HomePageVideoInfo> mVideoInfos;
    private final LinearLayout mDots;
    private final AdapterOnClickListener mOnClickListener;

    public RecommendBannerAdapter(List<HomePageVideoInfo> videoInfos, ViewPager viewPager, LinearLayout dots,
                                  AdapterOnClickListener onClickListener) {
        mVideoInfos = videoInfos;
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
        return mVideoInfos == null ? 0 : mVideoInfos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final HomePageVideoInfo videoInfo = mVideoInfos.get(position);
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(container.getContext()).load(videoInfo.getPicpath()).centerCrop().into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String type = videoInfo.getTitle() == null ? Constant.PRE_HEAT_PAGE : null;
                mOnClickListener.onClick(v, type, videoInfo.getVid());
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
