/*
 * Builds one Retrofit service over an OkHttp client whose interceptor adds the stored login token
 * to outgoing requests. Each public method forwards to the RetrofitApi method of the same name and
 * returns its Observable unchanged. Gson turns replies into the bean types. The constructor is
 * package-private, and SourceFactory creates the single instance. The token is read from
 * LocalDataManager for each request, so a login or logout after construction applies to later
 * calls.
 */
package com.norvero.show.ui.data.repository;

import com.ku6.ku2016.entity.BuyDianboAliPayEntity;
import com.norvero.show.ui.data.bean.BaseResponse;
import com.norvero.show.ui.data.bean.CurrencyRankItem;
import com.norvero.show.ui.data.bean.LoginInfo;
import com.norvero.show.ui.data.bean.PageBean;
import com.norvero.show.ui.data.bean.PushStreamInfo;
import com.norvero.show.ui.data.bean.gift.Gift;
import com.norvero.show.ui.data.bean.room.HavePayedbean;
import com.norvero.show.ui.data.bean.room.Playroom_on;
import com.norvero.show.ui.data.bean.room.PullAdressData;
import com.norvero.show.ui.data.bean.room.Roomnamebean;
import com.norvero.show.ui.data.bean.room.SendUidbean;
import com.norvero.show.ui.data.bean.transaction.RechargeInfo;
import com.norvero.show.ui.domain.LocalDataManager;

import java.io.IOException;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;

/**
 * The OpenAPI calls that the live screens make, over the package's RetrofitApi. Every request
 * carries the logged-in user's token as the query parameter "token" (unless it names one itself),
 * which is how calls such as gift/send or Live/start tell the server who is asking.
 */
public class RemoteDataSource {

    /**
     * Built once in the constructor and shared by every call.
     */
    private final RetrofitApi api;

    /**
     * Retrofit rejects a base URL whose path does not end in "/", so baseUrl must end that way.
     */
    RemoteDataSource(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        // Read on every request, so no cached token goes stale when the login
                        // changes.
                        LoginInfo loginInfo = LocalDataManager.getInstance().getLoginInfo();
                        // The request goes on untouched when nobody is logged in, when there is no
                        // token, or when the request already has a "token" parameter. This way a
                        // request never gets a second one.
                        if (loginInfo == null || loginInfo.getToken() == null
                                || request.url().queryParameter("token") != null) {
                            return chain.proceed(request);
                        }
                        // With token "abc", a request to ".../x?a=1" becomes
                        // ".../x?a=1&token=abc". addQueryParameter encodes the value.
                        HttpUrl url = request.url().newBuilder().addQueryParameter("token", loginInfo.getToken()).build();
                        // newBuilder keeps the method, headers and body; only the URL changes.
                        return chain.proceed(request.newBuilder().url(url).build());
                    }
                })
                .build();
        // The Gson converter parses replies into the bean types, and the RxJava adapter makes
        // every RetrofitApi method return an Observable.
        api = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(RetrofitApi.class);
    }

    public Observable<BaseResponse<LoginInfo>> autoLogin(String token) {
        return api.autoLogin(token);
    }

    public Observable<BaseResponse<HavePayedbean>> getisHavePayed(String roomId, String uid, String token) {
        return api.getisHavePayed(roomId, uid, token);
    }

    public Observable<BaseResponse<Roomnamebean>> getroomname(String uid) {
        return api.getroomname(uid);
    }

    public Observable<BaseResponse<Playroom_on>> getplayon(String uid) {
        return api.getplayon(uid);
    }

    public Observable<BaseResponse<String>> uploadRoomPic(MultipartBody.Part poster) {
        return api.uploadRoomPic(poster);
    }

    public Observable<BaseResponse<SendUidbean>> sendPlayuid(String uid) {
        return api.sendPlayuid(uid);
    }

    public Observable<BaseResponse<String>> SMsendCaptcha(String phone) {
        return api.SMsendCaptcha(phone);
    }

    public Observable<BaseResponse<Object>> SubmitCertification(String uid, String phone, String captcha) {
        return api.SubmitCertification(uid, phone, captcha);
    }

    public Observable<BaseResponse<String>> sendcode(String uid) {
        return api.sendcode(uid);
    }

    public Observable<BaseResponse<Object>> getattestationsubmit(String uid, String name, String card, String captcha) {
        return api.getattestationsubmit(uid, name, card, captcha);
    }

    public Observable<BaseResponse<RechargeInfo>> getRechargeInfo() {
        return api.getRechargeInfo();
    }

    /**
     * Unlike the other methods, this reply is not wrapped in BaseResponse.
     */
    public Observable<BuyDianboAliPayEntity> generateRechargeOrder(String chargeAmount, String uid) {
        return api.generateRechargeOrder(chargeAmount, uid);
    }

    public Observable<BaseResponse<PushStreamInfo>> generatePushStreaming(String roomId) {
        return api.generatePushStreaming(roomId);
    }

    public Observable<BaseResponse<PullAdressData>> getPlaybackUrl(String roomId, String payToken) {
        return api.getPlaybackUrl(roomId, payToken);
    }

    public Observable<BaseResponse<List<Gift>>> getAvailableGifts() {
        return api.getAvailableGifts();
    }

    public Observable<BaseResponse<Object>> sendGift(String anchorId, String giftId, int count) {
        return api.sendGift(anchorId, giftId, count);
    }

    /**
     * AnchorManager.getPTicket reaches this call.
     */
    public Observable<BaseResponse<String>> initPTicket(String userId) {
        return api.initPTicket(userId);
    }

    public Observable<BaseResponse<Object>> setLiveStatus(String status, String uid, String address) {
        return api.setLiveStatus(status, uid, address);
    }

    /**
     * AnchorManager.startLive uses this one-argument overload, and stopLiveStatus is its
     * counterpart for AnchorManager.stopLive.
     */
    public Observable<BaseResponse<Object>> setLiveStatus(String uid) {
        return api.setLiveStatus(uid);
    }

    public Observable<BaseResponse<Object>> stopLiveStatus(String uid) {
        return api.stopLiveStatus(uid);
    }

    /**
     * The page number is passed on unchanged; each reply's PageBean holds one page of
     * contributors.
     */
    public Observable<BaseResponse<PageBean<CurrencyRankItem>>> getCurrencyRankList(String anchorId, int page) {
        return api.getCurrencyRankList(anchorId, page);
    }
}
