/*
 * Shows the logged-in user's current income figure. Each time the view is created, the layout is
 * bound and a request for the user's live info is sent with the stored login user id. The reply's
 * earnbean value is written into the amount text. The request is asynchronous, so the reply may
 * arrive after onDestroyView has unbound the views, which is why the update checks the text field
 * first.
 */
package com.ku6.ku2016.ui.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ku6.client.ui.R;
import com.ku6.ku2016.entity.KuBoardEntity;
import com.ku6.ku2016.entity.LiveUserInfoData;
import com.ku6.ku2016.net.NetWorkEngine;
import com.ku6.ku2016.utils.Ku6Log;
import com.norvero.show.ui.domain.LocalDataManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyIncomeCurrentFragment extends Ku6BaseFragment {

    @Bind(R.id.tv_moneyicon)
    ImageView tvMoneyicon;
    @Bind(R.id.tv_moneynum)
    TextView tvMoneynum;
    @Bind(R.id.ll_incomenow)
    LinearLayout llIncomenow;
    @Bind(R.id.rl_currentincome)
    RelativeLayout rlCurrentincome;
    @Bind(R.id.pb_loading)
    ProgressBar pbLoading;
    @Bind(R.id.rl_upload)
    RelativeLayout rlUpload;


    /**
     * Creates a fragment with an empty argument bundle; no arguments are read in this class.
     */
    public static MyIncomeCurrentFragment newInstance() {
        Ku6Log.e("MyVideoUploadingFragment++newInstance");
        MyIncomeCurrentFragment inStance = new MyIncomeCurrentFragment();
        Bundle bundle = new Bundle();
        inStance.setArguments(bundle);
        return inStance;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_myincome_current;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        Ku6Log.e("initAllMembersView");
        // The request runs on every view creation, including a restored fragment.
        {
            sendHttpRequest();
        }
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reads the user id from LocalDataManager's stored login info at send time. The reply body,
     * when present, goes to updateNeedWaitView.
     */
    private void sendHttpRequest() {
        //主播收益
        NetWorkEngine.toGetTVShowDomain().getIsCanLive(LocalDataManager.getInstance().getLoginInfo().getUserId()).enqueue(new Callback<KuBoardEntity<LiveUserInfoData>>() {
            @Override
            public void onResponse(Call<KuBoardEntity<LiveUserInfoData>> call, Response<KuBoardEntity<LiveUserInfoData>> response) {
                Ku6Log.e("response== " + response.raw());
                if (response.body() != null) {
                    updateNeedWaitView(response.body());
                }
            }

            @Override
            public void onFailure(Call<KuBoardEntity<LiveUserInfoData>> call, Throwable t) {

            }
        });

    }

    private void updateNeedWaitView(KuBoardEntity<LiveUserInfoData> body) {
        // The reply can arrive after onDestroyView has nulled the bound fields; returning here
        // avoids writing to a released view.
        if (tvMoneynum == null) {
            return;
        }
        // earnbean from the reply's data object is shown as-is as the amount text.
        tvMoneynum.setText(body.getData().getEarnbean());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
