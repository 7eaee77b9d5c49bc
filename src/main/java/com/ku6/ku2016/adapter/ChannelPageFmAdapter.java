/*
 * Builds the channel page's tabs as fragments once channel data is set: tab 0 is a
 * ChannelPageFragment built from that data, and each later tab a SubChannelPageFragment for one
 * entry of StringData.CHANNELURLS. Titles come from StringData.CHANNELTITTLES, whose size is the
 * tab count. Until setChannelPageInfo is called the pager has no pages. The lifecycle overrides
 * only log and then defer to FragmentStatePagerAdapter.
 */
package com.ku6.ku2016.adapter;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.ku6.ku2016.data.StringData;
import com.ku6.ku2016.entity.ChannelPageInfoData;
import com.ku6.ku2016.ui.view.fragment.ChannelPageFragment;
import com.ku6.ku2016.ui.view.fragment.SubChannelPageFragment;
import com.ku6.ku2016.utils.Ku6Log;

public class ChannelPageFmAdapter extends FragmentStatePagerAdapter {

    FragmentManager fragmentManager = null;
    String mChannelName = null;
    ChannelPageInfoData mChannelPageInfoData = null;

    /**
     * Leaves mChannelName null, and that null is what each created fragment receives.
     */
    public ChannelPageFmAdapter(FragmentManager fm) {
        super(fm);
    }

    public ChannelPageFmAdapter(FragmentManager fm, String mChannelName) {
        super(fm);
        this.mChannelName = mChannelName;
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

    /**
     * Passing null returns the tab count to zero.
     */
    public void setChannelPageInfo(ChannelPageInfoData mChannelPageInfoData) {
        this.mChannelPageInfoData = mChannelPageInfoData;
        notifyDataSetChanged();
    }


    /**
     * Defers to the base class, which reports each existing page as unchanged, so fragments
     * already created are kept after setChannelPageInfo rather than rebuilt from the new data.
     */
    @Override
    public int getItemPosition(Object object) {
        Ku6Log.e("getItem =00position=" + object.toString());
        return super.getItemPosition(object);
    }

    @Override
    public Fragment getItem(int position) {
        Ku6Log.e("getItem =position=" + position);
        // Returns null without data, though getCount is then zero so the pager should not ask.
        return mChannelPageInfoData == null ? null : getFragment(position);
    }

    @Override
    public int getCount() {
        return mChannelPageInfoData == null ? 0 : StringData.CHANNELTITTLES.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Ku6Log.e("getPageTitle ==" + StringData.CHANNELTITTLES.get(position));
        // Reads the title list directly, so position must be below its size.
        return StringData.CHANNELTITTLES.get(position);
    }

    public Fragment getFragment(int position) {

        Fragment channelPageFragment = null;
        // Later tabs are offset by one into CHANNELURLS: tab 3 loads CHANNELURLS.get(2), so that
        // list needs at least one fewer entry than the title list.
        if (position == 0) {

            channelPageFragment = ChannelPageFragment.newInstance(mChannelPageInfoData, mChannelName);
        } else {

            channelPageFragment = SubChannelPageFragment.newInstance(StringData.CHANNELURLS.get(position - 1), mChannelName);
        }
        return channelPageFragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Ku6Log.e("destroyItem " + "=1=");
        super.destroyItem(container, position, object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Ku6Log.e("setPrimaryItem " + "=2=");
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
