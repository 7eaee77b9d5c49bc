/*
 * Shows the "my live" hub screen: a title, the logged-in user's total balance, and rows that open
 * live replays, the recharge screen and the income screen. onCreate sets the layout and binds
 * views before calling super, and initAllMembersView then fills the text. All clicks arrive
 * through one onClick that switches on the view id.
 */
package com.ku6.ku2016.ui.view.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ku6.client.ui.R;
import com.ku6.ku2016.base.BaseAppCompatActivity;
import com.ku6.ku2016.utils.Tools;
import com.norvero.show.ui.domain.LocalDataManager;
import com.norvero.show.ui.presentation.ui.main.me.transaction.RechargeActivity;
import com.umeng.analytics.MobclickAgent;

public class MyLivePageAcitivity extends BaseAppCompatActivity {

    @Bind(R.id.videodetail_title)
    TextView videodetailTitle;
    @Bind(R.id.category_back)
    ImageView categoryBack;
    @Bind(R.id.iv_icon)
    ImageView ivIcon;
    @Bind(R.id.goto_record)
    ImageView gotoRecord;
    @Bind(R.id.iv_money)
    ImageView ivMoney;
    @Bind(R.id.tv_mymoney)
    TextView tvMymoney;
    @Bind(R.id.goto_mymoney)
    ImageView gotoMymoney;
    @Bind(R.id.tv_mymoneynum)
    TextView tvMymoneynum;
    @Bind(R.id.rl_packetmoney)
    RelativeLayout rlPacketmoney;
    @Bind(R.id.iv_iconincome)
    ImageView ivIconincome;
    @Bind(R.id.tv_income)
    TextView tvIncome;
    @Bind(R.id.goto_income)
    ImageView gotoIncome;
    @Bind(R.id.tv_incomenum)
    TextView tvIncomenum;
    @Bind(R.id.rl_myincome)
    RelativeLayout rlMyincome;
    @Bind(R.id.rl_liverecord)
    RelativeLayout rlLiverecord;
    @Bind(R.id.tv_sub)
    TextView tvSub;
    @Bind(R.id.ll_liveinfo)
    LinearLayout llLiveinfo;
    @Bind(R.id.tv_record)
    TextView tvRecord;
    @Bind(R.id.tv_recordnum)
    TextView tvRecordnum;

    @Override
    public void initWidget() {

    }

    /**
     * Launcher with no extras; any Context can start it.
     */
    public static void startActivity(Context activity) {
        Intent intent = new Intent(activity, MyLivePageAcitivity.class);
        activity.startActivity(intent);
    }


    /**
     * The title is fixed text; the balance line is filled only when login info exists, otherwise
     * it keeps whatever the layout holds.
     */
    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // Set on every creation, including when the activity is restored from saved state.
        {
            videodetailTitle.setText("我的直播");
            if (LocalDataManager.getInstance().getLoginInfo() != null) {
                // The balance is turned into text and parsed back to an int before formatting, so
                // parseInt throws if that text has a decimal part or is beyond int range; for
                // example 1200 passes through as 1200.
                tvMymoneynum.setText(Tools.getFormNum(Integer.parseInt(LocalDataManager.getInstance().getLoginInfo().getTotalBalance() + "")));
            }

        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before binding, because findRequiredView fails on any id it
        // cannot find.
        setContentView(R.layout.activity_mylivepage);

        ButterKnife.bind(this);

        // super.onCreate runs only after the views are bound.
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The Umeng onResume call here and the onPause call below form a pair that the analytics
        // session timing relies on.
        MobclickAgent.onResume(this);       //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    @Override
    @OnClick({R.id.category_back, R.id.rl_liverecord, R.id.rl_packetmoney, R.id.rl_myincome})
    public void onClick(View view) {
        // Only the four ids wired by the binder reach this switch; any other id falls through and
        // does nothing.
        switch (view.getId()) {
            case R.id.rl_liverecord://直播回放
                MyLiveRecordAcitivity.startActivity(this);
                break;
            case R.id.rl_packetmoney://我的红包现金
                // The recharge screen is started from an intent it builds itself, not through a
                // static launcher like the other two rows.
                startActivity(RechargeActivity.createIntent(this));
                break;
            case R.id.rl_myincome://我的收益
                MyIncomeActivity.startActivity(this);
                break;
            case R.id.category_back:
                // Back closes this screen and returns to the previous one.
                finish();
                break;
        }
    }

}
