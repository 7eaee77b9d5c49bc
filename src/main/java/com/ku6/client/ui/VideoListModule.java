/*
 * Drives one paged list of videos, either a user's uploads or search results. Call initSearchData
 * or initUserViedeo to fill mParams and send the first request through the hosting BasePage. The
 * scroll listener calls nextPage at the bottom of the list, and nextPage moves the paging value
 * forward in the same params. Results come back through the page's callBack into updataUI, which
 * appends them and re-arms paging only when a page has items.
 */
package com.ku6.client.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ku6.client.adapter.VideoListAdapter;
import com.ku6.client.entity.VideosEntity;
import com.ku6.client.net.NetConfig;
import com.ku6.client.net.NetParams;

/**
 * 视频列表模块：type 5 为某个用户上传的视频（action 10），type 6 为搜索结果（action 16）。
 * 滚到底部时请求下一页；结果由所在页面的 callBack 交给 updataUI。context 必须是 BasePage。
 */
public class VideoListModule {
    /**
     * Selects how nextPage advances: TYPE_SEARCH steps an offset, any other type steps a page
     * number.
     */
    public static final int TYPE_USER_VIDEO = 5;
    public static final int TYPE_SEARCH = 6;
    /** 上传成功后置位，表示"我的上传"需要刷新。 */
    public static boolean isUpdateUpload;
    /** 订阅状态改变后置位，表示订阅列表需要刷新。 */
    public static boolean isUpdateSubscribe;

    private final Context mContext;
    private final View mLayout;
    private final int mType;
    private final VideoListAdapter mAdapter;
    private final ListViewOnScrollListener mScrollListener;
    private final TextView mNoData;
    /**
     * Replaced by each init call and then changed in place by nextPage.
     */
    private NetParams mParams;

    public VideoListModule(Context context, View layout, int type) {
        mContext = context;
        mLayout = layout;
        mType = type;
        ListView listView = (ListView) layout.findViewById(R.id.client_video_list);
        mNoData = (TextView) layout.findViewById(R.id.client_video_list_nodata);
        mAdapter = new VideoListAdapter(context, listView);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, VideodetailPage.class);
                // The position indexes the adapter's data directly, since this list adds no header
                // rows.
                intent.putExtra("videoentity", mAdapter.data.get(position));
                mContext.startActivity(intent);
            }
        });
        mScrollListener = new ListViewOnScrollListener(new ListViewOnScrollListener.CallBack() {
            @Override
            public void pageTurn() {
                nextPage();
            }
        }, layout.findViewById(R.id.client_video_list_loading));
        listView.setOnScrollListener(mScrollListener);
    }

    /**
     * 搜索 key，从第一页开始。
     */
    public void initSearchData(String key) {
        // A new search starts empty, so results from an earlier key are not mixed in.
        mAdapter.data.clear();
        mAdapter.notifyDataSetChanged();
        mParams = new NetParams();
        mParams.setActionId(NetConfig.SearchColumn.ACTIONID);
        mParams.setActionUrl("http://search.videosite.example/api/search.htm");
        // The key and offset go into the param map held by NetConfig.SearchColumn, and the same
        // map is passed on to mParams.
        NetConfig.SearchColumn.param.put(NetConfig.SearchColumn.Q, key);
        NetConfig.SearchColumn.param.put(NetConfig.SearchColumn.OFFSET, "0");
        mParams.setParam(NetConfig.SearchColumn.param);
        request();
    }

    /**
     * 用户 uid 上传的视频，从第一页开始。
     */
    public void initUserViedeo(String uid) {
        mParams = new NetParams();
        mParams.setActionId(NetConfig.UserVideoColumn.ACTIONID);
        mParams.setActionUrl("http://my.videopark.example/mobile/getuploadvideos");
        NetConfig.UserVideoColumn.param.put(NetConfig.UserVideoColumn.UID, uid);
        NetConfig.UserVideoColumn.param.put(NetConfig.UserVideoColumn.PN, "1");
        mParams.setParam(NetConfig.UserVideoColumn.param);
        request();
    }

    /**
     * 搜索按条数翻页（offset 加 size），用户视频按页码翻页（pn 加 1）。
     */
    private void nextPage() {
        if (mType == TYPE_SEARCH) {
            // Example: if offset is 0 and size is 20, the next request asks for offset 20.
            int offset = Integer.parseInt(mParams.getParam().get(NetConfig.SearchColumn.OFFSET))
                    + Integer.parseInt(mParams.getParam().get(NetConfig.SearchColumn.SIZE));
            mParams.getParam().put(NetConfig.SearchColumn.OFFSET, String.valueOf(offset));
        } else {
            // Example: pn "1" becomes "2".
            int pn = Integer.parseInt(mParams.getParam().get(NetConfig.UserVideoColumn.PN)) + 1;
            mParams.getParam().put(NetConfig.UserVideoColumn.PN, String.valueOf(pn));
        }
        request();
    }

    private void request() {
        // The no-data hint is hidden while a request runs; updataUI may show it again.
        mNoData.setVisibility(View.GONE);
        ((BasePage) mContext).requestNetData(mParams);
    }

    /**
     * 追加一页结果；空页表示没有更多，不再翻页。什么都没有时显示提示。
     */
    public void updataUI(Object netData) {
        VideosEntity videos = (VideosEntity) netData;
        mLayout.findViewById(R.id.client_video_list_progress).setVisibility(View.GONE);
        mLayout.findViewById(R.id.client_video_list_loading).setVisibility(View.GONE);
        // A null result and an empty list are treated alike.
        if (videos != null && videos.getVideoList().size() > 0) {
            mAdapter.data.addAll(videos.getVideoList());
            mAdapter.notifyDataSetChanged();
            // Paging is re-armed only after a page with items, so an empty page stops further page
            // turns.
            mScrollListener.setContinueScroll(true);
        } else {
            // The toast appears only when no network is found; an empty page with a working
            // network just stops quietly.
            if (!((BasePage) mContext).checkNetWork()) {
                Toast.makeText(mContext, "网络不给力", Toast.LENGTH_SHORT).show();
            }
            // The hint shows only when nothing was loaded at all, not when a later page comes back
            // empty.
            if (mAdapter.data.size() <= 0) {
                mNoData.setVisibility(View.VISIBLE);
            }
        }
    }
}
