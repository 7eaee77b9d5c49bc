/*
 * Shows the music entries kept by a DownloadManager as a list, and turns taps into download
 * actions or into mixing a finished track into a live stream. newInstance hands in the
 * KSYStreamer, onCreateView binds the views and fetches the DownloadManager, and
 * initAllMembersView wires the adapter and its click, refresh and scroll listeners. The list is
 * reloaded from the manager's database whenever the fragment becomes visible or is pulled to
 * refresh. The DataWatcher registered in onResume redraws the rows as downloads change. The static
 * PublishFragment.music_PlayingPath decides whether the old mix is stopped before playing and
 * whether a delete is allowed.
 */
package com.ku6.ku2016.ui.view.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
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

import com.ksy.recordlib.service.core.KSYStreamer;
import com.ku6.client.ui.R;
import com.ku6.ku2016.adapter.LiveMusic_MyMusicRvAdapter;
import com.ku6.ku2016.adapter.MyVideoRvUploadedAdapter;
import com.ku6.ku2016.entity.MusicInfoEntity;
import com.ku6.ku2016.entity.VideoUploadingData;
import com.ku6.ku2016.interf.UploadOnClickListener;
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

public class AddMusicMyMusicFragment extends Ku6BaseFragment {

    @Bind(R.id.rv_videocomment)
    RecyclerView rvMyMusic;
    @Bind(R.id.swipe_fresh_layout)
    FixSwipeRefreshLayout swipeFreshLayout;
    @Bind(R.id.pb_loading)
    ProgressBar pbLoading;
    @Bind(R.id.rl_upload)
    RelativeLayout rlUpload;

    private MyVideoRvUploadedAdapter mAdapter;
    /**
     * Adapter position of the last row on screen, updated by onScrolled on every scroll event.
     */
    private int lastVisibleItem;
    private final int STARTACTIVITYFORRESULT_SHAREVIDEO_REQUESTCODE = 6666;
    /**
     * Page counter: reset to 0 on pull-to-refresh and stepped back by one in updateViews when a
     * page comes back empty, never going below 0.
     */
    private int Pn = 0;
    private String mVid;
    /**
     * Set only by newInstance and not stored in the arguments Bundle, so a fragment built through
     * the empty constructor has no streamer.
     */
    private KSYStreamer mStreamer;
    private LiveMusic_MyMusicRvAdapter mMyMusic_MyMusicRvAdapter = null;
    private DownloadManager mDownloadManager;
    /**
     * Holds the most recent delete dialog; the cancel button dismisses whatever this field points
     * to at that moment.
     */
    private AlertDialog alertDialog = null;

    public AddMusicMyMusicFragment() {

    }

    /**
     * The arguments Bundle stays empty; the streamer reaches the fragment only through the direct
     * field assignment.
     */
    public static AddMusicMyMusicFragment newInstance(KSYStreamer mKSYStreamer) {
        AddMusicMyMusicFragment inStance = new AddMusicMyMusicFragment();
        Bundle bundle = new Bundle();
        inStance.mStreamer = mKSYStreamer;
        inStance.setArguments(bundle);
        return inStance;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_addmusic_mymusic;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        // The manager must exist before onResume registers the watcher and before any list load or
        // click handler uses it.
        mDownloadManager = DownloadManager.getInstance(mContext);
        return view;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        Ku6Log.e("initAllMembersView");
        // Setup runs on a fresh start and on a restored state alike.
        {
            // setUserVisibleHint loads data only once this adapter exists, so a visibility change
            // that arrives before this point loads nothing.
            mMyMusic_MyMusicRvAdapter = new LiveMusic_MyMusicRvAdapter(mContext);
            final LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            rvMyMusic.setLayoutManager(manager);
            rvMyMusic.setAdapter(mMyMusic_MyMusicRvAdapter);
            rvMyMusic.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL));

