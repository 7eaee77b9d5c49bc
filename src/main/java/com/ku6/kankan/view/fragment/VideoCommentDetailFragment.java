/*
 * Shows one top-level video comment and its replies in a RecyclerView, loading replies page by
 * page from the comment-reply endpoint and letting the user reply, like, report and delete them. A
 * newInstance factory packs either the full comment or just its id into the arguments, and
 * onCreate reads them back. initView builds the list with its scroll and click listeners, and
 * doBusiness sets the static cid and requests the first page. requestReplyCommentList appends each
 * new page to allRelpy, while requestReplyCommentListAfterReply reloads page one and replaces it;
 * both merge the hot replies with allRelpy through DataUtil before passing the result to the
 * adapter. EventBus registration follows onStart/onStop, and the close icon and the back key both
 * end in closeCommentFragment.
 */
package com.ku6.kankan.view.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ku6.kankan.R;
import com.ku6.kankan.adapter.ReplyListAdapter;
import com.ku6.kankan.data.LocalDataManager;
import com.ku6.kankan.entity.ChangeSignEntityData;
import com.ku6.kankan.entity.CommentHotAndALLEntity;
import com.ku6.kankan.entity.CommentListEntity;
import com.ku6.kankan.entity.ResponseDateT;
import com.ku6.kankan.entity.VideoCommentBackEntity;
import com.ku6.kankan.entity.VideoDetailInfoEntity;
import com.ku6.kankan.interf.CustomDialogOnClickListener;
import com.ku6.kankan.interf.MutilDialogClickLinster;
import com.ku6.kankan.interf.UploadOnClickListener;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.utils.DataUtil;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.view.activity.BaseActivity;
import com.ku6.kankan.widget.KeyMapDailog;
import com.ku6.kankan.widget.ReportCommentsDialogForMuti;
import com.ku6.kankan.widget.SerCheckBox;
import com.ku6.kankan.widget.WrapContentLinearLayoutManager;
import com.ku6.kankan.widget.dialog.CustomDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 *
 * 传递一级评论的信息进来
 *
 */

public class VideoCommentDetailFragment extends BaseFragment implements View.OnClickListener{

    /**
     * Bundle keys shared by the newInstance factories and onCreate; each factory writes only the
     * keys that onCreate later reads.
     */
    private static String CID = "cid";
    private static String COMMENTLISTENTITY = "CommentListEntity";
    private static String VID = "vid";
    private static String COMMENTID = "CommentId";
    private static String COMMENTMCHECKBOX = "mCheckBox";
    private String mCId = null;
    private CommentListEntity mCommentListEntity = null;
    private String mVid = null;
    RecyclerView rv_comment;
    private ReplyListAdapter mDetailAdapter;
    WrapContentLinearLayoutManager mLayoutManager;
    private KeyMapDailog dialog;
    private ImageView iv_closecomment;
    private RelativeLayout rl_title;
    /**
     * One-based page index. It is raised before a load-more request and lowered again when that
     * page comes back empty or the request fails, so it ends on the last page that returned data.
     */
    private int pageNo = 1;
    /**
     * Refreshed on every scroll and compared with the adapter's item count to tell when the list
     * has been scrolled to its end.
     */
    private int lastVisibleItem = 0;
    /**
     * Set while requestReplyCommentList is in flight so that a second idle-scroll event cannot
     * request the next page twice.
     */
    private boolean isLoadingMore = false;
    /**
     * Holds every reply loaded so far from the "all" list; stays null until the first non-empty
     * page arrives.
     */
    private List<CommentListEntity> allRelpy = null;
    private String mCommentId;
    static VideoCommentDetailFragment instance = null ;
    private ImageView iv_headicon;
    private TextView tv_nick;
    private TextView tv_time;
    private TextView tv_zan_num;
    private SerCheckBox mGoodInBottom;
    /**
     * Static, so one id is shared by every instance of this fragment; doBusiness sets it, and
     * every list, send and reload request reads it.
     */
    static int cid;
    private Bundle bundle;

    private AlertDialog deleteMyCommentDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null only when the fragment was built without a factory; the fields then
        // stay null and doBusiness starts no request.
        if(getArguments() != null){
            mCommentListEntity = (CommentListEntity) getArguments().getSerializable(COMMENTLISTENTITY);
            mVid = getArguments().getString(VID);
            mCommentId = getArguments().getString(COMMENTID);
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_commentdetail;
    }

