package com.norvero.show.ui.presentation.ui.room.publish;

import com.norvero.show.ui.data.bean.BaseResponse;
import com.norvero.show.ui.data.bean.LoginInfo;
import com.norvero.show.ui.data.bean.PushStreamInfo;
import com.norvero.show.ui.domain.AnchorManager;
import com.norvero.show.ui.domain.LocalDataManager;
import com.norvero.show.ui.presentation.ui.base.BaseObserver;
import com.norvero.show.ui.presentation.ui.base.BasePresenter;

import rx.Observable;
import rx.functions.Func1;

/**
 * Tells the server when the logged-in anchor's room goes live and when it stops: the anchor's
 * status with the room's push address (anchor/live), and the live record (Live/start, Live/stop).
 */
public class PublishFragmentPresenter extends BasePresenter<PublishFragmentUiInterface> {

    private static final String STATUS_LIVE = "y";
    private static final String STATUS_ENDED = "n";

    private final AnchorManager anchorManager = new AnchorManager();
    /**
     * The push address that startLive reported; stopLive reports the end with the same one.
     */
    private String pushAddress;

    public PublishFragmentPresenter(PublishFragmentUiInterface uiInterface) {
        super(uiInterface);
    }

    public void initLivePTicket(String userId) {
        addSubscription(anchorManager.getPTicket(userId)
                .compose(this.<BaseResponse<String>>applyAsySchedulers())
                .subscribe(new BaseObserver<BaseResponse<String>>(getUiInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<String> result) {
                        getUiInterface().initLivePTicket(result.getData());
                    }
                }));
    }

    /**
     * Fetches the push address of the anchor's room, then reports the room as live with it.
     */
    public void startLive() {
        LoginInfo loginInfo = LocalDataManager.getInstance().getLoginInfo();
        final String uid = loginInfo.getUserId();
        addSubscription(anchorManager.generatePushStreaming(loginInfo.getCurrentRoomNum())
                .flatMap(new Func1<BaseResponse<PushStreamInfo>, Observable<BaseResponse<Object>>>() {
                    @Override
                    public Observable<BaseResponse<Object>> call(BaseResponse<PushStreamInfo> response) {
                        if (response.getCode() != 0) {
                            return Observable.error(new BaseObserver.ResponseException(response.getCode(), response.getMsg()));
                        }
                        pushAddress = response.getData().getPushStream();
                        return anchorManager.setLiveStatus(STATUS_LIVE, uid, pushAddress);
                    }
                })
                .compose(this.<BaseResponse<Object>>applyAsySchedulers())
                .subscribe(new NoResultObserver()));
    }

    public void stopLive() {
        String uid = LocalDataManager.getInstance().getLoginInfo().getUserId();
        addSubscription(anchorManager.setLiveStatus(STATUS_ENDED, uid, pushAddress)
                .compose(this.<BaseResponse<Object>>applyAsySchedulers())
                .subscribe(new NoResultObserver()));
    }

    public void startLiveStatus() {
        addSubscription(anchorManager.startLive(LocalDataManager.getInstance().getLoginInfo().getUserId())
                .compose(this.<BaseResponse<Object>>applyAsySchedulers())
                .subscribe(new NoResultObserver()));
    }

    public void stopLiveStatus() {
        addSubscription(anchorManager.stopLive(LocalDataManager.getInstance().getLoginInfo().getUserId())
                .compose(this.<BaseResponse<Object>>applyAsySchedulers())
                .subscribe(new NoResultObserver()));
    }

    /**
     * For the status reports: nothing to show on success, errors go to the screen as usual.
     */
    private class NoResultObserver extends BaseObserver<BaseResponse<Object>> {
        NoResultObserver() {
            super(getUiInterface());
        }

        @Override
        public void onSuccess(BaseResponse<Object> result) {
        }
    }
}
