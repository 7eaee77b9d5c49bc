/*
 * Describes HTTP endpoints as a Retrofit service interface, which Retrofit turns into request
 * builders: @Path values fill the relative URL, @Query values go into the query string, and @Field
 * or @Part values go into a form or multipart body. Each method returns a Call that is run once
 * with execute or enqueue. The response body is converted into the declared entity type by the
 * converters of the Retrofit instance that builds this interface. Several paths are served by more
 * than one method, and the query parameters or the return type tell them apart. The nested
 * GetUploadServer class holds an upload endpoint and a shared map of default form values.
 */
package com.ku6.ku2016.net;

import com.ku6.ku2016.entity.AppopenEntity;
import com.ku6.ku2016.entity.BuyDianboAliPayEntity;
import com.ku6.ku2016.entity.BuyNeedPayOrder;
import com.ku6.ku2016.entity.ChannelListPageEntity;
import com.ku6.ku2016.entity.ChannelPageInfoEntity;
import com.ku6.ku2016.entity.Code_StatusEntity;
import com.ku6.ku2016.entity.CreateDianBoTickEntity;
import com.ku6.ku2016.entity.DataArrayStatusEntity;
import com.ku6.ku2016.entity.DataObjectResultEntity;
import com.ku6.ku2016.entity.DataResultEntity;
import com.ku6.ku2016.entity.DataStringResultEntity;
import com.ku6.ku2016.entity.DataTResultEntity;
import com.ku6.ku2016.entity.DianBoConsumeEntity;
import com.ku6.ku2016.entity.DianBoPayEntity;
import com.ku6.ku2016.entity.EnterPreHeatEntity;
import com.ku6.ku2016.entity.Entity;
import com.ku6.ku2016.entity.GuessLikeEntity;
import com.ku6.ku2016.entity.HomePageInfoEntity;
import com.ku6.ku2016.entity.IsOrNotBuyEntity;
import com.ku6.ku2016.entity.KuBoardData;
import com.ku6.ku2016.entity.KuBoardEntity;
import com.ku6.ku2016.entity.KuRecordData;
import com.ku6.ku2016.entity.ListResultTimeEntity;
import com.ku6.ku2016.entity.LivePageInfoEntity;
import com.ku6.ku2016.entity.LiveTicketInfoEntity;
import com.ku6.ku2016.entity.LiveUserInfoData;
import com.ku6.ku2016.entity.LoginEntity;
import com.ku6.ku2016.entity.MsgInfo_StatusEntity;
import com.ku6.ku2016.entity.MusicInfoEntity;
import com.ku6.ku2016.entity.MyVrTicketsInfoEntity;
import com.ku6.ku2016.entity.NickEntity;
import com.ku6.ku2016.entity.PodCastInfoEntity;
import com.ku6.ku2016.entity.PreHeatPageAuthorityEntity;
import com.ku6.ku2016.entity.PreHeatPageInfoEntity;
import com.ku6.ku2016.entity.QQSaveUserinfoEntity;
import com.ku6.ku2016.entity.QQUserinfoEntity;
import com.ku6.ku2016.entity.ResultEntity;
import com.ku6.ku2016.entity.SearchPageInfoEntity;
import com.ku6.ku2016.entity.SearchPageVideoInfoEntity;
import com.ku6.ku2016.entity.SubChannelPageInfoEntity;
import com.ku6.ku2016.entity.SystemMessageEntity;
import com.ku6.ku2016.entity.TokenEntity;
import com.ku6.ku2016.entity.UpdateVersionEntity;
import com.ku6.ku2016.entity.UserInfosEntity;
import com.ku6.ku2016.entity.VODAuthorEntity;
import com.ku6.ku2016.entity.VideoCommentEntity;
import com.ku6.ku2016.entity.VideoModesEntity;
import com.ku6.ku2016.entity.VideoPageInfoEntity;
import com.ku6.ku2016.entity.VideoSimilarEntity;
import com.ku6.ku2016.entity.VideoUploadingEntity;
import com.ku6.ku2016.entity.VideosEntity;
import com.ku6.ku2016.entity.WatchHistoryEntity;
import com.ku6.ku2016.entity.errorCodeMapMsgSuccess;
import com.norvero.show.ui.data.bean.LoginInfoEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * No path starts with a slash, so each one is resolved against the path of the base URL: with a
 * base ending in "/api/", "json/index.html" becomes "/api/json/index.html".
 */
