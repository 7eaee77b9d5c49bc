/*
 * Supplies the two pages of the add-music pager: a rank page at position 0 and a my-music page at
 * position 1, each created through its fragment's newInstance. Both receive the same KSYStreamer
 * given at construction. getCount and getPageTitle use the same two positions, so pages, titles
 * and count stay aligned.
 */
package com.ku6.ku2016.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.ksy.recordlib.service.core.KSYStreamer;
import com.ku6.ku2016.ui.view.fragment.AddMusicMyMusicFragment;
import com.ku6.ku2016.ui.view.fragment.AddMusicRankFragment;
import com.ku6.ku2016.ui.view.fragment.Ku6BaseFragment;
import com.ku6.ku2016.utils.Ku6Log;

public class AddMusicFmAdapter extends FragmentStatePagerAdapter {


    /**
     * Handed to each fragment this adapter creates; set only by the constructor.
     */
    private KSYStreamer mKSYStreamer;

    public AddMusicFmAdapter(FragmentManager fm, KSYStreamer ksyStreamer) {
        super(fm);
        this.mKSYStreamer = ksyStreamer;
    }

    private String mContentId = null;

    @Override
    public Fragment getItem(int position) {

        Ku6BaseFragment currentFragment;
        switch (position) {
            case 0:

                currentFragment = AddMusicRankFragment.newInstance(mKSYStreamer);

                break;
            case 1:

                currentFragment = AddMusicMyMusicFragment.newInstance(mKSYStreamer);

                break;
            // Positions past 1 return null; getCount of 2 keeps the pager from asking for them.
            default:
                Ku6Log.e("getItem_default");

                currentFragment = null;
                break;
        }

        return currentFragment;

    }

    @Override
    public int getCount() {
        return 2;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        String tittle = "";
        switch (position) {
            case 0:
                tittle = "榜单";
                break;
            case 1:
                tittle = "我的音乐";
                break;

            // Any other position gets an empty title.
            default:
                break;
        }
        return tittle;
    }


}
