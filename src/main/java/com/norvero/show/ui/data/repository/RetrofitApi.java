/*
 * Declares the HTTP endpoints of a live-streaming client as a Retrofit interface, and Retrofit
 * builds the implementation, resolving each relative path against the base URL it was configured
 * with. Every method returns an RxJava 1 Observable, so no request goes out until something
 * subscribes, and each subscription sends a new request. Most responses arrive wrapped in
 * BaseResponse, but the Alipay order call returns its entity unwrapped. Tokens, uids and room ids
 * from login, room or payment calls are passed back in as plain arguments.
 */
package com.norvero.show.ui.data.repository;

import com.ku6.ku2016.entity.BuyDianboAliPayEntity;
import com.norvero.show.ui.data.WxpayInfo;
import com.norvero.show.ui.data.bean.AnchoBean;
import com.norvero.show.ui.data.bean.AnchorSummary;
import com.norvero.show.ui.data.bean.BaseResponse;
import com.norvero.show.ui.data.bean.CurrencyRankItem;
import com.norvero.show.ui.data.bean.HotAnchorPageBean;
import com.norvero.show.ui.data.bean.HotAnchorSummary;
import com.norvero.show.ui.data.bean.IncomeBean;
import com.norvero.show.ui.data.bean.LoginInfo;
import com.norvero.show.ui.data.bean.PageBean;
import com.norvero.show.ui.data.bean.PushStreamInfo;
import com.norvero.show.ui.data.bean.Splashbean;
import com.norvero.show.ui.data.bean.VersionInfo;
import com.norvero.show.ui.data.bean.gift.Gift;
import com.norvero.show.ui.data.bean.me.Authenticationlnfo;
import com.norvero.show.ui.data.bean.me.CertificationInfo;
import com.norvero.show.ui.data.bean.me.PresentIcomebean;
import com.norvero.show.ui.data.bean.me.UserInfo;
import com.norvero.show.ui.data.bean.room.HavePayedbean;
import com.norvero.show.ui.data.bean.room.LiveRoomEndInfo;
import com.norvero.show.ui.data.bean.room.Playroom_on;
import com.norvero.show.ui.data.bean.room.PullAdressData;
import com.norvero.show.ui.data.bean.room.Roomnamebean;
import com.norvero.show.ui.data.bean.room.SendUidbean;
import com.norvero.show.ui.data.bean.transaction.RechargeInfo;
import com.norvero.show.ui.presentation.ui.main.me.transaction.CeritifiedreviseBean;
import com.norvero.show.ui.presentation.ui.main.me.transaction.HtmlUrlbean;
import com.norvero.show.ui.presentation.ui.main.ranking.RankingListbean;
import com.norvero.show.ui.presentation.ui.main.ranking.Rankingbean;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Package-private, so only code in this package can reference the interface by name.
 */
interface RetrofitApi {

    /**
     * FormUrlEncoded sends each Field in the request body as form data, so username and password
     * stay out of the URL.
     */
    @FormUrlEncoded
    @POST("user/login")
    Observable<BaseResponse<LoginInfo>> login(@Field("username") String username, @Field("password") String password);

    @FormUrlEncoded
    @POST("user/register")
    Observable<BaseResponse<LoginInfo>> register(@Field("username") String username, @Field("password") String password);

    /**
     * The token travels as a URL query parameter on a POST that has no body.
     */
    @POST("user/autoLogin")
    Observable<BaseResponse<LoginInfo>> autoLogin(@Query("token") String authToken);

    @POST("user/bdLocation")
    Observable<BaseResponse<Object>> reportLocation(@Query("uid") String uid, @Query("city") String city);

    /**
     * The id is a boxed Integer, so a null argument makes Retrofit leave the uid parameter out of
     * the URL rather than fail.
     */
    @GET("user/profile")
    Observable<BaseResponse<UserInfo>> getUserInfo(@Query("uid") Integer userId);