            mMyMusic_MyMusicRvAdapter.setOnClickListener(new UploadOnClickListener() {

                @Override
                public void onClick(View view, String partitionType, Object data) {
                    Ku6Log.e("onClick");
                    // "download" carries an existing DownloadEntry row; "newdownload" carries a
                    // MusicInfoEntity that still has to be handed to the manager.
                    if (partitionType.equals("download")) {
                        final DownloadEntry entry = (DownloadEntry) data;
                        if (entry != null) {
                            if (entry.status != DownloadEntry.DownloadStatus.complete) {
                                Ku6Log.e("onclik1111");
                                //暂停按钮
                                Ku6Log.e("entry.errorReason=11=" + entry.errorReason + "url=" + entry.url);
                                // For an unfinished entry, active or queued downloads are paused
                                // and paused ones are resumed. Any other state clears errorReason
                                // and resumes. The error branches differ only in logging and, for
                                // ENETUNREACH, a no-network toast shown when Tools.isConnected is
                                // false.
                                if (entry.status == DownloadEntry.DownloadStatus.downloading || entry.status == DownloadEntry.DownloadStatus.waiting) {
                                    Ku6Log.e("onclik222");
                                    mDownloadManager.pause(entry);
                                } else if (entry.status == DownloadEntry.DownloadStatus.pause) {
                                    Ku6Log.e("onclik333");
                                    mDownloadManager.resume(entry);
                                }else if(entry.errorReason.toString().contains("TIMEDOUT")){
                                    Ku6Log.e("onclik444");
                                    entry.errorReason = "";
                                    mDownloadManager.resume(entry);
                                }else if(entry.errorReason.contains("server error 400")){
                                    Ku6Log.e("onclik555");
                                    entry.errorReason = "";
                                    mDownloadManager.resume(entry);
                                }else if(entry.errorReason.contains("ENETUNREACH")){
                                    if(!Tools.isConnected(mContext)){
                                        Ku6Log.e("onclik555");
                                        ToastUtil.ToastMessage(mContext,"当前无网络");
                                    }
                                    entry.errorReason = "";
                                    mDownloadManager.resume(entry);
                                }
                                else {
                                    Ku6Log.e("onclikresume");
                                    entry.errorReason = "";
                                    mDownloadManager.resume(entry);
                                }

                            } else {
                                Ku6Log.e("onclikplay");
                                //播放
                                Ku6Log.e("onclik_path==" + entry.getFilePath());
                                String filePath = entry.getFilePath();
                                if (!Tools.isEmptyString(filePath)) {
                                    // If a different track is mixing, it is stopped first. Tapping
                                    // the track already playing skips the stop and goes straight
                                    // to playMusicNow.
                                    if (!PublishFragment.music_PlayingPath.equals(filePath)) {
                                        mStreamer.stopMixMusic();
                                        playMusicNow(filePath);
                                    } else {
                                        playMusicNow(filePath);
                                    }
                                }
                            }
                        }
                    } else if (partitionType.equals("newdownload")) {
                        final MusicInfoEntity mMusicInfoEntity = (MusicInfoEntity) data;
                        Ku6Log.e("onclikStart");
                        DownloadEntry entry;
                        // When the manager already knows this id, its stored entry is passed to
                        // add() instead of a new one built from the music info.
                        if (mDownloadManager.containsDownloadEntry(mMusicInfoEntity.getId())) {
                            entry = mDownloadManager.queryDownloadEntry(mMusicInfoEntity.getId());
                        } else {
                            entry = mMusicInfoEntity.getDownloadEntry();
                        }
                        mDownloadManager.add(entry);
                    }
                }

                @Override
                public void onItemClick(View view, int postion) {

                }

                @Override
                public void onItemLongClick(View childView, final int postion, Object entity) {
                    Ku6Log.e("onItemLongClick");
                    final DownloadEntry mDownloadEntry = (DownloadEntry) entity;
                    // 每次长按都针对当前条目新建对话框
                    alertDialog = new AlertDialog.Builder(mContext).setCancelable(false)
                            .setTitle("删除视频").setMessage("确定删除" + mDownloadEntry.getName() + "吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                   deleteMusic(mDownloadEntry,postion);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    alertDialog.dismiss();
                                }
                            }).create();
                    alertDialog.show();
                }

