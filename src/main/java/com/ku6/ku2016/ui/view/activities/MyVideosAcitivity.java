/*
 * Hosts the user's video lists as tabbed pages: a ViewPager filled by a fragment adapter, with a
 * TabLayout that mirrors the pager. onCreate sets the layout and binds the views before calling
 * the base onCreate. initAllMembersView then attaches the adapter and links the tabs to the pager.
 * Clicks on the back button and the subtitle both arrive at onClick.
 */
package com.ku6.ku2016.ui.view.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ku6.client.ui.R;
import com.ku6.ku2016.adapter.MyVideoFmAdapter;
import com.ku6.ku2016.base.BaseAppCompatActivity;
import com.umeng.analytics.MobclickAgent;

public class MyVideosAcitivity extends BaseAppCompatActivity {


    @Bind(R.id.category_back)
    ImageView categoryBack;
    @Bind(R.id.videodetail_title)
    TextView videodetailTitle;
    @Bind(R.id.tv_sub)
    TextView tvSub;
    @Bind(R.id.fragment_partition_tab_layout)
    TabLayout mTabLayout;
    @Bind(R.id.fragment_partition_viewpager)
    ViewPager mViewPager;


    ProgressBar pbLoading;
    private int pageNo = 0;
    private int lastVisibleItem = 0;
    MyVideoFmAdapter mRvLinearAdapter;

    @Override
    public void initWidget() {

    }

    public static void startActivity(Context activity) {
        Intent intent = new Intent(activity, MyVideosAcitivity.class);
        activity.startActivity(intent);
    }


    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {

        // Runs on a fresh start and after a restore, so the pager always gets an adapter.
        {

            videodetailTitle.setText("我的视频");

            // The adapter is given the support fragment manager, so its pages are fragments
            // managed by this activity.
            mRvLinearAdapter = new MyVideoFmAdapter(getSupportFragmentManager());
            mViewPager.setAdapter(mRvLinearAdapter);
            // Keeps two pages on each side of the current one alive, so moving between
            // neighbouring tabs doesn't rebuild them.
            mViewPager.setOffscreenPageLimit(2);
            mTabLayout.setTabMode(TabLayout.MODE_FIXED);
            // Must come after the pager has its adapter, because the tabs are created from the
            // adapter's pages.
            mTabLayout.setupWithViewPager(mViewPager);

        }

    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_myincome);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    @OnClick({R.id.category_back, R.id.tv_sub})
    public void onClick(View v) {
        // Both bound ids arrive here, but only category_back has an action, which closes the
        // screen.
        switch (v.getId()) {
            case R.id.category_back:
                finish();
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
