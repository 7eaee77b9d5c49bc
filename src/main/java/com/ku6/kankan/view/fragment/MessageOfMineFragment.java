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
import com.ku6.kankan.adapter.MessageOfMineReceiveCommentAdapter;
import com.ku6.kankan.data.LocalDataManager;
import com.ku6.kankan.entity.ChannelPageInfoData;
import com.ku6.kankan.entity.MessageUnreadCountEntity;
import com.ku6.kankan.entity.MsgCommentZanEntity;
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
import com.ku6.kankan.view.activity.MyFunsActivity;
import com.ku6.kankan.widget.FixSwipeRefreshLayout;
import com.ku6.kankan.widget.dialog.AlertDialogForMuti_MoreDialog;

import java.lang.reflect.Field;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessageOfMineFragment extends BaseFragment {




    Context mContext;
    RecyclerView rvVideo;

    FixSwipeRefreshLayout swipeFreshLayout;

    TextView tvVideoorder;
    CheckBox cbChangelistorder;
    RelativeLayout rlPpp;
    ContentLoadingProgressBar pbLoading;
    TextView tvVideonum;
    LinearLayout tvNocollect;

    private MessageOfMineReceiveCommentAdapter mRvLinearAdapter;
    private GridLayoutManager mManager;
    private int pageNo = 1;
    private LinearLayoutManager mLinearLayoutManager;
    private int lastVisibleItem = 0;
    private String mUserId = null;
    private int time = 5;
    private ImageView iv_recordvideo;


    private Long lastCommentId = 0L;

    private Integer unReadMessageCount = 0;

    private String mChannelUrlName = null;
    private ChannelPageInfoData mChannelPageInfoData = null;
    private boolean isHanLiu = false;

    public static MessageOfMineFragment newInstance(String userId) {
        MessageOfMineFragment fragment = new MessageOfMineFragment();
        Bundle bundle = new Bundle();
        // The "UserId" key must match the one read back in initView.
        bundle.putString("UserId", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_messageofmine;
    }

    @Override
    public void initView(View view) {
        mContext = getActivity();
        rvVideo = view.findViewById(R.id.rv_mymessageinfo);


        swipeFreshLayout = view.findViewById(R.id.swipe_fresh_layout);

        pbLoading = view.findViewById(R.id.pb_loading);
        tvNocollect = view.findViewById(R.id.nocontent);

        ViewUtils.setSwipeRefreshLayoutColor(swipeFreshLayout);
        // Pull-to-refresh is disabled, so new pages arrive only through the scroll listener.
        swipeFreshLayout.setEnabled(false);
        swipeFreshLayout.setRefreshing(false);

        //===========用户ID======================
        mUserId = getArguments().getString("UserId");

        //=======================================

        mRvLinearAdapter = new MessageOfMineReceiveCommentAdapter(mContext);

        // The comma-separated ids of messages already read, as written by setHistoryInfo.
        String mHasReadedMessage = LocalDataManager.getInstance().getMessageReadString();
        mRvLinearAdapter.setHasReadedMessage(mHasReadedMessage);

        mRvLinearAdapter.setOnClickListener(new UploadOnClickListener() {
            @Override
            public void onItemSubViewClick(View v, int viewType) {

            }

            @Override
            public void onClick(View view, String partitionType, Object obj) {
                Ku6Log.e("ssssssss");

                MsgCommentZanEntity mMsgCommentZanEntity = (MsgCommentZanEntity) obj;
                // Types up to 4 open the comment detail page for comment_id. Types 5 to 127 open
                // the video. Types 128 and above open the logged-in user's fans page.
                if (mMsgCommentZanEntity.getType() <= 4) {
                    // A video counts as available only when it is present and its status parses to
                    // 0 or more. A missing video, a null status or a negative status shows the
                    // deleted notice.
                    if (mMsgCommentZanEntity.getVideo() != null && mMsgCommentZanEntity.getVideo().getStatus() != null && Integer.parseInt(mMsgCommentZanEntity.getVideo().getStatus()) >= 0) {
                        if (mMsgCommentZanEntity.getVideo() != null)
                            DetailVideoPlayerActivity.startActivityToCommentDetailPage(mContext, mMsgCommentZanEntity.getVideo().getVid(), mMsgCommentZanEntity.getVideo().getThumb_url(), "" + mMsgCommentZanEntity.getComment_id());
                    } else {
                        ToastUtil.ToastMessageT(getActivity(), "该内容已删除");
                    }
                } else if (mMsgCommentZanEntity.getType() < 128) {
                    if (mMsgCommentZanEntity.getVideo() != null && mMsgCommentZanEntity.getVideo().getStatus() != null && Integer.parseInt(mMsgCommentZanEntity.getVideo().getStatus()) >= 0) {
                        if (mMsgCommentZanEntity.getVideo() != null)
                            DetailVideoPlayerActivity.startActivity(mContext, mMsgCommentZanEntity.getVideo().getVid());
                    } else {
                        ToastUtil.ToastMessageT(getActivity(), "该内容已删除");
                    }
                } else {
                    if (LocalDataManager.getInstance().getLoginInfo() != null)
                        MyFunsActivity.startActivity(mContext, LocalDataManager.getInstance().getLoginInfo().getUid());
                }
            }

            @Override
            public void onItemLongClick(View v, int viewType, Object obj) {

            }

            @Override
            public void onItemClick(View v, int viewType, boolean isFoot, Object obj) {


            }


        });


        mLinearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rvVideo.setLayoutManager(mLinearLayoutManager);
        rvVideo.setAdapter(mRvLinearAdapter);

        rvVideo.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 如果newState=1或者newState=2,表明正在拖动或者滑动,此时就不用开启新的请求
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mRvLinearAdapter.getItemCount()) {
                    RequestVideoInfoNet();
                }
            }

            /**
             * 如果用StaggeredGridLayoutManager存放列表,findLastVisibleItemPosition()就会出现布局管理器无效的问题
             * @param recyclerView
             * @param dx
             * @param dy
             */
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Kept up to date on each scroll so that the idle check above compares against the
                // latest position.
                lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();

            }
        });
        requestMessageUnRead();
    }


    private void requestMessageUnRead() {
        if (!Tools.isConnected(getActivity())) {
            ToastUtil.TopToastNormal(mContext, "网络不给力,请稍后重试");
            return;
        }
        Ku6Log.e("RequestVideoInfoNet");
        Call<ResponseDateT<MessageUnreadCountEntity>> call = NetWorkEngine.
                kanKanDomain().GetMessageUnReadCount(LocalDataManager.getInstance().getLoginInfo().getUid(), LocalDataManager.getInstance().getLoginInfo().getAccessToken());
        NetRequestCallList.add(call);
        call.enqueue(new Callback<ResponseDateT<MessageUnreadCountEntity>>() {
            @Override
            public void onResponse(Call<ResponseDateT<MessageUnreadCountEntity>> call, Response<ResponseDateT<MessageUnreadCountEntity>> response) {
                // The list load is chained after the unread count, so the adapter has the count
                // before the first items arrive. If the body, data or count is missing, the list
                // is still requested.
                if (response != null && response.body() != null && response.body().getData() != null) {
                    if (response.body().getData().getMessage() != null) {
                        unReadMessageCount = response.body().getData().getMessage();
                        mRvLinearAdapter.setMessageUnReadCount(unReadMessageCount);
                    }
                }
                RequestVideoInfoNet();
            }

            @Override
            public void onFailure(Call<ResponseDateT<MessageUnreadCountEntity>> call, Throwable t) {
                // Even when the unread count request fails, the list still loads.
                RequestVideoInfoNet();
                if (getActivity() != null) {
                    ToastUtil.ToastMessageT(getActivity(), t.getMessage());
                }
            }


        });
    }


    AlertDialogForMuti_MoreDialog UploadedDialog;

    private void showMoreDialog(PodCastVideoData vidoeInfoData, int position) {
        // The dialog is created once and then reused. The listener is set again on every call.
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
        if (!Tools.isConnected(getActivity())) {
            ToastUtil.TopToastNormal(mContext, "网络不给力,请稍后重试");
            return;
        }
        Ku6Log.e("RequestVideoInfoNet");
        // Asks for 20 items after the lastCommentId cursor, where 0 means the first page. This
        // requires getLoginInfo() to be non-null. The user id passed to newInstance is not used
        // here.
        Call<ResponseDateT<List<MsgCommentZanEntity>>> call = NetWorkEngine.kanKanDomain().GetMessageZanComment(LocalDataManager.getInstance().getLoginInfo().getUid(), LocalDataManager.getInstance().getLoginInfo().getAccessToken(), "20", lastCommentId + "");
        NetRequestCallList.add(call);
        call.enqueue(new Callback<ResponseDateT<List<MsgCommentZanEntity>>>() {
            @Override
            public void onResponse(Call<ResponseDateT<List<MsgCommentZanEntity>>> call, Response<ResponseDateT<List<MsgCommentZanEntity>>> response) {
                updataView(response.body());
            }

            @Override
            public void onFailure(Call<ResponseDateT<List<MsgCommentZanEntity>>> call, Throwable t) {
                if (getActivity() != null) {
                    ToastUtil.ToastMessageT(getActivity(), t.getMessage());
                }
            }
        });


    }


    private void updataView(ResponseDateT<List<MsgCommentZanEntity>> body) {
        // An empty or missing page has two meanings. With lastCommentId still 0, nothing has
        // loaded, so the no-content view is shown. Otherwise the list has run out, so the footer
        // is shown instead.
        if (body == null || body.getData() == null || body.getData().size() == 0) {
            if (lastCommentId == 0) {
                tvNocollect.setVisibility(View.VISIBLE);
            } else {
                tvNocollect.setVisibility(View.GONE);
                mRvLinearAdapter.setFootVisible();
                mRvLinearAdapter.notifyDataSetChanged();
            }
            return;
        } else {
            if (tvNocollect != null) tvNocollect.setVisibility(View.GONE);
            if (rvVideo != null) rvVideo.setVisibility(View.VISIBLE);
        }
        if (body.getData().size() > 0) {
            // The message_id of the last item becomes the cursor for the next page. For example,
            // if a page ends with id 9051, the next request sends "9051".
            lastCommentId = body.getData().get(body.getData().size() - 1).getMessage_id();
        }
        if (mRvLinearAdapter != null) {
            mRvLinearAdapter.addSubDataInfo(body.getData());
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
            // Replaces the activity context set in initView with the attached context, and only
            // when that context is non-null.
            mContext = context;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDetach() {
        Ku6Log.e("mFragmentLayout == Index_onDetach");
        super.onDetach();
        try {
            // Sets the support Fragment's private mChildFragmentManager to null by reflection once
            // super.onDetach has run. If the field does not exist or cannot be written, the
            // exception is swallowed and detach still completes.
            Field mChildFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            mChildFragmentManager.setAccessible(true);
            mChildFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            //不抛就行
        } catch (IllegalAccessException e) {

        }
        Ku6Log.e("mFragmentLayout == Index_onDetach_finish");

    }


    /**
     * Appends the message_id of each listed item, each followed by a comma, to the stored
     * read-message string, and saves the result. Each id is added only when it is not already
     * an entry in the string.
     */
    void setHistoryInfo() {
        String mHasReadedMessage = LocalDataManager.getInstance().getMessageReadString();
        if (mRvLinearAdapter.mVideoInfolist != null) {
            for (MsgCommentZanEntity info : mRvLinearAdapter.mVideoInfolist) {
                // Stops at the first null entry, so items after it are not recorded as read.
                if (info == null) break;
                if (mHasReadedMessage == null || !("," + mHasReadedMessage).contains("," + info.getMessage_id() + ",")) {
                    mHasReadedMessage = (mHasReadedMessage == null ? "" : mHasReadedMessage) + info.getMessage_id() + ",";
                }
            }
            LocalDataManager.getInstance().setMessageReadString(mHasReadedMessage);
        }
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
