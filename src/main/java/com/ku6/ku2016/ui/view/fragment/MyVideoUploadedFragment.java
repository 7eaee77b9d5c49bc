/*
 * Lists uploaded videos in a RecyclerView, fetched page by page with the index Pn. Resume and
 * pull-to-refresh ask for page 0, which replaces the list, while scrolling to the last row at rest
 * asks for the next page, which is appended. mPageCall holds the single request in flight. A newer
 * request cancels it, late answers for replaced calls are dropped, and load-more waits while it is
 * set. A long press, once confirmed, removes the row locally and then asks the server to delete
 * it; if the delete fails, page 0 is reloaded. Callbacks check the bound views for null because
 * onDestroyView unbinds them.
 */
package com.ku6.ku2016.ui.view.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ku6.client.ui.R;
import com.ku6.ku2016.adapter.MyVideoRvUploadedAdapter;
import com.ku6.ku2016.data.Ku6SharedPreference;
import com.ku6.ku2016.entity.VideoSimilarEntity;
import com.ku6.ku2016.entity.VideoUploadingData;
import com.ku6.ku2016.entity.VideoUploadingEntity;
import com.ku6.ku2016.entity.VideoUploadingList;
import com.ku6.ku2016.interf.UploadOnClickListener;
import com.ku6.ku2016.net.NetWorkEngine;
import com.ku6.ku2016.ui.view.activities.VideoDetailPageActivity;
import com.ku6.ku2016.utils.Ku6Log;
import com.ku6.ku2016.utils.Tools;
import com.ku6.ku2016.widget.FixSwipeRefreshLayout;
import com.umeng.socialize.media.UMImage;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyVideoUploadedFragment extends Ku6BaseFragment {
    @Bind(R.id.rv_videocomment)
    RecyclerView rvVideo;
    @Bind(R.id.swipe_fresh_layout)
    FixSwipeRefreshLayout swipeFreshLayout;
    @Bind(R.id.pb_loading)
    ProgressBar pbLoading;
    @Bind(R.id.rl_upload)
    RelativeLayout rlUpload;
    private MyVideoRvUploadedAdapter mAdapter;//使用的适配器
    /**
     * Position of the last visible row, refreshed on every scroll and compared with the adapter's
     * item count to detect the list end.
     */
    private int lastVisibleItem;
    private static final String CONTENT_ID = "contentId";
    private boolean mIsPrepared;                               //标识位；
    private String mVid;
    UMImage image;
    private final int STARTACTIVITYFORRESULT_SHAREVIDEO_REQUESTCODE = 6666;
    private String mTittle = null;
    private String picPath = null;
    /**
     * Page index sent with each request. It is reset to 0 on refresh and on resume, incremented
     * for load-more, and stepped back when a page fails or comes back empty.
     */
    private int Pn = 0;
    /** The page request currently in flight, or null when none is pending. */
    private Call<VideoUploadingEntity> mPageCall;

    /**
     * The arguments bundle is empty, so the fragment takes no parameters.
     */
    public static MyVideoUploadedFragment newInstance() {
        MyVideoUploadedFragment inStance = new MyVideoUploadedFragment();
        Bundle bundle = new Bundle();
        inStance.setArguments(bundle);
        return inStance;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_myvideo_upload;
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
        {
            rvVideo.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            mAdapter = new MyVideoRvUploadedAdapter(mContext);
            // This manager replaces the one set just above. The scroll listener reads positions
            // from this same instance, so the one given to rvVideo and the one captured by the
            // listener must stay the same object.
            final LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            Ku6Log.e("manager===" + manager);
            rvVideo.setLayoutManager(manager);
            rvVideo.setAdapter(mAdapter);
            //下拉刷新
            swipeFreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    Pn = 0;
                    //下拉刷新
                    mAdapter.setSubDataInfo(null);
                    sendHttpRequest();
                    // Pulling is disabled until a page answer or failure re-enables it, so a
                    // second pull cannot start while the refresh is loading.
                    swipeFreshLayout.setEnabled(false);
                }
            });
            //上拉刷新
            rvVideo.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    // Loads more only when scrolling has stopped on the last row and nothing is in
                    // flight. For example, with 20 rows the last visible position 19 gives 19 + 1
                    // == 20. The mPageCall check keeps a second stop at the bottom from skipping a
                    // page while the previous one is still loading.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mAdapter.getItemCount() && mPageCall == null) {
                        Pn++;
                        sendHttpRequest();
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    lastVisibleItem = manager.findLastVisibleItemPosition();
                }
            });
            mAdapter.setOnClickListener(new UploadOnClickListener() {
                @Override
                public void onClick(View view, String partitionType, Object data) {
                    // The data passed for a click is cast to VideoUploadingList, and its id opens
                    // the detail page.
                    VideoDetailPageActivity.startActivity(mContext, ((VideoUploadingList) data).get_id());

                }

                @Override
                public void onItemClick(View view, int postion) {

                }

                @Override
                public void onItemLongClick(View view, final int postion, final Object data) {
                    // Asks for confirmation first. On confirm, the row is removed from the adapter
                    // list before the server answers, so it disappears at once; a failed delete
                    // later reloads page 0, which brings it back.
                    AlertDialog alertDialog = new AlertDialog.Builder(MyVideoUploadedFragment.this.context)
                            .setTitle("删除视频")
                            .setMessage("确定删除该视频吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    VideoUploadingList entry = (VideoUploadingList) data;
                                    // Removes by the position captured when the long press
                                    // happened, so the list must not have changed between the
                                    // press and the confirm.
                                    mAdapter.mVideoInfolist.remove(postion);
                                    deleteUploadVideo(entry);
                                    mAdapter.notifyDataSetChanged();
                                }
                            })
                            .setNegativeButton("返回", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).
                                    show();
                }

                @Override
                public void onItemSubViewClick(View view, int postion) {

                }
            });

        }
    }

    /**
     * 删除上传已经上传完成的视频
     *
     * @param data
     */
    private void deleteUploadVideo(Object data) {
        // Sends the logged-in user's uid from Ku6SharedPreference together with the video's id; a
        // missing login would make getLoginUserInfo's result unusable here.
        VideoUploadingList entry = (VideoUploadingList) data;
        NetWorkEngine
                .toGetMUploadedInfo()
                .DeleteUploadedVideo(Ku6SharedPreference.getLoginUserInfo(mContext).getUid(), entry.get_id())
                .enqueue(new Callback<VideoSimilarEntity>() {
                    @Override
                    public void onResponse(Call<VideoSimilarEntity> call, Response<VideoSimilarEntity> response) {
                        Ku6Log.e("t=onResponse=" + response.raw());
                        // A 404 shows its own message, other failed statuses 删除失败; after any
                        // failure the first page is asked for again, which brings the row back.
                        switch (response.code()) {
                            case 404:
                                Toast.makeText(context, "服务器请求异常", Toast.LENGTH_SHORT).show();
                                break;
                            default:
                                if (!response.isSuccessful()) {
                                    Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
                                }
                        }
                        if (!response.isSuccessful()) {
                            Pn = 0;
                            sendHttpRequest();
                        }

                    }

                    @Override
                    public void onFailure(Call<VideoSimilarEntity> call, Throwable t) {
                        // A transport failure means the local removal may not match the server, so
                        // page 0 is requested again to resync the list.
                        Ku6Log.e("t==" + t.getMessage());
                        Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
                        Pn = 0;
                        sendHttpRequest();
                    }
                });
    }

    @Override
    public void onResume() {
        // Each resume asks for the first page again, which replaces the list shown.
        super.onResume();
        Pn = 0;
        //  请求网络开始
        sendHttpRequest();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 请求网络
     */
    private void sendHttpRequest() {
        // Page size "20" and page Pn are sent as strings. A new request (refresh, resume) replaces
        // the one in flight, whose answer is then ignored.
        if (mPageCall != null) mPageCall.cancel();
        Call<VideoUploadingEntity> uploadingCall = NetWorkEngine.toGet_NEWdomain().UploadedPageInfo_NoUid("20", "" + Pn, "1", "android");
        mPageCall = uploadingCall;
        uploadingCall.enqueue(new Callback<VideoUploadingEntity>() {
            @Override
            public void onResponse(Call<VideoUploadingEntity> call, Response<VideoUploadingEntity> response) {
                // Drops answers for a call that a newer request has replaced. Clearing mPageCall
                // then lets the scroll listener start load-more again.
                if (call != mPageCall) return;
                mPageCall = null;
                Ku6Log.e("response== " + response.raw());
                if (response.body() != null) {
                    Ku6Log.e("测试pn====" + Pn);
                    updateViews(response.body().getData());
                }
                // The callback can run after onDestroyView has nulled the bound fields, so the
                // refresh layout is touched only while it is still bound.
                if (swipeFreshLayout != null) {
                    swipeFreshLayout.setRefreshing(false);
                    swipeFreshLayout.setEnabled(true);
                }
            }

            @Override
            public void onFailure(Call<VideoUploadingEntity> call, Throwable t) {
                if (call != mPageCall) return;
                mPageCall = null;
                Ku6Log.e("response=onFailure= " + t.getMessage());
                // Steps the page back so the next load-more asks for the same page again. For
                // example, a failure at Pn 2 leaves 1, and the next scroll raises it back to 2.
                if (Pn > 0) Pn--;
                if (swipeFreshLayout != null) {
                    swipeFreshLayout.setRefreshing(false);
                    swipeFreshLayout.setEnabled(true);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields; the network callbacks check for this before touching views.
        ButterKnife.unbind(this);
    }

    /**
     * Takes one page of data. An empty or null page undoes the page step and shows a notice; a
     * non-empty page is handed to the adapter.
     */
    private void updateViews(VideoUploadingData body) {
        Ku6Log.e("测试pn" + Pn);
        if (body == null || body.getList().size() <= 0) {
            Ku6Log.e("测试pn==" + Pn);
            // Keeps Pn on the last page that had data. For example, an empty answer at Pn 3 leaves
            // 2, so the next scroll asks for 3 again.
            if (Pn > 0) --Pn;
            // Shows the network notice only when Tools.isConnected reports no connection.
            if (!Tools.isConnected(mContext)) {
                //如果不能联网
                Toast.makeText(context, "网络不给力", Toast.LENGTH_SHORT).show();
            }
            // The end-of-list notice appears only when rows are already shown, so an empty first
            // page gives no such message.
            if (mAdapter.mVideoInfolist.size() > 0) {
                Toast.makeText(context, "已到最后一页", Toast.LENGTH_SHORT).show();
            }
            return;
        } else {
            // A non-empty page goes to the adapter; the first page replaces the list, later ones
            // are appended. The refresh indicator is also reset here, in addition to the callback.
            if (Pn == 0) mAdapter.mVideoInfolist = null;
            mAdapter.setSubDataInfo(body.getList());
            if (swipeFreshLayout != null) {
                swipeFreshLayout.setRefreshing(false);
                swipeFreshLayout.setEnabled(true);
            }
            mAdapter.notifyDataSetChanged();

        }
    }


}
