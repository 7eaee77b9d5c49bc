/*
 * Shows one video's detail page: a RecyclerView fed by VideoDetailAdapter, plus a bottom bar for
 * liking, commenting and sharing. doBusiness starts the detail request and a first-page comment
 * reload, and closes any open comment-detail overlay. The detail response fills the counters, the
 * adapter, the share fields and the like box, tells the host listener, and posts a delayed handler
 * message that hides the loading view and scrolls to the header or the first comment. Comment text
 * typed while logged out is held in commentInfo and commentBeforeLogincId, then sent from onResume
 * or on the "loginSuccess" EventBus event. Every Retrofit call is added to NetRequestCallList
 * before it is enqueued.
 */
package com.ku6.kankan.view.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ku6.kankan.R;
import com.ku6.kankan.adapter.VideoDetailAdapter;
import com.ku6.kankan.data.LocalDataManager;
import com.ku6.kankan.entity.ChangeSignEntityData;
import com.ku6.kankan.entity.ChannelVideoEntity;
import com.ku6.kankan.entity.CommentListEntity;
import com.ku6.kankan.entity.RelationVideoEntity;
import com.ku6.kankan.entity.ResponseDateT;
import com.ku6.kankan.entity.VideoCommentBackEntity;
import com.ku6.kankan.entity.VideoDetailInfoData;
import com.ku6.kankan.entity.VideoDetailInfoEntity;
import com.ku6.kankan.entity.VideoSimilarEntity;
import com.ku6.kankan.interf.CustomDialogOnClickListener;
import com.ku6.kankan.interf.FragmentInterface;
import com.ku6.kankan.interf.UploadOnClickListener;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.utils.CustomShareListener;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.utils.LocationUtil;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.view.FractionTranslateLayout;
import com.ku6.kankan.view.activity.BaseActivity;
import com.ku6.kankan.view.activity.DetailVideoPlayerActivity;
import com.ku6.kankan.view.activity.HomeActivity;
import com.ku6.kankan.widget.KeyMapDailog;
import com.ku6.kankan.widget.SerCheckBox;
import com.ku6.kankan.widget.dialog.CustomDialog;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoPlayDetailFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Id of the video now shown; every detail, like and comment request uses it, and it is
     * replaced when a similar video is played.
     */
    public String               mVid                  = null;
    /**
     * Argument keys written by the getInstance factories and read back in onCreate.
     */
    private static final String VIDFROMLIST           = "vidfromlist";
    private static final String VIDEOENTITY           = "videoentity";
    /**
     * Entry mode from the arguments; "detail_comment" makes the first successful detail load
     * scroll to the first comment, and it is then overwritten with "detail_normal" so later
     * reloads scroll to the top.
     */
    private        String       type                  = null;
    private static final String TYPE                  = "type";
    private static final String COMMENTID             = "commentId";
    private FragmentInterface   listener;
    LinearLayoutManager         mLayoutManager;        //列表的layoutmangager
    RecyclerView                mRecyclerView;         //recyclerview
    private VideoDetailAdapter mDetailAdapter;  //适配器
    private       ChannelVideoEntity mChannelVideoEntity = null;
    private       String             userId              = null;
    /**
     * Stays -1 until a comment is sent; it is then the displayed count plus one.
     */
    private       Integer            commentNum          = -1;                //评论数目
    private       String             hintContent         = "评论视频";
    /**
     * Current comment page; raised by scrolling to the end, lowered again when a page comes back
     * empty or fails, and reset to 1 by requestCommentAfterList.
     */
    private       int                pageNo              = 1;                 //网络请求默认页数为1
    private ImageView       iv_comment_icon;
    private Button          edt_showcomment;
    private SerCheckBox     iv_tozan_from_bottom;
    private CheckBox        cb_likeornot;
    private ImageView       iv_share;
    private TextView        tv_likenum;
    private TextView        tv_commentnum;
    private LinearLayout    ll_comment;
    private LinearLayout    ll_like;
    private LinearLayout    ll_comment_three;
    private KeyMapDailog    dialog;    //输入框键
    /**
     * Set by moveToPosition when the target row is below the visible range; onScrolled consumes it
     * once to scroll mIndex to the top.
     */
    private boolean         isMove         = false;
    private int             mIndex         = 0;
    /**
     * Stays null until the first detail response arrives, and the share button does nothing while
     * it is null.
     */
    private String          picPath        = null;
    /**
     * Becomes true once a similar video is played and is never reset here; from then on like and
     * comment counts are no longer written to LocalDataManager.
     */
    private boolean               hasPlaySimilar     = false;
    private String                videoDesc;
    private String                title;
    private Integer               videoUserId;
    private AlertDialog           deleteMyCommentDialog;
    private FractionTranslateLayout mFractionTranslateLayout;
    private RelativeLayout rl_loading;
    private RelativeLayout rl_error;     //刷新页面
    /**
     * Updated in onScrolled and read in onScrollStateChanged to detect that the list's last row is
     * visible.
     */
    private int    lastVisibleItem;
    /**
     * Text of a comment or reply typed while logged out, kept until login so it can be sent.
     */
    private String commentInfo             = null;
    /**
     * Comment id the pending text replies to; when null, the pending text is sent as a top-level
     * comment.
     */
    private String commentBeforeLogincId   = null;
    /**
     * While true, the like checkbox listener returns without sending a request, so the code can
     * set the box without a network call.
     */
    private boolean ignoreLikeChange       = false;


    private static VideoPlayDetailFragment mVideoPlayDetailFragment;

    /**
     * Returns a new fragment on each call; only the video id and entry type go into its arguments.
     */
    public static VideoPlayDetailFragment getInstance(String vid, String type){
        VideoPlayDetailFragment mVideoPlayDetailFragment = new VideoPlayDetailFragment();
        Bundle mBundle = new Bundle();
        mBundle.putString(VIDFROMLIST, vid);
        mBundle.putString(TYPE, type);
        mVideoPlayDetailFragment.setArguments(mBundle);
        return mVideoPlayDetailFragment;
    }

    /**
     * Also stores a comment id, which initView uses to open that comment's detail overlay at once.
     */
    public static VideoPlayDetailFragment getInstance(String vid, String type, String commentId){
        VideoPlayDetailFragment mVideoPlayDetailFragment = new VideoPlayDetailFragment();
        Bundle mBundle = new Bundle();
        mBundle.putString(VIDFROMLIST, vid);
        mBundle.putString(TYPE, type);
        mBundle.putString(COMMENTID, commentId);
        mVideoPlayDetailFragment.setArguments(mBundle);
        return mVideoPlayDetailFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        // The host is kept as the listener only for these two activity types; for any other host
        // the listener stays null.
        if (activity instanceof HomeActivity) {
            listener = (FragmentInterface) activity;
        } else if (activity instanceof DetailVideoPlayerActivity) {
            listener = (FragmentInterface) activity;
        }
        super.onAttach(activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments all three values stay null, and requestDetailInfo then shows an error
        // toast instead of loading.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mVid = bundle.getString(VIDFROMLIST);
            type = bundle.getString(TYPE);
            mCommentId = bundle.getString(COMMENTID);
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_playdetail;
    }

    /**
     * Static, so it is shared by all instances; showCommentFragment sets it to true, and the
     * public setter lets other code clear it.
     */
    private static boolean isvisiable  = false;
    public static boolean  isvisiable() {
        return isvisiable;
    }
    public  static void  setIsvisiable(boolean isvisiable) {
        VideoPlayDetailFragment.isvisiable = isvisiable;
    }
    @Override
    public void initView(View v) {
        new VideoDetailInfoEntity();
        new VideoSimilarEntity();
        new VideoDetailInfoData();
        new ArrayList<>();
        new ArrayList<>();
        mRecyclerView = (RecyclerView) v.findViewById(R.id.rv_detailinfo);
        rl_loading = (RelativeLayout)v. findViewById(R.id.rl_loading);
        rl_error = (RelativeLayout) v.findViewById(R.id.rl_error);
        // The loading overlay stays up until myHandler handles the message posted after a
        // successful detail load.
        rl_loading.setVisibility(View.VISIBLE);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        iv_tozan_from_bottom = (SerCheckBox) v.findViewById(R.id.iv_tozan_from_bottom);
        ll_comment = (LinearLayout) v.findViewById(R.id.ll_comment);
        ll_like = (LinearLayout) v.findViewById(R.id.ll_like);
        cb_likeornot = (CheckBox) v.findViewById(R.id.cb_likeornot);
        tv_likenum = (TextView) v.findViewById(R.id.tv_likenum);
        iv_comment_icon = (ImageView) v.findViewById(R.id.iv_comment_icon);
        iv_share = (ImageView) v.findViewById(R.id.iv_share);
        tv_commentnum = (TextView) v.findViewById(R.id.tv_commentnum);
        edt_showcomment = (Button) v.findViewById(R.id.edt_showcomment);
        ll_comment_three = (LinearLayout) v.findViewById(R.id.ll_comment_three);
        mFractionTranslateLayout = (FractionTranslateLayout) v.findViewById(R.id.fragment_comment_list);
        rl_error.setVisibility(View.GONE);
        // Tapping the error view reruns the whole load: detail, first comment page and overlay
        // close.
        rl_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doBusiness(getActivity());
            }
        });

        iv_tozan_from_bottom.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });

        //分享
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing is possible only after the detail has loaded; an empty picture path, or
                // an exception while building the image, falls back to the bundled default
                // thumbnail.
                if(picPath!=null){
                    UMImage mUMImage ;
                    try {
                        if(Tools.isEmptyString(picPath)) {
                            mUMImage = new UMImage(getActivity(), R.mipmap.default_video);
                        }else{
                            mUMImage = new UMImage(getActivity(), picPath);
                        }
                    }catch (Exception ex){
                        mUMImage = new UMImage(getActivity(), R.mipmap.default_video);
                    }
                    UMVideo mUMVideo = new UMVideo("http://m.videoshare.example/play/"+mVid+".html");
                    mUMVideo.setThumb(mUMImage);
                    Ku6Log.e("zxc=picPath3333="+picPath);
                    // The actual share is handed to Tools with the picture, id, title, description
                    // and uploader id taken from the last detail response.
                    Tools.shareFromVideoDetail(getActivity(), picPath, mVid, title, videoDesc, videoUserId, new CustomShareListener(getActivity()));
                }
            }

        });

        //整个linelayout都可以点赞
        ll_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cb_likeornot.isChecked()) {
                    cb_likeornot.setChecked(false);
                } else {
                    cb_likeornot.setChecked(true);
                }
            }
        });

        cb_likeornot.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (ignoreLikeChange) return;

                // When logged out, the user id is null and the request relies on the token helper
                // and the phone tag.
                String userId;
                if(LocalDataManager.getInstance().isLogin()){
                     userId = LocalDataManager.getInstance().getLoginInfo().getUid();
                }else{
                     userId = null;
                }
                if (isChecked) {
                    //点赞

                    Call<ResponseDateT> call = NetWorkEngine.kanKanDomain().requestVideoLike(userId,Tools.getTokenorNull(), mVid,Tools.getPhoneTag(getActivity()));
                    NetRequestCallList.add(call);
                    call.enqueue(new Callback<ResponseDateT>() {
                        @Override
                        public void onResponse(Call<ResponseDateT> call, Response<ResponseDateT> response) {
                            // Only a "200" code counts as success; the shown count is then raised
                            // by one, for example "12" becomes "13", and for the original video
                            // the like flag and new count are also stored in LocalDataManager.
                            if (response != null && response.body() != null && response.body().getCode() != null && response.body().getCode().equals("200")) {
                                if(!hasPlaySimilar) {
                                    LocalDataManager.getInstance().setVideoLike(1);
                                    if (!Tools.isEmptyString(tv_likenum.getText().toString())) {
                                        LocalDataManager.getInstance().setLikeNum(Integer.parseInt(tv_likenum.getText().toString()) + 1);
                                    }
                                }
                                if (!Tools.isEmptyString(tv_likenum.getText().toString().trim()))
                                    tv_likenum.setText("" + ((Integer.parseInt(tv_likenum.getText().toString().trim()) + 1)));
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseDateT> call, Throwable t) {
                            // A failed like puts the box back to unchecked, with the guard raised
                            // so that unchecking does not send an unlike request.
                            ignoreLikeChange = true;
                            cb_likeornot.setChecked(false);
                            ignoreLikeChange = false;
                        }
                    });
                } else {
                    Call<ResponseDateT> call = NetWorkEngine.kanKanDomain().requestVideoDeleteLike(userId,Tools.getTokenorNull(), mVid,Tools.getPhoneTag(getActivity()));
                    NetRequestCallList.add(call);
                    call.enqueue(new Callback<ResponseDateT>() {
                        @Override
                        public void onResponse(Call<ResponseDateT> call, Response<ResponseDateT> response) {
                            if (response != null && response.body() != null && response.body().getCode() != null && response.body().getCode().equals("200")) {
                                if (!Tools.isEmptyString(tv_likenum.getText().toString().trim())) {
                                    // The count is lowered but never below zero: "5" becomes 4,
                                    // while "1" and "0" both become 0.
                                    int num = Integer.parseInt(tv_likenum.getText().toString().trim());
                                    if (num > 1) num = num - 1;
                                    else num = 0;
                                    tv_likenum.setText("" + num);
                                    if(!hasPlaySimilar) {
                                        LocalDataManager.getInstance().setVideoLike(0);
                                        LocalDataManager.getInstance().setLikeNum(num);
                                    }
                                }
                            }
                        }
                        @Override
                        public void onFailure(Call<ResponseDateT> call, Throwable t) {
                        }
                    });
                }
            }
        });

        iv_tozan_from_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        edt_showcomment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toCommentVideoPresent();
            }
        });
        // Loads the next page when the list has more than four rows, has stopped scrolling and
        // shows its last row; for example, with 10 rows and last visible index 9, pageNo goes from
        // 1 to 2.
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if(mDetailAdapter.getItemCount() > 4 && newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mDetailAdapter.getItemCount()){
                    pageNo++;
                    requestCommentList();
                }

            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // scrollToPosition only brings the target row on screen, often at the bottom; this
                // one-time correction scrolls by the row's top offset so that mIndex ends up at
                // the top.
                if (isMove) {
                    isMove = false;
                    int n = mIndex - mLayoutManager.findFirstVisibleItemPosition();
                    if (0 <= n && n < mRecyclerView.getChildCount()) {
                        int top = mRecyclerView.getChildAt(n).getTop();
                        mRecyclerView.scrollBy(0, top);
                    }
                }
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            }
        });

        mDetailAdapter = new VideoDetailAdapter(getActivity());
        // Adapter callbacks are told apart by the partitionType string; no action is taken when
        // data is null.
        mDetailAdapter.setmUploadOnClickListener(new UploadOnClickListener() {
            @Override
            public void onClick(View view, String partitionType, Object data) {
                if (data != null) {
                    if (partitionType.equals("zan_comment")) {
                        requestCommentZan(data.toString());
                    } else if (partitionType.equals("addWatch")) {
                        // For follow and unfollow the data is the video detail, and its uploader
                        // id is passed as a string.
                        requestAddWatch("" + ((VideoDetailInfoData) data).getUserid());
                    }else if (partitionType.equals("cancelWatch")) {
                        requestCancelWatch("" + ((VideoDetailInfoData) data).getUserid());
                    }else if(partitionType.equals("comment_reply")) {

                    } else if (partitionType.equals("tocommentFromsofa")) {
                        toCommentVideoPresent();
                    } else if (partitionType.equals("similarVideo")) {
                        playSimilarVideo((RelationVideoEntity) data);
                    } else {
                        try {
                            showDeleteDialog(Integer.parseInt(partitionType), (CommentListEntity) data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onItemClick(View view, int typePostion, boolean itemSelected, Object itemObject) {
            }

            // A long press on a comment opens its detail overlay; the reply input opens as well
            // only when the comment has no replies yet, and the bottom like box is checked if the
            // comment is already liked.
            @Override
            public void onItemLongClick(View view, int postion, Object data) {
                //评论
                if (((CommentListEntity) data).getHas_like()) {
                    iv_tozan_from_bottom.setChecked(true);
                }
                if (((CommentListEntity) data).getReply_count()<=0) {
                    showReplyCommentDialog(((CommentListEntity) data).getUname(), ""+((CommentListEntity) data).getCid());
                }
                showCommentFragment((CommentListEntity) data, postion);

            }

            @Override
            public void onItemSubViewClick(View view, int postion) {
            }
        });
        // These three views share the fragment's onClick, which scrolls between the comment header
        // and the first comment.
        iv_comment_icon.setOnClickListener(this);
        tv_commentnum.setOnClickListener(this);
        ll_comment.setOnClickListener(this);

        //1.将控件与adapter对应
        mRecyclerView.setAdapter(mDetailAdapter);
        //2.设置条目动画
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // A comment id from the arguments is opened once and then cleared, so a later initView
        // does not open it again.
        if(mCommentId!=null){
            showCommentFragmentFromMessage(mCommentId);
            mCommentId = null;
        }

        Ku6Log.e("VideoPlayDetailFragment=getinstance2=_innit_finish");
    }



    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the support Fragment's private child fragment manager field by reflection after
        // detaching; if the field is missing or cannot be written, the exception is ignored.
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {

        } catch (IllegalAccessException e) {

        }
    }

    /**
     * Shows a confirm dialog with only the left and right buttons visible; just the right one
     * ("确定") acts, deleting the comment at the given adapter position.
     */
    private void showDeleteDialog(final Integer position, final CommentListEntity data) {
        Dialog deleteDialog = new CustomDialog(getActivity()).title("提示").setMessage("确认删除此内容？").threeButtonVisiable(View.VISIBLE, View.GONE, View.VISIBLE)
                .threeButtonText("", "", "确定").setOnClickListener(new CustomDialogOnClickListener() {
                    @Override
                    public void onClickLeft(View view, String rightData) {

                    }

                    @Override
                    public void onClickMid(View view, String rightData) {
                    }

                    @Override
                    public void onClickRight(View view, String rightData) {
                        deleteMyselfReply(position, data);
                    }
                });
        deleteDialog.show();
    }

    private void deleteMyselfReply(final Integer position, final CommentListEntity data) {

        // Uses the logged-in uid and access token from LocalDataManager together with the comment
        // id.
        Call<ResponseDateT<ChangeSignEntityData>> call = NetWorkEngine.kanKanDomain().commentDelete("" + data.getCid(), LocalDataManager.getInstance().getLoginInfo().getUid(), LocalDataManager.getInstance().getLoginInfo().getAccessToken());
        NetRequestCallList.add(call);
        call.enqueue(new Callback<ResponseDateT<ChangeSignEntityData>>() {
            @Override
            public void onResponse(Call<ResponseDateT<ChangeSignEntityData>> call, Response<ResponseDateT<ChangeSignEntityData>> response) {
                if (response != null && response.body() != null && response.body().getCode() != null && response.body().getCode().equals("200")) {
                    // Adapter rows 0 and 1 are the comment header and the empty-comment view, so
                    // adapter position p maps to list index p - 2; for example, position 5 removes
                    // mCommentList[3], and the size check skips removal when that index is past
                    // the end.
                    if(mDetailAdapter != null && mDetailAdapter.mCommentList != null && mDetailAdapter.mCommentList.size() > position - 2) {
                        mDetailAdapter.mCommentList.remove(position - 2);
                    }
                    mDetailAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<ResponseDateT<ChangeSignEntityData>> call, Throwable t) {
            }
        });
    }

    //更换视频播放相关视频
    private void playSimilarVideo(RelationVideoEntity mRelationVideoEntity) {
        // Marks that a similar video is playing so its counts are not written to LocalDataManager,
        // sends the entity to the host, then reloads everything for the new id.
        hasPlaySimilar = true;
        mVid = mRelationVideoEntity.getVid();
        listener.sendto(mRelationVideoEntity);
        doBusiness(getActivity());
    }



    /**
     * An empty replyWho means a top-level comment on the video; otherwise the text is sent as a
     * reply to cId. A logged-out user's text is kept and the login dialog is shown instead.
     */
    private void showReplyCommentDialog(String replyWho, final String cId) {
        if (getActivity().isFinishing()) return;
        if (replyWho.equals("")) {
            hintContent = "优质评论将会被优先展示";
            dialog = new KeyMapDailog(hintContent, new KeyMapDailog.SendBackListener() {
                @Override
                public void sendBack(String inputText) {
                    // Top-level comments check isLogin_UserIdToken, while replies below check
                    // isLogin.
                    if (LocalDataManager.getInstance().isLogin_UserIdToken()) {
                        requestSendComment(inputText);
                    } else {
                        if (dialog != null) {
                            dialog.hideProgressdialog();
                            dialog.dismiss();
                        }
                        commentInfo = inputText;
                        ((BaseActivity) getActivity()).showLoginDialog();
                    }
                }
            });
            // The top-level branch shows its own dialog, ignores exceptions from show, and
            // returns; if the activity check fails here, the shared check below fails the same way
            // and nothing is shown.
            if (getActivity() != null && !getActivity().isFinishing() && getActivity().getSupportFragmentManager() != null) {
                try {
                    dialog.show(getActivity().getSupportFragmentManager(), "dialog");
                } catch (Exception ex) {
                }
                return;
            }
        }  else {
            // The hint names the person being replied to, for example "回复：" followed by their user
            // name.
            hintContent = "回复：" + replyWho;
            dialog = new KeyMapDailog(hintContent, new KeyMapDailog.SendBackListener() {
                @Override
                public void sendBack(String inputText) {

                    if (LocalDataManager.getInstance().isLogin()) {
                        requestSendReplyComment(inputText, cId);
                    } else {
                        if (dialog != null) {
                            dialog.hideProgressdialog();
                            dialog.dismiss();
                        }
                        commentInfo = inputText;
                        commentBeforeLogincId = cId;
                        ((BaseActivity) getActivity()).showLoginDialog();
                    }
                }
            });
        }

        if (getActivity() != null && !getActivity().isFinishing() && getActivity().getSupportFragmentManager() != null) {
            dialog.show(getActivity().getSupportFragmentManager(), "dialog");
        }
    }

    /**
     * The input dialog is closed on any response; a "200" reply reloads the first comment page and
     * posts "requestCommentReply" on EventBus for other subscribers.
     */
    private void requestSendReplyComment(String inputText, String cId) {
        Call<ResponseDateT<VideoCommentBackEntity>> call = NetWorkEngine.kanKanDomain().sendCommentToVideoComment(mVid, LocalDataManager.getInstance().getLoginInfo().getUid()
                , inputText, LocalDataManager.getInstance().getLoginInfo().getAccessToken(),cId);
        NetRequestCallList.add(call);
        call.enqueue(new Callback<ResponseDateT<VideoCommentBackEntity>>() {
            @Override
            public void onResponse(Call<ResponseDateT<VideoCommentBackEntity>> call, Response<ResponseDateT<VideoCommentBackEntity>> response) {
                if (dialog != null) {
                    dialog.hideProgressdialog();
                    dialog.dismiss();
                }

                if (response != null && response.body() != null && response.body().getCode() != null && response.body().getCode().equals("200")) {
                    requestCommentAfterList();
                    EventBus.getDefault().post("requestCommentReply");
                }
            }
            @Override
            public void onFailure(Call<ResponseDateT<VideoCommentBackEntity>> call, Throwable t) {
            }
        });
    }

    /**
     * Hides the bottom like box and the three-button bar, records the row position so it can be
     * refreshed when the overlay closes, and puts a VideoCommentDetailFragment tagged
     * "commentFragment" into the overlay container on the back stack. The commit is skipped if the
     * activity is gone or finishing.
     */
    private void showCommentFragment(CommentListEntity data, int index) {
        iv_tozan_from_bottom.setVisibility(View.GONE);
        ll_comment_three.setVisibility(View.GONE);
        android.support.v4.app.FragmentTransaction ft3 = getFragmentManager().beginTransaction();
        setIsvisiable(true);
        currentPostion = index;
        ft3.replace(R.id.fragment_comment_list, VideoCommentDetailFragment.newInstance(mVid, data, iv_tozan_from_bottom), "commentFragment");
        ft3.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft3.addToBackStack(null);
        if (getActivity() != null && !getActivity().isFinishing())
            ft3.commitAllowingStateLoss();

    }

    /**
     * Comment id from the arguments; it is cleared in initView once its overlay has been opened.
     */
    @Nullable
    private String mCommentId = null;
    /**
     * Same as showCommentFragment, but the overlay is built from a comment id alone and no row
     * position is recorded.
     */
    private void showCommentFragmentFromMessage( String commentId) {
        iv_tozan_from_bottom.setVisibility(View.GONE);
        ll_comment_three.setVisibility(View.GONE);
        android.support.v4.app.FragmentTransaction ft3 = getFragmentManager().beginTransaction();
        setIsvisiable(true);
        ft3.replace(R.id.fragment_comment_list, VideoCommentDetailFragment.newInstance(mVid, commentId, iv_tozan_from_bottom), "commentFragment");
        ft3.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

        ft3.addToBackStack(null);
        if (getActivity() != null && !getActivity().isFinishing())
            ft3.commitAllowingStateLoss();
    }

    /**
     * Adapter row shown in the comment overlay; -1 means none, and it is reset after that row is
     * refreshed.
     */
    private int currentPostion = -1;

    /**
     * Sends two independent requests, a watch-history entry and a watch-count increment for vid;
     * neither response is used.
     */
    private void requestAddWatchHistory(String vid) {
            Call<ResponseDateT> call = NetWorkEngine.kanKanDomain().addWatchHistory(Tools.getUidorNull(), LocalDataManager.getInstance().getLoginInfo().getAccessToken(), vid,Tools.getPhoneTag(getActivity()));
            NetRequestCallList.add(call);
            call.enqueue(new Callback<ResponseDateT>() {
                @Override
                public void onResponse(Call<ResponseDateT> call, Response<ResponseDateT> response) {
                    if (response != null && response.body() != null && response.body().getCode() != null && response.body().getCode().equals("200")) {
                    }
                }
                @Override
                public void onFailure(Call<ResponseDateT> call, Throwable t) {
                }
            });

        Call<ResponseDateT> call2 = NetWorkEngine.kanKanDomain().addWatchNum(vid);
        NetRequestCallList.add(call2);
        call2.enqueue(new Callback<ResponseDateT>() {
            @Override
            public void onResponse(Call<ResponseDateT> call, Response<ResponseDateT> response) {
            }
            @Override
            public void onFailure(Call<ResponseDateT> call, Throwable t) {
            }
        });
    }

    /**
     * Does nothing when logged out; on a "200" response it only shows a toast, and the adapter's
     * follow state is not changed here.
     */
    private void requestCancelWatch(String userid) {
        if (LocalDataManager.getInstance().isLogin()) {
            Call<ResponseDateT> call = NetWorkEngine.kanKanDomain().CancelRecommenRequest(Tools.getUidorNull(), LocalDataManager.getInstance().getLoginInfo().getAccessToken(),userid);
            NetRequestCallList.add(call);
            call.enqueue(new Callback<ResponseDateT>() {
                @Override
                public void onResponse(Call<ResponseDateT> call, Response<ResponseDateT> response) {
                    if (response != null && response.body() != null && response.body().getCode() != null && response.body().getCode().equals("200")) {
                        ToastUtil.ToastMessageT(getActivity(),"已取消关注");
                    }
                }
                @Override
                public void onFailure(Call<ResponseDateT> call, Throwable t) {
                }
            });
        }
    }

    /**
     * Logged-out users get a toast and the login dialog instead of a request; exceptions while
     * handling the response are caught.
     */
    private void requestAddWatch(String userid) {
        if (LocalDataManager.getInstance().isLogin()) {
            Call<ResponseDateT> call = NetWorkEngine.kanKanDomain().addRecommenRequest(LocalDataManager.getInstance().getLoginInfo().getUid(), LocalDataManager.getInstance().getLoginInfo().getAccessToken(),userid);
            NetRequestCallList.add(call);
            call.enqueue(new Callback<ResponseDateT>() {
                @Override
                public void onResponse(Call<ResponseDateT> call, Response<ResponseDateT> response) {
                    try {
                        if (response != null && response.body() != null && response.body().getCode() != null && response.body().getCode().equals("200")) {
                            ToastUtil.ToastMessageT(getActivity(),"关注成功");
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                @Override
                public void onFailure(Call<ResponseDateT> call, Throwable t) {
                }
            });
        }else{
            ToastUtil.ToastMessageT(getActivity(),"关注需要登录");
            ((BaseActivity) getActivity()).showLoginDialog();
        }
    }
    /**
     * Sets the adapter's follow state from the server's Boolean when logged in, or to false at
     * once when logged out.
     */
    private void requestIsWatch(String userid) {
        if (LocalDataManager.getInstance().isLogin()) {
            Call<ResponseDateT<Boolean>> call = NetWorkEngine.kanKanDomain().isWatchSubscribed(LocalDataManager.getInstance().getLoginInfo().getUid(), LocalDataManager.getInstance().getLoginInfo().getAccessToken(),userid);
            NetRequestCallList.add(call);
            call.enqueue(new Callback<ResponseDateT<Boolean>>() {
                @Override
                public void onResponse(Call<ResponseDateT<Boolean>> call, Response<ResponseDateT<Boolean>> response) {
                    try {
                        if (response != null && response.body() != null && response.body().getCode() != null && response.body().getCode().equals("200")) {
                            mDetailAdapter.setWatched(response.body().getData());
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
                @Override
                public void onFailure(Call<ResponseDateT<Boolean>> call, Throwable t) {
                }
            });
        }else {
            mDetailAdapter.setWatched(false);
        }
    }

    /**
     * Likes a comment by phone tag and uid; the response is ignored, so the row is not updated
     * here.
     */
    private void requestCommentZan(String cid) {
        Call<ResponseDateT<VideoCommentBackEntity>> call = NetWorkEngine.kanKanDomain().requestCommentZan(Tools.getPhoneTag(getActivity()), Tools.getUidorNull(), cid);
        NetRequestCallList.add(call);
        call.enqueue(new Callback<ResponseDateT<VideoCommentBackEntity>>() {
            @Override
            public void onResponse(Call<ResponseDateT<VideoCommentBackEntity>> call, Response<ResponseDateT<VideoCommentBackEntity>> response) {
            }

            @Override
            public void onFailure(Call<ResponseDateT<VideoCommentBackEntity>> call, Throwable t) {
            }
        });
    }

    //发送评论
    private void requestSendComment(String inputText) {
        // On "200", the comment count is the shown text plus one ("7" becomes 8), stored locally
        // for the original video, and the first page is reloaded; any other body shows the
        // server's message. The input dialog is closed on every response.
        Call<ResponseDateT<VideoCommentBackEntity>> call = NetWorkEngine.kanKanDomain().sendCommentToVideo(mVid, LocalDataManager.getInstance().getLoginInfo().getUid(), inputText, LocalDataManager.getInstance().getLoginInfo().getAccessToken());
        NetRequestCallList.add(call);
        call.enqueue(new Callback<ResponseDateT<VideoCommentBackEntity>>() {
            @Override
            public void onResponse(Call<ResponseDateT<VideoCommentBackEntity>> call, Response<ResponseDateT<VideoCommentBackEntity>> response) {
                if (dialog != null) {
                    dialog.hideProgressdialog();
                    dialog.dismiss();
                }

                if (response != null && response.body() != null && response.body().getCode() != null && response.body().getCode().equals("200")) {
                    ToastUtil.ToastMessageT(getActivity(), "发送成功");
                    commentNum = Integer.parseInt(tv_commentnum.getText().toString()) + 1;
                    if (!hasPlaySimilar) {
                        LocalDataManager.getInstance().setCommentNum(commentNum);
                    }
                    tv_commentnum.setText("" + String.valueOf(commentNum));
                    requestCommentAfterList();
                } else if (response != null && response.body() != null) {
                    ToastUtil.ToastMessageT(getActivity(), response.body().getMsg());
                }
            }
            @Override
            public void onFailure(Call<ResponseDateT<VideoCommentBackEntity>> call, Throwable t) {
            }
        });
    }

    /**
     * Full reload: shows loading, hides the error view, requests the detail, resets paging,
     * reloads the first comment page and closes the comment overlay.
     */
    @Override
    public void doBusiness(Context mContext) {
        if (rl_loading != null) {
            rl_loading.setVisibility(View.VISIBLE);
        }
        if (rl_error != null) {
            rl_error.setVisibility(View.GONE);
        }
        requestDetailInfo(mContext);
        pageNo = 1;
        requestCommentAfterList();
        closeCommentFragment();
    }

    /**
     * Looks up the overlay by its "commentFragment" tag in the activity's support fragment
     * manager; nothing is committed when no overlay is found or the activity is gone.
     */
    public void closeCommentFragment() {
        if(getActivity()==null||getActivity().getSupportFragmentManager()==null||getActivity().isFinishing())return;
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        Fragment mCommentFragment = fragmentManager.findFragmentByTag("commentFragment");
        android.support.v4.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (mCommentFragment != null) {
            transaction.remove(mCommentFragment);
            transaction.commitAllowingStateLoss();
        }
    }

    //切换到第一个相关视频并刷新
    public void doBusiness_PlayRelateVideo(Context mContext) {
        if (mDetailAdapter != null && mDetailAdapter.mSimilarVideosList != null && mDetailAdapter.mSimilarVideosList.size() >= 1) {
            if (mDetailAdapter.mSimilarVideosList.get(0) != null) {
                mVid = mDetailAdapter.mSimilarVideosList.get(0).getVid();
                requestDetailInfo(mContext);
            }
        }
        requestCommentAfterList();
    }

    /**
     * Returns with a toast when mVid is null. Otherwise it sends the id, optional uid, phone tag,
     * location and platform, and only a response with non-null data updates the page.
     */
    void requestDetailInfo(Context mContext) {
        if(mVid == null ) {
            ToastUtil.ToastMessageT(mContext, "获取视频id错误");
            return;
        }
        String userId = null;
        if (LocalDataManager.getInstance().isLogin()) {
            userId = LocalDataManager.getInstance().getLoginInfo().getUid();
        }
        Call<ResponseDateT<VideoDetailInfoData>> call = NetWorkEngine.kanKanDomain().videoDetailInfo(mVid, userId,Tools.getPhoneTag(mContext),"0", LocationUtil.getLatitude(),LocationUtil.getLongitude(),"android");
        NetRequestCallList.add(call);
        call.enqueue(new Callback<ResponseDateT<VideoDetailInfoData>>() {
            @Override
            public void onResponse(Call<ResponseDateT<VideoDetailInfoData>> call, Response<ResponseDateT<VideoDetailInfoData>> response) {
                if (response != null && response.body() != null && response.body().getData() != null) {
                    updateView(response.body().getData());
                    mDetailAdapter.setVideoDetailInfo(response.body().getData());
                    picPath = response.body().getData().getPicpath();
                    Ku6Log.e("zxc=picPath="+picPath);
                    title=response.body().getData().getTitle();
                    videoDesc=response.body().getData().getDesc();
                    videoUserId=response.body().getData().getUserid();
                    requestIsWatch(""+response.body().getData().getUserid());

                    // The box only shows the server state here; the change listener sends no
                    // like or unlike request for it.
                    ignoreLikeChange = true;
                    cb_likeornot.setChecked(response.body().getData().getIflove().intValue() == 1);
                    ignoreLikeChange = false;
                    if(listener !=null){
                        listener.sendto(response.body().getData());
                    }

                    // Entering from a comment link scrolls to the first comment (row 2) after 500
                    // ms; otherwise it scrolls to the top (row 0) after 1000 ms. The handler also
                    // hides the loading view in both cases.
                    if(type!= null&&type.equals("detail_comment")){
                        try {
                            Message mMessage = new Message();
                            mMessage.what = 1;
                            myHandler.sendMessageDelayed(mMessage, CommentEnter_delay);
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }else{
                        Message mMessage = new Message();
                        mMessage.what = 0;
                        myHandler.sendMessageDelayed(mMessage, NormalEnter_delay);
                    }

                    // Resetting the mode here means only the first successful load uses the
                    // comment-entry scroll.
                    type = "detail_normal";
                }
            }

            @Override
            public void onFailure(Call<ResponseDateT<VideoDetailInfoData>> call, Throwable t) {
                if (rl_error != null) {
                    rl_error.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Only the like and comment counters are set here; the rest of the detail goes to the adapter.
     */
    private void updateView(VideoDetailInfoData data) {
        tv_likenum.setText("" + data.getNum_love());
        tv_commentnum.setText("" + data.getNum_comment());

    }

    /**
     * Asks for page pageNo with 20 comments per page; a non-empty page is handed to the adapter's
     * setCommentData.
     */
    private void requestCommentList() {
        String uid = null;
        if (LocalDataManager.getInstance().isLogin()) {
            uid = LocalDataManager.getInstance().getLoginInfo().getUid();
        }

        Call<ResponseDateT<List<CommentListEntity>>> call = NetWorkEngine.kanKanDomain().getCommentListInfo(mVid,Tools.getPhoneTag(getActivity()), uid, ""+pageNo, "20");
        NetRequestCallList.add(call);
        call.enqueue(new Callback<ResponseDateT<List<CommentListEntity>>>() {
            @Override
            public void onResponse(Call<ResponseDateT<List<CommentListEntity>>> call,
                                   Response<ResponseDateT<List<CommentListEntity>>> response) {
                if (response != null && response.body() != null && response.body().getCode() != null && response.body().getCode().equals("200")) {
                    if (response.body().getData() != null && response.body().getData().size() != 0) {
                        mDetailAdapter.setCommentData(response.body().getData());
                    } else {
                        // An empty, failed or rejected page lowers pageNo again (never below 1),
                        // so the next scroll to the end asks for the same page; for example, page
                        // 3 empty gives 2, and the next scroll asks for 3 again.
                        if (pageNo != 1) {
                            pageNo--;
                        }
                    }
                } else {
                    if (pageNo != 1) {
                        pageNo--;
                    }
                    if (response != null && response.body() != null) {
                        ToastUtil.ToastMessageT(getActivity(), response.body().getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseDateT<List<CommentListEntity>>> call, Throwable t) {
                if (pageNo != 1) {
                    pageNo--;
                }
            }
        });
    }

    //发布评论之后刷新评论列表
    private void requestCommentAfterList() {

        // Always fetches page 1 and replaces the adapter's whole comment list, then scrolls so the
        // first comment is at the top; exceptions while updating are ignored.
        pageNo = 1;
        String uid = null;
        if (LocalDataManager.getInstance().isLogin()) {
            uid = LocalDataManager.getInstance().getLoginInfo().getUid();
        }
        Call<ResponseDateT<List<CommentListEntity>>> call = NetWorkEngine.kanKanDomain().getCommentListInfo(mVid,Tools.getPhoneTag(getActivity()), uid, "" + pageNo, "20");
        NetRequestCallList.add(call);
        call.enqueue(new Callback<ResponseDateT<List<CommentListEntity>>>() {
            @Override
            public void onResponse(Call<ResponseDateT<List<CommentListEntity>>> call,
                                   Response<ResponseDateT<List<CommentListEntity>>> response) {
                if (response != null && response.body() != null && response.body().getData() != null) {
                    try{
                        mDetailAdapter.mCommentList = response.body().getData();
                        mDetailAdapter.notifyDataSetChanged();
                        moveToPosition(2);
                    }catch (Exception e){
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseDateT<List<CommentListEntity>>> call, Throwable t) {
            }
        });
    }

    /**
     * Brings row n to the top of the list in one of three ways. For example, with rows 0 to 5
     * visible and n = 2, it scrolls by the top of the third child. With the first visible row at
     * 4, scrollToPosition is enough. With the last visible row at 1, it scrolls into view and sets
     * isMove so onScrolled finishes the move.
     */
    private void moveToPosition(int n) {
        //先从RecyclerView的LayoutManager中获取第一项和最后一项的Position
        int firstItem = mLayoutManager.findFirstVisibleItemPosition();
        int lastItem = mLayoutManager.findLastVisibleItemPosition();
        //然后区分情况
        try {
            mIndex = n;
            //当要置顶的项在当前显示的第一个项的前面时
            if (n <= firstItem) {
                //直接使用RecyclerView的scrollToPosition(n)
                mRecyclerView.scrollToPosition(n);
            }
            //当要置顶的项已经在屏幕上显示时
            else if ( n <= lastItem) {
                //获取要置顶的项顶部离RecyclerView顶部的距离
                int top = mRecyclerView.getChildAt(n - firstItem).getTop();//0是评论总数，1是空评论view，2是第一个评论
                //然后调用RecyclerView的scrollBy(x,y)方法
                mRecyclerView.scrollBy(0, top);
            }
            //当要置顶的项在当前显示的最后一项的后面时
            else {
                //先调用RecyclerView的scrollToPosition(n)方法
                mRecyclerView.scrollToPosition(n);
                //但是还需要在 RecyclerView的滚动监听器中再次调用scrollBy(x,y)方法
                isMove = true;
            }
        }catch (Exception e){

        }
    }

    @Override
    public void widgetClick(View v) {

    }

    private void addSource() {

    }

    /**
     * Refreshes the follow state once the uploader is known, then sends any comment typed before
     * login. A pending reply is sent first and clears both fields, so the top-level check after it
     * is skipped.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(videoUserId!=null) {
            requestIsWatch(""+videoUserId);
        }
        try {
            if (commentInfo != null  && commentBeforeLogincId != null && LocalDataManager.getInstance().isLogin()) {
                requestSendReplyComment(commentInfo, commentBeforeLogincId);
                commentInfo = null;
                commentBeforeLogincId = null;
            }
            if (commentInfo != null && LocalDataManager.getInstance().isLogin()) {
                requestSendComment(commentInfo);
                commentInfo = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Runs on the main thread; "closeCommentDetailFragment" restores the bottom bar and refreshes
     * the recorded row when its position is above 0, and "loginSuccess" sends a pending comment
     * the same way onResume does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String cmd) {
        if (cmd.equals("closeCommentDetailFragment")){
            changeBottomComment();
            if(currentPostion>0){
                mDetailAdapter.notifyItemChanged(currentPostion);
                currentPostion=-1;
            }
        }else if(cmd.equals("loginSuccess")){
            try {
                if (commentInfo != null && commentBeforeLogincId != null && LocalDataManager.getInstance().isLogin()) {
                    requestSendReplyComment(commentInfo, commentBeforeLogincId);
                    commentInfo = null;
                    commentBeforeLogincId = null;
                }
                if (commentInfo != null && LocalDataManager.getInstance().isLogin()) {
                    requestSendComment(commentInfo);
                    commentInfo = null;
                }
            }catch ( Exception e ){

            }
        }
    }

    /**
     * With no comments loaded it opens the comment input. Then it toggles between views: if row 2
     * or a later row is already visible it scrolls to the header (row 0), otherwise to the first
     * comment (row 2).
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_comment_icon||v.getId() == R.id.tv_commentnum|| v.getId() == R.id.ll_comment) {
            if(mDetailAdapter.mCommentList == null || mDetailAdapter.mCommentList.size() == 0){
                toCommentVideoPresent();
            }
            if (mLayoutManager.findLastVisibleItemPosition() >= 2) {
                moveToPosition(0); // 0是评论总数
            } else {
                moveToPosition(2);//2是第一个评论
            }
        }
    }
    /**
     * While the comment overlay is visible, the input replies to the comment held in
     * VideoCommentDetailFragment.cid; otherwise it posts a top-level comment on the video.
     */
    void  toCommentVideoPresent(){
        if(getFragmentManager().findFragmentByTag("commentFragment")!=null&&getFragmentManager().findFragmentByTag("commentFragment").isVisible()){
            showReplyCommentDialog("当前评论", ""+VideoCommentDetailFragment.cid);
        }else{
            showReplyCommentDialog("", null);
        }
    }
    /**
     * Restores the three-button bar that showCommentFragment hid while the overlay was open.
     */
    private void changeBottomComment() {
        iv_tozan_from_bottom.setVisibility(View.GONE);
        ll_comment_three.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events are received only between onStart and onStop, so a "loginSuccess" sent while
        // stopped is missed here, and onResume sends the pending comment instead.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Makes the root view focusable in touch mode and asks for focus.
     */
    void getFocus() {
        getView().setFocusableInTouchMode(true);
        getView().requestFocusFromTouch();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Drops any pending delayed scroll message so the handler does not run after the fragment
        // is destroyed.
        if(myHandler != null) {
            myHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * Delays in milliseconds before the post-load scroll message is handled.
     */
    private final int NormalEnter_delay = 1000;
    private final int CommentEnter_delay = 500;
    /**
     * Each message hides the loading view first; what 0 scrolls to the header row, what 1 to the
     * first comment, and other codes only hide the loading view.
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            rl_loading.setVisibility(View.GONE);
            switch (msg.what) {
                case 0:
                        moveToPosition(0);
                    break;
                case 1:
                        moveToPosition(2);
                    break;
                default:
                    break;
            }
        }
    };

    class RecyclerViewListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    }

}