    /**
     * page is a primitive int, so it is always sent, and followees and followers share the same
     * paged AnchorSummary shape.
     */
    @GET("user/followees")
    Observable<BaseResponse<PageBean<AnchorSummary>>> getUserStars(@Query("uid") String userId, @Query("page") int pageIndex);

    @GET("user/followers")
    Observable<BaseResponse<PageBean<AnchorSummary>>> getUserFans(@Query("uid") String userId, @Query("page") int pageIndex);

    /**
     * Hits the same path as followAnchor below but takes an Integer id and expects a String
     * payload, so the two differ only in how arguments and results are typed.
     */
    @GET("user/follow")
    Observable<BaseResponse<String>> starUser(@Query("uid") Integer userId);

    @GET("user/unfollow")
    Observable<BaseResponse<String>> unStarUser(@Query("uid") Integer userId);

    /**
     * The body is parsed straight into the Alipay entity instead of a BaseResponse, and the amount
     * is sent as a string query parameter.
     */
    @POST("account-signParam.jsp")
    Observable<BuyDianboAliPayEntity> generateRechargeOrder(@Query("chargeAmount") String chargeAmount, @Query("uid") String uid);

    /**
     * Takes the same amount and uid as the Alipay order, but the amount goes under the name num.
     */
    @POST("WxPay/appweixin")
    Observable<BaseResponse<WxpayInfo>> generateRechargeWechat(@Query("num") String chargeAmount, @Query("uid") String uid);

    @GET("user/contributeList")
    Observable<BaseResponse<PageBean<CurrencyRankItem>>> getCurrencyRankList(@Query("user_id") String anchorId, @Query("page") int page);

    /**
     * The Part annotation carries no name, so the caller must build a MultipartBody.Part with its
     * own name and content already set.
     */
    @POST("user/uploadavatar")
    @Multipart
    Observable<BaseResponse<String>> uploadAvatar(@Part MultipartBody.Part photo);

    /**
     * The whole profile is sent as one query string value, so the caller must serialise it first.
     */
    @POST("user/edit")
    Observable<BaseResponse<String>> editProfile(@Query("profile") String profile);

    @GET("user/follow")
    Observable<BaseResponse<Object>> followAnchor(@Query("uid") String anchorId);

    @GET("user/unfollow")
    Observable<BaseResponse<Object>> unfollowAnchor(@Query("uid") String anchorId);


    /**
     * Day rankings: names without the 1 suffix request income boards and those with it request
     * contribution boards, and the same pattern holds for week and all-time below.
     */
    @GET("ranking/incomeDay")
    Observable<BaseResponse<RankingListbean<Rankingbean>>>getAll_dayRaningList(@Query("page") int page);
    @GET("ranking/contributeDay")
    Observable<BaseResponse<RankingListbean<Rankingbean>>>getAll_day1RaningList(@Query("page") int page);

    @GET("ranking/incomeWeek")
    Observable<BaseResponse<RankingListbean<Rankingbean>>>getAll_weekRaningList(@Query("page") int page);
    @GET("ranking/contributeWeek")
    Observable<BaseResponse<RankingListbean<Rankingbean>>>getAll_week1RaningList(@Query("page") int page);

    /**
     * Although the names say month, these two request the incomeAll and contributeAll paths.
     */
    @GET("ranking/incomeAll")
    Observable<BaseResponse<RankingListbean<Rankingbean>>>getAll_monthRaningList(@Query("page") int page);
    @GET("ranking/contributeAll")
    Observable<BaseResponse<RankingListbean<Rankingbean>>>getAll_month1RaningList(@Query("page") int page);

    @GET("Anchor/hotNew")
    Observable<BaseResponse<HotAnchorPageBean>> loadHotAnchors(@Query("page") int page);

