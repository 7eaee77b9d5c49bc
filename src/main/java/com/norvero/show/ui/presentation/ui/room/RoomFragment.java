package com.norvero.show.ui.presentation.ui.room;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ku6.client.ui.R;
import com.ku6.ku2016.data.Ku6SharedPreference;
import com.ku6.ku2016.entity.MsgInfo_StatusEntity;
import com.ku6.ku2016.net.NetWorkEngine;
import com.norvero.show.ui.data.bean.me.UserInfo;
import com.norvero.show.ui.data.repository.SourceFactory;
import com.norvero.show.ui.presentation.ui.base.BaseUiInterface;
import com.norvero.show.ui.util.TimingLogger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Base of the two room screens, PlayerFragment (watch) and PublishFragment (broadcast). It
 * inflates getLayoutId, hands the arguments to parseArguments and then the view to initViews,
 * and finds the parts both layouts share: the online count, the anchor's tickets in the rank area,
 * the operation bar and the public chat.
 */
public abstract class RoomFragment extends Fragment implements BaseUiInterface {

    /**
     * Whether the logged-in user has bound a phone: 1 bound; 2 and 3 not yet (a passport and a
     * third-party account); 0 not known. Gifts need 1.
     */
    public static int bindStatus;

    protected final String LOG_TAG = getClass().getSimpleName();
    protected final TimingLogger timingLogger = new TimingLogger("timing", LOG_TAG);

    protected TextView tvOnlineCount;
    protected TextView tvGold;
    protected View mRankLay;
    protected View llOperationBar;
    protected RecyclerView recyclerPublicChat;

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract void parseArguments(Bundle bundle);

    /**
     * The room number the room's chat connection joins.
     */
    protected abstract String getWsRoomId();

    /**
     * 1 watching, 2 broadcasting.
     */
    protected abstract int getRoomType();

    protected abstract boolean shouldSendHeartRequest();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        parseArguments(getArguments());
        initViews(view);
        return view;
    }

    protected void initViews(View view) {
        tvOnlineCount = $(view, R.id.room_tv_online_count);
        tvGold = $(view, R.id.room_tv_gold);
        mRankLay = $(view, R.id.room_ll_rank);
        llOperationBar = $(view, R.id.room_ll_operation_bar);
        recyclerPublicChat = $(view, R.id.room_recycler_public_chat);
    }

    /**
     * A tap on the empty part of the room; the screens close their open panels here.
     */
    protected void onRootClickAction() {
    }

    @SuppressWarnings("unchecked")
    protected <V extends View> V $(View parent, @IdRes int id) {
        return (V) parent.findViewById(id);
    }

    protected void toastShort(String msg) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    protected void toastShort(int resId) {
        if (getActivity() != null) {
            toastShort(getString(resId));
        }
    }

    /**
     * The video fills the height of the screen.
     */
    protected int getSurfaceViewHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Shows the popup centred above anchor, its bottom on the anchor's top.
     */
    protected final void showPopupWindowAboveButton(@NonNull PopupWindow window, @NonNull View anchor) {
        View popupView = window.getContentView();
        popupView.measure(0, 0);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setOutsideTouchable(true);
        window.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] + anchor.getWidth() / 2 - popupView.getMeasuredWidth() / 2,
                location[1] - popupView.getMeasuredHeight());
    }

    /**
     * Slides the panel up from the bottom.
     */
    protected void showAnimIn(View view) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(300);
        view.startAnimation(animation);
    }

    /**
     * The card of a user in the room: avatar, nickname, city and level.
     */
    protected void showUserInfoDialog(UserInfo info) {
        Dialog dialog = new Dialog(getActivity(), R.style.DialogStyle);
        dialog.setContentView(R.layout.show_dialog_room_user_info);
        dialog.setCanceledOnTouchOutside(true);
        ((SimpleDraweeView) dialog.findViewById(R.id.show_room_user_iv_avatar)).setImageURI(SourceFactory.wrapPathToUri(info.getAvatar()));
        ((TextView) dialog.findViewById(R.id.show_room_user_tv_nickname)).setText(info.getNickname());
        ((TextView) dialog.findViewById(R.id.show_room_user_tv_city)).setText(info.getCity());
        ((TextView) dialog.findViewById(R.id.show_room_user_tv_level)).setText(getString(R.string.show_room_user_level, info.getLevel()));
        dialog.show();
    }

    /**
     * Asks the passport server whether the logged-in user has bound a phone and keeps the answer
     * (its status "1", "2" or "3") in bindStatus.
     */
    protected void requestIsBindPhone() {
        String uid = Ku6SharedPreference.getLoginUserInfo(getActivity()).getUid();
        NetWorkEngine.toGetResigterLoginInfo().getIsBindPhone(uid).enqueue(new Callback<MsgInfo_StatusEntity>() {
            @Override
            public void onResponse(Call<MsgInfo_StatusEntity> call, Response<MsgInfo_StatusEntity> response) {
                MsgInfo_StatusEntity body = response.body();
                if (body != null && body.getStatus() != null && body.getStatus().matches("[123]")) {
                    bindStatus = Integer.parseInt(body.getStatus());
                }
            }

            @Override
            public void onFailure(Call<MsgInfo_StatusEntity> call, Throwable t) {
            }
        });
    }

    @Override
    public void showLoadingComplete() {
    }

    @Override
    public void showDataException(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            toastShort(msg);
        }
    }

    @Override
    public void showNetworkException() {
        toastShort("网络异常，请稍后重试");
    }
}
