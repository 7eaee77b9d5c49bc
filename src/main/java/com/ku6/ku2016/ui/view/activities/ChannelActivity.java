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
import com.ku6.ku2016.utils.Tools;
import com.ku6.ku2016.utils.ViewUtils;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;
import retrofit2.Response;

public class ChannelActivity extends AppCompatActivity {

    @Bind(R.id.toolbar_tittle)
    TextView toolbarTittle;

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @Bind(R.id.fragment_partition_tab_layout)
    TabLayout mTabLayout;
    @Bind(R.id.fragment_partition_viewpager)
    ViewPager mViewPager;


    private ChannelPageFmAdapter adapter;
    private String url = null;
    private String channelName = null;
    private Call<ChannelPageInfoEntity> channelCall;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (channelCall != null) {
            channelCall.cancel();
        }
        StringData.CHANNELTITTLES.clear();
        StringData.CHANNELURLS.clear();
    }

    public static void startActivity(Context activity,String partitionType){
        Intent intent = new Intent(activity,ChannelActivity.class);
        intent.putExtra("channelurl",partitionType);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.subchannelactivity);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        url = getIntent().getExtras().getString("channelurl");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (!Tools.isEmptyString(url)) {
            // the channel url looks like .../json/<channelName>.html
            channelName = url.substring(url.indexOf("json/") + 5, url.indexOf(".html"));
            Ku6Log.e("channelName ==" + channelName);

            adapter = new ChannelPageFmAdapter(getSupportFragmentManager(),channelName);
            mViewPager.setAdapter(adapter);
            mViewPager.setOffscreenPageLimit(6);
            mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            mTabLayout.setupWithViewPager(mViewPager);
            requestChannelData(channelName);
        }
    }

    private void requestChannelData(String channelName) {
        channelCall = NetWorkEngine.toGetMBaseInfo().channelPageInfo(channelName);
        channelCall.enqueue(new retrofit2.Callback<ChannelPageInfoEntity>() {
            @Override
            public void onResponse(Call<ChannelPageInfoEntity> call, Response<ChannelPageInfoEntity> response) {
                Ku6Log.e("t=onResponse=" + response.raw());
                if(response.body()!=null){
                    updateViews(response.body());
                }
            }
            @Override
            public void onFailure(Call<ChannelPageInfoEntity> call, Throwable t) {
                Ku6Log.e("t==" + t.getMessage());
            }
        });
    }


    private void updateViews(ChannelPageInfoEntity mChannelPageInfoEntity) {
        if (mChannelPageInfoEntity.getResult().equals("ok")) {


            mToolbar.setTitle("");
            toolbarTittle.setText(mChannelPageInfoEntity.getData().getName());

            ViewUtils.setToolbar(this,mToolbar, true);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            StringData.CHANNELTITTLES.add("推荐");
            for (int i = 0; i < mChannelPageInfoEntity.getData().getList().size(); i++) {

                StringData.CHANNELTITTLES.add(mChannelPageInfoEntity.getData().getList().get(i).getName());

                StringData.CHANNELURLS.add(mChannelPageInfoEntity.getData().getList().get(i).getMore_url());
            }
            //设置推荐信息
            adapter.setChannelPageInfo(mChannelPageInfoEntity.getData());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return super.onCreateOptionsMenu(menu);
    }


    @OnClick({R.id.toolbar, R.id.fragment_partition_viewpager, R.id.fragment_partition_tab_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar:

                break;
            case R.id.fragment_partition_tab_layout:

                break;
            case R.id.fragment_partition_viewpager:

                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
