/*
 * Supplies the two pages of an income screen to a ViewPager. FragmentStatePagerAdapter builds each
 * page's fragment on demand through getItem and may destroy and recreate it later, keeping its
 * saved state. getCount fixes the page count at 2, so the pager asks getItem and getPageTitle only
 * for positions 0 and 1.
 */
package com.ku6.ku2016.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.ku6.ku2016.ui.view.fragment.Ku6BaseFragment;
import com.ku6.ku2016.ui.view.fragment.MyIncomeCurrentFragment;
import com.ku6.ku2016.ui.view.fragment.MyIncomeHistoryFragment;
import com.ku6.ku2016.utils.Ku6Log;

/**
 * Income pager: position 0 is the current balance and position 1 is the history.
 */
public class MyInComeFmAdapter extends FragmentStatePagerAdapter {
    private String mContentId;

    public MyInComeFmAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Each call returns a new instance; a position outside 0 and 1 is logged and yields null.
        Ku6BaseFragment fragment = null;
        switch (position) {
            case 0:
                fragment = MyIncomeCurrentFragment.newInstance();
                break;
            case 1:
                fragment = MyIncomeHistoryFragment.newInstance();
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
        // These are the tab labels; any other position gets an empty title.
        switch (position) {
            case 0:
                return "当前酷豆";
            case 1:
                return "历史收益";
            default:
                return "";
        }
    }
}