public interface NetWorkConfig {
    @GET("json/index.html")
    Call<HomePageInfoEntity> mainPageInfo();

    /**
     * Same path as mainPageInfo, but ResponseBody skips conversion and hands over the raw bytes,
     * which keep the connection open until the caller reads or closes the body.
     */
    @GET("json/index.html")
    Call<ResponseBody> mainPageStringInfo();

    /**
     * The name fills the path segment, so "music" gives json/music.html; because encoded is false,
     * reserved characters in the name are percent-escaped, and a null name makes Retrofit throw
     * instead of sending.
     */
    @GET("json/{channelname}.html")
    Call<ChannelPageInfoEntity> channelPageInfo(@Path("channelname") String channelname);

    @GET("json/channel.html")
    Call<ChannelListPageEntity> categoryPageInfo();

    @GET("json/api/vrlive.html")
    Call<EnterPreHeatEntity> HomePageVrLiveInfo();

    /**
     * For vid "abc" the request is fetchwebm/abc.m3u8?paytoken=..., and a null paytoken is dropped
     * from the query rather than sent empty.
     */
    @GET("fetchwebm/{vid}.m3u8")
    Call<String> getFilmStream(@Path("vid") String vid, @Query("paytoken") String paytoken);

    /**
     * Sends uid in a form body, such as "uid=42" as application/x-www-form-urlencoded, while
     * postCancelFollow below puts uid in the URL and posts an empty body.
     */
    @FormUrlEncoded
    @POST("mobile/subscribe")
    Call<ResultEntity> postToFollow(@Field("uid") String uid);

    @POST("mobile/unSubscribe")
    Call<ResultEntity> postCancelFollow(@Query("uid") String uid);


    /**
     * video.htm serves three methods that differ only in their query: t alone here, t with vid in
     * getFilmId, and t with ids in VideoPageInfo, which parses into its own type.
     */
    @GET("video.htm")
    Call<DataArrayStatusEntity> getPayUids(@Query("t") String t);
    @GET("video.htm")
    Call<DataArrayStatusEntity> getFilmId(@Query("t") String t,@Query("vid")String vid);

    @GET("pay/buyTicketPage.do")
    Call<DianBoPayEntity> dianBoPay(@Query("type") String type, @Query("filmid") String vid, @Query("uid") String uid);

    @GET("")
    Call<BuyNeedPayOrder> getOrderNum();

    /**
     * Although this is a POST, data goes into the query string, and Retrofit sends an empty
     * request body.
     */
    @POST("statis.do")
    Call<DataStringResultEntity> postPlayData(@Query("data") String data);


    @GET("mobile/getrecommendusers")
    Call<UserInfosEntity> getTelantMen(@Query("pn") String pageName, @Query("rn") String pageSize);

    @GET("mobile/getuploadedvideos")
    Call<VideosEntity> getBlogVideoInfo(@Query("uid") String uid, @Query("pn") String pn, @Query("rn") String rn);

    /**
     * Shares dostatv.do with toVideoLike, where the method query value picks what the call does;
     * this variant reads the body as a String, which needs a converter able to produce String.
     */
    @GET("dostatv.do")
    Call<String> videoPagePlayCount(@Query("method") String method, @Query("v") String vid);

    /**
     * The Java parameter names differ from the keys sent: oid goes out as id, and pn and size page
     * the list.
     */
    @GET("api/list.jhtm")
    Call<VideoCommentEntity> VideoGetCommentInfo(@Query("id") String oid, @Query("vtype") String vtype, @Query("type") String type, @Query("pn") String pn, @Query("size") String size);

    /**
     * Content and author are marked encoded, so Retrofit passes on escapes the caller has already
     * made: "%E5%A5%BD" is sent as it stands, whereas without encoded its "%" would become "%25".
     * All seven values are query parameters, and the POST body is empty.
     */
    @POST("api/save.jhtm")
    Call<VideoCommentEntity> VideoSendComment(@Query(value = "comment.commentContent", encoded = true) String content, @Query("comment.commentAuthorId") String AuthorId, @Query("safecode") String safecode,
                                              @Query("comment.commentTopicid") String topicId, @Query(value = "comment.commentAuthor", encoded = true) String commentAuthor, @Query("comment.commentIsregister") String commentIsregister, @Query("comment.commentReplyid") String commentReplyid);

