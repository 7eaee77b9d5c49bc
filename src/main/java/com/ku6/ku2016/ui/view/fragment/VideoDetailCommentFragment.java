/*
 * Shows and posts comments for one video. The content id comes from the arguments or from a String
 * posted on EventBus, and getHttpResult fetches the comment list, which updateCommentView puts
 * into the adapter while recording the topic id. Pressing Enter in the input calls sendComment for
 * a logged-in user. sendComment trims and checks the text, and requestSendCommentNet posts it with
 * that topic id, then clears the field and reloads the list. Touching the input area while logged
 * out opens the login screen, and touching the list hides the keyboard.
 */
package com.ku6.ku2016.ui.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ku6.client.ui.R;
import com.ku6.ku2016.adapter.VideoDetailCommentRvAdapter;
import com.ku6.ku2016.data.Ku6SharedPreference;
import com.ku6.ku2016.entity.VideoCommentEntity;
import com.ku6.ku2016.net.NetWorkEngine;
import com.ku6.ku2016.ui.view.activities.LoginActivity;
import com.ku6.ku2016.utils.Ku6Log;
import com.ku6.ku2016.utils.ToastUtil;
import com.ku6.ku2016.utils.ViewUtils;
import com.ku6.ku2016.widget.FixSwipeRefreshLayout;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoDetailCommentFragment extends Ku6BaseFragment {
    private static final String CONTENT_ID = "contentId";
    @Bind(R.id.rv_videocomment)
    RecyclerView rvVideocomment;
    @Bind(R.id.swipe_fresh_layout)
    FixSwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.textcomment)
    EditText textcomment;
    @Bind(R.id.ll_bottom_talk)
    RelativeLayout llBottomTalk;//点评布局
    @Bind(R.id.ll_beforelogin)
    RelativeLayout llBeforelogin;
    @Bind(R.id.tv_noComment)
    TextView tvNoComment;
    private RecyclerView mRecyclerView;
    private VideoDetailCommentRvAdapter mAdapter;
    private String mContentId;
    private boolean mIsPrepared;
    /**
     * Sent with every new comment; assigned in initAllMembersView.
     */
    private String commentCode = null;
    /**
     * Filled from a successful list reply and sent with each new comment, so it stays null until a
     * list load succeeds.
     */
    private String topicid = null;

    public VideoDetailCommentFragment() {
        //A empty constructor is required
    }

    /**
     * Puts the id under CONTENT_ID, which initAllMembersView reads back; a null id there shows a
     * network error toast instead of loading.
     */
    public static VideoDetailCommentFragment startFragment(String contentId) {
        VideoDetailCommentFragment fragment = new VideoDetailCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putString(CONTENT_ID, contentId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_video_comment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, mView);
        // Registered here and unregistered in onDestroyView, so id changes are received only while
        // the view exists.
        EventBus.getDefault().register(this);
        return mView;
    }

    @Subscribe
    public void receiveEventBusVid(String nextVid) {
        mContentId = nextVid;
        getHttpResult();

    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        ViewUtils.setSwipeRefreshLayoutColor(mSwipeRefreshLayout);//设置一个正规一点的下拉刷新
        //下拉刷新
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                getHttpResult();
                Ku6Log.e("下拉刷新_onRefresh");
                Ku6Log.e("mSwipeRefreshLayout_onRefresh");
                // getHttpResult only enqueues the request, so these lines run before its callback,
                // which later re-enables the layout and stops the spinner; disabling the layout
                // blocks a second pull meanwhile.
                mSwipeRefreshLayout.setRefreshing(true);
                mSwipeRefreshLayout.setEnabled(false);
            }
        });
        textcomment.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Checking ACTION_DOWN handles each Enter press once rather than again on key up;
                // returning false leaves the key to the EditText as well.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    Ku6Log.e("评论回车");
                    if (Ku6SharedPreference.isLogin(mContext)) {
                        sendComment();
                    } else {
                        LoginActivity.startActivity(mContext);
                    }
                }
                return false;
            }
        });
        textcomment.setHint("输入评论");
        textcomment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return false;
            }
        });
        llBottomTalk.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the touch still reach the layout and its children, so the
                // login screen opens alongside normal touch handling.
                if (!Ku6SharedPreference.isLogin(mContext)) {

                    LoginActivity.startActivity(mContext);
                }

                return false;
            }
        });
        rvVideocomment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // hideSoftInputFromWindow returns true when it actually hid the keyboard, and that
                // true consumes the event, so the touch that closes the keyboard does not reach
                // the list's own handling.
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                return imm.hideSoftInputFromWindow(rvVideocomment.getWindowToken(), 0); //强制隐藏键盘
            }
        });
        commentCode = "YOUR_COMMENT_CODE";
        mAdapter = new VideoDetailCommentRvAdapter(getActivity());
        mContentId = getArguments().getString(CONTENT_ID);
        rvVideocomment.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvVideocomment.setAdapter(mAdapter);
        if (mContentId == null) {
            ToastUtil.ToastMessage(context, "网络异常,请重试");
        } else {
            getHttpResult();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void getHttpResult() {
        Ku6Log.e("mContentId==" + mContentId);
        // Each call sends the same fixed trailing arguments and replaces the whole list, so this
        // one path serves the first load, refresh, EventBus changes and the reload after sending.
        NetWorkEngine.toGet_CommentDomain().VideoGetCommentInfo(mContentId, "111", "2", "1", "20").enqueue(new Callback<VideoCommentEntity>() {
            @Override
            public void onResponse(Call<VideoCommentEntity> call, Response<VideoCommentEntity> response) {
                Ku6Log.e("toGet_CommentDomain_onResponse" + response.raw());
                // The reply may land after onDestroyView has cleared the views, hence the null
                // check.
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setEnabled(true);
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                if (null != response.body()) {
                    updateCommentView(response.body());
                }
            }

            @Override
            public void onFailure(Call<VideoCommentEntity> call, Throwable t) {
                Ku6Log.e("toGet_CommentDomain_onFailure" + t.toString());

                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setEnabled(true);
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    private void updateCommentView(VideoCommentEntity body) {
        // Only status 1 updates the screen; any other status leaves the list, the empty notice and
        // topicid unchanged.
        if (body.getStatus() == 1) {
            if (tvNoComment != null) {
                if (body.getData().getCount() == 0) {
                    tvNoComment.setVisibility(View.VISIBLE);
                } else {
                    tvNoComment.setVisibility(View.GONE);
                }
            }
            if (mAdapter != null) {
                mAdapter.setCommentListInfo(body.getData().getList());
            }
            // Appending "" turns the topic id into a string for the send request.
            topicid = body.getData().getTopicaid()+"";
            Ku6Log.e("topicid==" + topicid);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here stops EventBus reloads from reaching a fragment whose views are about
        // to be unbound.
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.textcomment)
    public void onClick(View view) {
        // A logged-out tap opens the login screen; for a logged-in user the textcomment case does
        // nothing, so the field simply takes input.
        if (!Ku6SharedPreference.isLogin(mContext)) {
            LoginActivity.startActivity(mContext);
        } else {
            switch (view.getId()) {
                case R.id.textcomment:
                    break;
            }
        }
    }

    void sendComment() {
        // The check uses the trimmed text, so input made only of spaces shows the empty-content
        // toast.
        if (null != textcomment.getText() && !textcomment.getText().toString().trim().equals("")) {

            requestSendCommentNet(textcomment.getText().toString().trim());
        } else {
            Toast.makeText(mContext, "评论内容不能为空", Toast.LENGTH_SHORT).show();
        }
        //切换软键盘显示状态
        InputMethodManager imm = (InputMethodManager) textcomment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's current state rather than only hiding it, and it
        // runs whether or not the text was sent.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        textcomment.setHint("输入评论");
    }

    /**
     * The content and nickname are URL-encoded in GBK before sending; if the charset is
     * unsupported, the exception is printed and the unencoded text is sent.
     */
    private void requestSendCommentNet(String commentSendContent) {
        try {
            commentSendContent = URLEncoder.encode(commentSendContent, "GBK");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String NickName = Ku6SharedPreference.getLoginUserInfo(context).getNick();
        try {
            NickName = URLEncoder.encode(NickName, "GBK");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Ku6Log.e("commentSendContent==" + commentSendContent);
        // topicid comes from the last successful list load and commentCode from
        // initAllMembersView.
        NetWorkEngine.toGet_CommentDomain().VideoSendComment(commentSendContent, Ku6SharedPreference.getLoginUserInfo(mContext).getUid(), commentCode, topicid, NickName, "1", "0").enqueue(new Callback<VideoCommentEntity>() {
            @Override
            public void onResponse(Call<VideoCommentEntity> call, Response<VideoCommentEntity> response) {

                Ku6Log.e("VideoSendComment_onResponse" + response.raw());
                if (null == response.body()) {
                    return;
                }
                Ku6Log.e("VideoSendComment_onResponse" + response.body().getStatus());
                Ku6Log.e("VideoSendComment_onResponse" + response.body().getData());
                if (textcomment != null) {
                    textcomment.setText("");
                }
                // The field is cleared for any non-null reply, but the confirmation and the reload
                // happen only when status is not 300.
                if (response.body().getStatus() != 300) {
                    Toast.makeText(mContext, "评论已发送", Toast.LENGTH_SHORT).show();
                    getHttpResult();
                }
            }

            // A failed send shows nothing and keeps the typed text in the field.
            @Override
            public void onFailure(Call<VideoCommentEntity> call, Throwable t) {

            }
        });

    }
}
