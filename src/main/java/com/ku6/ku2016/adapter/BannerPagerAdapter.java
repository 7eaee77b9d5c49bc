/*
 * Pager adapter for an image carousel whose dot row tracks the selected page. The constructor
 * creates one dot per item in the given LinearLayout, installs a page-change listener on the pager
 * and highlights the first dot, so the dot count is fixed at construction. Each page is an
 * ImageView loaded by Glide from the subclass's getImageUrl, and a tap on it passes that page's
 * item to onItemClick.
 */
package com.ku6.ku2016.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.ku6.client.ui.R;

import java.util.List;

/**
 * 轮播图：每页一张图片，下方圆点标出当前页；子类给出图片地址和点击时的回调。
 */
public abstract class BannerPagerAdapter<T> extends PagerAdapter {
    private final List<T> mItems;
    private final LinearLayout mDots;

    protected BannerPagerAdapter(List<T> items, ViewPager viewPager, LinearLayout dots) {
        mItems = items;
        mDots = dots;
        addDots(getCount());
        // setOnPageChangeListener keeps a single listener, so this replaces any listener set
        // earlier the same way.
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
        // With a null or empty list there are no dots and this highlights nothing.
        selectDot(0);
    }

    protected abstract String getImageUrl(T item);

    protected abstract void onItemClick(View view, T item);

    private void addDots(int count) {
        mDots.removeAllViews();
        int size = mDots.getResources().getDimensionPixelSize(R.dimen.widget_banner_dot_size);
        for (int i = 0; i < count; i++) {
            View dot = new View(mDots.getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            // Half-size margins on both sides leave a full dot width between neighbours, e.g. 8 px
            // dots get 4 px margins and 8 px gaps.
            lp.setMargins(size / 2, 0, size / 2, 0);
            mDots.addView(dot, lp);
        }
    }

    private void selectDot(int position) {
        for (int i = 0; i < mDots.getChildCount(); i++) {
            // Every dot is reset on each call, so exactly one is on when position is within range.
            mDots.getChildAt(i).setBackgroundResource(i == position ? R.drawable.widget_banner_dot_on : R.drawable.widget_banner_dot_off);
        }
    }

    @Override
    public int getCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object is the ImageView itself, as returned by instantiateItem.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final T item = mItems.get(position);
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(container.getContext()).load(getImageUrl(item)).centerCrop().into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(v, item);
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
