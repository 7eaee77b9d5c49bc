/*
 * Shows a user's uploads through one adapter in two groups: entries held by the local upload
 * manager, whose progress arrives through a watcher, and a page of rows fetched from the server.
 * onCreateView binds the views, reads all local entries, deletes the finished ones and hands the
 * rest to the adapter. initAllMembersView wires pull-to-refresh, a connectivity receiver and the
 * adapter's tap and long-press handlers, then asks for the first server page. The watcher is
 * registered only between onResume and onPause, and the static upload manager is shared with the
 * static receiver, which can pause or resume every upload.
 */
package com.ku6.ku2016.ui.view.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ku6.client.ui.R;
import com.ku6.ku2016.adapter.UploadingPageRvAdapter;
import com.ku6.ku2016.data.Ku6SharedPreference;
import com.ku6.ku2016.entity.VideoSimilarEntity;
import com.ku6.ku2016.entity.VideoUploadingData;
import com.ku6.ku2016.entity.VideoUploadingEntity;
import com.ku6.ku2016.entity.VideoUploadingList;
import com.ku6.ku2016.interf.UploadOnClickListener;
import com.ku6.ku2016.net.NetWorkEngine;
import com.ku6.ku2016.utils.Ku6Log;
import com.ku6.ku2016.utils.ToastUtil;
import com.ku6.ku2016.utils.Tools;
import com.ku6.ku2016.utils.ViewUtils;
import com.ku6.ku2016.widget.DividerItemDecoration;
import com.ku6.ku2016.widget.FixSwipeRefreshLayout;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

import ku6.ku6uploadlibrary.UploadManager;
import ku6.ku6uploadlibrary.entities.UploadEntry;
import ku6.ku6uploadlibrary.notify.DataWatcher;
import ku6.ku6uploadlibrary.utilities.Trace;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds the view fields filled by ButterKnife and the paging state shared by refresh, delete and
 * the server callbacks.
 */
public class MyVideoUploadingFragment extends Ku6BaseFragment{
    private static final String CONTENT_ID = "contentId";//视频id
    private final int STARTACTIVITYFORRESULT_SHAREVIDEO_REQUESTCODE = 6666;
    @Bind(R.id.rv_videocomment) RecyclerView rvVideo;
    private UploadingPageRvAdapter mAdapter;
    @Bind(R.id.swipe_fresh_layout) FixSwipeRefreshLayout swipeFreshLayout;//下拉刷新pb
    private boolean mIsPrepared;

    UMImage image;
    private String mTittle=null;
    private String picPath=null;
    /**
     * Page number sent with the server request; reset to 0 on pull-to-refresh and after a failed
     * delete. A nonzero value with an empty reply shows a no-more toast.
     */
    private int Pn=0;//页数

