/*
 * Shows a paged ranking of music that can be downloaded and mixed into a live stream.
 * initAllMembersView builds the list, wires item clicks, pull-to-refresh and scroll-to-bottom
 * paging, and requests the first page; sendHttpRequest fetches 20 items of page Pn and updateViews
 * appends them. Clicking a row starts a new download, pauses, resumes or retries an existing one,
 * or, once the download is complete, mixes the file into the streamer passed to newInstance. A
 * download observer, added in onResume and removed in onDestroy, redraws the list and passes the
 * entry id to PublishFragment on each update.
 */
package com.ku6.ku2016.ui.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ksy.recordlib.service.core.KSYStreamer;
import com.ku6.client.ui.R;
import com.ku6.ku2016.adapter.LiveMusic_RankRvAdapter;
import com.ku6.ku2016.data.Ku6SharedPreference;
import com.ku6.ku2016.entity.DataTResultEntity;
import com.ku6.ku2016.entity.MusicInfoEntity;
import com.ku6.ku2016.entity.VideoSimilarEntity;
import com.ku6.ku2016.entity.VideoUploadingList;
import com.ku6.ku2016.interf.UploadOnClickListener;
import com.ku6.ku2016.net.NetWorkEngine;
import com.ku6.ku2016.utils.Ku6Log;
import com.ku6.ku2016.utils.ToastUtil;
import com.ku6.ku2016.utils.Tools;
import com.ku6.ku2016.widget.DividerItemDecoration;
import com.ku6.ku2016.widget.FixSwipeRefreshLayout;
import com.norvero.show.ui.presentation.ui.room.publish.PublishFragment;

