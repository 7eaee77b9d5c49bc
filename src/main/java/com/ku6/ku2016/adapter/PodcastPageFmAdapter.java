/*
 * Supplies the tab pages of a channel pager. The tab count comes from the title array, page 1 is
 * the live page and all other positions are on-demand pages, each created for the channel name.
 * FragmentStatePagerAdapter keeps and restores fragment state, and most overrides here only log
 * and defer to it.
 */
package com.ku6.ku2016.adapter;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.ku6.ku2016.entity.ChannelPageInfoData;
import com.ku6.ku2016.ui.view.fragment.PodcastDianboFragment;
import com.ku6.ku2016.ui.view.fragment.PodcastLivePageFragment;
import com.ku6.ku2016.utils.Ku6Log;

public class PodcastPageFmAdapter extends FragmentStatePagerAdapter {
    FragmentManager fragmentManager = null;

    /**
     * Leaves mTabTittles null, so getCount reports zero pages.
     */
    public PodcastPageFmAdapter(FragmentManager fragmentManager, String mChannelName) {
        super(fragmentManager);
        this.mChannelName = mChannelName;
    }

    String mChannelName = null;
    ChannelPageInfoData mChannelPageInfoData = null;
    String[] mTabTittles;

    public PodcastPageFmAdapter(FragmentManager fragmentManager, String mChannelName, String[] mTabTittles) {
        super(fragmentManager);
        this.mChannelName = mChannelName;
        this.mTabTittles = mTabTittles;
    }


    @Override
    public void startUpdate(ViewGroup container) {
        Ku6Log.e("startUpdate ==");
        super.startUpdate(container);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Ku6Log.e("instantiateItem =position=" + position);
        return super.instantiateItem(container, position);
    }

    @Override
    public int getItemPosition(Object object) {
        // Defers to the default, which keeps existing pages in place across notifyDataSetChanged.
        Ku6Log.e("getItem =00position=" + object.toString());
        return super.getItemPosition(object);
    }

    @Override
    public Fragment getItem(int position) {
        Ku6Log.e("getItem =position=" + position);
        // Returns null when the channel name is null; with titles but no name, the pager would get
        // no page to show.
        return mChannelName == null ? null : getFragment(position);
    }

    @Override
    public int getCount() {
        // Each title is one tab. For example, three titles give pages 0 to 2, with page 1 the live
        // page.
        return mTabTittles == null ? 0 : mTabTittles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Indexes the titles directly; the pager only asks for positions below getCount, which is
        // zero when the array is null.
        return mTabTittles[position];
    }

    public Fragment getFragment(int postion) {
        //位置1为直播页，其余为点播页
        Fragment fragment = null;
        if (postion == 1) {
            // Each call builds a new fragment; the state adapter calls getItem only when it holds
            // no live fragment for that position.
            fragment = PodcastLivePageFragment.newInstance(mChannelName);
        } else {
            fragment = PodcastDianboFragment.newInstance(mChannelName);
        }
        return fragment;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Ku6Log.e("destroyItem =1=");
        super.destroyItem(container, position, object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Ku6Log.e("setPrimaryItem =2=");

        super.setPrimaryItem(container, position, object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return super.isViewFromObject(view, object);
    }

    @Override
    public Parcelable saveState() {
        return super.saveState();
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        super.restoreState(state, loader);
    }
}
