/*
 * Fetches the push-stream address for the current room and delivers it to the create-room screen.
 * generatePushStreaming reads the room number from the stored login info and runs the
 * AnchorManager request through the base class's async schedulers. On success it passes the push
 * stream to onPushStreamReady. The subscription is tracked so that unsubscribeTasks can cancel it.
 */
package com.norvero.show.ui.presentation.ui.room.create;

import com.norvero.show.ui.data.bean.BaseResponse;
import com.norvero.show.ui.data.bean.PushStreamInfo;
import com.norvero.show.ui.domain.AnchorManager;
import com.norvero.show.ui.domain.LocalDataManager;
import com.norvero.show.ui.presentation.ui.base.BaseObserver;
import com.norvero.show.ui.presentation.ui.base.BasePresenter;

import rx.Subscription;

public class CreateRoomPresenter extends BasePresenter<CreateRoomInterface> {
    private AnchorManager anchorManager;

    public CreateRoomPresenter(CreateRoomInterface uiInterface) {
        super(uiInterface);

        this.anchorManager = new AnchorManager();
    }

    public void generatePushStreaming() {
        String roomId = LocalDataManager.getInstance()
                .getLoginInfo().getCurrentRoomNum();

        Subscription subscription = anchorManager.generatePushStreaming(roomId)
                .compose(this.<BaseResponse<PushStreamInfo>>applyAsySchedulers())
                .subscribe(new BaseObserver<BaseResponse<PushStreamInfo>>(getUiInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<PushStreamInfo> result) {
                        getUiInterface().onPushStreamReady(result.getData().getPushStream());
                    }
                });
        addSubscription(subscription);
    }
}
