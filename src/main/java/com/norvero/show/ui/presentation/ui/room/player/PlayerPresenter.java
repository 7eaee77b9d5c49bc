/*
 * Each method starts one AnchorManager request, applies applyAsySchedulers, subscribes with a
 * BaseObserver built on the UI interface, and hands the subscription to addSubscription. Results
 * travel one way: onSuccess passes the response's data back to PlayerUiInterface, except for
 * sendGift, which shows nothing on success. The presenter keeps no state between calls apart from
 * the shared AnchorManager, so the methods may be called in any order.
 */
package com.norvero.show.ui.presentation.ui.room.player;

import com.norvero.show.ui.data.bean.BaseResponse;
import com.norvero.show.ui.data.bean.gift.Gift;
import com.norvero.show.ui.data.bean.room.PullAdressData;
import com.norvero.show.ui.domain.AnchorManager;
import com.norvero.show.ui.presentation.ui.base.BaseObserver;
import com.norvero.show.ui.presentation.ui.base.BasePresenter;

import java.util.List;

/**
 * The viewer's requests in a room: gift list, play address, sending gifts, the anchor's tickets.
 */
public class PlayerPresenter extends BasePresenter<PlayerUiInterface> {

    /**
     * One AnchorManager instance serves every request this presenter makes.
     */
    private final AnchorManager anchorManager = new AnchorManager();

    public PlayerPresenter(PlayerUiInterface uiInterface) {
        super(uiInterface);
    }

    public void loadGiftList() {
        addSubscription(anchorManager.getAvailableGifts()
                .compose(this.<BaseResponse<List<Gift>>>applyAsySchedulers())
                .subscribe(new BaseObserver<BaseResponse<List<Gift>>>(getUiInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<List<Gift>> result) {
                        // The gift list is passed on unchanged, and the screen builds its panel
                        // from it.
                        getUiInterface().showGiftList(result.getData());
                    }
                }));
    }

    /**
     * Gets the room's play address and starts playback with it. payToken is null for an open room.
     */
    public void loadPlaybackUrl(String roomNum, String payToken) {
        // roomNum and payToken go to AnchorManager unchanged.
        addSubscription(anchorManager.getPlaybackUrl(roomNum, payToken)
                .compose(this.<BaseResponse<PullAdressData>>applyAsySchedulers())
                .subscribe(new BaseObserver<BaseResponse<PullAdressData>>(getUiInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<PullAdressData> result) {
                        PullAdressData data = result.getData();
                        // onPlaybackReady takes height before width, so the arguments here must
                        // keep that order to match its parameters.
                        getUiInterface().onPlaybackReady(data.getUrl(), data.getHeight(), data.getWidth());
                    }
                }));
    }

    /**
     * Sends count of the gift to the anchor; the server takes the coins from the sender.
     */
    public void sendGift(String anchorId, String giftId, int count) {
        addSubscription(anchorManager.sendGift(anchorId, giftId, count)
                .compose(this.<BaseResponse<Object>>applyAsySchedulers())
                .subscribe(new BaseObserver<BaseResponse<Object>>(getUiInterface()) {
                    // A successful send needs no update on screen; the observer exists to report
                    // failures through the UI interface.
                    @Override
                    public void onSuccess(BaseResponse<Object> result) {
                    }
                }));
    }

    public void initPTicket(String userId) {
        // This is the same ticket request as PublishFragmentPresenter.initLivePTicket, but its
        // result goes to PlayerUiInterface.initPTicket.
        addSubscription(anchorManager.getPTicket(userId)
                .compose(this.<BaseResponse<String>>applyAsySchedulers())
                .subscribe(new BaseObserver<BaseResponse<String>>(getUiInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<String> result) {
                        // The ticket count arrives as a string and is passed on without parsing.
                        getUiInterface().initPTicket(result.getData());
                    }
                }));
    }
}
