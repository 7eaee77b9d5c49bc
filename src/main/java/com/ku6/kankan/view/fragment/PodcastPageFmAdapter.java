/*
 * Pager adapter for a user's page with one tab per title. Each position gets a new
 * PodcastDianboFragment for the same user id, so the titles only label the tabs.
 */
package com.ku6.kankan.view.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * 个人主页的分页: 每个标题一页该用户上传的视频 (点播)
 */
public class PodcastPageFmAdapter extends FragmentStatePagerAdapter {

    private String mUserId;
    private String[] mTabTittles;

    public PodcastPageFmAdapter(FragmentManager fragmentManager, String userId, String[] tabTittles) {
        super(fragmentManager);
        mUserId = userId;
        mTabTittles = tabTittles;
    }

    @Override
    public Fragment getItem(int position) {
        // position is not passed on, so every page is built the same way.
        return PodcastDianboFragment.newInstance(mUserId);
    }

    @Override
    public int getCount() {
        // The page count equals the number of titles, so the array must be non-null.
        return mTabTittles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTabTittles[position];
    }
}