    private String mVid;
    /**
     * Static so the static NetworkStateReceiver can reach it; it is set in onCreateView, and the
     * receiver's dialog buttons call through it.
     */
    public static UploadManager mUploadmanager;
    /**
     * Local upload entries read in onCreateView, with completed ones removed before they reach the
     * adapter.
     */
    public ArrayList<UploadEntry> mUploadlist=null;
    @Bind(R.id.pb_loading) ProgressBar pbLoading;//小loading
    @Bind(R.id.rl_upload) RelativeLayout rlUpload;
    /**
     * Latest non-empty page of server rows; the long-press delete removes from it by adapter
     * position.
     */
    List<VideoUploadingList> needWaitList;
    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static MyVideoUploadingFragment newInstance(){
        Ku6Log.e("MyVideoUploadingFragment++newInstance");
        MyVideoUploadingFragment inStance = new MyVideoUploadingFragment();
        Bundle bundle=new Bundle();
        inStance.setArguments(bundle);
        return inStance;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_myvideo_upload;}

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        mUploadmanager= UploadManager.getInstance(mContext);
        mUploadlist=mUploadmanager.queryUploadAllEntry();
        //清除已完成的上传记录
        if (mUploadlist!=null) {
            // Removes each completed entry from both the manager's store and this list; i-- makes
            // the loop look again at the index the next element shifted into. Example: [complete,
            // complete, paused] gives i=0 removed, back to 0, second removed, then i=0 finds
            // paused and moves on.
            for (int i = 0; i < mUploadlist.size(); i++) {
                if (mUploadlist.get(i).status == UploadEntry.UploadStatus.complete) {
                    mUploadmanager.deleteUploadEntry(true, mUploadlist.get(i).id, mUploadlist.get(i).url);
                    mUploadlist.remove(i);
                    i--;
                }
            }
        }
        // Passes the remaining local entries to the adapter.
        updateUi();
        return view;
    }
    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        Ku6Log.e("initAllMembersView");
        {

            // A refresh returns to page 0 and clears the adapter's server rows before refetching;
            // the local upload rows stay in place.
            swipeFreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {//下拉刷新
                public void onRefresh() {
                    Pn=0;
                    mAdapter.setNeedWaitSubDataInfo(null);
                    sendHttpRequest();
                }
            });
            ViewUtils.setSwipeRefreshLayoutColor(swipeFreshLayout);
            //用广播注册监听网络状态的变化
            IntentFilter filter = new IntentFilter();
            filter.setPriority(1000);
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // The receiver is created and registered once per fragment instance; onDestroy
            // unregisters it.
            if (receiver == null) {
                receiver = new NetworkStateReceiver();
                mContext.registerReceiver(receiver, filter);
            }
            if (getActivity()==null){
                Ku6Log.e("getActivity==null");
            }else {
                Ku6Log.e("getActivity!=null"+getActivity());
            }
            //rv加载数据
            mAdapter=new UploadingPageRvAdapter(mContext);
            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            Ku6Log.e("manager==="+manager);
            rvVideo.setLayoutManager(manager);
            rvVideo.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL));
            rvVideo.setAdapter(mAdapter);

            // A tap on a server row only logs its id; a tap on a local entry that is not complete
            // toggles or restarts it as the branches below decide.
            mAdapter.setOnClickListener(new UploadOnClickListener() {
                public void onClick(View view, String partitionType, Object data) {
                    if (data instanceof UploadEntry){
                        UploadEntry entry =(UploadEntry)data;
                        if(entry!=null){
                            if (entry.status != UploadEntry.UploadStatus.complete) {
                                Trace.e("onclik1111");
                                Trace.e("entry.errorReason=11="+entry.errorReason + "url=" + entry.url);
                                // Uploading or waiting pauses and paused resumes; every other
                                // status falls through to the error branches.
                                if (entry.status == UploadEntry.UploadStatus.uploading  || entry.status == UploadEntry.UploadStatus.waiting) {
                                    Trace.e("onclik222");
                                    mUploadmanager.pause(entry);
                                } else if (entry.status == UploadEntry.UploadStatus.pause) {
                                    Trace.e("onclik333");
                                    mUploadmanager.resume(entry);
                                } else if (entry.errorReason.toString().contains("TIMEDOUT")) {
                                    Trace.e("onclik444");
                                    entry.errorReason = "";
                                    mUploadmanager.resume(entry);
                                } else if (entry.errorReason.contains("server error 400")) {
                                    Trace.e("onclik555");
                                    entry.errorReason = "";
                                    mUploadmanager.resume(entry);
                                } else if (entry.errorReason.contains("ENETUNREACH")) {
                                    if (Tools.isConnected(mContext) == false) {
                                        Trace.e("onclik555");
                                        ToastUtil.ToastMessage(mContext, "当前无网络");
                                    }
                                    entry.errorReason = "";
                                    mUploadmanager.resume(entry);
                                } else {
                                    entry.errorReason = "";
                                    mUploadmanager.resume(entry);
                                }
                            }
                        }
                    }else if (data instanceof VideoUploadingList){
                        VideoUploadingList entry =(VideoUploadingList) data;
                        String mSelectVid=entry.get_id();
                        Ku6Log.e("mSelectVid"+mSelectVid);

                    }

                }

                @Override
                public void onItemClick(View view, int postion) {
                }

                @Override
                public void onItemSubViewClick(View view, int postion) {
                }

                @Override
                public void onItemLongClick(View view, final int postion, Object data) {
                    // Both kinds of row ask for confirmation before anything is deleted.
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    if (data instanceof UploadEntry){
                        final UploadEntry entry =(UploadEntry)data;
                        builder.setMessage("确认要删除这个上传吗？");
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // The entry is deleted from the manager and then removed from the
                                // adapter's list at the pressed position, so the local row
                                // disappears without waiting for a watcher update.
                                mUploadmanager.deleteUploadEntry(true, entry.id, entry.url);
                                mAdapter.mVideoInfolist.remove(postion);
                                mAdapter.notifyDataSetChanged();

                            }

                        });
                        builder.setNegativeButton("取消", null);
                        builder.show();
                    }else if (data instanceof VideoUploadingList){

                        final VideoUploadingList entry =(VideoUploadingList) data;
                        builder.setMessage("确认要删除这个上传吗？");
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // The server delete runs asynchronously while the row is removed
                                // locally right away; deleteUploadVideo reloads the page if the
                                // server refuses.
                                deleteUploadVideo(entry.get_id());
                                // The size check skips the removal when the list holds no rows.
                                if (needWaitList.size()>0){
                                    needWaitList.remove(postion);
                                    mAdapter.setNeedWaitSubDataInfo(needWaitList);
                                }

                            }

                        });
                        builder.setNegativeButton("取消", null);
                        builder.show();

                    }

                }

            });


            sendHttpRequest();
        }
    }
    /**
     * A 404 shows its own message, other failures 删除失败; after any failure the server rows are
     * asked for again, which brings the row back.
     */
    private void deleteUploadVideo(String vid) {

        // Sends the logged-in user's uid and the row id; a successful reply changes nothing
        // further on screen because the row was removed before the call.
        NetWorkEngine.toGetMUploadedInfo().DeleteUploadedVideo(Ku6SharedPreference.getLoginUserInfo(mContext).getUid(),vid).enqueue(new Callback<VideoSimilarEntity>() {
            @Override
            public void onResponse(Call<VideoSimilarEntity> call, Response<VideoSimilarEntity> response) {
                Ku6Log.e("t=onResponse="+response.raw());
                if (response.code()==404){
                    Toast.makeText(context,"服务器请求异常",Toast.LENGTH_SHORT).show();
                }else if (!response.isSuccessful()){
                    Toast.makeText(context,"删除失败",Toast.LENGTH_SHORT).show();
                }
                // Non-success includes the 404 case, so it too reloads page 0 after its own toast.
                if (!response.isSuccessful()){
                    Pn=0;
                    sendHttpRequest();
                }
            }
            @Override
            public void onFailure(Call<VideoSimilarEntity> call, Throwable t) {
                Ku6Log.e("t=="+t.getMessage());
                Toast.makeText(context,"删除失败",Toast.LENGTH_SHORT).show();
                // A network failure is handled like a refused delete: toast, then reload page 0 so
                // the row reappears.
                Pn=0;
                sendHttpRequest();
            }
        });

    }

    /**
     * Called by the upload manager for entry changes while registered. Every update redraws the
     * list; a completed entry is removed from the adapter by matching url and then deleted from
     * the manager's store, so finished uploads leave the local group.
     */
    private DataWatcher watcher=  new DataWatcher() {
        @Override
        public void notifyUpdate(UploadEntry data) {
            Trace.e("2222222");
            mAdapter.notifyDataSetChanged();
            if (data.status == UploadEntry.UploadStatus.complete) {
                for (int i = 0; i < mAdapter.mVideoInfolist.size(); i++) {
                    UploadEntry mentry = mAdapter.mVideoInfolist.get(i);
                    Ku6Log.e("url_mentry=="+mentry.url);
                    Ku6Log.e("url_data=="+data.url);
                    Ku6Log.e("url_size=="+mAdapter.mVideoInfolist.size());
                    if (TextUtils.equals(mentry.url, data.url)) {
                        mAdapter.mVideoInfolist.remove(i);
                        mAdapter.notifyDataSetChanged();
                    }
                }
                mUploadmanager.deleteUploadEntry(true, data.id, data.url);
            }
            Trace.e(data.name + ":=:" + data.url + ":=:" + data.id + "==cur" + data.currentLength + "==status" + data.status + "errson" + data.errorReason);
        }
    };
    @Override
    public void onResume() {
        super.onResume();
        // Observing only while resumed means updates made while the fragment is paused are not
        // delivered to it; the list catches up on the next update after onResume.
        mUploadmanager.addObserver(watcher);
    }

    @Override
    public void onPause() {
        super.onPause();
        mUploadmanager.removeObserver(watcher);

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the single registration in initAllMembersView.
        mContext.unregisterReceiver(receiver);
    }
    NetworkStateReceiver receiver;
    /**
     * Reacts to each connectivity change by checking mobile and Wi-Fi state: mobile without Wi-Fi
     * asks whether to keep uploading, no connection shows a fault toast, and Wi-Fi does nothing.
     * Being static, it reaches the uploads only through the static mUploadmanager.
     */
    public static class NetworkStateReceiver extends BroadcastReceiver {
        private static final String NetworkTag = "NetworkStateTag";

        private ConnectivityManager cm;

        @Override
        public void onReceive(final Context context, final Intent intent) {
            cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // getNetworkInfo returns null for a network type the device lacks, so null counts as
            // not connected.
            boolean mobConnected = mobNetInfo != null && mobNetInfo.isConnected();
            boolean wifiConnected = wifiNetInfo != null && wifiNetInfo.isConnected();
            if (mobConnected || wifiConnected) {
                Log.d(NetworkTag, "network is working");
                if (context != null) {
                    if (mobConnected && !wifiConnected) {
                        // The dialog is built on the receiver's Context; confirming calls
                        // recoverAll and the back button calls pauseAll on the shared manager.
                        new AlertDialog.Builder(context).setTitle("您正在使用移动网络").setMessage("确定继续上传吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {


                            public void onClick(DialogInterface dialog, int which) {
                                mUploadmanager.recoverAll();

                            }
                        }).setNegativeButton("返回", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                mUploadmanager.pauseAll();


                            }
                        }).show();

                    } else if (wifiConnected) {
                        if (mUploadmanager != null) {

                        }
                    }

                }
            } else {
                Log.d(NetworkTag, "network is not work");
                ToastUtil.ToastMessage(context, "网络出现故障！");

            }
        }
    }
    /**
     * Asks for page Pn with 20 rows, passing each number as a string together with "0" and
     * "android". A non-null body's data goes to updateNeedWaitView; success and failure both stop
     * the refresh spinner and re-enable pull-to-refresh, and the null check covers a reply
     * arriving after onDestroyView unbound the views.
     */
    private void sendHttpRequest() {
        NetWorkEngine.toGet_NEWdomain().UploadedPageInfo_NoUid(""+20,""+Pn,"0", "android").enqueue(new Callback<VideoUploadingEntity>() {
            @Override
            public void onResponse(Call<VideoUploadingEntity> call, Response<VideoUploadingEntity> response) {
                Ku6Log.e("response== "+response.raw());
                if (response.body() != null) {
                    updateNeedWaitView(response.body().getData());
                }
                if (swipeFreshLayout!=null){
                    swipeFreshLayout.setRefreshing(false);
                    swipeFreshLayout.setEnabled(true);
                }
            }

            @Override
            public void onFailure(Call<VideoUploadingEntity> call, Throwable t) {
                if (swipeFreshLayout!=null){
                    swipeFreshLayout.setRefreshing(false);
                    swipeFreshLayout.setEnabled(true);
                }
            }

        });

    }

    /**
     * An empty list on page 0 changes nothing, so after a pull-to-refresh the already cleared
     * server group stays empty; an empty list past page 0 shows a no-more toast; a non-empty list
     * replaces both needWaitList and the adapter's server rows.
     */
    private void updateNeedWaitView(VideoUploadingData body) {
        if (body != null && body.getList() != null) {
            if (body.getList().size() == 0 && Pn != 0) {
                ToastUtil.ToastMessage(mContext,"没有更多");
            }else if (body.getList().size()>0){
                needWaitList=body.getList();
                mAdapter.setNeedWaitSubDataInfo( body.getList());
            }
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the four bound fields back to null, which is why the server callbacks test
        // swipeFreshLayout before using it.
        ButterKnife.unbind(this);
    }

    /**
     * Leaves the adapter's local rows untouched when mUploadlist is null or empty, so an earlier
     * list is not cleared by an empty one.
     */
    public void updateUi() {
        if (mUploadlist!=null && mUploadlist.size()>0) {
            mAdapter.setSubDataInfo(mUploadlist);
        }
    }
}