                @Override
                public void onItemSubViewClick(View view, int postion) {

                }
            });

            swipeFreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Resets the page counter and passes null to the adapter before
                    // getDateBaseRequest hands it the full list read from the database.
                    Pn = 0;
                    mMyMusic_MyMusicRvAdapter.addSubDataInfo(null);
                    getDateBaseRequest();  //从数据库重新读取音乐数据
                }
            });

            rvMyMusic.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mMyMusic_MyMusicRvAdapter.getItemCount()) {
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    lastVisibleItem = manager.findLastVisibleItemPosition();
                }
            });

        }
    }

    /**
     * 删除音乐弹框，删除音乐。
     *
     * @param mDownloadEntry
     * @param postion
     */
    private void deleteMusic(DownloadEntry mDownloadEntry, int postion) {

        // Deleting the track currently being mixed is refused with a toast. Otherwise the row is
        // removed from the adapter's list by position, the manager deletes the entry by id and
        // url, and the whole list is redrawn. The position comes from the long-press, so it must
        // still match the row when the dialog is confirmed.
        if(PublishFragment.music_PlayingPath.equals(mDownloadEntry.getFilePath())){
            ToastUtil.ToastMessage(mContext,"当前音乐正在播放，无法删除");
        }else{
            mMyMusic_MyMusicRvAdapter.mDownloadEntryList.remove(postion);
            mDownloadManager.deleteDownloadEntry(true, mDownloadEntry.id, mDownloadEntry.url);
            mMyMusic_MyMusicRvAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 直播中播放选中的音乐
     *
     * @param path
     */
    private void playMusicNow(String path) {
        // A null path does nothing. Otherwise the track starts mixing into the stream, the adapter
        // marks it as playing, and PublishFragment.close receives the same path.
        if (path != null) {
            Ku6Log.e("music_play_Mymusic");
            mStreamer.startMixMusic(path, true);
            mMyMusic_MyMusicRvAdapter.setPlayingPath(path);
            PublishFragment.close(path);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Ku6Log.e("Fragment_OnResume");
        // From here on, notifyUpdate redraws the list for each download change; the watcher is
        // removed again in onDestroy.
        mDownloadManager.addObserver(watcher);
    }

    @Override //懒加载
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page becomes visible, the adapter is given null and then the full list
        // from the database, so returning to this page always shows fresh entries.
        if (isVisibleToUser && mMyMusic_MyMusicRvAdapter != null) {
            //获取数据库全部音乐数据，并添加给Adapter。
            mMyMusic_MyMusicRvAdapter.addSubDataInfo(null);
            getDateBaseRequest();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mDownloadManager.removeObserver(watcher);
    }

    /**
     * Each update redraws the whole list rather than one row, then passes the entry's id to
     * PublishFragment.requestUpload.
     */
    private DataWatcher watcher = new DataWatcher() {

        @Override
        public void notifyUpdate(DownloadEntry data) {//下载中的数据更新的时候，数据库通知Adapter刷新数据
            Ku6Log.e(" mMyMusic_MyMusicRvAdapter.notifyDataSetChanged();");
            mMyMusic_MyMusicRvAdapter.notifyDataSetChanged();
            PublishFragment.requestUpload(data.getId());
        }
    };

    /**
     * 获取数据库全部音乐数据，并刷新RecyclerView。
     */
    private void getDateBaseRequest() {
        // Reads every stored entry, hands the list to the adapter and ends any pull-to-refresh
        // spinner. The null check covers a call made after unbind has cleared the view field.
        List<DownloadEntry> mDownloadEntryList = mDownloadManager.queryDownloadAllEntry(true);

        Ku6Log.e("getDateBaseRequest_addSubDataInfo" + mDownloadEntryList);
        mMyMusic_MyMusicRvAdapter.addSubDataInfo(mDownloadEntryList);

        if (swipeFreshLayout != null) {
            swipeFreshLayout.setRefreshing(false);
            swipeFreshLayout.setEnabled(true);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the four bound view fields through the generated binder, which is why
        // swipeFreshLayout is null-checked before use.
        ButterKnife.unbind(this);
    }

    private void updateViews(VideoUploadingData body) {
        Ku6Log.e("测试pn" + Pn);
        // A non-empty body replaces the adapter's data, stops the refresh spinner and redraws the
        // list. A null or empty body steps Pn back and shows toasts for a missing network or for
        // already holding rows.
        if (body != null && body.getList().size() > 0) {
            mAdapter.setSubDataInfo(body.getList());
            if (swipeFreshLayout != null) {
                swipeFreshLayout.setRefreshing(false);
                swipeFreshLayout.setEnabled(true);
            }
            mAdapter.notifyDataSetChanged();
        } else {
            Ku6Log.e("测试pn==" + Pn);
            // For example, Pn 3 becomes 2, and at 0 it stays 0.
            if (Pn > 0)
                Pn--;
            if (!Tools.isConnected(mContext)) {
                Toast.makeText(context, "网络不给力", Toast.LENGTH_SHORT).show();
            }
            if (mAdapter.mVideoInfolist.size() > 0) {
                Toast.makeText(context, "已到最后一页", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
