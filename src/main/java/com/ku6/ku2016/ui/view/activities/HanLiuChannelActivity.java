/*
 * Shows one channel as a tab strip over a ViewPager. The channel name is cut out of a URL passed
 * in the launching Intent, given to ChannelPageFmAdapter, and used to request the channel data
 * over Retrofit. When the answer's result is "ok", the toolbar title is set, tab titles and
 * per-tab URLs are appended to the shared static lists in StringData, and the data is handed to
 * the adapter. onDestroy cancels a pending request and empties those lists.
 */
package com.ku6.ku2016.ui.view.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ku6.client.ui.R;
import com.ku6.ku2016.adapter.ChannelPageFmAdapter;
import com.ku6.ku2016.data.StringData;
import com.ku6.ku2016.entity.ChannelPageInfoEntity;
import com.ku6.ku2016.net.NetWorkEngine;
import com.ku6.ku2016.utils.Ku6Log;
import com.ku6.ku2016.utils.ViewUtils;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 频道的活动页，使用通用布局，从传入的URL中解析频道名并请求对应的频道数据
 */
public class HanLiuChannelActivity extends AppCompatActivity{

    /**
     * Created in onCreate with the channel name. It receives the loaded data later, in
     * updateViews.
     */
    private ChannelPageFmAdapter adapter;
    private String url = null;
    private String channelName = null;
    /**
     * Kept so that onDestroy can cancel a request still in flight. Retrofit reports a cancelled
     * call to onFailure, which here only logs.
     */
    private Call<ChannelPageInfoEntity> channelCall;
    /**
     * ButterKnife view binding
     */
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.toolbar_tittle)
    TextView toolbarTittle;

    @Bind(R.id.fragment_partition_tab_layout)
    TabLayout mTabLayout;
    @Bind(R.id.fragment_partition_viewpager)
    ViewPager mViewPager;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (channelCall != null) {
            channelCall.cancel();
        }
        // CHANNELTITTLES and CHANNELURLS are shared static lists that updateViews appends to.
        // Clearing them here keeps the next channel page from starting with these tabs.
        StringData.CHANNELTITTLES.clear();
        StringData.CHANNELURLS.clear();
    }

    /**
     * partitionType is stored under the "channelurl" extra that onCreate reads back, so it must be
     * a URL containing both "json/" and ".html".
     */
    public static void startActivity(Context activity, String partitionType) {
        Intent intent = new Intent(activity, HanLiuChannelActivity.class);
        intent.putExtra("channelurl", partitionType);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.subchannelactivity);
        // The views must be bound after setContentView, because the binder looks them up inside
        // the content view.
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        {

            // Setup runs on every creation, including a restored instance.
            url = getIntent().getExtras().getString("channelurl");
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HanLiuChannelActivity.this.finish();
                }
            });
            Ku6Log.e("channelurl==" + url);
            // Takes the text between "json/" (5 characters, hence +5) and ".html". For example, a
            // URL ending in json/abc.html yields abc. A URL without ".html" gives an end index of
            // -1 and makes substring throw.
            channelName = url.substring(url.indexOf("json/") + 5, url.indexOf(".html"));
            Ku6Log.e("channelName ==" + channelName);

            adapter = new ChannelPageFmAdapter(getSupportFragmentManager(), channelName);
            mViewPager.setAdapter(adapter);
            // Keeps up to six pages on each side of the current one alive, so switching between
            // nearby tabs does not recreate their fragments.
            mViewPager.setOffscreenPageLimit(6);
            mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            // setupWithViewPager builds the tabs from the adapter's page count and page titles, so
            // the tabs follow whatever the adapter reports.
            mTabLayout.setupWithViewPager(mViewPager);

            requestChannelData(channelName);
        }
    }

    /**
     * The parameter shadows the field of the same name. The only caller passes the value parsed in
     * onCreate.
     */
    private void requestChannelData(String channelName) {
        Call<ChannelPageInfoEntity> call = NetWorkEngine.toGetMBaseInfo().channelPageInfo(channelName);
        channelCall = call;
        call.enqueue(new Callback<ChannelPageInfoEntity>() {
            @Override
            public void onResponse(Call<ChannelPageInfoEntity> call, Response<ChannelPageInfoEntity> response) {
                Ku6Log.e("t=onResponse=" + response.raw());
                // A response without a body, such as one with a non-2xx status, is only logged,
                // and the page stays as onCreate left it.
                if (response.body() != null)
                    updateViews(response.body());
            }

            @Override
            public void onFailure(Call<ChannelPageInfoEntity> call, Throwable t) {
                Ku6Log.e("t==" + t.getMessage());
            }
        });
    }

    private void updateViews(ChannelPageInfoEntity mChannelPageInfoEntity) {
        // Any result other than "ok" leaves the page untouched. getResult must not be null, since
        // equals is called on it.
        if (mChannelPageInfoEntity.getResult().equals("ok")) {
            mToolbar.setTitle("");
            toolbarTittle.setText(mChannelPageInfoEntity.getData().getName());
            ViewUtils.setToolbar(this, mToolbar, true);

            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HanLiuChannelActivity.this.finish();
                }
            });
            // The fixed first title "推荐" has no matching URL entry, so CHANNELTITTLES ends up one
            // longer than CHANNELURLS. With three list items, the titles hold 4 entries and the
            // URLs hold 3.
            StringData.CHANNELTITTLES.add("推荐");
            for (int i = 0; i < mChannelPageInfoEntity.getData().getList().size(); i++) {
                StringData.CHANNELTITTLES.add(mChannelPageInfoEntity.getData().getList().get(i).getName());
                StringData.CHANNELURLS.add(mChannelPageInfoEntity.getData().getList().get(i).getMore_url());
                Ku6Log.e("getMore_url ===="+mChannelPageInfoEntity.getData().getList().get(i).getMore_url());
            }
            // The adapter gets the channel data only after both shared lists have been filled for
            // this channel.
            adapter.setChannelPageInfo(mChannelPageInfoEntity.getData());
            Ku6Log.e("channelActivity_OVER");

        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }


    @OnClick({R.id.toolbar, R.id.fragment_partition_tab_layout, R.id.fragment_partition_viewpager})
    public void onClick(View view) {
        switch (view.getId()) {
           default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the Umeng analytics session for this page; onPause ends it.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