    @Override
    public void initView(View v) {
        new VideoDetailInfoEntity();
        rv_comment = (RecyclerView) v.findViewById(R.id.rv_comment);
        iv_closecomment = (ImageView) v.findViewById(R.id.iv_closecomment);
        mLayoutManager = new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rv_comment.setLayoutManager(mLayoutManager);
        mDetailAdapter = new ReplyListAdapter(getActivity());
        rl_title = (RelativeLayout) v.findViewById(R.id.rl_title);
        // Returning true consumes every touch on the title bar, so touches there never reach the
        // views underneath it.
        rl_title.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 处理Touch事件
                return true;
            }
        });

        rv_comment.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page only when scrolling has stopped on the last item and no load
                // is running. For example, with 21 items and last visible position 20, 20 + 1 ==
                // 21, so pageNo goes from 1 to 2.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mDetailAdapter.getItemCount() && !isLoadingMore) {
                    Ku6Log.e("lastVisibleItem =if=");
                    pageNo++;
                    requestReplyCommentList();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Ku6Log.e("lastVisibleItem =onScrolled=");
                // Recorded here because onScrollStateChanged receives no position of its own.
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            }
        });



        iv_closecomment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeCommentFragment();
            }
        });

        // partitionType decides the action: "reply" opens the input dialog addressed to the
        // reply's author, "zan_comment_reply" likes a reply, "zan_comment" likes the main comment
        // using data's string form as the id, "report" opens the report dialog, and any other
        // string is read as an adapter position to delete.
        mDetailAdapter.setmUploadOnClickListener(new UploadOnClickListener() {
            @Override
            public void onClick(View view, String partitionType, Object data) {
                if (partitionType.equals("reply")) {
                    showReplyCommentDialog(((CommentListEntity) data).getUname(), "" + ((CommentListEntity) data).getCid());
                } else if (partitionType.equals("zan_comment_reply")) {
                    requestCommentZan(""+((CommentListEntity) data).getCid());
                } else if (partitionType.equals("zan_comment")) {
                    Ku6Log.e("zan_commentMain==" +String.valueOf(mCommentListEntity));
                    requestCommentZanMain(""+data);
                } else if (partitionType.equals("report")) {
                    ReportCommentsDialogForMuti moreDialog = new ReportCommentsDialogForMuti(getActivity());
                    moreDialog.CreateDialog();
                    moreDialog.show();
                    moreDialog.setMutilDialogClickLinster(new MutilDialogClickLinster() {
                        @Override
                        public void complete(String reportResult) {
                            // The chosen reason text from the report dialog is sent together with
                            // the reported reply's cid.
                            requestCommentReport(""+((CommentListEntity) data).getCid(), reportResult);
                        }
                    });
                } else {
                    // A non-numeric partitionType makes parseInt throw; the empty catch drops it,
                    // along with a failed cast of data, so nothing happens.
                    try {
                        showDeleteDialog(Integer.parseInt(partitionType), (CommentListEntity) data);
                    }catch (Exception e){
                    }
                }

            }

            @Override
            public void onItemClick(View buttonView, int position, boolean isChecked, Object object) {

            }

            @Override
            public void onItemLongClick(View view, int postion, Object data) {

            }

            @Override
            public void onItemSubViewClick(View view, int postion) {

            }
        });
        rv_comment.setAdapter(mDetailAdapter);
    }

    /**
     * 回复大标题点赞
     */
    private void requestCommentZanMain(String cid ) {
        // Uses the same like endpoint as requestCommentZan, passing the phone tag and the user id,
        // or null when no user is logged in.
        Call<ResponseDateT<VideoCommentBackEntity>> call = NetWorkEngine.kanKanDomain().requestCommentZan(Tools.getPhoneTag(getActivity()),Tools.getUidorNull(),cid);
        // Each call is added to the inherited NetRequestCallList before it is enqueued.
        NetRequestCallList.add(call);
        call.enqueue(new Callback<ResponseDateT<VideoCommentBackEntity>>() {
            @Override
            public void onResponse(Call<ResponseDateT<VideoCommentBackEntity>> call, Response<ResponseDateT<VideoCommentBackEntity>> response) {
                // On any non-success reply the server's own message is shown, but only when a body
                // exists to read it from.
                if (response == null || response.body() == null || !response.body().getMsg().equals("success")) {
                    if (response != null && response.body() != null) {
                        ToastUtil.ToastMessageT(getActivity(), response.body().getMsg());
                    }
                    return;
                }
                if(mCommentListEntity != null) {
                }

            }

            @Override
            public void onFailure(Call<ResponseDateT<VideoCommentBackEntity>> call, Throwable t) {

            }
        });
    }

    /**
     * 二级评论删除
     * @param position
     * @param data
     */
    private void showDeleteDialog(Integer position, CommentListEntity data){
        // Only the right button, labelled with the confirm text, is shown, so deletion runs only
        // after an explicit confirm; the left and middle handlers are empty.
        Dialog deleteDialog = new CustomDialog(getActivity()).title("提示").setMessage("确认删除此内容？").threeButtonVisiable(View.VISIBLE, View.GONE, View.VISIBLE).threeButtonText("","","确定").setOnClickListener(new CustomDialogOnClickListener() {
            @Override
            public void onClickLeft(View view, String contentId) {

            }

            @Override
            public void onClickMid(View view, String contentId) {

            }

            @Override
            public void onClickRight(View view, String contentId) {
                deleteMyselfReply(position, data);
            }
        });
        deleteDialog.show();
    }

    private void deleteMyselfReply(Integer position, CommentListEntity data) {
        // Expects a stored login, because the uid and access token are read straight from the
        // login info.
        Call<ResponseDateT<ChangeSignEntityData>> call = NetWorkEngine.kanKanDomain().commentDelete("" + data.getCid(),LocalDataManager.getInstance().getLoginInfo().getUid(),LocalDataManager.getInstance().getLoginInfo().getAccessToken());
        NetRequestCallList.add(call);
        call.enqueue(new Callback<ResponseDateT<ChangeSignEntityData>>() {
            @Override
            public void onResponse(Call<ResponseDateT<ChangeSignEntityData>> call, Response<ResponseDateT<ChangeSignEntityData>> response) {
                if (response != null && response.body() != null && response.body().getCode() != null && response.body().getCode().equals("200")) {
                    // The adapter index is one less than the position given. For example, position
                    // 3 removes stickyExampleModels element 2.
                    mDetailAdapter.stickyExampleModels.remove(position - 1);
                    if (allRelpy != null) {
                        // Also drops the reply from allRelpy so that the next merge of hot and all
                        // replies does not bring it back; cids are compared as strings and only
                        // the first match is removed.
                        for (int i = 0; i < allRelpy.size(); i++) {
                            if (String.valueOf(allRelpy.get(i).getCid()).equals(String.valueOf(data.getCid()))) {
                                allRelpy.remove(i);
                                break;
                            }
                        }
                    }
                    mDetailAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<ResponseDateT<ChangeSignEntityData>> call, Throwable t) {

            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        // There are two entry paths: a full comment entity shows the main comment at once, while
        // an id alone waits for the server to return the parent.
        if(mCommentListEntity != null) {

            //评论主贴
            mDetailAdapter.setMainReply(mCommentListEntity);
            mDetailAdapter.setGood(mCommentListEntity.getHas_like());
            mDetailAdapter.notifyDataSetChanged();
            // On the entity path the vid is required; without it the user gets a toast and no
            // request is made.
            if(mVid == null){
                ToastUtil.ToastMessageT(getActivity(),"vid获取失败");
            }else {
                cid = mCommentListEntity.getCid();
                requestReplyCommentList();
            }
        }else if(mCommentId != null){
            // A non-numeric comment id makes parseInt throw a NumberFormatException here.
            cid = Integer.parseInt(mCommentId);
            requestReplyCommentList();
        }
    }

    /**
     * Runs on the main thread, and only while registered between onStart and onStop; the string
     * "requestCommentReply" reloads replies from page one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        if(event.equals("requestCommentReply")){
            requestReplyCommentListAfterReply();
        }
    }

    /**
     * 删除评论
     * @param cid
     */
    private void requestCommentDelete(int position, String cid ) {
        // Deletes by cid and, on code "200", reloads from page one instead of removing the item
        // locally.
        Call<ResponseDateT<ChangeSignEntityData>> call = NetWorkEngine.kanKanDomain().commentDelete(cid,LocalDataManager.getInstance().getLoginInfo().getUid(),LocalDataManager.getInstance().getLoginInfo().getAccessToken());
        NetRequestCallList.add(call);
        call.enqueue(new Callback<ResponseDateT<ChangeSignEntityData>>() {
            @Override
            public void onResponse(Call<ResponseDateT<ChangeSignEntityData>> call, Response<ResponseDateT<ChangeSignEntityData>> response) {
                if (response != null && response.body() != null && response.body().getCode() != null && response.body().getCode().equals("200")) {
                    ToastUtil.ToastMessageT(getActivity(),"删除成功");
                    requestReplyCommentListAfterReply();
                }
            }

            @Override
            public void onFailure(Call<ResponseDateT<ChangeSignEntityData>> call, Throwable t) {

            }
        });
    }

    /**
     * 举报评论
     * @param cid_
     * @param reportResult
     *
     */
    private void requestCommentReport(String cid_ ,String reportResult) {

        // Sends the user id or null, the chosen reason and the comment id.
        Call<ResponseDateT<ChangeSignEntityData>> call = NetWorkEngine.kanKanDomain().commentReport(Tools.getUidorNull(),reportResult,cid_);
        NetRequestCallList.add(call);
        call.enqueue(new Callback<ResponseDateT<ChangeSignEntityData>>() {
            @Override
            public void onResponse(Call<ResponseDateT<ChangeSignEntityData>> call, Response<ResponseDateT<ChangeSignEntityData>> response) {
                if (response != null && response.body() != null && response.body().getMsg() != null && response.body().getMsg().equals("success")) {
                    ToastUtil.ToastMessageT(getActivity(), "举报成功");
                }
            }

            @Override
            public void onFailure(Call<ResponseDateT<ChangeSignEntityData>> call, Throwable t) {

            }
        });
    }

    /**
     * 回复评论点赞
     */
    private void requestCommentZan(String cid) {
        Call<ResponseDateT<VideoCommentBackEntity>> call = NetWorkEngine.kanKanDomain().requestCommentZan(Tools.getPhoneTag(getActivity()),Tools.getUidorNull(),cid);
        NetRequestCallList.add(call);
        call.enqueue(new Callback<ResponseDateT<VideoCommentBackEntity>>() {
            @Override
            public void onResponse(Call<ResponseDateT<VideoCommentBackEntity>> call, Response<ResponseDateT<VideoCommentBackEntity>> response) {
                // Also guards against a null message before comparing it, unlike the main-comment
                // like.
                if (response == null || response.body() == null || response.body().getMsg() == null || !response.body().getMsg().equals("success")) {
                    if (response != null && response.body() != null) {
                        ToastUtil.ToastMessageT(getActivity(), response.body().getMsg());
                    }
                    return;
                }
                // Marks each reply in allRelpy whose cid string matches as liked; no adapter
                // refresh is triggered here.
                if(allRelpy != null) {
                    for (CommentListEntity reply : allRelpy) {
                        if (cid.equals("" + reply.getCid())) {
                            reply.setHas_like(true);
                        }
                    }
                }
            }
            @Override
            public void onFailure(Call<ResponseDateT<VideoCommentBackEntity>> call, Throwable t) {

            }
        });
    }


    /**
     * Used after a reply is sent or an event arrives. It resets to page one and replaces allRelpy
     * rather than appending, and it leaves isLoadingMore untouched. An empty result leaves the
     * current list as it is.
     */
    public void requestReplyCommentListAfterReply() {
        pageNo = 1;
        String uid = null;
        if(LocalDataManager.getInstance().isLogin()){
            uid = LocalDataManager.getInstance().getLoginInfo().getUid();
        }
        // The arguments are vid, the static cid, the phone tag, the uid or null, the page number
        // as a string, and a page size of "20".
        Call<ResponseDateT<CommentHotAndALLEntity>> call = NetWorkEngine.kanKanDomain().getCommentReplyDetailListInfo(mVid, cid, Tools.getPhoneTag(getActivity()), uid, "" + pageNo, "20");
        NetRequestCallList.add(call);
        call.enqueue(new Callback<ResponseDateT<CommentHotAndALLEntity>>() {
            @Override
            public void onResponse(Call<ResponseDateT<CommentHotAndALLEntity>> call, Response<ResponseDateT<CommentHotAndALLEntity>> response) {
                if (response != null && response.body() != null && response.body().getCode() != null && response.body().getCode().equals("200")) {
                    // Takes focus back onto the root view so that the back-key listener installed
                    // in onResume keeps receiving keys after the list changes.
                    getFocus();
                    //所有热门和全部的混合评论
                    if (response.body().getData().getAllReply() !=null && response.body().getData().getAllReply().size() > 0) {
                        allRelpy = response.body().getData().getAllReply();
                        mDetailAdapter.setReplyCommentList(DataUtil.getCommentRelayList(response.body().getData().getHotReply(),allRelpy));
                        mDetailAdapter.notifyDataSetChanged();
                    }
                }
            }
            @Override
            public void onFailure(Call<ResponseDateT<CommentHotAndALLEntity>> call, Throwable t) {

            }

        });
    }

    /**
     * Appends the page at pageNo and also refreshes the main comment from the response's parent.
     */
    public void requestReplyCommentList() {
        // Set before enqueueing and cleared in both callbacks, which stops onScrollStateChanged
        // from firing overlapping requests.
        isLoadingMore = true;
        String uid = null;
        if(LocalDataManager.getInstance().isLogin()){
            uid = LocalDataManager.getInstance().getLoginInfo().getUid();
        }
        Call<ResponseDateT<CommentHotAndALLEntity>> call = NetWorkEngine.kanKanDomain().getCommentReplyDetailListInfo(mVid, cid, Tools.getPhoneTag(getActivity()), uid, "" + pageNo, "20");
        NetRequestCallList.add(call);
        call.enqueue(new Callback<ResponseDateT<CommentHotAndALLEntity>>() {
            @Override
            public void onResponse(Call<ResponseDateT<CommentHotAndALLEntity>> call, Response<ResponseDateT<CommentHotAndALLEntity>> response) {
                isLoadingMore = false;
                if (response != null && response.body() != null && response.body().getCode()!= null && response.body().getCode().equals("200")) {
                    getFocus();
                    //主贴
                    mCommentListEntity = response.body().getData().getParent();
                    if(mCommentListEntity != null) {
                        //评论主贴
                        mDetailAdapter.setMainReply(mCommentListEntity);
                        mDetailAdapter.setGood(mCommentListEntity.getHas_like());
                    }
                    if (response.body().getData().getAllReply() != null&& response.body().getData().getAllReply().size() > 0) {
                        // The first non-empty page becomes allRelpy and later pages are added to
                        // it. For example, 20 replies on page 1 and 7 on page 2 give 27.
                        if(allRelpy == null){
                            allRelpy = response.body().getData().getAllReply();
                        }else {
                            allRelpy.addAll(response.body().getData().getAllReply());
                        }
                        mDetailAdapter.setReplyCommentList(DataUtil.getCommentRelayList(response.body().getData().getHotReply(),allRelpy));
                    }else {
                        // An empty page undoes the increment. For example, an empty page 3 sets
                        // pageNo back to 2, so the next scroll to the end asks for page 3 again.
                        pageNo--;
                    }
                    // Notifies the adapter even when no replies came back, because the main
                    // comment may have changed.
                    mDetailAdapter.notifyDataSetChanged();
                }
            }
            @Override
            public void onFailure(Call<ResponseDateT<CommentHotAndALLEntity>> call, Throwable t) {
                isLoadingMore = false;
                // A network failure also undoes the increment so the same page is retried on the
                // next scroll.
                pageNo--;
            }
        });
    }

    private void requestSendReplyComment(final String inputText, final String replyCid) {
        // Sends the video id, the user id, the text, the token, the top-level cid and the cid of
        // the comment being answered; a login is expected, which showReplyCommentDialog checks
        // first.
        Call<ResponseDateT<VideoCommentBackEntity>> call = NetWorkEngine.kanKanDomain().sendCommentToVideoReplyComment(mVid,
                LocalDataManager.getInstance().getLoginInfo().getUid(),
                inputText,
                LocalDataManager.getInstance().getLoginInfo().getAccessToken(), ""+cid,replyCid);
        NetRequestCallList.add(call);
        call.enqueue(new Callback<ResponseDateT<VideoCommentBackEntity>>() {
            @Override
            public void onResponse(Call<ResponseDateT<VideoCommentBackEntity>> call, Response<ResponseDateT<VideoCommentBackEntity>> response) {
                // The input dialog is closed on any response before the code is checked; a non-200
                // reply returns without a reload or a message.
                if (dialog != null) {
                    dialog.hideProgressdialog();
                    dialog.dismiss();
                }
                if (response == null || response.body() == null || response.body().getCode() == null
                        || !response.body().getCode().equals("200")) {
                    return;
                }

                requestReplyCommentListAfterReply();
            }
            @Override
            public void onFailure(Call<ResponseDateT<VideoCommentBackEntity>> call, Throwable t) {
                // On failure the progress indicator is hidden but the dialog stays open, so the
                // typed text can be sent again.
                if (dialog != null) {
                    dialog.hideProgressdialog();
                }
                ToastUtil.ToastMessageT(getActivity(), "发送失败");
            }
        });
    }

    @Override
    public void widgetClick(View v) {
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Stores the entity and the vid under the keys onCreate reads; this path shows the main
     * comment before any network reply.
     */
    public static VideoCommentDetailFragment newInstance(String vid, CommentListEntity mCommentListEntity, SerCheckBox mCheckBox) {
        VideoCommentDetailFragment instance = new VideoCommentDetailFragment();
        Bundle mBundle = new Bundle();
        mBundle.putSerializable(COMMENTLISTENTITY, mCommentListEntity);
        mBundle.putString(VID, vid);
        instance.setArguments(mBundle);
        return instance;
    }

    /**
     * 二级评论回复
     * @param commentId
     * @param mCheckBox
     */
    public static VideoCommentDetailFragment newInstance(String vid, String commentId, SerCheckBox mCheckBox) {
        // Stores only the vid and the comment id; doBusiness parses the id into the static cid.
        VideoCommentDetailFragment instance = new VideoCommentDetailFragment();
        Bundle mBundle = new Bundle();
        mBundle.putString(VID, vid);
        mBundle.putString(COMMENTID, commentId);
        instance.setArguments(mBundle);
        return instance;
    }

    /**
     * Opens a keyboard dialog with the hint "回复：" plus the name. Sending checks the login first
     * and otherwise asks the hosting BaseActivity to show its login dialog, so the host activity
     * must be a BaseActivity.
     */
    private void showReplyCommentDialog(String replyWho, final String cId) {
        String hintContent = "回复：" + replyWho;
        dialog = new KeyMapDailog(hintContent, new KeyMapDailog.SendBackListener() {
            @Override
            public void sendBack(String inputText) {
                if(LocalDataManager.getInstance().isLogin()){
                    requestSendReplyComment(inputText, cId);
                }else {
                    ((BaseActivity) getActivity()).showLoginDialog();
                }

            }
        });
        // Kept in the dialog field so that requestSendReplyComment's callbacks can hide and close
        // it.
        dialog.show(getFragmentManager(), "dialog");
    }

    /**
     * Clears the visible flag on VideoPlayDetailFragment, broadcasts "closeCommentDetailFragment"
     * over EventBus, then removes whatever fragment is tagged "commentFragment".
     */
    public void closeCommentFragment() {
        VideoPlayDetailFragment.setIsvisiable(false);
        EventBus.getDefault().post("closeCommentDetailFragment");
        if(getActivity()!= null && getActivity().getSupportFragmentManager() != null) {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            Fragment fragment = fragmentManager.findFragmentByTag("commentFragment");
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // Skipped while the activity is finishing; commitAllowingStateLoss allows the removal
            // even after the state has been saved.
            if (fragment != null && !getActivity().isFinishing()) {
                fragmentTransaction.remove(fragment);
                fragmentTransaction.commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and focused, or its key listener receives no key events.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean isBackBtn = false;
                // Acts only on the key-up of back, so a single press closes once. It returns true
                // only for back, letting every other key pass through.
                if( event.getAction() == event.ACTION_UP) {
                    // 监听到返回按钮点击事件
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        isBackBtn = true;
                        closeCommentFragment();
                    }
                }
                //如果是返回事件return true
                return isBackBtn;
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop keeps EventBus registration paired with the
        // visible lifecycle, so events arrive only while the fragment is started.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    void getFocus(){
        // The null check is needed because a network reply can arrive after the fragment's view
        // has been destroyed.
        if(getView()!=null) {
            getView().setFocusableInTouchMode(true);
            getView().requestFocusFromTouch();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
