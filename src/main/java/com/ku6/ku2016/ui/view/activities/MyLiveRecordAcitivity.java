/*
 * Lists a user's live replay videos in a vertical RecyclerView. initAllMembersView picks the user
 * id, sets up the adapter so a tapped item opens a video page, and requests page 0 of records. The
 * Retrofit callback passes the body to updataRecordView, which either hands the records to the
 * adapter or shows the empty-state text, then stops the swipe refresh indicator. PageNo is read
 * when a response is empty and decremented when a request fails.
 */
package com.ku6.ku2016.ui.view.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ku6.client.ui.R;
import com.ku6.ku2016.adapter.PodcastLiveRecordAdapter;
import com.ku6.ku2016.adapter.RvLinearAdapter;
import com.ku6.ku2016.base.BaseAppCompatActivity;
import com.ku6.ku2016.entity.KuBoardEntity;
import com.ku6.ku2016.entity.KuRecordData;
import com.ku6.ku2016.interf.AdapterOnClickListener;
import com.ku6.ku2016.net.NetWorkEngine;
import com.ku6.ku2016.utils.Ku6Log;
import com.ku6.ku2016.utils.ToastUtil;
import com.ku6.ku2016.widget.FixSwipeRefreshLayout;
import com.norvero.show.ui.domain.LocalDataManager;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyLiveRecordAcitivity extends BaseAppCompatActivity {

    @Bind(R.id.category_back)
    ImageView categoryBack;
    @Bind(R.id.videodetail_title)
    TextView videodetailTitle;
    @Bind(R.id.tv_sub)
    TextView tvSub;
    @Bind(R.id.rv_video)
    RecyclerView rvVideo;
    @Bind(R.id.tv_nocollect)
    TextView tvNocollect;
    @Bind(R.id.swipe_fresh_layout)
    FixSwipeRefreshLayout swipeFreshLayout;



    /**
     * Created in initAllMembersView before the first request, so updataRecordView always has an
     * adapter to fill.
     */
    PodcastLiveRecordAdapter mPodcastLiveRecordAdapter = null;
    Context mContext;
    /**
     * Starts at 0; each failed request lowers it by one, so it can go negative.
     */
    private int PageNo = 0;
    /**
     * Stays null when there is neither a UserId extra nor login info, and is then sent as a null
     * user id.
     */
    private String mUid = null;
    RvLinearAdapter mRvLinearAdapter;
    String mUserId = "";

    @Override
    public void initWidget() {

    }

    public static void startActivity(Context activity) {
        Intent intent = new Intent(activity, MyLiveRecordAcitivity.class);
        activity.startActivity(intent);
    }

    /**
     * Puts the id under "UserId", the key initAllMembersView reads; passing null behaves like the
     * no-extra launcher because getStringExtra then returns null.
     */
    public static void startActivity(Context activity, String UserId) {
        Intent intent = new Intent(activity, MyLiveRecordAcitivity.class);
        intent.putExtra("UserId", UserId);
        activity.startActivity(intent);
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {

        {
            mContext = this;
            // The empty-state text starts hidden and is shown only once a response comes back
            // empty.
            tvNocollect.setVisibility(View.GONE);
            tvNocollect.setText("当前无回放视频");
            videodetailTitle.setText("直播回放");

            // The extra wins when present. Without it the live login's user is asked for; with
            // neither, no user id is sent.
            if (getIntent().getStringExtra("UserId") != null) {
                mUid = getIntent().getStringExtra("UserId");
            } else if (LocalDataManager.getInstance().getLoginInfo() != null) {
                mUid = LocalDataManager.getInstance().getLoginInfo().getUserId();
            }
            mPodcastLiveRecordAdapter = new PodcastLiveRecordAdapter(mContext);
            // A vertical, non-reversed list.
            rvVideo.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            rvVideo.setAdapter(mPodcastLiveRecordAdapter);

            mPodcastLiveRecordAdapter.setOnClickListener(new AdapterOnClickListener() {

                @Override
                public void onClick(View view, String partitionType, String videoId) {

                    // Prefixing with "" makes the argument a String, so a null videoId arrives as
                    // the text "null".
                    VideoLocalPageActivity.startActivity(mContext, "" + videoId);

                }

                // Sub-view clicks inside an item are ignored.
                @Override
                public void onItemSubViewClick(View view, int postion) {

                }
            });

            // The first request always asks for page 0, whatever PageNo holds.
            RequestRecordInfoNet(0);
        }

    }

    private void RequestRecordInfoNet(int pageNo) {
        // The page number is converted to text by concatenation. Retrofit on Android delivers both
        // callbacks on the main thread, so they can touch views directly.
        NetWorkEngine.toGetTVShowDomain().GetRecord(mUid, "40", pageNo + "").enqueue(new Callback<KuBoardEntity<List<KuRecordData>>>() {
            @Override
            public void onResponse(Call<KuBoardEntity<List<KuRecordData>>> call, Response<KuBoardEntity<List<KuRecordData>>> response) {
                Ku6Log.e("response.raw()=GetRecord=" + response.raw());
                // body() is null for a non-success HTTP response, and updataRecordView treats that
                // null like an empty list.
                updataRecordView(response.body());

                // The check covers the field being null, as it is after the binder's unbind clears
                // it; re-enabling lets the user pull to refresh again.
                if (swipeFreshLayout != null) {
                    swipeFreshLayout.setRefreshing(false);
                    swipeFreshLayout.setEnabled(true);
                }

            }

            @Override
            public void onFailure(Call<KuBoardEntity<List<KuRecordData>>> call, Throwable t) {
                Ku6Log.e("response.raw()=GetRecord=" + t.getMessage());
                // A failed request lowers PageNo, so a later empty response only shows "no more"
                // if PageNo is still above 0.
                PageNo--;
                if (swipeFreshLayout != null) {
                    swipeFreshLayout.setRefreshing(false);
                    swipeFreshLayout.setEnabled(true);
                }

            }
        });
    }

    private void updataRecordView(KuBoardEntity<List<KuRecordData>> body) {
        // For example, a body whose data is an empty list on page 0 shows the empty text with no
        // toast, and the adapter is not called, so rows already shown remain.
        if (body == null || body.getData() == null || body.getData().size() == 0) {

            if (PageNo > 0) {
                ToastUtil.ToastMessage(mContext, "没有更多了");
            }
            tvNocollect.setVisibility(View.VISIBLE);
            return;
        } else {
            tvNocollect.setVisibility(View.GONE);
        }
        // Always true at this point, because empty data returned above.
        if (body.getData().size() > 0) {
            mPodcastLiveRecordAdapter.setRecordData(body.getData());
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must contain all six ids the binder looks up.
        setContentView(R.layout.activity_mycollectvideo);

        ButterKnife.bind(this);

        super.onCreate(savedInstanceState);

    }

    @Override
    @OnClick(R.id.category_back)
    public void onClick(View view) {
        // Back is the only id wired to this method; it closes the screen.
        switch (view.getId()) {
            case R.id.category_back:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the Umeng onPause call below for session timing.
        MobclickAgent.onResume(this);       //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


}