import downloadlibrary.DownloadManager;
import downloadlibrary.entities.DownloadEntry;
import downloadlibrary.notify.DataWatcher;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddMusicRankFragment extends Ku6BaseFragment {
    private static final String CONTENT_ID = "contentId";


    /**
     * The streamer is stored directly on the instance rather than in the arguments bundle, which
     * stays empty; the click handler and playMusicNow call methods on it.
     */
    public static AddMusicRankFragment newInstance(KSYStreamer mKSYStreamer) {
        AddMusicRankFragment inStance = new AddMusicRankFragment();
        Bundle bundle = new Bundle();
        inStance.mStreamer = mKSYStreamer;
        inStance.setArguments(bundle);
        return inStance;
    }

    @Bind(R.id.rv_videocomment)
    RecyclerView rlRank;
    @Bind(R.id.swipe_fresh_layout)
    FixSwipeRefreshLayout swipeFreshLayout;
    @Bind(R.id.pb_loading)
    ProgressBar pbLoading;
    @Bind(R.id.rl_upload)
    RelativeLayout rlUpload;
    /**
     * Written in onScrolled and read in onScrollStateChanged to tell whether the list has been
     * scrolled to its last row.
     */
    private int lastVisibleItem;
    /**
     * Zero-based page index sent with each request. It is incremented when the bottom is reached,
     * reset to 0 on refresh, and lowered again after a failure or an empty page.
     */
    private int Pn = 0;
    private LiveMusic_RankRvAdapter mMyMusic_RankRvAdapter;
    private String mVid;
    private boolean mIsPrepared;
    private DownloadManager mDownloadManager;
    private KSYStreamer mStreamer;
    /**
     * Path last handed to startMixMusic, empty until the first play. A click compares it with the
     * clicked file to decide whether the current mix must be stopped first, and it is passed to
     * the adapter so the playing row can be marked.
     */
    private String music_PlayingPath = "";

    @Override
    public int getContentViewId() {
        return R.layout.fragment_addmusic_rankpage;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        // Set here, before onResume registers the observer on it, and used by the click handler
        // for every download action.
        mDownloadManager = DownloadManager.getInstance(mContext);
        return view;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        Ku6Log.e("initAllMembersView");
        // List setup, listeners and the first request run on a fresh start and when state is
        // being restored.
        {
            mMyMusic_RankRvAdapter = new LiveMusic_RankRvAdapter(mContext);
            rlRank.setAdapter(mMyMusic_RankRvAdapter);
            final LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            rlRank.setLayoutManager(manager);
            rlRank.setAdapter(mMyMusic_RankRvAdapter);
            rlRank.addItemDecoration
                    (new DividerItemDecoration(mContext, LinearLayout.VERTICAL));

            // The adapter reports clicks with a type string: "download" carries an existing
            // DownloadEntry, and "newdownload" carries a MusicInfoEntity for a track with no entry
            // in hand yet.
            mMyMusic_RankRvAdapter.setOnClickListener(new UploadOnClickListener() {
                @Override
                public void onClick(View view, String partitionType, Object data) {

                    Ku6Log.e("onClick");
                    if (partitionType.equals("download")) {
                        DownloadEntry entry = (DownloadEntry) data;
                        if (entry != null) {
                            if (entry.status != DownloadEntry.DownloadStatus.complete) {
                                Ku6Log.e("onclik1111");
                                Ku6Log.e("entry.errorReason=11=" + entry.errorReason + "url=" + entry.url);

                                // An active or queued download toggles to paused, and a paused one
                                // toggles back to running.
                                if (entry.status == DownloadEntry.DownloadStatus.downloading || entry.status == DownloadEntry.DownloadStatus.waiting) {
                                    Ku6Log.e("onclik222");
                                    mDownloadManager.pause(entry);
                                } else if (entry.status == DownloadEntry.DownloadStatus.pause) {
                                    Ku6Log.e("onclik333");
                                    mDownloadManager.resume(entry);
                                } else if (entry.errorReason.toString().contains("TIMEDOUT")) {
                                    Ku6Log.e("onclik444");
                                    entry.errorReason = "";
                                    mDownloadManager.resume(entry);
                                } else if (entry.errorReason.contains("server error 400")) {
                                    Ku6Log.e("onclik555");
                                    entry.errorReason = "";
                                    mDownloadManager.resume(entry);
                                } else if (entry.errorReason.contains("ENETUNREACH")) {
                                    // The toast only informs the user; the resume below is
                                    // attempted whether or not a network is present.
                                    if (!Tools.isConnected(mContext)) {
                                        Ku6Log.e("onclik555");
                                        ToastUtil.ToastMessage(mContext, "当前无网络");
                                    }
                                    entry.errorReason = "";
                                    mDownloadManager.resume(entry);
                                } else {
                                    Ku6Log.e("onclikresume");
                                    entry.errorReason = "";
                                    mDownloadManager.resume(entry);
                                }
                            } else {
                                Ku6Log.e("onclikplay");
                                Ku6Log.e("onclik_path==" + entry.getFilePath());
                                // A finished download is played only when it has a file path; an
                                // empty path makes the click do nothing.
                                if (!Tools.isEmptyString(entry.getFilePath())) {
                                    // Switching to a different file stops the current mix before
                                    // starting the new one. Clicking the file already recorded as
                                    // playing calls playMusicNow without stopping first.
                                    if (!music_PlayingPath.equals(entry.getFilePath())) {
                                        mStreamer.stopMixMusic();
                                        playMusicNow(entry.getFilePath());
                                    } else {
                                        playMusicNow(entry.getFilePath());
                                    }

                                }
                            }
                        }
                    } else if (partitionType.equals("newdownload")) {
                        MusicInfoEntity mMusicInfoEntity = (MusicInfoEntity) data;
                        DownloadEntry entry;
                        Ku6Log.e("onclikStart");
                        // An entry the manager already knows by this id is reused so its progress
                        // and status carry over. Otherwise a new entry is built from the music
                        // info before being added.
                        if (mDownloadManager.containsDownloadEntry(mMusicInfoEntity.getId()))
                            entry = mDownloadManager.queryDownloadEntry(mMusicInfoEntity.getId());
                        else {
                            entry = mMusicInfoEntity.getDownloadEntry();
                        }

                        mDownloadManager.add(entry);
                    }

                }

                @Override
                public void onItemLongClick(View view, int postion, Object mVideoHistoryEntity) {
                    Ku6Log.e("onItemLongClick");
                }

                @Override
                public void onItemClick(View v, int position) {
                }

                @Override
                public void onItemSubViewClick(View v, int position) {

                }
            });
            //下拉刷新
            swipeFreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Refresh restarts from page 0 and passes null to the adapter before the
                    // request. The swipe stays disabled until one of the request's callbacks
                    // re-enables it, so a second pull cannot start another refresh meanwhile.
                    Pn = 0;
                    mMyMusic_RankRvAdapter.addSubDataInfo(null);
                    sendHttpRequest();
                    swipeFreshLayout.setEnabled(false);
                }
            });
            //列表添加滑动监听 用于滑到底部时加载下一页
            rlRank.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // The next page loads only when scrolling stops on the last row. For example,
                    // with 20 rows, lastVisibleItem 19 gives 19 + 1 == 20, so Pn goes from 0 to 1
                    // and page 1 is requested.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE
                            && lastVisibleItem + 1 == mMyMusic_RankRvAdapter.getItemCount()) {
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
            // Loads the first page using the current Pn, which starts at 0.
            sendHttpRequest();


        }
    }

    /**
     * A null path is ignored. Otherwise the path is recorded and given to the adapter after mixing
     * starts, and PublishFragment.close is told which file is now in use.
     */
    private void playMusicNow(String filePath) {
        if (filePath != null) {
            Ku6Log.e("music_play");
            mStreamer.startMixMusic(filePath, true);
            music_PlayingPath = filePath;
            mMyMusic_RankRvAdapter.setPlayingPath(music_PlayingPath);
            PublishFragment.close(filePath);
        }
    }


    //删除该条视频记录
    private void deleteUploadVideo(Object data) {
        // Deletes the entry on the server under the logged-in user's uid. Only a 404 reply shows a
        // toast; any other reply and any failure are just logged.
        VideoUploadingList entry = (VideoUploadingList) data;
        Call<VideoSimilarEntity> mCall = NetWorkEngine.toGetMUploadedInfo().DeleteUploadedVideo(Ku6SharedPreference.getLoginUserInfo(mContext).getUid(), entry.get_id());
        mCall.enqueue(new Callback<VideoSimilarEntity>() {
            @Override
            public void onResponse(Call<VideoSimilarEntity> call, Response<VideoSimilarEntity> response) {
                Ku6Log.e("t=onResponse=" + response.raw());
                if (response.code() == 404) {
                    Toast.makeText(context, "服务器请求异常", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<VideoSimilarEntity> call, Throwable t) {
                Ku6Log.e("t==" + t.getMessage());
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with removeObserver in onDestroy, so list updates keep arriving between onPause
        // and onDestroy as well.
        mDownloadManager.addObserver(watcher);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mDownloadManager.removeObserver(watcher);
    }

    /**
     * Every download progress or status change redraws the whole list and passes that entry's id
     * to PublishFragment.requestUpload.
     */
    private DataWatcher watcher = new DataWatcher() {
        @Override
        public void notifyUpdate(DownloadEntry data) {
            //更新列表
            Ku6Log.e(" mMyMusic_RankRvAdapter.notifyDataSetChanged();");
            mMyMusic_RankRvAdapter.notifyDataSetChanged();
            PublishFragment.requestUpload(data.getId());
        }
    };

    private void sendHttpRequest() {
        // Both the page index and the page size of 20 are sent as strings.
        Call<DataTResultEntity<List<MusicInfoEntity>>> mCall = NetWorkEngine.toGet_NEWdomain().getLiveMusicRank("" + Pn, "20");
        mCall.enqueue(new Callback<DataTResultEntity<List<MusicInfoEntity>>>() {
            @Override
            public void onResponse(Call<DataTResultEntity<List<MusicInfoEntity>>> call, Response<DataTResultEntity<List<MusicInfoEntity>>> response) {
                Ku6Log.e("response== " + response.raw());
                // A null body appends nothing, but the swipe layout below is still reset so the
                // refresh spinner stops.
                if (response.body() != null) {
                    Ku6Log.e("测试pn====" + Pn);
                    updateViews(response.body());
                }
                // ButterKnife.unbind in onDestroyView sets this field to null, so a reply that
                // arrives after the view is gone skips the UI update instead of failing.
                if (swipeFreshLayout != null) {
                    swipeFreshLayout.setRefreshing(false);
                    swipeFreshLayout.setEnabled(true);
                }
            }

            @Override
            public void onFailure(Call<DataTResultEntity<List<MusicInfoEntity>>> call, Throwable t) {
                Ku6Log.e("response=onFailure= " + t.getMessage());
                // Rolls back the increment made for this request, so the next scroll to the bottom
                // asks for the same page again. For example, Pn goes 1 → 2 on scroll, the request
                // fails and Pn returns to 1, and the next scroll requests page 2 again.
                Pn--;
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
        ButterKnife.unbind(this);
    }

    private void updateViews(DataTResultEntity<List<MusicInfoEntity>> body) {
        Ku6Log.e("测试pn" + Pn);
        // A non-empty page is appended to the adapter's data, then the list is redrawn.
        if ((body != null) && body.getData().size() > 0) {
            mMyMusic_RankRvAdapter.addSubDataInfo(body.getData());
            if (swipeFreshLayout != null) {
                swipeFreshLayout.setRefreshing(false);
                swipeFreshLayout.setEnabled(true);
            }
            mMyMusic_RankRvAdapter.notifyDataSetChanged();
        } else {
            Ku6Log.e("测试pn==" + Pn);
            // An empty page undoes the increment without going below 0. If page 3 comes back
            // empty, Pn returns to 2, so the next scroll asks for page 3 again.
            if (Pn > 0) Pn -= 1;
            if (!Tools.isConnected(mContext)) {
                Toast.makeText(context, "网络不给力", Toast.LENGTH_SHORT).show();
            }
            // The last-page toast appears only when rows are already shown, so an empty first load
            // shows no such toast.
            if (mMyMusic_RankRvAdapter.mMusicInfolist.size() > 0)
            {
                Toast.makeText(context, "已到最后一页", Toast.LENGTH_SHORT).show();

            }
        }
    }
}
