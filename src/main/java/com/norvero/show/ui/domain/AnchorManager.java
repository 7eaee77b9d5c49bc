package com.norvero.show.ui.domain;

import com.norvero.show.ui.data.bean.BaseResponse;
import com.norvero.show.ui.data.bean.CurrencyRankItem;
import com.norvero.show.ui.data.bean.PageBean;
import com.norvero.show.ui.data.bean.PushStreamInfo;
import com.norvero.show.ui.data.bean.gift.Gift;
import com.norvero.show.ui.data.bean.room.PullAdressData;
import com.norvero.show.ui.data.repository.RemoteDataSource;
import com.norvero.show.ui.data.repository.SourceFactory;

import java.util.List;

import rx.Observable;

/**
 * Requests about rooms and anchors: streams, live status, gifts and coin rankings.
 */
public class AnchorManager {

    private final RemoteDataSource source = SourceFactory.create();

    public Observable<BaseResponse<PushStreamInfo>> generatePushStreaming(String roomId) {
        return source.generatePushStreaming(roomId);
    }

    /**
     * The play address of a room; a paid room needs the payToken that Ticket/checkIn gave.
     */
    public Observable<BaseResponse<PullAdressData>> getPlaybackUrl(String roomId, String payToken) {
        return source.getPlaybackUrl(roomId, payToken);
    }

    public Observable<BaseResponse<List<Gift>>> getAvailableGifts() {
        return source.getAvailableGifts();
    }

    public Observable<BaseResponse<Object>> sendGift(String anchorId, String giftId, int count) {
        return source.sendGift(anchorId, giftId, count);
    }

    /**
     * The anchor's ticket count (Anchor/getAnchorBean), as text.
     */
    public Observable<BaseResponse<String>> getPTicket(String userId) {
        return source.initPTicket(userId);
    }

    /**
     * Tells the server the anchor's live status ("y" live, "n" ended) and push address.
     */
    public Observable<BaseResponse<Object>> setLiveStatus(String status, String uid, String address) {
        return source.setLiveStatus(status, uid, address);
    }

    public Observable<BaseResponse<Object>> startLive(String uid) {
        return source.setLiveStatus(uid);
    }

    public Observable<BaseResponse<Object>> stopLive(String uid) {
        return source.stopLiveStatus(uid);
    }

    public Observable<BaseResponse<PageBean<CurrencyRankItem>>> getCurrencyRankList(String anchorId, int page) {
        return source.getCurrencyRankList(anchorId, page);
    }
}
