/*
 * Gives the home pager one ChannelPageFragment per channel in list order, with the channel name as
 * the tab title. The adapter reads the list it was given on each call, so count and titles follow
 * that list. setPrimaryItem records the fragment shown now, and getCurrentFragment returns it.
 */
package com.ku6.kankan.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.ku6.kankan.entity.ChannelInfo;
import com.ku6.kankan.view.fragment.ChannelPageFragment;

import java.util.List;

/**
 * 首页的频道翻页: 每个频道一个 ChannelPageFragment, 参数为频道 id 和位置
 */
public class ChannelFragmentFmAdapter extends FragmentPagerAdapter {

    private List<ChannelInfo> mChannels;
    private ChannelPageFragment mCurrentFragment;

    public ChannelFragmentFmAdapter(FragmentManager fm, List<ChannelInfo> channels) {
        super(fm);
        mChannels = channels;
    }

    @Override
    public Fragment getItem(int position) {
        // The fragment gets the channel id and its position in the list.
        return ChannelPageFragment.newInstance(mChannels.get(position).getId(), position);
    }

    @Override
    public int getCount() {
        return mChannels.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mChannels.get(position).getName();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The pager calls this whenever the shown page changes, so the field always follows the
        // visible page.
        mCurrentFragment = (ChannelPageFragment) object;
    }

    /**
     * 当前显示的频道页, 翻页前为 null
     */
    public ChannelPageFragment getCurrentFragment() {
        return mCurrentFragment;
    }
}
