/*
 * Shows one figure from the server for the logged-in user. After onCreateView binds the widgets,
 * initAllMembersView sends a single request carrying the stored login's user id, and the earnbean
 * value from the answer is written into tvMoneynum. The request is asynchronous, so its answer can
 * arrive after onDestroyView has unbound the widgets; updateNeedWaitView checks for that case. A
 * failed request is ignored and leaves the text as the layout set it.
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

public class MyIncomeHistoryFragment extends Ku6BaseFragment {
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
     * The arguments bundle is empty, so the fragment takes no parameters and reads nothing from
     * it.
     */
    public static MyIncomeHistoryFragment newInstance( ) {
        Ku6Log.e("MyVideoUploadingFragment++newInstance");
        MyIncomeHistoryFragment inStance = new MyIncomeHistoryFragment();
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
        // Binds the annotated fields to widgets inside the view that the base class returned;
        // every bound id must exist there, or binding fails.
        ButterKnife.bind(this, view);
          return view;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        Ku6Log.e("initAllMembersView");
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
    public void onDestroy(){
        super.onDestroy();

     }

    /**
     * 请求网络
     */
    private void sendHttpRequest() {
        // The user id is read from LocalDataManager's stored login info, so a login must already
        // be present when this runs.
        Call<KuBoardEntity<LiveUserInfoData>> uploadingCall = NetWorkEngine.toGetTVShowDomain().getIsCanLive(LocalDataManager.getInstance().getLoginInfo().getUserId());
        uploadingCall.enqueue(new Callback<KuBoardEntity<LiveUserInfoData>>() {
            @Override
            public void onResponse(Call<KuBoardEntity<LiveUserInfoData>> call, Response<KuBoardEntity<LiveUserInfoData>> response) {
                Ku6Log.e("response== " + response.raw());
                // Retrofit gives a null body for an unsuccessful status, and that case leaves the
                // view unchanged.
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
        // The field is null once onDestroyView has unbound the fragment, and a late answer can
        // arrive after that.
        if (tvMoneynum == null) {
            return;
        }
        tvMoneynum.setText(body.getData().getEarnbean());
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields, so callbacks still pending afterwards find them null.
        ButterKnife.unbind(this);
    }

}