    /**
     * initPTicket uses the same path but reads the body as a plain String.
     */
    @GET("Anchor/getAnchorBean")
    Observable<BaseResponse<AnchoBean>> getAnchoBean(@Query("user_id")String userid);
    //展示 主播收益
    @GET("user/income")
    Observable<BaseResponse<IncomeBean>> getIncomeBean();


    @GET("gift/collection")
    Observable<BaseResponse<List<Gift>>> getAvailableGifts();

    /**
     * Overloaded: the three-argument form posts to anchor/live with a status and address, while
     * the one-argument form posts to Live/start, and the argument list at the call site decides
     * which one runs.
     */
    @POST("anchor/live")
    Observable<BaseResponse<Object>> setLiveStatus(@Query("status") String status,@Query("uid")String uid,@Query("address")String address);

    /**
     * 开启直播
     */
    @POST("Live/start")
    Observable<BaseResponse<Object>> setLiveStatus(@Query("uid") String uid);

    /**
     * 停止直播
     */
    @POST("Live/stop")
    Observable<BaseResponse<Object>> stopLiveStatus(@Query("uid") String uid);

    /**
     * giftCount is an int, so any value, zero or negative included, is sent as given.
     */
    @POST("gift/send")
    Observable<BaseResponse<Object>> sendGift(@Query("to_uid") String anchorId, @Query("gift_id") String giftId, @Query("count") int giftCount);

    @GET("room/entryOfflineroom")
    Observable<BaseResponse<LiveRoomEndInfo>> getLiveRoomInfo(@Query("roomnum") String roomId);

    /**
     * payToken is a query parameter, and Retrofit leaves a null token out of the URL.
     */
    @GET("Jinshan/getPullAddress")
    Observable<BaseResponse<PullAdressData>> getPlaybackUrl(@Query("roomID") String roomID,@Query("payToken") String payToken);

    @GET("Jinshan/getPushAddress")
    Observable<BaseResponse<PushStreamInfo>> generatePushStreaming(@Query("roomID") String roomID);

    @GET("user/getchargeoption")
    Observable<BaseResponse<RechargeInfo>> getRechargeInfo();
    /**
     * The path keeps a trailing slash, so the request URL ends in cashhistory/.
     */
    @GET("User/cashhistory/")
    Observable<BaseResponse<PresentIcomebean>> getPresentRecord();

    @GET("Live/queryStatus")
    Observable<BaseResponse<Playroom_on>> getplayon(@Query("uid")String uid);

    //获取房间名称
    @GET("Test/getRoomName")
    Observable<BaseResponse<Roomnamebean>> getroomname(@Query("uid")String uid);

    /**
     * Sends the room id, uid and token together as query parameters and parses the reply as
     * HavePayedbean.
     */
    @GET("Ticket/checkIn")
    Observable<BaseResponse<HavePayedbean>> getisHavePayed(@Query("roomId")String roomId,@Query("uid")String uid,@Query("token")String token);

    @GET("Push/sendGroucast")
    Observable<BaseResponse<SendUidbean>> sendPlayuid(@Query("uid")String uid);

    /**
     * Multipart form with six named text parts and two unnamed image parts; the three-field
     * form-encoded overload below shares the name but posts to Approve/updPhone.
     */
    @Multipart
    @POST("Approve/approveCheck")
    Observable<BaseResponse<CertificationInfo>> SubmitCertification(@Part("uid") String uid, @Part("name") String name,
                                                                    @Part("phone") String phone, @Part("captcha") String captcha,
                                                                    @Part("sid") String sid, @Part("idcard") String idcard, @Part MultipartBody.Part image1, @Part MultipartBody.Part image2);

    //获取验证码
    @FormUrlEncoded
    @POST("Approve/sendSMS")
    Observable<BaseResponse<String>> SMsendCaptcha(@Field("phone") String phone);

    //验证码与手机号一起提交
    @FormUrlEncoded
    @POST("Approve/updPhone")
    Observable<BaseResponse<Object>> SubmitCertification(@Field("uid") String uid, @Field("phone") String phone, @Field("captcha") String captcha);