    @GET("dostatv.do")
    Call<Entity> toVideoLike(@Query("method") String method, @Query("v") String vid);

    @GET("mobile/isSubscribed")
    Call<DataResultEntity> isSubscribe(@Query("uid") String uid);

    @GET("service/common/userInfo")
    Call<PodCastInfoEntity> getBlogInfo(@Query("uid") String uid);

    @GET("mobile/getsubscribedvideos")
    Call<VideosEntity> getMySubscribeVideos(@Query("pn") String pn, @Query("rn") String rn);

    @GET("service/signed/addWatched")
    Call<ResultEntity> addWatchHistory(@Query("vid") String vid);

    @GET("pay/myConsume.do")
    Call<DianBoConsumeEntity> GetMyDianboConsume(@Query("type") String type, @Query("uid") String uid, @Query("pageNo") String pageNo, @Query("pageSize") String pageSize);

    @GET("service/signed/watchedListVideos")
    Call<WatchHistoryEntity> getWatchHistory(@Query("pn") String pn, @Query("rn") String rn);

    @GET("service/signed/deleteVideosFromWatchedList")
    Call<ResultEntity> deleteWatchHistory(@Query("vids") String vids);
    @GET("pay/createTicket.do")
    Call<CreateDianBoTickEntity> dianBoSureToPay(@Query("type")String type,@Query("vid") String vid,@Query("filmid") String filmid,@Query("uid") String uid);
    @GET("pay/alipay-signParam.jsp")
    Call<BuyDianboAliPayEntity> DianBopayOrderNum(@Query("innerOrder") String orderNum);
    /**
     * The keys differ from the Java names: searchkey is sent as q, number as sr, index as offset
     * and pageSize as size.
     */
    @GET("api/iosSearch.htm")
    Call<SearchPageVideoInfoEntity> SearchResultInfo(@Query("q") String searchkey, @Query("sr") String number, @Query("offset") String index, @Query("size") String pageSize);

    @GET("json/api/open.html")
    Call<ListResultTimeEntity<AppopenEntity>> OpenPageAdd();

    @GET("mobile/deleteWatchLaters")
    Call<DataStringResultEntity> DeleteCollectInfo(@Query("vids") String vids);

    @GET("mobile/deletevideo")
    Call<VideoSimilarEntity> DeleteUploadedVideo(@Query("uid") String uid, @Query("vid") String vid);

    @GET("json/so_api.html")
    Call<SearchPageInfoEntity> SearchPageInfo();

    @GET("OpenAPI/v1/anchor/hotNew")
    Call<LivePageInfoEntity> getLivePageInfo(@Query("pn") String pn, @Query("rn") String rn, @Query("cid") String cid);

    @GET("OpenAPI/v1/user/profile")
    Call<KuBoardEntity<LiveUserInfoData>> getIsCanLive(@Query("uid") String uid);

    /**
     * service/song/hot serves two methods: given pn and rn it is parsed as a list of
     * MusicInfoEntity, and given id, in getMusicPost, as a single string result.
     */
    @GET("service/song/hot")
    Call<DataTResultEntity<List<MusicInfoEntity>>> getLiveMusicRank(@Query("pn") String pn, @Query("rn") String rn);

    @GET("service/song/hot")
    Call<DataTResultEntity<String>> getMusicPost(@Query("id") String id);

    @GET("service/song/search")
    Call<DataTResultEntity<List<MusicInfoEntity>>> getMusicSearchResult(@Query("q") String key, @Query("pn") String pn, @Query("rn") String rn);

    @GET("service/message/allMessages")
    Call<DataTResultEntity<List<SystemMessageEntity<NickEntity>>>> GetMessageByType(@Query("type_id") String cid, @Query("pn") String pn, @Query("rn") String rn);

    @GET("service/message/deleteRecieveMessage")
    Call<DataStringResultEntity> getMessageDelete(@Query("id") String id);

