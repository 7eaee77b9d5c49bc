/*
 * Shows the intro panel of a video detail page: a RecyclerView adapter filled by several network
 * calls keyed by the current video id. The panel also offers follow, like, collect and share
 * actions, started from the adapter's click callbacks. initAllMembersView reads the id from the
 * arguments, builds the adapter and calls sendHttpRequest. Its callbacks fill the adapter and set
 * the title, author id, description and image that sharing and following later read. The fragment
 * registers on the default EventBus in onCreateView and unregisters in onDestroyView. A String
 * posted there replaces the video id and reruns the requests, while fetched video info and similar
 * ids are posted back on the same bus.
 */
package com.ku6.ku2016.ui.view.fragment;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ku6.client.ui.R;
import com.ku6.ku2016.adapter.VideoPlayerIntroRvAdapter;
import com.ku6.ku2016.data.Constant;
import com.ku6.ku2016.data.Ku6SharedPreference;
import com.ku6.ku2016.entity.DataResultEntity;
import com.ku6.ku2016.entity.DataStringResultEntity;
import com.ku6.ku2016.entity.Entity;
import com.ku6.ku2016.entity.ResultEntity;
import com.ku6.ku2016.entity.VideoPageInfoEntity;
import com.ku6.ku2016.entity.VideoSimilarData;
import com.ku6.ku2016.entity.VideoSimilarEntity;
import com.ku6.ku2016.interf.AdapterOnClickListener;
import com.ku6.ku2016.net.NetWorkEngine;
import com.ku6.ku2016.net.NetWorkOkHttp;
import com.ku6.ku2016.ui.view.activities.LoginActivity;
import com.ku6.ku2016.ui.view.activities.PodCastPageActivity;
import com.ku6.ku2016.ui.view.activities.SearchResultActivity;
import com.ku6.ku2016.utils.Ku6Log;
import com.ku6.ku2016.utils.ToastUtil;
import com.ku6.ku2016.utils.Tools;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoDetailTroInfoFragment extends Ku6BaseFragment {
    private static VideoDetailTroInfoFragment instance = null;
    @Bind(R.id.rv_fragment_video_introinfo)
    RecyclerView rvFragmentVideoIntroinfo;
    @Bind(R.id.pb_loading)//数据加载进度条
    ProgressBar progressBar;
    @Bind(R.id.swipe_fresh_layout)
            RelativeLayout swipeFreshLayout;
    /**
     * Argument key under which newInstance stores the video id and from which initAllMembersView
     * reads it.
     */
    private static final String CONTENT_ID = "contentId";
    /**
     * Id of the video currently shown. It starts from the arguments and is replaced by each String
     * received over EventBus; every request, share link and collect call uses it.
     */
    private String mVid;
    /**
     * Id for which the similar-video list was requested in the current view; null means none yet.
     * sendHttpRequest sets it and onDestroyView clears it.
     */
    private String firstVid = null;
    private final int STARTACTIVITYFORRESULT_SHAREVIDEO_REQUESTCODE = 6666;
    private boolean mIsPrepared;
    private VideoPlayerIntroRvAdapter mAdapter;
    private String mTittle = null;//视频标题
    private String picPath = null;//图片地址
    private String AuthorId = null;//作者ID
    /**
     * Share text. It stays empty until updateInfoView sets it from the video description.
     */
    private String VideoDesc = "";
    /**
     * Created anew in onCreateView and filled by updateSimilarVideoInfoView, which runs at most
     * once per view.
     */
    private List<String> mRelativityVid;//推荐视频ID

    /**
     * The id travels in the arguments. initAllMembersView reads it back on every creation.
     */
    public static VideoDetailTroInfoFragment newInstance(String contentId)
    {
        VideoDetailTroInfoFragment inStance = new VideoDetailTroInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString(CONTENT_ID, contentId);
        inStance.setArguments(bundle);
        return inStance;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_video_introinfo;//得到子类布局
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout. Binding here fills the three view fields through the
        // generated binder, so the RecyclerView and progress bar exist for the setup that follows.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        // A fresh list per view, so similar ids gathered by an earlier view are dropped.
        mRelativityVid = new ArrayList<>();
        // Pairs with the unregister in onDestroyView, so receiveEventBusVid only gets String
        // events while this view exists.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        Ku6Log.e("initAllMembersView");
        // Adapter, listeners and the first requests are set up on every view creation, including
        // a restored instance.
        {
            // Without an id only a toast is shown: no adapter is built and no request is sent.
            mVid = getArguments().getString(CONTENT_ID);
            if (mVid == null) {
                ToastUtil.ToastMessage(context, "网络异常,请重试");
            } else {
                if (getActivity() == null) {
                    Ku6Log.e("getActivity==null");
                } else {
                    Ku6Log.e("getActivity!=null" + getActivity());
                }
                mAdapter = new VideoPlayerIntroRvAdapter(mContext, rvFragmentVideoIntroinfo);
                LinearLayoutManager manager = new LinearLayoutManager(getActivity());
                Ku6Log.e("manager===" + manager);
                rvFragmentVideoIntroinfo.setLayoutManager(manager);
                rvFragmentVideoIntroinfo.setAdapter(mAdapter);
                // Returning false leaves the touch unconsumed, so the list still scrolls; the
                // listener only logs.
                rvFragmentVideoIntroinfo.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        Ku6Log.e("rvFragmentVideoIntroinfo 点击");
                        return false;
                    }
                });
                // The adapter reports two kinds of clicks: onClick with a type string and an id,
                // and onItemSubViewClick with a button index.
                mAdapter.setOnClickListener(new AdapterOnClickListener() {
                    @Override
                    public void onClick(View view, String partitionType, String contentId) {
                        // Type strings: userId opens the author page for the id, cancelWatch and
                        // addWatch change the follow state (addWatch asks a logged-out user to log
                        // in first), and searchtag searches the given text.
                        if (partitionType.equals("userId")) {
                            PodCastPageActivity.startActivityForResult(mContext, contentId);
                        } else if (partitionType.equals("cancelWatch")) {
                            requestCancelFollow();//取消订阅作者
                        } else if (partitionType.equals("addWatch")) {
                            if (Ku6SharedPreference.isLogin(mContext)) {
                                requestToFollow();//订阅作者
                            } else {
                                LoginActivity.startActivity(mContext);
                            }
                        } else if (partitionType.equals("searchtag")) {
                            SearchResultActivity.startActivity(mContext, contentId);
                        }
                    }

                    @Override
                    public void onItemSubViewClick(View view, int postion) {
                        Ku6Log.e("点击四个" + postion);
                        // Indices: 0 shares, 1 likes, 3 collects; any other index does nothing.
                        // Cases 1 and 3 cast the view to CheckBox and send a logged-out user to
                        // login instead.
                        switch (postion) {
                            case 0:
                                if (view instanceof CheckBox) {
                                    Ku6Log.e("分享0");
                                    requestShare();//分享
                                }
                                break;
                            case 1:
                                if (!Ku6SharedPreference.isLogin(mContext)) {
                                    LoginActivity.startActivity(mContext);
                                } else {
                                    // The box's checked state picks the call: checked goes to the
                                    // unlike call, unchecked sends the like request.
                                    if (((CheckBox) view).isChecked()) {
                                        Ku6Log.e("取消喜欢");
                                        requestUnLikeNetData();//取消点赞
                                    } else {
                                        Ku6Log.e("已喜欢");
                                        requestLikeNetData();//点赞
                                    }
                                }
                                break;

                            case 3:
                                if (Ku6SharedPreference.isLogin(mContext)) {
                                    // Checked means the video reads as collected, so the tap
                                    // removes it. The box is passed on so the callback can set it
                                    // to match the server's answer.
                                    if (((CheckBox) view).isChecked()) {
                                        requestUnCollectNetData((CheckBox) view);
                                        Ku6Log.e("333isChecked");
                                    } else {
                                        Ku6Log.e("33isUnChecked");
                                        requestCollectNetData((CheckBox) view);
                                    }
                                } else {
                                    LoginActivity.startActivity(mContext);
                                }
                                break;

                        }
                    }
                });
                // Runs only once the adapter exists, because every callback in it writes to
                // mAdapter.
                sendHttpRequest();
            }
        }

    }

    /**
     * Needs AuthorId, which updateInfoView sets, so a tap before video info arrives does nothing.
     * On an ok result the adapter shows the followed state; a failure changes nothing.
     */
    private void requestToFollow() {
        if (AuthorId != null) {
            NetWorkEngine.toGet_NEWdomain().postToFollow(AuthorId).enqueue(new Callback<ResultEntity>() {
                @Override
                public void onResponse(Call<ResultEntity> call, Response<ResultEntity> response) {
                    Ku6Log.e("");
                    if (response.body() != null) {
                        Ku6Log.e("postTOFollow==" + response.body().getResult());
                        if (response.body().getResult().equals("ok")) {
                            mAdapter.setIsSubcribe(true);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResultEntity> call, Throwable t) {

                }
            });
        }
    }

    /**
     * Counterpart of requestToFollow: an ok result makes the adapter show the unfollowed state,
     * and anything else changes nothing.
     */
    private void requestCancelFollow() {
        NetWorkEngine.toGet_NEWdomain().postCancelFollow(AuthorId).enqueue(new Callback<ResultEntity>() {
            @Override
            public void onResponse(Call<ResultEntity> call, Response<ResultEntity> response) {
                if (response.body() != null) {
                    if (response.body().getResult().equals("ok")) {
                        mAdapter.setIsSubcribe(false);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultEntity> call, Throwable t) {

            }
        });
    }

    /**
     * Any reply other than ok, including an empty body, unchecks the box. A network failure leaves
     * the box as the user left it.
     */
    private void requestCollectNetData(final CheckBox view) {
        NetWorkEngine.toGet_NEWdomain().toDoCollect(mVid).enqueue(new Callback<Entity>() {
            @Override
            public void onResponse(Call<Entity> call, Response<Entity> response) {
                Ku6Log.e("" + response.raw());
                if (response.body() != null && response.body().getResult().equals("ok")) {
                    ToastUtil.ToastMessage(mContext, "收藏成功");
                } else {
                    view.setChecked(false);
                }
            }

            @Override
            public void onFailure(Call<Entity> call, Throwable t) {

            }
        });
    }

    /**
     * On ok the box is unchecked; otherwise it is set back to checked, so the box follows the
     * server's answer. A network failure changes nothing.
     */
    private void requestUnCollectNetData(final CheckBox view) {
        NetWorkEngine.toGet_NEWdomain().DeleteCollectInfo(mVid).enqueue(new Callback<DataStringResultEntity>() {
            @Override
            public void onResponse(Call<DataStringResultEntity> call, Response<DataStringResultEntity> response) {
                if (response.body() != null && response.body().getResult().equals("ok")) {
                    view.setChecked(false);
                    ToastUtil.ToastMessage(context, "已取消收藏");
                } else {
                    ToastUtil.ToastMessage(context, "取消收藏失败");
                    view.setChecked(true);
                }
            }

            @Override
            public void onFailure(Call<DataStringResultEntity> call, Throwable t) {

            }
        });
    }

    /**
     * Plain OkHttp GET carrying the video id; only the response message is logged.
     */
    private void requestLikeNetData() {
        NetWorkOkHttp.getInstance().newCall(NetWorkOkHttp.getRequest("http://v5.stat.tube.example/dostatv.do?method=setVideoUp&v=" + mVid)).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {

            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                String s = response.message();
                // The body is never read, so it is closed here to release the connection.
                response.body().close();
                Ku6Log.e("点赞call==" + s);
            }
        });
    }

    private void requestUnLikeNetData() {
    }

    UMImage image;

    /**
     * mTittle and image are both assigned in updateInfoView, so sharing only works after video
     * info has loaded; before that a toast is shown.
     */
    private void requestShare() {
        if (mTittle != null && mVid != null) {
            Ku6Log.e("点击分享");
            // Opens the share board with five platforms and one custom button. The custom button
            // copies the video page link to the clipboard. Picking a platform starts a new share
            // aimed at it, with the same title, text, image and link.
            new ShareAction((Activity) mContext)
                    .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                    .addButton("umeng_sharebutton_custom", "umeng_sharebutton_custom", "ic_link", "ic_link")
                    .setShareboardclickCallback(new ShareBoardlistener() {
                        @Override
                        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                            if (snsPlatform.mShowWord.equals("umeng_sharebutton_custom")) {
                                Toast.makeText(mContext, "已复制到剪切板", Toast.LENGTH_LONG).show();
                                ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                                cmb.setText("http://v.tube.example/show/" + mVid + ".html");
                            } else {
                                new ShareAction((Activity) mContext).withText("来自友盟自定义分享面板")
                                        .withTitle(mTittle)
                                        .withText(VideoDesc)
                                        .withMedia(image)
                                        .withTargetUrl("http://my.tube.example/watch?v=" + mVid + "#share")
                                        .setPlatform(share_media)
                                        .setCallback(umShareListener)
                                        .share();
                            }
                        }
                    })
                    .withTitle(mTittle)
                    .withText(VideoDesc)
                    .withMedia(image)
                    .withTargetUrl("http://my.tube.example/watch?v=" + mVid + "#share")
                    .setCallback(umShareListener)
                    .open();
        } else {
            ToastUtil.ToastMessage(mContext, "网络不通，数据缺失");
        }
    }

    /**
     * Receives results of shares started from the board. A result whose platform name is
     * WEIXIN_FAVORITE gets the collect toast; every other success gets the share toast.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(mContext, platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mContext, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(mContext, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(mContext, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Starts four independent requests for mVid: play count, video info, similar videos and
     * collected state. Their callbacks fill the adapter in whatever order the replies arrive.
     */
    private void sendHttpRequest() {

        NetWorkOkHttp.getInstance().newCall(NetWorkOkHttp.getRequest("http://v0.stat.tube.example/dostatv.do?method=getVideoPlayCount&v=" + mVid)).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {

            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                String conString = response.body().string();
                Ku6Log.e("播放数=1=" + conString);
                // The count is cut from the text after ",count:", skipping one more character and
                // the character before the first "}". For a body ending in ,count:"123"} this
                // yields 123; a body without the marker gives 0.
                if (conString.contains(",count:")) {
                    conString = conString.substring(conString.indexOf(",count:") + 8, (conString.indexOf("}") - 1));
                } else {
                    conString = "0";
                }
                Ku6Log.e("播放数=2=" + conString);
                mAdapter.setViewed(conString);
            }
        });

        // A non-empty reply goes to updateInfoView, which also starts the subscription check.
        NetWorkEngine.toGet_Vdomain().VideoPageInfo("getVideosByIds", mVid).enqueue(new Callback<VideoPageInfoEntity>() {
            @Override
            public void onResponse(Call<VideoPageInfoEntity> call, Response<VideoPageInfoEntity> response) {
                Ku6Log.e("response.raw()==" + response.raw());
                if (response.body() != null) {
                    updateInfoView(response.body());
                }
            }

            @Override
            public void onFailure(Call<VideoPageInfoEntity> call, Throwable t) {
                Ku6Log.e("response.fail=VideoPageInfo=" + t.toString());
            }
        });

        // A logged-out user is sent as user id 0.
        String userId = "0";
        if (Ku6SharedPreference.isLogin(mContext)) {
            userId = Ku6SharedPreference.getLoginUserInfo(mContext).getUid();
        }

        // Similar videos are fetched once per view. Later ids from receiveEventBusVid do not
        // refetch, so the first list stays.
        if (firstVid == null) {//相似视频信息
            firstVid = mVid;
            // mVid is copied to firstVid first, so a second call in the same view skips this
            // block.
            NetWorkEngine.toGet_NEWdomain().VideoSimilarInfo(firstVid, "0", "20", userId, Constant.DEVICEIMEI).enqueue(new Callback<VideoSimilarEntity>() {
                @Override
                public void onResponse(Call<VideoSimilarEntity> call, Response<VideoSimilarEntity> response) {
                    Ku6Log.e("VideoSimilarInfo_response=" + response.raw());
                    if (response.body() != null) {
                        updateSimilarVideoInfoView(response.body());
                    }
                }

                @Override
                public void onFailure(Call<VideoSimilarEntity> call, Throwable t) {

                }
            });
        }

        //获取自己的收藏状态
        NetWorkEngine.toGet_NEWdomain().IsCollectedInfo(mVid).enqueue(new Callback<DataResultEntity>() {
            @Override
            public void onResponse(Call<DataResultEntity> call, Response<DataResultEntity> response) {
                Ku6Log.e("response.raw=IsCollectedInfo=" + response.raw());
                if (response.body() != null) {
                    // The adapter receives the collected flag and is told to redraw so the collect
                    // box shows it.
                    mAdapter.setIsCollected(response.body().isData());
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<DataResultEntity> call, Throwable t) {
                Ku6Log.e("response.raw=IsCollectedInfo=" + t.getMessage());
            }
        });
    }

    //视频作者是否已被订阅
    private void RequestIsSubcribeAuthor(String mAuthorId) {
        // The author id is turned into text before the emptiness check and the request.
        if (!Tools.isEmptyString("" + mAuthorId)) {
            NetWorkEngine.toGet_NEWdomain().isSubscribe("" + mAuthorId).enqueue(new Callback<DataResultEntity>() {
                @Override
                public void onResponse(Call<DataResultEntity> call, Response<DataResultEntity> response) {
                    // Both outcomes hide the progress bar that onResume shows. The null check
                    // covers replies arriving after the views were unbound.
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                    // The body may be null here; updateIsSubcribeView ignores a null body.
                    updateIsSubcribeView(response.body());
                }

                @Override
                public void onFailure(Call<DataResultEntity> call, Throwable t) {
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    //更新视图
    private void updateInfoView(VideoPageInfoEntity mVideoPageInfoEntity) {
        // Status 1 is treated as success and any other status only shows a toast. Only the first
        // list entry is read for the fields below.
        if (mVideoPageInfoEntity.getStatus() != 1) {
            ToastUtil.ToastMessage(mContext, "网络获取数据失败");
        } else {
            Ku6Log.e("updateInfoView");
            String AuthorName = mVideoPageInfoEntity.getData().getList().get(0).getAuthor().getNick();
            // Share title: the author nick in 【】 brackets, followed by the video title.
            mTittle = "【" + AuthorName + "】" + mVideoPageInfoEntity.getData().getList().get(0).getTitle();
            picPath = mVideoPageInfoEntity.getData().getList().get(0).getPicPath();
            // Stored as text because requestToFollow, requestCancelFollow and the subscription
            // check send it as a string.
            AuthorId = "" + mVideoPageInfoEntity.getData().getList().get(0).getUserId();
            VideoDesc = mVideoPageInfoEntity.getData().getList().get(0).getDesc() + "";
            // A tag of exactly one space counts as none. Otherwise it is split on spaces, so "a b
            // c" gives three flow items.
            if (mVideoPageInfoEntity.getData().getList().get(0).getTag() != null && !mVideoPageInfoEntity.getData().getList().get(0).getTag().equals(" ")) {
                String[] flowArray = mVideoPageInfoEntity.getData().getList().get(0).getTag().split(" ");
                Ku6Log.e("flowArray==" + flowArray.length);
                mAdapter.setFlowInfo(flowArray);
            }
            RequestIsSubcribeAuthor(AuthorId);

            image = new UMImage(mContext, "http://" + picPath);

            // Posts the first video entry for other subscribers on the default bus, then gives the
            // full list to the adapter.
            EventBus.getDefault().post(mVideoPageInfoEntity.getData().getList().get(0));
            mAdapter.setVideoIntroInfo(mVideoPageInfoEntity.getData().getList());
            mAdapter.notifyDataSetChanged();

        }
    }

    /**
     * 更新是否被订阅视图
     */
    private void updateIsSubcribeView(DataResultEntity mDataResultEntity) {
        if (mDataResultEntity != null) {
            mAdapter.setIsSubcribe(mDataResultEntity.isData());
        }
    }

    /**
     * On ok, appends every similar vid to mRelativityVid, posts the whole list on the bus and
     * gives the entries to the adapter. Any other result only shows a toast.
     */
    private void updateSimilarVideoInfoView(VideoSimilarEntity body) {
        if (body.getResult().equals("ok")) {
            for (VideoSimilarData mVideoSimilarData : body.getData()) {
                mRelativityVid.add(mVideoSimilarData.getVid());
            }
            EventBus.getDefault().post(mRelativityVid);//推荐视频给播放页
            mAdapter.setSimilarVideoInfo(body.getData());
            mAdapter.notifyDataSetChanged();
        } else {
            ToastUtil.ToastMessage(mContext, "获取相关信息数据失败");
        }
    }

    /**
     * Any String posted to the default bus lands here. mVid changes before the requests start, so
     * play count, info and collected state follow the new id.
     */
    @Subscribe
    public void receiveEventBusVid(String nextVid) {
        mVid = nextVid;
        sendHttpRequest();
    }

    @Override
    public void onResume() {
        // Each resume shows the progress bar and rechecks the author subscription, whose callback
        // hides the bar again. progressBar is null once the views are unbound, so nothing runs
        // then.
        super.onResume();
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
            RequestIsSubcribeAuthor(AuthorId);
        }
    }

    @Override
    public void onDestroyView() {
        // Undoes what onCreateView set up. Clearing firstVid lets the next view fetch similar
        // videos again.
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
        firstVid = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to the share SDK so it can finish shares that returned through an
        // activity.
        UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
        Log.d("result", "onActivityResult");
    }
}