    //版本更新
    @FormUrlEncoded
    @POST("AppVersion/detection")
    Observable<BaseResponse<VersionInfo>> isVersion(@Field("type")String type, @Field("version")String version);

    //获取认证信息
    @GET("Approve/approve")
    Observable<BaseResponse<Authenticationlnfo>> getAuthentication(@Query("uid")String uid);


    //短信验证登录
    @POST("SMS/sendSMS")
    Observable<BaseResponse<String>> sendCaptcha(@Query("phone") String phone);

    /**
     * Completes the SMS login started by sendCaptcha and returns the same LoginInfo as password
     * login.
     */
    @FormUrlEncoded
    @POST("SMS/verify")
    Observable<BaseResponse<LoginInfo>> loginByCaptcha(@Field("phone") String phone,@Field("captcha") String captcha);

    @POST("test/adImage")
    Observable<BaseResponse<Splashbean>> getSplash();

    /**
     * Reads the stored certification details for a uid, while getattestationsubmit below posts the
     * edited name, card and captcha back.
     */
    @GET("Approve/select")
    Observable<BaseResponse<CeritifiedreviseBean>> getattestationinfo(@Query("uid")String uid);

    @FormUrlEncoded
    @POST("Approve/checkPhone")
    Observable<BaseResponse<Object>> getattestationsubmit(@Field("uid")String uid, @Field("name")String name, @Field("card")String card, @Field("captcha")String captcha);

    @POST("WxPay/rule")
    Observable<BaseResponse<HtmlUrlbean>> getHtmlUrl();

    /**
     * Same path as getAnchoBean, but the body is parsed as a String rather than an AnchoBean.
     */
    @GET("Anchor/getAnchorBean")
    Observable<BaseResponse<String>> initPTicket(@Query("user_id") String user_id);

    /**
     * All five values go in the form body, including the captcha requested through sendcode and an
     * enc field passed through unchanged.
     */
    @FormUrlEncoded
    @POST("WxPay/WithdrawDeposit")
    Observable<BaseResponse<Object>> withDraw(@Field("openid")String openid,@Field("amount")String amount,@Field("captcha")String captcha,@Field("uid")String uid,@Field("enc")String enc);

    @POST("WxPay/sendSMS")
    Observable<BaseResponse<String>> sendcode(@Query("uid") String uid);


    /**
     * Third-party login sends openid, type and payload as query parameters on a POST and returns
     * the same LoginInfo as the other login calls.
     */
    @POST("auth/login")
    Observable<BaseResponse<LoginInfo>> thirdLogin(@Query("openid") String openid,
                                                   @Query("type") String type,
                                                   @Query("payload") String payload);

    /**
     * Like uploadAvatar, expects a ready-built MultipartBody.Part because the annotation gives no
     * part name.
     */
    @Multipart
    @POST("User/uploadPoster")
    Observable<BaseResponse<String>> uploadRoomPic(@Part MultipartBody.Part multipartBody);


    /**
     * Returns a plain list instead of a PageBean, so the caller gets no paging metadata even
     * though a page number is sent.
     */
    @GET("anchor/onlineFriends")
    Observable<BaseResponse<List<HotAnchorSummary>>> loadFollowedLives(@Query("page") int page);

    /**
     * size is a String, so the caller decides its exact text, and null leaves it out of the URL.
     */
    @GET("anchor/recommend")
    Observable<BaseResponse<PageBean<AnchorSummary>>> loadRecommendAnchors(@Query("size") String size, @Query("page") int page);

    /**
     * Retrofit URL-encodes the search text as a query value, so callers pass it raw.
     */
    @GET("anchor/search")
    Observable<BaseResponse<PageBean<AnchorSummary>>> queryAnchors(@Query("query") String query, @Query("page") int page);

}
