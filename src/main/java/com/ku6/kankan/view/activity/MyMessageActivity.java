/*
 * Shows the user's messages on two pages in a ViewPager with matching tabs. The uid arrives as the
 * UserId extra set by startActivity and is stored in initParms. The pager adapter passes it to
 * whichever message fragment it creates. doBusiness resets the stored unread count, and the back
 * arrow finishes the page.
 */
package com.ku6.kankan.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ku6.kankan.R;
import com.ku6.kankan.data.LocalDataManager;
import com.ku6.kankan.view.fragment.MessageOfMineFragment;
import com.ku6.kankan.view.fragment.MessageOfSystemFragment;

/**
 * 我的消息: 评论和赞, 通知两页. 打开后未读消息数清零
 */
public class MyMessageActivity extends BaseActivity {

    /**
     * The array order fixes the pages: index 0 is comments and likes, index 1 is notifications.
     * getCount and the tab labels both follow this array.
     */
    private static final String[] TITLES = {"评论和赞", "通知"};
    private String mUserId;

    /**
     * The extra key must match the one read in initParms.
     */
    public static void startActivity(Context context, String uid) {
        Intent intent = new Intent(context, MyMessageActivity.class);
        intent.putExtra("UserId", uid);
        context.startActivity(intent);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_mymessage;
    }

    @Override
    public void initParms(Bundle parms) {
        mUserId = getIntent().getStringExtra("UserId");
    }

    @Override
    public void initView(View view) {
        ((TextView) findViewById(R.id.tv_title)).setText("我的消息");
        ImageView iv_returnback = (ImageView) findViewById(R.id.iv_returnback);
        iv_returnback.setImageResource(R.drawable.video_icon_back_b);
        iv_returnback.setOnClickListener(this);
        ViewPager vp_message = (ViewPager) findViewById(R.id.vp_message);
        TabLayout tl_message = (TabLayout) findViewById(R.id.tl_message);
        vp_message.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 gets the system-messages fragment.
                // FragmentPagerAdapter calls getItem only for a page its FragmentManager does not
                // already hold, so the uid is read when a page is first built.
                return position == 0 ? MessageOfMineFragment.newInstance(mUserId) : MessageOfSystemFragment.newInstance(mUserId);
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        // The tabs are built from getPageTitle, so their labels come from TITLES.
        tl_message.setupWithViewPager(vp_message);
    }

    @Override
    public void doBusiness(Context mContext) {
        // The count is cleared when the page runs its business step, not when each message is
        // opened.
        LocalDataManager.getInstance().setMessageUnReadNum(0);
    }

    @Override
    public void widgetClick(View v) {
        if (v.getId() == R.id.iv_returnback) {
            finish();
        }
    }
}
