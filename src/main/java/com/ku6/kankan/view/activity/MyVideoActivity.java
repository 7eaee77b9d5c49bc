/*
 * Shows the signed-in user's videos in one list with two groups: uploads still handled by the
 * upload library, and finished uploads fetched page by page from the server. initView loads the
 * library's entries, drops other users' records and completed ones, and gives the rest to the
 * adapter before it asks for server page 0, whose reply is judged against that list. While the
 * screen is between onResume and onPause, the watcher gets upload progress; a finished upload is
 * reported to the server and removed from both the list and the library. Taps pause, resume or
 * retry an upload, and menus or long presses delete rows. The static mUploadmanager and mDialog
 * are shared with the static NetworkStateReceiver, which reaches this screen only through them.
 */
package com.ku6.kankan.view.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ku6.kankan.R;
import com.ku6.kankan.adapter.UploadingPageRvAdapter;
import com.ku6.kankan.data.LocalDataManager;
import com.ku6.kankan.entity.PodCastVideoData;
import com.ku6.kankan.entity.ResponseDateT;
import com.ku6.kankan.entity.VideoSimilarEntity;
import com.ku6.kankan.entity.VideoUploadingData;
import com.ku6.kankan.entity.VideoUploadingEntity;
import com.ku6.kankan.entity.VideoUploadingList;
import com.ku6.kankan.interf.CustomDialogOnClickListener;
import com.ku6.kankan.interf.SelectDialogClickLinster;
import com.ku6.kankan.interf.UploadOnClickListener;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.net.NetWorkOkHttp;
import com.ku6.kankan.utils.CustomShareListener;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.widget.FixSwipeRefreshLayout;
import com.ku6.kankan.widget.dialog.AlertDialogForMuti_MoreDialog;
import com.ku6.kankan.widget.dialog.AlertDialogForMuti_UploadingDialog;
import com.ku6.kankan.widget.dialog.CustomDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import ku6.ku6uploadlibrary.UploadManager;
import ku6.ku6uploadlibrary.entities.UploadEntry;
import ku6.ku6uploadlibrary.notify.DataWatcher;
import ku6.ku6uploadlibrary.utilities.Trace;

import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.Response;

public class MyVideoActivity extends BaseActivity {
    private RelativeLayout ll_noresult;
    private TextView rltitle, tv_right_second;
    private TextView tveditor;
    private ImageView iback;
    /**
     * Static so that NetworkStateReceiver can build its mobile-network prompt from it. It is set
     * in initView and nulled in onDestroy, and the receiver shows nothing while it is null.
     */
    public static AlertDialog.Builder mDialog;
    private LinearLayout ll_nomessage;
    private AlertDialogForMuti_UploadingDialog UploadingDialog = null;
    private AlertDialogForMuti_MoreDialog UploadedDialog = null;
    private RecyclerView loveVideo;
    private TextView tv_nocontent;
    private ImageView tv_recordvideo;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Starts at 0. It goes up by one when a scroll reaches the end, goes back down by one when
     * that request fails, and returns to 0 in reloadUploadedVideos.
     */
    private int pageNo = 0; //已上传列表的页码

    /**
     * Refreshed on every scroll and compared with the item count when scrolling stops.
     */
    private int lastVisibleItem = 0;
    /**
     * Set true just before a page request is enqueued and false in either callback, so a second
     * page is not requested while one is in flight.
     */
    private boolean isLoading = false;
    private UploadingPageRvAdapter mAdapter;

    private String mVid;
    private int deletePosition;
    private List<PodCastVideoData> listHistory = null;
    private Context mContext;
    /**
     * The UploadManager singleton. It is static because the static receiver calls recoverAll and
     * pauseAll on it, so it must be set by initView before those calls.
     */
    public static UploadManager mUploadmanager;
    /**
     * The library's entries that are left after initView filters them; updateNeedWaitView also
     * reads it to decide whether the screen is empty.
     */
    public ArrayList<UploadEntry> mUploadlist = null;
    NetworkStateReceiver receiver;
    private boolean mIsPrepared;
    private FixSwipeRefreshLayout swipeFreshLayout;