    @GET("service/message/setMessagesReadedByIds")
    Call<ResultEntity> setMessagesReadedByIds(@Query("msg_ids") String ids);

    @GET("vrlives/order/makeorder.do")
    Call<IsOrNotBuyEntity> vrlivePay(@Query("goods_id") String goods_id, @Query("goods_type") String goods_type, @Query("user_id") String user_id, @Query("money") String money);

    @GET("vrlives/pay/sigrequestparam.do")
    Call<IsOrNotBuyEntity> AlipayOrderNum(@Query("orderNum") String orderNum);

    @GET("vrlives/vr/getpermissions.do")
    Call<PreHeatPageAuthorityEntity> PreHeatAuth(@Query("userId") String userId, @Query("vrId") String vrId, @Query("deviceNo") String deviceNo);

    @GET("vrlives/vr/getvrbyid.do")
    Call<PreHeatPageInfoEntity> PreHeatInfo(@Query("id") String id);

    @GET("vrlives/vr/ispaid.do")
    Call<PreHeatPageInfoEntity> PreHeatIsPayed(@Query("userId") String userId, @Query("vrId") String vrId);

    @GET("vrlives/vr/like.do")
    Call<errorCodeMapMsgSuccess> preHeatDianzan(@Query("id") String id);

    @GET("vrlives/vr/getboughtvr.do")
    Call<MyVrTicketsInfoEntity> getTicketInfo(@Query("userId") String userId);

    /**
     * Page size comes before page number here, rn then pn, the reverse of most other paged calls
     * in this interface, so positional arguments must follow this order.
     */
    @GET("my/video/getUploaded")
    Call<VideoUploadingEntity> UploadedPageInfo_NoUid(@Query("rn") String pager_content_num, @Query("pn") String pager_num, @Query("available") String available, @Query("scene_type") String scene_type);

    /**
     * Same path as getBlogVideoInfo, but parsed into VideoSimilarEntity and taking uid, rn and pn
     * in this order.
     */
    @GET("mobile/getuploadedvideos")
    Call<VideoSimilarEntity> UploadedPageInfo(@Query("uid") String id, @Query("rn") String pager_content_num, @Query("pn") String pager_num);

    @GET("video.htm")
    Call<VideoPageInfoEntity> VideoPageInfo(@Query("t") String t, @Query("ids") String vid);

    @GET("mobile/getrelativevideos")
    Call<VideoSimilarEntity> VideoSimilarInfo(@Query("vid") String vid, @Query("pn") String pn, @Query("rn") String rn,
                                              @Query("userid") String userid, @Query("imei") String imei);
    /**
     * With encoded set to true, the caller's string becomes the whole relative path without
     * further escaping, so a value like "json/a/b.html" keeps its slashes, and any escaping must
     * already be in the string.
     */
    @GET("{channelname}")
    Call<SubChannelPageInfoEntity> singleChannelPageInfo(@Path(value = "channelname", encoded = true) String channelname);

    /**
     * Two segments build the file path: "music" and "pop" give json/music/pop.html.
     */
    @GET("json/{channelname}/{subchannelname}.html")
    Call<SubChannelPageInfoEntity> subChannelPageInfo(@Path("channelname") String channelname, @Path("subchannelname") String subchannelname);

    @GET("recvideo2.htm")
    Call<GuessLikeEntity> MainPageGuessLikeinfo(@Query("recty") String recty, @Query("vid") String vid,
                                                @Query("userid") String userid, @Query("imei") String imei);

    /**
     * ku6.gif serves both this method and getLiveRoomVV; the action value distinguishes the two,
     * and any null argument is left out of the query.
     */
    @GET("ku6.gif")
    Call<DataStringResultEntity> postUserInfoData(@Query("action") String action, @Query("vid") String vid, @Query("uuid") String uuid, @Query("uid") String uid,
                                                  @Query("ip") String ip, @Query("kuid") String kuid, @Query("ver") String ver);

    @GET("ku6.gif")
    Call<DataStringResultEntity> getLiveRoomVV(@Query("action") String action, @Query("ver") String ver, @Query("roomid") String roomid, @Query("uuid") String uuid,
                                               @Query("kuid") String kuid, @Query("uid") String uid, @Query("url") String url, @Query("watchtime") String watchtime);

