/*
 * Shows notification messages for the logged-in user in a vertical list, loaded in two steps once
 * the view is set up. initView builds the adapter and the list, then calls requestMessageUnRead,
 * which fetches the unread count with the stored login uid and token. A successful count goes to
 * the adapter before RequestVideoInfoNet fetches the messages, and a failed count request still
 * goes on to fetch them. updataView appends each returned batch and moves the lastCommentId cursor
 * to the last message's id. When a batch comes back empty, that cursor decides between the empty
 * view and the end footer.
 */
package com.ku6.kankan.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ku6.kankan.R;
import com.ku6.kankan.adapter.MessageOfMineSystemAdapter;
import com.ku6.kankan.data.LocalDataManager;
import com.ku6.kankan.entity.ChannelPageInfoData;
import com.ku6.kankan.entity.MessageUnreadCountEntity;
import com.ku6.kankan.entity.MessageofSystemEntity;
import com.ku6.kankan.entity.PodCastVideoData;
import com.ku6.kankan.entity.ResponseDateT;
import com.ku6.kankan.interf.SelectDialogClickLinster;
import com.ku6.kankan.interf.UploadOnClickListener;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.utils.ViewUtils;
import com.ku6.kankan.view.activity.DetailVideoPlayerActivity;
import com.ku6.kankan.widget.FixSwipeRefreshLayout;
import com.ku6.kankan.widget.dialog.AlertDialogForMuti_MoreDialog;

import java.lang.reflect.Field;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 系统消息列表
 */

public class MessageOfSystemFragment extends BaseFragment {


    /**
     * Set to the attaching context in onAttach, then to getActivity() in initView. It is used for
     * toasts, for the adapter and for opening the player.
     */
    Context mContext;
    RecyclerView rvVideo;
    FixSwipeRefreshLayout swipeFreshLayout;
    ContentLoadingProgressBar pbLoading;
    LinearLayout tvNocollect;
    private ImageView iv_recordvideo;
    private LinearLayoutManager mLinearLayoutManager;
    private GridLayoutManager mManager;
    private int pageNo = 1;
    private MessageOfMineSystemAdapter mRvLinearAdapter;
    private int lastVisibleItem = 0;
    private String mUserId = null;
    TextView tvVideoorder;
    CheckBox cbChangelistorder;
    RelativeLayout rlPpp;

    private int time = 5;


    /**
     * Cursor for the message list. It is 0 until a batch arrives, then the message_id of the last
     * entry of the latest non-empty batch. It is sent as text on each list request, and a value of
     * 0 means nothing has loaded yet, which the empty-view checks rely on.
     */
    private long lastCommentId = 0;

    /**
     * Notification count from the last successful unread request, also handed to the adapter.
     */
    private Integer unReadMessageCount = 0;

    private String mChannelUrlName = null;
    TextView tvVideonum;
    private ChannelPageInfoData mChannelPageInfoData = null;
    private boolean isHanLiu = false;


    /**
     * Stores userId under the "UserId" argument key, which initView reads back into mUserId. The
     * requests in this class use the stored login uid instead.
     */
    public static MessageOfSystemFragment newInstance(String userId) {
        MessageOfSystemFragment newFragment = new MessageOfSystemFragment();
        Bundle bd = new Bundle();
        bd.putString("UserId", userId);
        newFragment.setArguments(bd);
        return newFragment;
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_messageofsystem;
    }

