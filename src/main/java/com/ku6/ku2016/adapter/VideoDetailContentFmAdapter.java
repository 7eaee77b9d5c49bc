/*
 * Pages a video's detail screen into two tabs: an introduction fragment and a comment fragment,
 * both built for the current content id. setContentId replaces the id and calls
 * notifyDataSetChanged. Because getItemPosition discards every existing page, the pager then
 * recreates both fragments through getItem with the new id.
 */
package com.ku6.ku2016.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.ku6.ku2016.ui.view.fragment.Ku6BaseFragment;
import com.ku6.ku2016.ui.view.fragment.VideoDetailCommentFragment;
import com.ku6.ku2016.ui.view.fragment.VideoDetailTroInfoFragment;
import com.ku6.ku2016.utils.Ku6Log;

public class VideoDetailContentFmAdapter extends FragmentStatePagerAdapter {

    /**
     * Passed to each fragment at the moment getItem creates it.
     */
    private String mContentId;

    public VideoDetailContentFmAdapter(FragmentManager fm, String contentId) {
        super(fm);
        mContentId = contentId;
    }

    //当数据更新的时候调用这个方法
    public void setContentId(String contentid) {
        // Fragments that already exist are rebuilt by getItem with the new id, since
        // getItemPosition reports them as no longer present.
        mContentId = contentid;
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Called for each page on every notifyDataSetChanged. Returning POSITION_NONE
        // unconditionally means no existing page is ever kept.
        return POSITION_NONE;
    }


    @Override
    public Fragment getItem(int position) {
        Ku6BaseFragment fragment = null;
        // Position 0 is the introduction and 1 is the comments. Other positions return null, and
        // getCount of 2 keeps the pager from requesting them.
        switch (position) {
            case 0:
                Ku6Log.e("getItem_0");
                fragment = VideoDetailTroInfoFragment.newInstance(mContentId);
                break;
            case 1:
                fragment = VideoDetailCommentFragment.startFragment(mContentId);
                break;
            default:
                Ku6Log.e("getItem_default");
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Fixed at two pages, matching the cases handled in getItem and getPageTitle.
        return 2;
    }

    //此方法用来显示tab上的名字
    /**
     * This method returns the title of the tab according to the
     * position.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        // Any position outside 0 and 1 gets an empty title.
        String tittle = "";
        switch (position) {
            case 0:
                tittle = "简介";
                break;
            case 1:
                tittle = "评论";
                break;
            default:
                break;
        }
        return tittle;
    }

}