    /**
     * Each String part becomes a form-data part named nick or gender, and its bytes come from the
     * Retrofit instance's request converter.
     */
    @Multipart
    @POST("mobile/updateProfile")
    Call<DataObjectResultEntity> postUserInfoNoIcon(@Part("nick") String nick, @Part("gender") String leixing);

    /**
     * The part name carries a filename into the part header: Retrofit writes form-data;
     * name="file"; filename="image.png", so the server receives a file named image.png whatever
     * the real image type is.
     */
    @Multipart
    @POST("mobile/updateProfile")
    Call<DataObjectResultEntity> postUserInfomap(@Part("nick") String nick, @Part("gender") String leixing, @Part("file\"; filename=\"image.png\"") RequestBody file);

    /**
     * Only the file travels as a multipart part; nick and gender go in the URL query, unlike
     * postUserInfomap, where both are parts.
     */
    @Multipart
    @POST("mobile/updateProfile")
    Call<DataStringResultEntity> postUserInfo(@Query("nick") String nick, @Query("gender") String leixing, @Part("file\"; filename=\"image.png\"") RequestBody file);

    @GET("fetchVideo4Player/{vid}.html")
    Call<VideoModesEntity> getModeInfo(@Path("vid") String vid, @Query("stype") String mode);

    @GET("mobile/addwatchlaters")
    Call<Entity> toDoCollect(@Query("vids") String vids);

    @GET("mobile/getwatchlaters")
    Call<VideosEntity> GetCollectInfo(@Query("pn") String pn, @Query("rn") String rn);

    @GET("mobile/isWatchLater")
    Call<DataResultEntity> IsCollectedInfo(@Query("vid") String vids);

    /**
     * Int parameters cannot be null, so uid, pn and rn are always sent, for example pn=2 and rn=20
     * as "pn=2&rn=20".
     */
    @GET("mobile/getFans")
    Call<UserInfosEntity> getFansInfo(@Query("uid") int uid,@Query("pn") int pn,@Query("rn") int rn);

    @GET("mobile/getSubscriptions")
    Call<UserInfosEntity> getWatcherInfo(@Query("uid") int uid,@Query("pn") int pn,@Query("rn") int rn);

    @GET("OpenAPI/v1/user/contributeList")
    Call<KuBoardEntity<KuBoardData>> GetKuBoard(@Query("page") String page,@Query("user_id") String uid);

    @GET("OpenAPI/v1/live/getLiveRecords")
    Call<KuBoardEntity<List<KuRecordData>>> GetRecord(@Query("user_id") String uid,@Query("rn") String rn,@Query("pn") String pn);

    @GET("OpenAPI/v1/Ticket/myTickets")
    Call<DataTResultEntity<List<LiveTicketInfoEntity>>> getMyTicketInfo();

    /**
     * Reading the body as an Integer needs a converter that can produce one.
     */
    @GET("fbs4m.g")
    Call<Integer> getFeedBack(@Query("from") String from, @Query("category") String category,
                              @Query("type") String type, @Query("suggestion") String suggestion,
                              @Query("userid") String userid, @Query("username") String username);

    @GET("apiv2/app_update.php")
    Call<UpdateVersionEntity> GetUpdateVersion();

    /**
     * The app id and key go out as query parameters and come back as a TokenEntity.
     */
    @GET("v3-mobileGetToken.htm")
    Call<TokenEntity> GetLoginToken(@Query("appid") String appid, @Query("appkey") String appkey);

    /**
     * Token, login name and password are all query parameters on this POST, so the request body is
     * empty.
     */
    @POST("v3-mobileLogin.htm")
    Call<LoginEntity> Ku6Login(@Query("token") String token, @Query("loginNamePar") String name, @Query("passwordPar") String pass);

    @GET("user/login")
    Call<LoginInfoEntity> Ku6ShowLogin();

    @GET("v3-ifreg.htm")
    Call<MsgInfo_StatusEntity> GetIsPhoneRegister(@Query("loginNamePar") String PhoneCode);

    @GET("v3-mobilePostCode.htm")
    Call<MsgInfo_StatusEntity> GetPhoneVerification(@Query("loginNamePar") String PhoneCode,@Query("token") String token);