    /**
     * The Context is cast to Activity, so passing any other kind of Context throws
     * ClassCastException.
     */
    public static void startActivity(Context activity) {
        Intent intent = new Intent(activity, MyVideoActivity.class);
        ((Activity) activity).startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int bindLayout() {

        return R.layout.activity_myvideo;
    }

    /**
     * Runs for each upload change reported by the library, but only while it is registered between
     * onResume and onPause. Each update redraws only row 0; a completed entry goes through the
     * steps below.
     */
    private DataWatcher watcher = new DataWatcher() {
        @Override
        public void notifyUpdate(UploadEntry data) {
            Trace.e("2222222");

            mAdapter.notifyItemChanged(0);
            if (data.status == UploadEntry.UploadStatus.complete) {
                for (int i = 0; i < mAdapter.mVideoInfolist.size(); i++) {
                    UploadEntry mentry = mAdapter.mVideoInfolist.get(i);
                    // Rows are matched by upload url, not by id; each matching row has its vid
                    // synced to the server and is taken out of the adapter's uploading list.
                    if (mentry.url.equals(data.url)) {
                        requestSyncVideo(mentry.getVid());
                        mAdapter.mVideoInfolist.remove(i);
                        mAdapter.notifyItemChanged(0);

                    }
                }
                //把上传库上删除了
                mUploadmanager.deleteUploadEntry(true, data.id, data.url);
            }
            Trace.e(data.name + ":=:" + data.url + ":=:" + data.id + "==cur" + data.currentLength + "==status" + data.status + "errson" + data.errorReason);
        }

    };

    @Override
    public void initView(final View view) {
        // mContext must be set before getInstance, which takes it.
        mContext=this;
        mUploadmanager = UploadManager.getInstance(mContext);
        iback = (ImageView) findViewById(R.id.iv_returnback);
        rltitle = (TextView) findViewById(R.id.tv_title);
        rltitle.setText("我的视频");
        // The builder is created here, so the receiver's prompt can only appear once this screen
        // has been set up.
        mDialog = new AlertDialog.Builder(this);


        receiver = new NetworkStateReceiver();

        tv_nocontent = (TextView) findViewById(R.id.tv_nocontent);
        ll_noresult = (RelativeLayout) findViewById(R.id.ll_noresult);
        ll_noresult.setVisibility(View.GONE);
        tv_recordvideo = (ImageView) view.findViewById(R.id.tv_recordvideo);
        ll_nomessage = (LinearLayout) view.findViewById(R.id.ll_nomessage);

        loveVideo = (RecyclerView) findViewById(R.id.rv_lovevideo);
        swipeFreshLayout = (FixSwipeRefreshLayout) findViewById(R.id.swipe_fresh_layout);
        mAdapter = new UploadingPageRvAdapter(this);
        mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        loveVideo.setAdapter(mAdapter);
        loveVideo.setLayoutManager(mLinearLayoutManager);

        tv_recordvideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到录制页面
                RecordMainActivity.startActivity(MyVideoActivity.this);
            }
        });

        iback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyVideoActivity.this.finish();
            }
        });


        //适配器上的点击事件
        mAdapter.setOnClickListener(new UploadOnClickListener() {
            @Override
            public void onClick(View view, String partitionType, Object data) {
                // The "chooseSingleMore" tag does not contain the lower-case "choosemore", so
                // those clicks fall through to the next branch.
                if (partitionType != null && partitionType.contains("choosemore")) {
                    if (data instanceof UploadEntry) {//是不是真正的视频
                        // An UploadEntry row opens the delete menu for an upload in progress; a
                        // VideoUploadingList row opens the menu for a finished video.
                        showUploadingMoreDialog((UploadEntry) data, Integer.parseInt(partitionType.substring(partitionType.indexOf("choosemore") + "choosemore".length())));

                    } else if (data instanceof VideoUploadingList) {//判断是否是上传完成列表
                        showMoreDialog((VideoUploadingList) data, Integer.parseInt(partitionType.substring(partitionType.indexOf("choosemore") + "choosemore".length())));
                    }
                } else if (partitionType != null && partitionType.contains("chooseSingleMore")) {
                    // The data is cast straight to VideoUploadingList; any other type throws
                    // ClassCastException.
                    showUploadedDialog((VideoUploadingList) data, Integer.parseInt(partitionType.substring(partitionType.indexOf("chooseSingleMore") + "chooseSingleMore".length())));
                } else {
                    //判断上传库正在上传列表的点击事件
                    if (data instanceof UploadEntry) {
                        //判断是否已经上传完毕
                        UploadEntry entry = (UploadEntry) data;
                        // Taps on completed uploads do nothing.
                        if ((entry != null && entry.status != UploadEntry.UploadStatus.complete)) {

                            Trace.e("onclik1111");
                            Trace.e("entry.errorReason=11=" + entry.errorReason + "url=" + entry.url);

                            // A tap toggles the upload: uploading or waiting pauses it, and paused
                            // resumes it. Any other status is treated as an error, so the server
                            // is asked how far the upload got and errorReason is cleared.
                            if (entry.status == UploadEntry.UploadStatus.uploading || entry.status == UploadEntry.UploadStatus.waiting) {
                                Trace.e("onclik222");
                                mUploadmanager.pause(entry);

                            } else if (entry.status == UploadEntry.UploadStatus.pause) {
                                Trace.e("onclik333");
                                mUploadmanager.resume(entry);
                            } else {
                                //错误重新上传 或者其他没有抓取的错误

                                requestUploadFail(entry);
                                // Each branch clears errorReason. Only ENETUNREACH does more: it
                                // shows the no-network toast when Tools.isConnected reports no
                                // connection.
                                if (entry.errorReason.contains("TIMEDOUT")) {
                                    Trace.e("onclik444");
                                    entry.errorReason = "";

                                } else if (entry.errorReason.contains("server error 400")) {
                                    Trace.e("onclik555");
                                    entry.errorReason = "";

                                } else if (entry.errorReason.contains("ENETUNREACH")) {
                                    if (!Tools.isConnected(mContext)) {
                                        Trace.e("onclik555");
                                        ToastUtil.ToastMessage(mContext, "当前无网络");
                                    }

                                    entry.errorReason = "";

                                } else {
                                    entry.errorReason = "";
                                }

                            }

                        }
                    } else if (data instanceof VideoUploadingList) {
                        //跳转到视频播放页
                        VideoUploadingList entry = (VideoUploadingList) data;
                        // Only status "20", "21" or "22" opens the player with the video id; a tap
                        // on any other status does nothing.
                        if (entry.getStatus().equals("20") || entry.getStatus().equals("21") || entry.getStatus().equals("22")) {

                            String mSelectVid = entry.get_id();
                            DetailVideoPlayerActivity.startActivity(MyVideoActivity.this, mSelectVid);
                        }
                    }

                }

            }

            //长按事件
            @Override
            public void onItemLongClick(View view, final int postion, Object data) {
                new AlertDialog.Builder(mContext);
                if (data instanceof UploadEntry) {//是不是真正的视频
                    final UploadEntry entry = (UploadEntry) data;
                    // The middle button is hidden, so the choices are "返回", which does nothing,
                    // and "确定", which deletes.
                    Dialog alertDialog = new CustomDialog(MyVideoActivity.this).title("提示").setMessage("确认要删除这个上传吗！").threeButtonVisiable(View.VISIBLE, View.GONE, View.VISIBLE).threeButtonText("返回", "", "确定")
                            .setOnClickListener(new CustomDialogOnClickListener() {
                                @Override
                                public void onClickLeft(View view, String contentId) {

                                }

                                @Override
                                public void onClickMid(View view, String contentId) {

                                }

                                @Override
                                public void onClickRight(View view, String contentId) {
                                    // The library record is deleted, and the adapter position is
                                    // used directly as the index into mVideoInfolist.
                                    mUploadmanager.deleteUploadEntry(true, entry.id, entry.url);
                                    mAdapter.mVideoInfolist.remove(postion);
                                    mAdapter.notifyDataSetChanged();
                                }
                            });

                    alertDialog.show();

                } else if (data instanceof VideoUploadingList) {//判断是否是上传完成列表
                    final VideoUploadingList entry = (VideoUploadingList) data;
                    Dialog alertDialog = new CustomDialog(MyVideoActivity.this).title("提示").setMessage("确认要删除这个上传吗！").threeButtonVisiable(View.VISIBLE, View.GONE, View.VISIBLE).threeButtonText("返回", "", "确定")
                            .setOnClickListener(new CustomDialogOnClickListener() {
                                @Override
                                public void onClickLeft(View view, String contentId) {

                                }

                                @Override
                                public void onClickMid(View view, String contentId) {

                                }

                                @Override
                                public void onClickRight(View view, String contentId) {
                                    // The row is removed at once, without waiting for the server;
                                    // if the delete fails, deleteUploadVideo reloads the list from
                                    // page 0 and the row comes back.
                                    deleteUploadVideo(entry.get_id());//上传完成的列表的信息
                                    if (mAdapter.mVideoNeedWaitInfolist.size() > 0) {
                                        mAdapter.mVideoNeedWaitInfolist.remove(postion);
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }
                            });

                    alertDialog.show();
                }

            }

            @Override
            public void onItemSubViewClick(View view, int postion) {

            }

            @Override
            public void onItemClick(View view, int position, boolean isselector, Object data) {

            }
        });
        // Paging on scroll: when scrolling stops on the last item and no request is running, the
        // next page is fetched. With 25 items, a last visible index of 24 gives 24 + 1 == 25, so
        // page pageNo + 1 is requested.
        loveVideo.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == mAdapter
                        .getItemCount() && !isLoading) {
                    //上拉加载用到的方法
                    pageNo++;
                    requestHasUploadedVideos(pageNo);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
            }
        });


        // Takes every entry the library holds; the loop below trims the in-memory list.
        mUploadlist = mUploadmanager.queryUploadAllEntry();
        //每次进来后，就自动删除完成状态的上传记录
        if (mUploadlist != null) {
            for (int i = 0; i < mUploadlist.size(); i++) {
                //就把当前用户非登录的信息也移除
                if (mUploadlist.get(i).getUserId() != null && !mUploadlist.get(i).getUserId().equals(LocalDataManager.getInstance().getLoginInfo().getUid())) {
                    mUploadlist.remove(i);
                    i--;
                    continue;
                }

                //判断是否是上传完成的视频
                if (mUploadlist.get(i).status == UploadEntry.UploadStatus.complete) {
                    mUploadmanager.deleteUploadEntry(true, mUploadlist.get(i).id, mUploadlist.get(i).url);
                    mUploadlist.remove(i);
                    i--;

                }

            }

        }
        // This runs before the server request, so mUploadlist is already filtered when
        // updateNeedWaitView compares against it.
        updateUi();


        requestHasUploadedVideos(0);

    }

    //请求状态
    private void requestUploadFail(final UploadEntry mUploadEntry) {
        // The status address is built from everything before "/pcUpload.htm" in the upload url. A
        // url without that part gives an index of -1, and substring throws
        // StringIndexOutOfBoundsException.
        String ipurl = mUploadEntry.url.substring(0, mUploadEntry.url.indexOf("/pcUpload.htm"));
        // 获取状态请求
        String url = ipurl + "/pcfileStatus.htm?" + "sid=" + mUploadEntry.sid;

        // The sid is sent both in the query string and as a form field.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("sid", "" + mUploadEntry.sid);


        // OkHttp runs these callbacks on its own worker thread. A failed call is ignored, so the
        // entry keeps its error status.
        NetWorkOkHttp.getCookieInstance(this).newCall(NetWorkOkHttp.postRequest(url, builder.build())).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {


            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String conString = response.body().string();
                // A body of exactly "-1_-1" is ignored. Otherwise the text after the first
                // underscore is parsed as a number; a non-numeric tail (an error page) leaves
                // the entry as it is. For "3_1024", begin is 1024, range 0 is set to 1025 and the
                // entry resumes. A begin of 0 or less leaves the entry as it is.
                if (!conString.equals("-1_-1")) {
                    // With no underscore, indexOf returns -1, so the whole body is parsed as the
                    // number.
                    String num = conString.substring(conString.indexOf("_") + 1);
                    long begin;
                    try {
                        begin = Long.parseLong(num);
                    } catch (NumberFormatException e) {
                        return;
                    }
                    if (begin > 0) {
                        long upbegin = begin + 1;
                        mUploadEntry.ranges.put(0, upbegin);
                        // This resume is called from the OkHttp thread, not the main thread.
                        mUploadmanager.resume(mUploadEntry);
                        return;
                    }

                }


            }
        });

    }

    /**
     * 查看更多正式目录
     */
    private void showMoreDialog(final VideoUploadingList data, final int postion) {
        // One dialog object is kept and rebuilt on each call. The listener is replaced on every
        // show, so it always acts on the latest data and position.
        if (UploadedDialog == null) {
            UploadedDialog = new AlertDialogForMuti_MoreDialog(this);
        }
        UploadedDialog.CreateDialog();
        UploadedDialog.show();
        UploadedDialog.setSelectDialogClickLinster(new SelectDialogClickLinster() {

            @Override
            public void noInteresting() {

            }

            @Override
            public void watchOne() {
                //分享
                if (data != null) {
                    Tools.share(MyVideoActivity.this, "http://" + data.getPicpath(), data.get_id(), data.getTitle(),
                            data.getDesc(), new CustomShareListener(MyVideoActivity.this));
                }

            }

            @Override
            public void cancelWatchOne() {

            }

            @Override
            public void report() {


                // Unlike the share branch, this one does not check data for null. The row is
                // removed at once, and a failed delete reloads the list.
                deleteUploadVideo(data.get_id());
                if (mAdapter.mVideoNeedWaitInfolist.size() > 0) {
                    mAdapter.mVideoNeedWaitInfolist.remove(postion);
                    mAdapter.notifyDataSetChanged();
                }

            }
        });

    }


    /**
     * 展示上传提示
     */
    private void showUploadingMoreDialog(final UploadEntry entry, final int position) {
        // The same UploadingDialog instance is also used by showUploadedDialog; each call replaces
        // the listener, so the most recent caller decides what the buttons do.
        if (UploadingDialog == null) {
            UploadingDialog = new AlertDialogForMuti_UploadingDialog(this);
        }

        UploadingDialog.CreateDialog();
        UploadingDialog.show();

        UploadingDialog.setSelectDialogClickLinster(new SelectDialogClickLinster() {
            @Override
            public void noInteresting() {

            }

            // In this dialog, watchOne is the delete action: the record leaves the library and the
            // row at position leaves mVideoInfolist.
            @Override
            public void watchOne() {
                //删除
                mUploadmanager.deleteUploadEntry(true, entry.id, entry.url);
                mAdapter.mVideoInfolist.remove(position);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void cancelWatchOne() {
            }

            @Override
            public void report() {

            }
        });
    }

    private void deleteUploadingVideo() {

    }

    /**
     * Reuses the uploading dialog, but here watchOne deletes a finished video on the server
     * instead of a library record.
     */
    private void showUploadedDialog(final VideoUploadingList entry, final int position) {
        if (UploadingDialog == null) {
            UploadingDialog = new AlertDialogForMuti_UploadingDialog(this);
        }

        UploadingDialog.CreateDialog();
        UploadingDialog.show();

        UploadingDialog.setSelectDialogClickLinster(new SelectDialogClickLinster() {
            @Override
            public void noInteresting() {

            }

            @Override
            public void watchOne() {
                //把数据删除
                deleteUploadVideo(entry.get_id());
                if (mAdapter.mVideoNeedWaitInfolist.size() > 0) {
                    mAdapter.mVideoNeedWaitInfolist.remove(position);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void cancelWatchOne() {
            }

            @Override
            public void report() {

            }
        });
    }

    /**
     * 刷新正在上传的视频列表
     */

    private void updateUi() {

        // A null or empty list is not passed on, so the adapter keeps whatever uploading rows it
        // already had.
        if (mUploadlist != null && mUploadlist.size() > 0) {
            mAdapter.setSubDataInfo(mUploadlist);
        }
    }

    /**
     * 同步通知服务器
     *
     * @param vid
     */
    private void requestSyncVideo(String vid) {
        // Tells the server that the upload of vid has finished. The call is kept in
        // NetRequestCallList with the other requests, and neither callback acts on the reply.
        retrofit2.Call<ResponseDateT> call = NetWorkEngine.kanKanDomain().SyncVideo(vid, Tools.getUidorNull(), Tools.getTokenorNull());
        NetRequestCallList.add(call);
        call.enqueue(new retrofit2.Callback<ResponseDateT>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseDateT> call, retrofit2.Response<ResponseDateT> response) {


            }

            @Override
            public void onFailure(retrofit2.Call<ResponseDateT> call, Throwable t) {


            }
        });
    }

    //后台请求列表
    private void requestHasUploadedVideos(int pageNum) {

        // Asks for 20 items for the given page, sending the uid and token from the stored login
        // info.
        retrofit2.Call<VideoUploadingEntity> call = NetWorkEngine.toGet_NEWdomain().UploadedPageInfo_NoUid("20", "" + pageNum, LocalDataManager.getInstance().getLoginInfo().getUid(), LocalDataManager.getInstance().getLoginInfo().getAccessToken());
        NetRequestCallList.add(call);
        isLoading = true;
        call.enqueue(new retrofit2.Callback<VideoUploadingEntity>() {
            @Override
            public void onResponse(retrofit2.Call<VideoUploadingEntity> call, retrofit2.Response<VideoUploadingEntity> response) {
                // On Android, Retrofit delivers this callback on the main thread, so the views can
                // be changed here.
                isLoading = false;
                if (response != null && response.body() != null) {
                    updateNeedWaitView(response.body().getData());
                }

                if (swipeFreshLayout != null) {
                    swipeFreshLayout.setRefreshing(false);
                    swipeFreshLayout.setEnabled(true);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<VideoUploadingEntity> call, Throwable t) {
                isLoading = false;
                if (swipeFreshLayout != null) {
                    swipeFreshLayout.setRefreshing(false);
                    swipeFreshLayout.setEnabled(true);
                }
                ll_nomessage.setVisibility(View.VISIBLE);
                // The page counter goes back down so the next scroll asks for the same page again:
                // if page 2 fails, pageNo becomes 1, and the next scroll asks for 2 again.
                if (pageNo > 0) pageNo--;
            }
        });
    }

    /**
     * Decides between the empty view, the "没有更多" toast and appending rows. A non-null body whose
     * list is null matches none of the branches and changes nothing.
     */
    private void updateNeedWaitView(final VideoUploadingData body) {

        if (body == null || (pageNo == 0 && body.getList() != null && body.getList().size() == 0)) {
            //如果上传库正在上传的视频列表为空，又请求后台上传完成的，也为空，那么就显示空布局
            if (pageNo == 0 && mUploadlist == null || mUploadlist != null && mUploadlist.size() == 0) {
                ll_nomessage.setVisibility(View.VISIBLE);
            } else {
                ll_nomessage.setVisibility(View.GONE);
                return;
            }
        } else if (body.getList() != null && body.getList().size() == 0 && pageNo != 0) {
            // pageNo keeps its increased value here.
            ToastUtil.ToastMessage(mContext, "没有更多");
            return;
        } else if (body.getList() != null && body.getList().size() > 0) {
            ll_nomessage.setVisibility(View.GONE);
            // The rows from this page are handed to the adapter's finished-videos list.
            mAdapter.setNeedWaitSubDataInfo(body.getList());
        }


    }

    /**
     * 从后台删除，已上传的视频
     *
     * @param vid
     */
    private void deleteUploadVideo(String vid) {
        // Unlike requestHasUploadedVideos, the uid and token come from Tools here.
        retrofit2.Call call = NetWorkEngine.toGetMUploadedInfo().DeleteUploadedVideo(Tools.getUidorNull(), Tools.getTokenorNull(), vid);
        NetRequestCallList.add(call);
        call.enqueue(new retrofit2.Callback<VideoSimilarEntity>() {
            @Override
            public void onResponse(retrofit2.Call<VideoSimilarEntity> call, retrofit2.Response<VideoSimilarEntity> response) {


                if (response != null) {
                    // A 404 shows its own message, other failed codes 删除失败; after any failure the
                    // first page is asked for again, which brings the row back.
                    if (response.code() == 404) {
                        Toast.makeText(MyVideoActivity.this, "服务器请求异常", Toast.LENGTH_SHORT).show();
                    } else if (!response.isSuccessful()) {
                        Toast.makeText(MyVideoActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                    }
                    if (!response.isSuccessful()) {
                        reloadUploadedVideos();
                    }
                }

            }

            @Override
            public void onFailure(retrofit2.Call<VideoSimilarEntity> call, Throwable t) {
                // A network failure gets the same toast as a rejected delete and also reloads the
                // list, so the removed row can come back.
                Toast.makeText(MyVideoActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                reloadUploadedVideos();
            }
        });
    }

    /** Lists the uploaded videos again from the first page, after a delete that failed. */
    private void reloadUploadedVideos() {
        // Resetting the counter makes later scrolls count on from page 0. The adapter's finished
        // list is cleared and redrawn before page 0 is asked for again.
        pageNo = 0;
        mAdapter.mVideoNeedWaitInfolist = null;
        mAdapter.notifyDataSetChanged();
        requestHasUploadedVideos(0);
    }

    private void showDeleteDialog(final String vid, final int position) {


    }


    @Override
    public void doBusiness(Context mContext) {


    }

    @Override
    public void widgetClick(View v) {
        // Only the tv_right_second id is handled; every other id falls to default and does
        // nothing.
        switch (v.getId()) {

            case R.id.tv_right_second:
                showCleanDialog();
                break;
            default:
                break;
        }
    }


    private void showCleanDialog() {


        // The middle button is hidden, leaving "返回" on the left and "确定" on the right.
        Dialog alertDialog = new CustomDialog(this).title("清除观看历史").setMessage("确定要删除全部观看记录吗！").threeButtonVisiable(View.VISIBLE, View.GONE, View.VISIBLE).threeButtonText("返回", "", "确定")
                .setOnClickListener(new CustomDialogOnClickListener() {
                    @Override
                    public void onClickLeft(View view, String contentId) {

                    }

                    @Override
                    public void onClickMid(View view, String contentId) {

                    }

                    @Override
                    public void onClickRight(View view, String contentId) {

                    }
                });

        alertDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Updates are heard only between here and onPause, so upload changes that happen while the
        // screen is in the background do not reach the watcher.
        if (mUploadmanager != null) {
            mUploadmanager.addObserver(watcher);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mUploadmanager != null) {
            mUploadmanager.removeObserver(watcher);
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver outlives this screen, and asks nothing once the screen is gone.
        mDialog = null;
    }

    List<VideoUploadingList> needWaitList;


    /**
     * Static, so it holds no reference to an activity. It reaches this screen only through the
     * static mDialog and mUploadmanager, and it reads connectivity again on every broadcast.
     */
    public static class NetworkStateReceiver extends BroadcastReceiver {

        private final static String NetworkTag = "NetworkStateTag";


        private ConnectivityManager cm;

        @Override
        public void onReceive(Context context, Intent intent) {

            // The ConnectivityManager is fetched again on each broadcast instead of being kept
            // between them.
            cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            // getNetworkInfo returns null for a network type the device does not support, such as
            // mobile data on a wifi-only device.
            NetworkInfo mobileNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            boolean mobileConnected = mobileNetInfo != null && mobileNetInfo.isConnected();

            // Nothing happens unless mobile data or Wi-Fi is connected.
            if (mobileConnected || wifiNetInfo.isConnected()) {
                Log.d(NetworkTag, "network is working");
                if (context != null) {
                    //仅使用移动网络时，询问是否继续上传
                    if (mDialog != null && mobileConnected
                            && !wifiNetInfo.isConnected()) {
                        // Shown only when mobile data is up, Wi-Fi is down and the screen has set
                        // mDialog. The same builder is filled in again each time, and show()
                        // creates a new dialog from it. "确定" resumes all uploads and "返回" pauses
                        // all of them.
                        mDialog.setTitle("您正在使用移动网络").setMessage("确定继续上传吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //恢复全部上传
                                mUploadmanager.recoverAll();
                            }
                        }).setNegativeButton("返回", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mUploadmanager.pauseAll();

                            }

                        }).show();

                    } else if (wifiNetInfo.isConnected()) {
                        if (mUploadmanager != null) {
                        }
                    }

                } else {
                    Log.d(NetworkTag, "network is not work");
                    ToastUtil.ToastMessage(context, "网络出现故障！");
                }
            }
        }

    }


}
