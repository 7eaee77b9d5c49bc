/*
 * Lists the videos uploaded by the user passed to newInstance, one page at a time. initView picks
 * the adapter mode by whether that user is the logged-in one and requests page 1. It asks for the
 * next page when scrolling stops on the last row while no request is in flight. pageNo is the
 * shared page counter: it is raised before a scroll-driven request and lowered again, never below
 * 1, when that page fails, comes back empty or cannot be sent offline. The more dialog opened from
 * a row either shares the video or deletes it on the server and then removes that row from the
 * adapter.
 */
package com.ku6.kankan.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ku6.kankan.R;
import com.ku6.kankan.adapter.RvLinearAdapter;
import com.ku6.kankan.data.LocalDataManager;
import com.ku6.kankan.entity.ChannelPageInfoData;
import com.ku6.kankan.entity.PodCastEntity;
import com.ku6.kankan.entity.PodCastVideoData;
import com.ku6.kankan.entity.ResponseDateT;
import com.ku6.kankan.entity.ResponseResultDate;
import com.ku6.kankan.interf.SelectDialogClickLinster;
import com.ku6.kankan.interf.UploadOnClickListener;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.utils.CustomShareListener;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.utils.ViewUtils;
import com.ku6.kankan.view.activity.DetailVideoPlayerActivity;
import com.ku6.kankan.widget.FixSwipeRefreshLayout;
import com.ku6.kankan.widget.dialog.AlertDialogForMuti_MoreDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 播客上传的视频列表
 */

public class PodcastDianboFragment extends BaseFragment {


    Context mContext;
    RecyclerView rvVideo;
    FixSwipeRefreshLayout swipeFreshLayout;
    ContentLoadingProgressBar pbLoading;
    TextView tvNocollect;
    private ImageView iv_recordvideo;
    private LinearLayoutManager mLinearLayoutManager;
    private GridLayoutManager mManager;
    /**
     * The last page asked for. It starts at 1, and the rollbacks in this class only lower it while
     * it is above 1.
     */
    private int pageNo = 1;
    private RvLinearAdapter mRvLinearAdapter;
    private int lastVisibleItem = 0;
    /**
     * True from the moment a page request is queued until either callback runs. It keeps the
     * scroll listener from starting a second request.
     */
    private boolean isLoading = false;
    private String mUserId = null;
    TextView tvVideoorder;
    CheckBox cbChangelistorder;
    RelativeLayout rlPpp;

    private int time = 5;

    private String mChannelUrlName = null;
    TextView tvVideonum;
    private ChannelPageInfoData mChannelPageInfoData = null;
    private boolean isHanLiu = false;


    /**
     * Stores userId under "UserId". initView reads it back as the user whose videos are requested
     * and compares it with the login uid.
     */
    public static PodcastDianboFragment newInstance(String userId) {
        PodcastDianboFragment newFragment = new PodcastDianboFragment();
        Bundle bd = new Bundle();
        bd.putString("UserId", userId);
        newFragment.setArguments(bd);
        return newFragment;
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_podcastpage_dianbo;
    }