    /**
     * The nickname is marked encoded, so the caller supplies it already percent-escaped, while the
     * other values are escaped by Retrofit.
     */
    @POST("v3-mobileRegister.htm")
    Call<MsgInfo_StatusEntity> Ku6PhoneRegeister(@Query("token") String token,@Query("loginNamePar") String name,@Query("mobilecodePar") String mobilecodePar,
                                                 @Query("passwordPar") String pass,@Query("confirmPasswordPar") String conPass,
                                                 @Query(value = "nickNamePar",encoded = true) String NickName);

    @GET("v3-userBandPhone.htm")
    Call<MsgInfo_StatusEntity> getIsBindPhone(@Query("uid") String uid);

    /**
     * Two overloads share v3-mBindPhone.htm: this one sends the two systemPPCLoginUser values with
     * the phone and its code, and the one below adds the password and its confirmation; Java picks
     * one by the number of arguments.
     */
    @GET("v3-mBindPhone.htm")
    Call<MsgInfo_StatusEntity> getBindPhoneWithPassWord(@Query("systemPPCLoginUser") String systemPPCLoginUser,@Query("systemPPCLoginUserSecure") String systemPPCLoginUserSecure,
                                                        @Query("loginNamePar") String PhoneCode,@Query("mobilecodePar") String PassWordCode);


    @GET("v3-mBindPhone.htm")
    Call<MsgInfo_StatusEntity> getBindPhoneWithPassWord(@Query("systemPPCLoginUser") String systemPPCLoginUser,@Query("systemPPCLoginUserSecure") String systemPPCLoginUserSecure,
                                                        @Query("loginNamePar") String PhoneCode,@Query("mobilecodePar") String PassWordCode,
                                                        @Query("passwordPar") String pass,@Query("confirmPasswordPar") String confirmpass);


    @GET("dk/user/login")
    Call<QQUserinfoEntity> ThirdLogin(@Query("type") String type,@Query("access_token") String accessToken,
                                     @Query("partnerid") String partnerid,@Query("expires_in") String expires_in,
                                      @Query("nick") String nick);
    @GET("dk/user/add")
    Call<QQSaveUserinfoEntity> ThirdLoginSaveInfo(@Query("uid") String uid,@Query("nickname") String nickname);

    @GET("v3-mobilePostCodePass.htm")
    Call<MsgInfo_StatusEntity> GetForgetPassWordPhoneVerification(@Query("loginNamePar") String PhoneCode,@Query("token") String token);


    @GET("v3-mobileGetPassword.htm")
    Call<Code_StatusEntity> ForgetPassWordVerificationPhoneCode(@Query("loginNamePar") String PhoneCode,@Query("mobilecodePar") String mobilecodePar);

    @GET("v3-mobileSetPassword.htm")
    Call<MsgInfo_StatusEntity> GetChangePassword(@Query("codePar") String PhoneCode,@Query("passwordPar") String code,@Query("confirmPasswordPar") String code2);

    @GET("pay/ticket-checkinApp.json")
    Call<VODAuthorEntity> isUserHaveAuthority(@Query("filmid") String filmid, @Query("uid") String uid, @Query("rand") String rand);

    @GET("su")
    Call<String> SearchMatch(@Query("wd") String keyseach);


    /**
     * A class nested in an interface is implicitly public and static, so these members are reached
     * as NetWorkConfig.GetUploadServer.URL and so on.
     */
    class GetUploadServer {
        public static final String URL = "http://upload.example/ut.cc";
        public static final String CATEGORY = "category";
        public static final String UID = "uid";
        public static final String TITLE = "title";
        public static final String DESC = "desc";
        public static final String MEDIASRC = "mediasrc";
        public static final String CMD = "cmd";
        public static final String TAG = "tag";
        public static final String CFROM = "cfrom";
        /**
         * One static HashMap shared by every user of the class: entries put for one upload stay
         * for the next unless overwritten, and use from several threads needs outside
         * synchronization.
         */
        public static final Map<String, String> param = new HashMap<>();

        static {
            param.put(CATEGORY, "");
            param.put(UID, "");
            param.put(TITLE, "");
            param.put(DESC, "");
            param.put(MEDIASRC, "23");
            param.put(CMD, "upload_video");
        }
    }

}
