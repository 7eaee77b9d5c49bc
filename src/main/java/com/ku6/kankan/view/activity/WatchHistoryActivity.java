/*
 * Shows the user's watch history as a paged vertical list, loading the next page when the list is
 * scrolled to its last row. initView wires the views and listeners and requests page 0.
 * requestWatchHistory and updataView append each returned page to the adapter, and pageNo tracks
 * the page. Row clicks either delete one entry or open the player, and a long press asks before
 * deleting. The header buttons switch the adapter's edit mode and clear the whole history on the
 * server, and each request goes into NetRequestCallList.
 */
package com.ku6.kankan.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ku6.kankan.R;
import com.ku6.kankan.adapter.RvHistoryVideoAdapter;
import com.ku6.kankan.entity.PodCastVideoData;
import com.ku6.kankan.entity.ResponseDateT;
import com.ku6.kankan.interf.CustomDialogOnClickListener;
import com.ku6.kankan.interf.UploadOnClickListener;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.widget.FixSwipeRefreshLayout;
import com.ku6.kankan.widget.dialog.CustomDialog;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WatchHistoryActivity extends BaseActivity {

    private ImageView iback;
    private TextView rltitle;
    private RecyclerView loveVideo;
    /**
     * Raised before a next-page request and lowered again when that page fails or comes back
     * empty, so the next scroll to the end asks for the same page; it is not lowered below 0.
     */
    private int pageNo = 0;//页码默认为0
    /**
     * Written on every scroll and read when scrolling stops, to tell whether the last row is on
     * screen.
     */
    private int lastVisibleItem = 0;
    private RvHistoryVideoAdapter mRvLinearAdapter;
    private FixSwipeRefreshLayout swipeFreshLayout;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Holds only the latest non-empty page; the adapter keeps every row loaded so far.
     */
    private List<PodCastVideoData> listHistory = null;
    private Context mContext;
    private TextView tv_right_second;
    private TextView tveditor;
    private RelativeLayout ll_noresult;
    private TextView tv_nocontent;
    private int deletePosition;
    /**
     * The context is cast to Activity, so passing any other kind of Context throws
     * ClassCastException.
     */
    public static void startActivity(Context activity) {
        Intent intent = new Intent(activity, WatchHistoryActivity.class);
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
        return R.layout.activity_lovevideo;
    }

    @Override
    public void initView(View view) {
        iback = (ImageView) findViewById(R.id.iv_returnback);
        rltitle = (TextView) findViewById(R.id.tv_title);
        rltitle.setText("观看历史");
        tv_right_second = (TextView) findViewById(R.id.tv_right_second);
        tv_right_second.setText("清空");
        tveditor = (TextView) findViewById(R.id.tv_right);
        tveditor.setText("编辑");
        tveditor.setVisibility(View.VISIBLE);
        tv_nocontent = (TextView) findViewById(R.id.tv_nocontent);
        ll_noresult = (RelativeLayout) findViewById(R.id.ll_noresult);
        ll_noresult.setVisibility(View.GONE);
        loveVideo = (RecyclerView) findViewById(R.id.rv_lovevideo);
        swipeFreshLayout = (com.ku6.kankan.widget.FixSwipeRefreshLayout) findViewById(R.id.swipe_fresh_layout);
        // Pull-to-refresh is turned off; new pages come only from scrolling to the end.
        swipeFreshLayout.setEnabled(false);
        mRvLinearAdapter = new RvHistoryVideoAdapter(this);
        mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        loveVideo.setLayoutManager(mLinearLayoutManager);
        loveVideo.setAdapter(mRvLinearAdapter);
        iback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRvLinearAdapter.setOnClickListener(new UploadOnClickListener() {
            @Override
            public void onClick(View view, String partitionType, Object data) {
                // A click with a null value does nothing.
                if (partitionType != null) {
                    // short values carry the item position for deletion, longer ones a video partition type
                    if (partitionType.length() < 6) {
                        if (Tools.isConnected(WatchHistoryActivity.this)) {
                            // For example a value of "3" deletes row 3, and data's string form is
                            // sent as the video id.
                            deletePosition =Integer.parseInt(partitionType);
                            deleteWatchHistory(data.toString(), deletePosition);
                        } else {
                            ToastUtil.ToastMessageT(WatchHistoryActivity.this, "网络不可用");
                        }
                    } else {
                        // data's string form is passed as the video id, together with the
                        // partition type.
                        DetailVideoPlayerActivity.startActivity(WatchHistoryActivity.this, data.toString(), partitionType);
                    }
                }
            }

            @Override
            public void onItemLongClick(View view, int postion, Object data) {
                // Unlike the short-value click, this asks for confirmation first and does not
                // check the network.
                showDeleteDialog((String) data, postion);
            }

            @Override
            public void onItemSubViewClick(View view, int postion) {

            }

            @Override
            public void onItemClick(View view, int position, boolean isselector, Object data) {

            }
        });
        loveVideo.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Example: with 20 rows, idle scrolling with row index 19 visible gives 19 + 1 ==
                // 20, so the next page is requested; the counter is raised before the call because
                // requestWatchHistory reads pageNo.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mRvLinearAdapter.getItemCount()) {
                    requestWatchHistory(++pageNo);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The index of the last row at least partly on screen.
                lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
            }
        });
        tveditor.setOnClickListener(this);
        tv_right_second.setOnClickListener(this);
        // pageNo is still 0 here, so this loads the first page.
        requestWatchHistory(0);
    }

    /**
     * Only the right-hand "确定" button acts; it deletes the entry with the given id at the given
     * position.
     */
    private void showDeleteDialog(String vid, int position) {
        final Dialog deleteDialog = new CustomDialog(this)
                .title("提示")
                .setMessage("确定要删除观看记录吗？")
                .threeButtonVisiable(View.VISIBLE, View.GONE, View.VISIBLE)
                .threeButtonText("", "", "确定")
                .setOnClickListener(new CustomDialogOnClickListener() {
                    @Override
                    public void onClickLeft(View view, String contentId) {

                    }

                    @Override
                    public void onClickMid(View view, String contentId) {

                    }

                    @Override
                    public void onClickRight(View view, String contentId) {
                        deleteWatchHistory(vid, position);
                    }
                });
        deleteDialog.show();

    }

    /**
     * Asks the server to delete one entry, then on a "200" reply removes that row from the
     * adapter's list and redraws it; a failed call changes nothing and shows no message.
     */
    private void deleteWatchHistory(String vid, final int position) {
        String userid = Tools.getUidorNull();  // 用户id
        String token = Tools.getTokenorNull(); // token
        String device_id =Tools.getPhoneTag(this);// 设备 id
        // The row object is taken before the request, because by the time the reply arrives the
        // list may have changed; a position past the end gives null.
        final Object item = mRvLinearAdapter.mVideoInfolist != null && position < mRvLinearAdapter.mVideoInfolist.size() ? mRvLinearAdapter.mVideoInfolist.get(position) : null;
        Call<ResponseDateT> call = NetWorkEngine.kanKanDomain().deleteWatchedList(userid, token, device_id, vid);
        NetRequestCallList.add(call);
        call.enqueue(new Callback<ResponseDateT>() {
            @Override
            public void onResponse(Call<ResponseDateT> call, Response<ResponseDateT> response) {
                // Only code "200" counts as success; another code shows the server's message, and
                // a missing body is ignored.
                if (response != null && response.body() != null && response.body().getCode() != null && response.body().getCode().equals("200")) {
                    if (mRvLinearAdapter != null  && mRvLinearAdapter.mVideoInfolist != null){
                        // The position may be stale, for example after a clear or an earlier
                        // delete, so the row captured at request time is removed if still present.
                        if (mRvLinearAdapter.mVideoInfolist.remove(item)){
                            mRvLinearAdapter.notifyDataSetChanged();
                        }
                    }
                } else if (response != null && response.body() != null) {
                    ToastUtil.ToastMessageT(WatchHistoryActivity.this, response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<ResponseDateT> call, Throwable t) {

            }
        });
    }

    /**
     * The page sent is read from the pageNo field, not from code, so callers set pageNo first;
     * Tools.rn goes along as the last paging value.
     */
    private void requestWatchHistory(int code) {
        if (!Tools.isConnected(WatchHistoryActivity.this)) {
            tv_nocontent.setText("网络不给力");
            ToastUtil.TopToastNormal(this, "网络不给力，请稍后重试");
            ll_noresult.setVisibility(View.VISIBLE);
            // With no network the raised page number is lowered again, so the next scroll retries
            // that page.
            if (pageNo != 0) --pageNo;
        } else {
            ll_noresult.setVisibility(View.GONE);
            // The empty-state text is set before the call, so if page 0 comes back empty the panel
            // reads "无播放记录" and not a stale network message.
            tv_nocontent.setText("无播放记录");
            Call<ResponseDateT<List<PodCastVideoData>>> call = NetWorkEngine.kanKanDomain().
                    watchHistory(Tools.getUidorNull(), Tools.getTokenorNull(), Tools.getPhoneTag(this), pageNo + "", Tools.rn);
            NetRequestCallList.add(call);
            call.enqueue(new Callback<ResponseDateT<List<PodCastVideoData>>>() {
                @Override
                public void onResponse(Call<ResponseDateT<List<PodCastVideoData>>> call, final Response<ResponseDateT<List<PodCastVideoData>>> response) {
                    // Any reply with a code goes on to updataView, whatever the code is, and only
                    // the data list decides what is shown.
                    if (null != response && response.body() != null && response.body().getCode() != null) {
                        updataView(response.body());
                    }
                }

                @Override
                public void onFailure(Call<ResponseDateT<List<PodCastVideoData>>> call, Throwable t) {
                    tv_nocontent.setText("网络异常");
                    ll_noresult.setVisibility(View.VISIBLE);
                    // Same step back as for a missing network, so a failed page is asked for
                    // again.
                    if (pageNo != 0) --pageNo;
                }
            });
        }

    }

    private void updataView(ResponseDateT<List<PodCastVideoData>> body) {
        // A non-empty page is appended to the rows already shown, not put in their place.
        if (body.getData() != null && body.getData().size() != 0) {
            listHistory = body.getData();
            if (mRvLinearAdapter != null) {
                mRvLinearAdapter.addSubDataInfo(body.getData());
            }
        } else {
            //数据加载不出来或者没有数据了，加载时就将页码恢复为原值
            if (pageNo != 0) {
                ToastUtil.ToastMessageT(this, "没有更多了");
                // For example, if page 3 comes back empty, pageNo goes back to 2 and the next
                // scroll asks for page 3 again.
                --pageNo;
            } else {
                // An empty first page means there is no history at all, so the empty-state panel
                // is shown.
                ll_noresult.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                // Edit mode follows the clear button's visibility: invisible turns editing on and
                // shows the button, visible turns it off and hides it, and GONE changes neither.
                if (tv_right_second.getVisibility() == View.INVISIBLE) {
                    tveditor.setText("完成");
                    tv_right_second.setVisibility(View.VISIBLE);
                    mRvLinearAdapter.isEdit = true;
                } else if (tv_right_second.getVisibility() == View.VISIBLE) {
                    tveditor.setText("编辑");
                    tv_right_second.setVisibility(View.INVISIBLE);
                    mRvLinearAdapter.isEdit = false;
                }
                // The list is redrawn in every case so the rows pick up the adapter's isEdit flag.
                mRvLinearAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_right_second:
                showCleanDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Same dialog setup as for a single delete, but its right button clears the whole history.
     */
    private void showCleanDialog() {
        final Dialog cleanDialog = new CustomDialog(this)
                .title("提示")
                .setMessage("确定要删除全部观看记录吗？")
                .threeButtonVisiable(View.VISIBLE, View.GONE, View.VISIBLE)
                .threeButtonText("", "", "确定")
                .setOnClickListener(new CustomDialogOnClickListener() {
                    @Override
                    public void onClickLeft(View view, String contentId) {

                    }

                    @Override
                    public void onClickMid(View view, String contentId) {

                    }

                    @Override
                    public void onClickRight(View view, String contentId) {
                        cleanWatchHistory();
                    }
                });
        cleanDialog.show();
    }

    private void cleanWatchHistory() {
        requestDeleteWatchHistory();
    }

    /**
     * Asks the server to clear every entry for this user and device; only a "200" reply changes
     * the list, and a failed call is ignored without a message.
     */
    private void requestDeleteWatchHistory() {
        Call<ResponseDateT> call = NetWorkEngine.kanKanDomain().
                clearWatchedList(Tools.getUidorNull(), Tools.getTokenorNull(), Tools.getPhoneTag(this));
        NetRequestCallList.add(call);
        call.enqueue(new Callback<ResponseDateT>() {
            @Override
            public void onResponse(Call<ResponseDateT> call, Response<ResponseDateT> response) {
                if (response != null && response.body() != null && response.body().getCode() != null && response.body().getCode().equals("200")) {
                    // The list is dropped, not emptied; deleteWatchHistory checks for null before
                    // using it.
                    mRvLinearAdapter.mVideoInfolist = null;
                    mRvLinearAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<ResponseDateT> call, Throwable t) {

            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