    @Override
    public void initView(View view) {
        mContext = getActivity();
        rvVideo = (RecyclerView) view.findViewById(R.id.rv_usersvideoinfo);
        swipeFreshLayout = (FixSwipeRefreshLayout) view.findViewById(R.id.swipe_fresh_layout);
        pbLoading = (ContentLoadingProgressBar) view.findViewById(R.id.pb_loading);

        tvNocollect = (TextView) view.findViewById(R.id.nocontent);
        ViewUtils.setSwipeRefreshLayoutColor(swipeFreshLayout);
        swipeFreshLayout.setEnabled(false);
        swipeFreshLayout.setRefreshing(false);
        tvNocollect.setText("没有上传视频");
        mUserId =  getArguments().getString("UserId");


        // The adapter gets true only when a user is logged in with a uid equal to mUserId. A null
        // login info, a null uid or a different user gives false.
        if(LocalDataManager.getInstance().isLogin()&&
                LocalDataManager.getInstance() != null &&
                LocalDataManager.getInstance().getLoginInfo() != null &&
                LocalDataManager.getInstance().getLoginInfo().getUid() != null &&
                LocalDataManager.getInstance().getLoginInfo().getUid().equals(mUserId)){
            mRvLinearAdapter = new RvLinearAdapter(mContext, true);

        }else {
            mRvLinearAdapter = new RvLinearAdapter(mContext, false);

        }
        mRvLinearAdapter.setOnClickListener(new UploadOnClickListener() {
            @Override
            public void onItemClick(View item, int position, boolean isShareClick, Object data) {
            }

            @Override
            public void onItemLongClick(View item, final int position, Object data) {

            }

            @Override
            public void onClick(View item, String positionOrPicPath,Object data) {
                // This string carries two meanings. With fewer than 6 characters it is a list
                // position and opens the more dialog: "3" means position 3, and non-numeric text
                // throws NumberFormatException. With 6 or more it is the cover picture path, passed
                // along with the video id data.toString().
                if (positionOrPicPath != null) {
                    if (positionOrPicPath.length() < 6) {
                        showMoreDialog((PodCastVideoData) data, Integer.parseInt(positionOrPicPath));
                    } else {
                        DetailVideoPlayerActivity.startActivity(mContext, data.toString(), positionOrPicPath);
                    }
                }
            }

            @Override
            public void onItemSubViewClick(View subview, int position) {
            }
        });

        mLinearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rvVideo.setLayoutManager(mLinearLayoutManager);
        rvVideo.setAdapter(mRvLinearAdapter);


        rvVideo.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The pre-increment sends the new page: with pageNo at 1, the first idle stop on
                // the last row requests page 2. isLoading keeps a repeated stop from asking again
                // while that request is pending.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mRvLinearAdapter.getItemCount() && !isLoading) {
                    RequestVideoInfoNet(++pageNo);
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
            }
        });
        // Initial load of page 1; later pages come only from the scroll listener.
        RequestVideoInfoNet(pageNo);
        mManager = new GridLayoutManager(getActivity(), 2);
        mManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 0 || position % 5 == 1) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
    }
    // 更多的弹窗 -->包含分享和删除
    AlertDialogForMuti_MoreDialog UploadedDialog;

    /**
     * The dialog is created once and reused. The listener is replaced on every show, so share and
     * delete act on the video and position from the latest click.
     */
    private void showMoreDialog(final PodCastVideoData video, final int postion) {
        if (UploadedDialog == null) {
            UploadedDialog = new AlertDialogForMuti_MoreDialog(mContext);
        }
        UploadedDialog.CreateDialog();
        UploadedDialog.show();
        UploadedDialog.setSelectDialogClickLinster(new SelectDialogClickLinster() {
            @Override
            public void noInteresting() {


            }

            @Override
            public void watchOne() {
                if(video != null){
                    // mContext is cast to Activity for the share listener, so it must be an
                    // Activity at this point.
                    Tools.share(mContext, video.getPicpath(), video.getVid(), video.getTitle(),
                            video.getDesc(), new CustomShareListener((Activity) mContext));
                }

            }

            @Override
            public void cancelWatchOne() {

            }

            @Override
            public void report() {
                // Here report deletes the video: it removes the clicked video by vid on the
                // server, then the row at postion.
                deleteUploadVideo(video.getVid(), postion);
            }
        });
    }

    /**
     * Only a result of exactly "ok" removes a row. The row removed is the one at the position
     * captured when the dialog opened, after a check that the position is inside the list. A 404
     * shows a server error toast, and other responses are ignored.
     */
    private void deleteUploadVideo(String vidid, final int postion) {

        Call<ResponseResultDate<String>> call = NetWorkEngine.toGetMUploadedInfo().
                DeleteUploadedVideo(Tools.getUidorNull(), Tools.getTokenorNull(), vidid);
        NetRequestCallList.add(call);
        call.enqueue(new Callback<ResponseResultDate<String>>() {
            @Override
            public void onResponse(Call<ResponseResultDate<String>> call, Response<ResponseResultDate<String>> response) {
                if (response != null && response.body() != null && response.body().getResult() != null && response.body().getResult().equals("ok")) {
                    if (mRvLinearAdapter.mVideoInfolist.size() > 0 && postion < mRvLinearAdapter.mVideoInfolist.size()) {
                        Ku6Log.e("t=onResponse=delete");
                        mRvLinearAdapter.mVideoInfolist.remove(postion);
                        mRvLinearAdapter.notifyDataSetChanged();
                    }
                } else if (response != null && response.code() == 404) {
                    Toast.makeText(mContext, "服务器请求异常", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseResultDate<String>> call, Throwable t) {
                ToastUtil.TopToastNormal(mContext, "网络不给力,请稍后重试");
            }
        });

    }


    @Override
    public void doBusiness(Context mContext) {
    }

    @Override
    public void widgetClick(View v) {

    }


    private void RequestVideoInfoNet(int pageno) {
        if (!Tools.isConnected(getActivity())) {
            ToastUtil.TopToastNormal(mContext, "网络不给力,请稍后重试");
            // When offline, the page raised by the scroll listener is rolled back, so the next
            // stop asks for the same page again. Page 1 is never rolled back.
            if (pageNo > 1) {
                pageNo--;
            }
        } else {
            // The page number comes from the argument, not the field. A fixed 20 is sent as text
            // in the third position.
            Call<ResponseDateT<PodCastEntity>> call = NetWorkEngine.kanKanDomain().blogVideoInfoRequest(mUserId, pageno + "", 20 + "");
            NetRequestCallList.add(call);
            // Set only after the call is built and registered, so an offline attempt never leaves
            // the flag stuck at true.
            isLoading = true;
            call.enqueue(new Callback<ResponseDateT<PodCastEntity>>() {
                @Override
                public void onResponse(Call<ResponseDateT<PodCastEntity>> call, Response<ResponseDateT<PodCastEntity>> response) {
                    isLoading = false;
                    if (response != null && response.body() != null) {
                        updataView(response.body());
                    }

                }

                @Override
                public void onFailure(Call<ResponseDateT<PodCastEntity>> call, Throwable t) {
                    isLoading = false;
                    // A failed page gives its number back. If page 3 fails, pageNo returns to 2
                    // and the next stop at the list end requests 3 again.
                    if (pageNo > 1) {
                        pageNo--;
                    }
                }
            });
        }
    }

    /**
     * Reads pageNo, so it relies on the field still equalling the page just answered. An empty
     * list on a later page shows a toast and rolls pageNo back. A non-empty list hides the empty
     * view, sets the uploader nick from the response's user, then appends the rows.
     */
    private void updataView(ResponseDateT<PodCastEntity> body) {

        if (body.getData() == null || body.getData().getList().size() == 0) {
            // 第一页为空时显示空视图，之后的页为空则回退页码
            if (pageNo > 1) {
                ToastUtil.ToastMessageT(mContext, "暂无更多内容");
                pageNo--;
            } else {
                tvNocollect.setVisibility(View.VISIBLE);
            }

        } else {

            if (tvNocollect != null) {
                tvNocollect.setVisibility(View.GONE);
            }
            if (rvVideo != null) {
                rvVideo.setVisibility(View.VISIBLE);
            }

            if(mRvLinearAdapter != null){
                // The nick comes from each page's user object, so every loaded page overwrites it.
                mRvLinearAdapter.setUserName(body.getData().getUser().getNick());
            }
            mRvLinearAdapter.addSubDataInfo(body.getData().getList());

        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context != null) {
            mContext = context;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
