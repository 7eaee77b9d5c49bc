/*
 * Builds a tabbed income screen. Unlike the other two screens, onCreate calls super first and does
 * all setup itself, leaving initAllMembersView empty. It inflates the layout, binds the views,
 * sets the title and attaches a MyInComeFmAdapter over the support FragmentManager to the
 * ViewPager. It then links the TabLayout to that pager, reads the logged-in uid and runs initView.
 */
package com.ku6.ku2016.ui.view.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ku6.client.ui.R;
import com.ku6.ku2016.adapter.MyInComeFmAdapter;
import com.ku6.ku2016.base.BaseAppCompatActivity;
import com.ku6.ku2016.data.Ku6SharedPreference;
import com.ku6.ku2016.utils.Ku6Log;
import com.umeng.analytics.MobclickAgent;

public class MyIncomeActivity extends BaseAppCompatActivity {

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
    private MyInComeFmAdapter mRvLinearAdapter;
    /**
     * Set in onCreate from the stored login info and logged there.
     */
    String uid = null;

    public static void startActivity(Context activity) {
        Intent intent = new Intent(activity, MyIncomeActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void initWidget() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myincome);
        ButterKnife.bind(this);
        videodetailTitle.setText("我的收益");
        // The adapter takes the support FragmentManager, so the pages are fragments that the
        // activity's manager owns.
        mRvLinearAdapter = new MyInComeFmAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mRvLinearAdapter);
        // Keeps one page on each side of the current one alive instead of rebuilding it on swipe.
        mViewPager.setOffscreenPageLimit(1);
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // The tabs are built from the adapter already set on the pager, so this call has to come
        // after setAdapter.
        mTabLayout.setupWithViewPager(mViewPager);
        uid = Ku6SharedPreference.getLoginUserInfo(this).getUid();
        Ku6Log.e("myticket", "uid===" + uid);
        initView();
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
    }

    private void initView() {
        requestMyTicketData();
    }

    private void requestMyTicketData() {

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

    /**
     * Both the back icon and tv_sub arrive here, and the view id selects the branch.
     */
    @OnClick({R.id.category_back, R.id.tv_sub})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.category_back:
                // Back simply closes the screen, leaving the fragments to the FragmentManager.
                finish();
                break;
            case R.id.tv_sub:
                break;
        }
    }


}
