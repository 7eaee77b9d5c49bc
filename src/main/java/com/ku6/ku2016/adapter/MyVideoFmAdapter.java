/*
 * Supplies the two pages of a "my videos" screen to a ViewPager: MyVideoUploadingFragment titled
 * "上传中" at position 0 and MyVideoUploadedFragment titled "已上传" at position 1.
 * FragmentStatePagerAdapter creates each fragment on demand through getItem and may destroy it
 * later, keeping its saved state, and getCount fixes the page count at 2.
 */
package com.ku6.ku2016.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.ku6.ku2016.ui.view.fragment.Ku6BaseFragment;
import com.ku6.ku2016.ui.view.fragment.MyVideoUploadedFragment;
import com.ku6.ku2016.ui.view.fragment.MyVideoUploadingFragment;
import com.ku6.ku2016.utils.Ku6Log;

public class MyVideoFmAdapter extends FragmentStatePagerAdapter {
    private String mContentId;

    public MyVideoFmAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Each call returns a new fragment; positions outside 0 and 1 are logged and yield null.
        Ku6BaseFragment fragment = null;
        switch (position) {
            case 0:
                fragment = MyVideoUploadingFragment.newInstance();
                break;
            case 1:
                fragment = MyVideoUploadedFragment.newInstance();
                break;
            default: {
                Ku6Log.e("getItem_default");
            }
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Tab labels follow the same positions as getItem; any other position gets an empty title.
        switch (position) {
            case 0:
                return "上传中";
            case 1:
                return "已上传";
            default:
                return "";
        }
    }
}