    @Override
    public void initView(View view) {
        mContext = getActivity();
        rvVideo = (RecyclerView) view.findViewById(R.id.rv_mymessageinfo);
        swipeFreshLayout = (FixSwipeRefreshLayout) view.findViewById(R.id.swipe_fresh_layout);
        pbLoading = (ContentLoadingProgressBar) view.findViewById(R.id.pb_loading);

        tvNocollect = (LinearLayout) view.findViewById(R.id.nocontent);
        ViewUtils.setSwipeRefreshLayoutColor(swipeFreshLayout);
        swipeFreshLayout.setEnabled(false);
        swipeFreshLayout.setRefreshing(false);
        // getArguments() is null when the fragment was created without newInstance, so this line
        // needs that factory.
        mUserId =  getArguments().getString("UserId");

        mRvLinearAdapter = new MessageOfMineSystemAdapter(mContext, true);
        mRvLinearAdapter.setOnClickListener(new UploadOnClickListener() {
            @Override
            public void onItemClick(View item, int position, boolean isShareClick, Object data) {

            }

            @Override
            public void onItemLongClick(View item, final int position, Object data) {

            }

            @Override
            public void onClick(View item, String partitionType,Object data) {
                MessageofSystemEntity mMsgCommentZanEntity = (MessageofSystemEntity)data;


                // The adapter passes its MessageofSystemEntity as data, and a video status below
                // zero means the video is deleted. For example, status "-1" shows the toast and
                // "0" opens the player with the video's vid. A message with no video does nothing.
                // A non-numeric status makes parseInt throw NumberFormatException.
                if (mMsgCommentZanEntity.getVideo() != null && Integer.parseInt(mMsgCommentZanEntity.getVideo().getStatus()) < 0) {/**表示该视频已被删除*/
                    ToastUtil.ToastMessageT(mContext, "该内容已删除");
                } else if (mMsgCommentZanEntity.getVideo() != null){/**表示该视频正常，需跳转到视频详情界面*/
                    DetailVideoPlayerActivity.startActivity(mContext, mMsgCommentZanEntity.getVideo().getVid());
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
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mRvLinearAdapter.getItemCount()) {
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Updated on every scroll with the last fully or partly visible position.
                lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
            }
        });

        // Starts the load chain. The message list is requested only from inside the unread-count
        // callbacks, so messages never load before the count request finishes. When offline, only
        // a toast appears and nothing loads.
        requestMessageUnRead();
    }

    AlertDialogForMuti_MoreDialog UploadedDialog;

    /**
     * The dialog is created once and reused. CreateDialog runs on every call, and the listener is
     * replaced each time, so its callbacks would see the latest arguments.
     */
    private void showMoreDialog(final PodCastVideoData date, final int postion) {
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


            }

            @Override
            public void cancelWatchOne() {

            }

            @Override
            public void report() {

            }
        });
    }


    @Override
    public void doBusiness(Context mContext) {
    }

    @Override
    public void widgetClick(View v) {

    }


    private void RequestVideoInfoNet() {
        // When offline, it only shows a toast and leaves lastCommentId and the views unchanged.
        if (!Tools.isConnected(getActivity())) {
            ToastUtil.TopToastNormal(mContext, "网络不给力,请稍后重试");

        } else {
            Ku6Log.e("GetMessageNotificationComment");
            // Sends the login uid and access token, a fixed "20", and lastCommentId as text, so
            // the first call sends "0". getLoginInfo() is dereferenced directly, so a missing
            // login throws here.
            Call<ResponseDateT<List<MessageofSystemEntity>>> call =
                    NetWorkEngine.kanKanDomain().GetMessageNotificationComment(LocalDataManager.getInstance().getLoginInfo().getUid(),LocalDataManager.getInstance().getLoginInfo().getAccessToken(),
                            "20", lastCommentId + "");
            // Registered in the inherited NetRequestCallList along with the other calls this
            // fragment starts.
            NetRequestCallList.add(call);
            call.enqueue(new Callback<ResponseDateT<List<MessageofSystemEntity>>>() {
                @Override
                public void onResponse(Call<ResponseDateT<List<MessageofSystemEntity>>> call, Response<ResponseDateT<List<MessageofSystemEntity>>> response) {
                    // A response without a body, such as one for an error HTTP status, is dropped
                    // with no change to the views.
                    if (response != null && response.body() != null) {
                        updataView(response.body());
                    }

                }

                @Override
                public void onFailure(Call<ResponseDateT<List<MessageofSystemEntity>>> call, Throwable t) {
                    // A cancelled call, or a fragment no longer attached to an activity, returns
                    // silently, so no view or toast is touched.
                    if (call.isCanceled() || getActivity() == null) {
                        return;
                    }
                    // Only a failure before anything has loaded shows the empty view. Later
                    // failures leave the list as it is.
                    if (lastCommentId == 0L && tvNocollect != null) {
                        tvNocollect.setVisibility(View.VISIBLE);
                    }
                    ToastUtil.ToastMessageT(getActivity(), "网络不给力,请稍后重试");
                }
            });
        }
    }

    private void requestMessageUnRead(){
        if (!Tools.isConnected(getActivity())) {
            ToastUtil.TopToastNormal(mContext, "网络不给力,请稍后重试");

        } else {
            Ku6Log.e("RequestVideoInfoNet");
            Call<ResponseDateT<MessageUnreadCountEntity>> call =
                    NetWorkEngine.kanKanDomain().GetMessageUnReadCount(LocalDataManager.getInstance().getLoginInfo().getUid(),LocalDataManager.getInstance().getLoginInfo().getAccessToken());
            NetRequestCallList.add(call);
            call.enqueue(new Callback<ResponseDateT<MessageUnreadCountEntity>>() {
                @Override
                public void onResponse(Call<ResponseDateT<MessageUnreadCountEntity>> call, Response<ResponseDateT<MessageUnreadCountEntity>> response) {
                    // The list is requested only when both data and its notification count are
                    // present. A response without them sets no count and loads nothing.
                    if (response != null && response.body() != null&& response.body().getData() != null&&response.body().getData().getNotification() != null) {
                        unReadMessageCount = response.body().getData().getNotification();
                        mRvLinearAdapter.setMessageUnReadCount(unReadMessageCount);
                        RequestVideoInfoNet();
                    }

                }

                @Override
                public void onFailure(Call<ResponseDateT<MessageUnreadCountEntity>> call, Throwable t) {
                    // The list is still requested when the count call fails, so a count error does
                    // not block the messages. In that case this call leaves the adapter's count
                    // unset.
                    RequestVideoInfoNet();
                    if (getActivity() != null) {
                        // The toast shows the failure's own message text.
                        ToastUtil.ToastMessageT(getActivity(), t.getMessage());
                    }
                }
            });
        }
    }


    /**
     * Handles a message batch in two cases. With empty or missing data, the empty view shows if
     * lastCommentId is still 0; otherwise the adapter footer marks the end. With a non-empty
     * batch, the empty view is hidden, the list is shown, the cursor moves and the rows are
     * appended. For example, a batch whose last entry has message_id 31 sets lastCommentId to 31,
     * which any later RequestVideoInfoNet sends as "31".
     */
    private void updataView(ResponseDateT<List<MessageofSystemEntity>> body) {
        if (body == null || body.getData() == null || body.getData().size() == 0) {
            if (lastCommentId == 0L) {
                tvNocollect.setVisibility(View.VISIBLE);
            } else {
                tvNocollect.setVisibility(View.GONE);
                //全部显示完了,没更多
                mRvLinearAdapter.setFootVisible();
            }

        } else {
            if (tvNocollect != null) {
                tvNocollect.setVisibility(View.GONE);
            }
            if (rvVideo != null) {
                rvVideo.setVisibility(View.VISIBLE);
            }
            if (body.getData().size() > 0) {
                // Takes the last element as given, so the cursor follows the server's ordering. It
                // is updated before the rows are added.
                lastCommentId = body.getData().get(body.getData().size() - 1).getMessage_id();

            }

            if (mRvLinearAdapter != null) {
                mRvLinearAdapter.addSubDataInfo(body.getData());
            }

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
        // A null context leaves mContext unchanged.
        if (context != null) {
            mContext = context;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onDetach() {
        Ku6Log.e("mFragmentLayout == Index_onDetach");
        super.onDetach();
        // After the base detach, the support Fragment's private mChildFragmentManager field is set
        // to null by reflection, so this fragment no longer holds the detached child manager. If
        // the field is missing or not accessible, the exception is swallowed and detaching
        // finishes normally.
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException | IllegalAccessException e) {
        }
        Ku6Log.e("mFragmentLayout == Index_onDetach_finish");

    }


    /**
     * Each listed message_id plus "," is appended to the stored read-string unless it is
     * already an entry in it. For example, stored "12," and ids 12, 34 give "12,34,". The loop stops
     * at the first null entry, and the result is saved only when the list exists.
     */
    void setHistoryInfo() {
        String mHasReadedMessage = LocalDataManager.getInstance().getMessageSystemNotificationReadString();
        Ku6Log.e("mHasReadedMessage===" + mHasReadedMessage);
        if (mRvLinearAdapter.mVideoInfolist != null) {
            for (MessageofSystemEntity mMsgCommentZanEntity : mRvLinearAdapter.mVideoInfolist) {
                if (mMsgCommentZanEntity == null) {
                    break;
                }

                // The leading comma makes the check match whole entries only. For id 12 against
                // stored "112,", the code looks for ",12," in ",112," and finds no match, so "12,"
                // is appended. A null stored string starts from empty.
                if (mHasReadedMessage != null && ("," + mHasReadedMessage).contains("," + mMsgCommentZanEntity.getMessage_id() + ",")) {
                } else {
                    mHasReadedMessage = (mHasReadedMessage == null ? "" : mHasReadedMessage) + mMsgCommentZanEntity.getMessage_id() + ",";
                }

            }
            LocalDataManager.getInstance().setMessageSystemNotificationReadString(mHasReadedMessage);
            Ku6Log.e("mHasReadedMessage=end==" + mHasReadedMessage);

        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }


}
