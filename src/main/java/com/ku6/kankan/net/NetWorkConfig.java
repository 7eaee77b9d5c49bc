/*
 * Declares the app's HTTP endpoints as a Retrofit service interface. NetWorkEngine turns it into a
 * proxy bound to one base URL, so the same method goes to whichever host the chosen getter names.
 * A method returns an unexecuted Call: nothing is sent until the caller runs execute or enqueue,
 * and the Gson converter then decodes the body into the declared type, mostly a ResponseDateT
 * wrapper. Paths have no leading slash, so they resolve under the base URL's own path: a base
 * ending in .../a/ plus dc gives .../a/dc. The nested GetUploadServer holds upload field names and
 * a shared map of defaults.
 */
package com.ku6.kankan.net;

import com.ku6.kankan.data.Constant;
import com.ku6.kankan.entity.ChangeNickEntityData;
import com.ku6.kankan.entity.ChangeSignEntityData;
import com.ku6.kankan.entity.ChannelInfo;
import com.ku6.kankan.entity.ChannelVideoEntity;
import com.ku6.kankan.entity.CommentHotAndALLEntity;
import com.ku6.kankan.entity.CommentListEntity;
import com.ku6.kankan.entity.DataStringResultEntity;
import com.ku6.kankan.entity.GetKu6UidEntity;
import com.ku6.kankan.entity.LoginEntity;
import com.ku6.kankan.entity.MessageUnreadCountEntity;
import com.ku6.kankan.entity.MessageofSystemEntity;
import com.ku6.kankan.entity.MsgCommentZanEntity;
import com.ku6.kankan.entity.MsgInfo_StatusEntity;
import com.ku6.kankan.entity.PodCastData;
import com.ku6.kankan.entity.PodCastEntity;
import com.ku6.kankan.entity.PodCastVideoData;
import com.ku6.kankan.entity.RecommenData;
import com.ku6.kankan.entity.ReportInfoEntity;
import com.ku6.kankan.entity.ResponseDateT;
import com.ku6.kankan.entity.ResponseResultDate;
import com.ku6.kankan.entity.SearchHotWordsEntity;
import com.ku6.kankan.entity.UpdateVersionEntity;
import com.ku6.kankan.entity.VideoCommentBackEntity;
import com.ku6.kankan.entity.VideoDetailInfoData;
import com.ku6.kankan.entity.VideoUploadingEntity;
import com.ku6.kankan.entity.WatchedPeopleEntity;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * 类名: NetWorkConfig
 */
public interface NetWorkConfig {

    public static final String USER_AGENT_HEADER_NAME = "User-Agent:" + Constant.USERAGANT;

    /**
     * Dc-------手机在wifi环境下 定时上传数据
     */
    @POST("dc")
    public Call<ResponseDateT> PostTimeUpToWifi(@Body RequestBody params);


    /**
     * dhid-------手机唯一标识
     */
    @FormUrlEncoded
    @POST("passport/upDhid")
    public Call<ResponseDateT> uploadDhid(@Field("dhid") String dhid, @Field("imei") String imei, @Field("userid") String userid);


    /**
     * 频道页面的视频列表---------------
     */
    @GET("video/index")
    public Call<ResponseDateT<LinkedList<ChannelVideoEntity>>> channelPageInfo(@Query("userid") String userid, @Query("imei") String imei,
                                                                               @Query("cateid") String cateid, @Query("lat") double latitude,
                                                                               @Query("lng") double longitude, @Query("coordtype") String coordtype);

    /**
     * 搜索页面的热词---------------
     */
    @GET("so/hotword")
    public Call<ResponseDateT<SearchHotWordsEntity>> soHotWord();

    /**
     * 搜索页面的搜索结果---------------
     */
    @GET("so/list")
    public Call<ResponseDateT<List<ChannelVideoEntity>>> soSearchResult(@Query("q") String topicName, @Query("page") String page,
                                                                        @Query("pn") String pn, @Query("userid") String userid, @Query("imei") String imei,
                                                                        @Query("lat") double latitude, @Query("lng") double lng, @Query("coordtype") String coordtype);


    /**
     * 搜索页面的下拉的热词---------------
     */
    @GET("so/suggest")
    public Call<ResponseDateT<List<String>>> soSuggest(@Query("q") String topicName, @Query("userid") String userid, @Query("imei") String imei);

    /**
     * 首页获取视频详情
     */
    @GET("video/show")
    public Call<ResponseDateT<VideoDetailInfoData>> videoDetailInfo(@Query("vid") String vid, @Query("userid") String userid, @Query("imei") String imei,
                                                                    @Query("page") String page, @Query("lat") double latitude, @Query("lng") double longitude,
                                                                    @Query("coordtype") String coordtype);


    /**
     * 视频的评论列表
     */
    @GET("comment/list.json")
    Call<ResponseDateT<List<CommentListEntity>>> getCommentListInfo(@Query("vid") String vid, @Query("imei") String imei, @Query("uid") String uid,
                                                                    @Query("pn") String pn, @Query("ps") String ps);

    /**
     * 评论的回复列表
     */
    @GET("comment/list.json")
    Call<ResponseDateT<List<CommentListEntity>>> getCommentReplyListInfo(@Query("vid") String vid, @Query("imei") String imei, @Query("pn") String pn,
                                                                         @Query("ps") String ps, @Query("rid") int rid);

    /**
     * 评论的回复详情列表
     */
    @GET("comment/detail.json")
    Call<ResponseDateT<CommentHotAndALLEntity>> getCommentReplyDetailListInfo(@Query("vid") String vid, @Query("rid") int rid, @Query("imei") String imei, @Query("uid") String uid,
                                                                              @Query("pn") String pn, @Query("ps") String ps);

    /**
     * 对视频评论
     */
    @FormUrlEncoded
    @POST("comment/create.json")
    Call<ResponseDateT<VideoCommentBackEntity>> sendCommentToVideo(@Field("vid") String vid, @Field("uid") String uid, @Field("content") String content, @Field("token") String token);

    /**
     * 对评论回复的评论
     */
    @FormUrlEncoded
    @POST("comment/create.json")
    Call<ResponseDateT<VideoCommentBackEntity>> sendCommentToVideoReplyComment(@Field("vid") String vid, @Field("uid") String uid, @Field("content") String content, @Field("token") String token, @Field("rid") String rid, @Field("rrid") String rrid);

    /**
     * 对视频的评论回复评论
     */
    @FormUrlEncoded
    @POST("comment/create.json")
    Call<ResponseDateT<VideoCommentBackEntity>> sendCommentToVideoComment(@Field("vid") String vid, @Field("uid") String uid, @Field("content") String content, @Field("token") String token, @Field("rid") String rid);


    /**
     * 视频的评论点赞
     */
    @GET("comment/like.json")
    Call<ResponseDateT<VideoCommentBackEntity>> requestCommentZan(@Query("imei") String imei, @Query("uid") String uid, @Query("cid") String cid);

    /**
     * 删除评论
     */
    @GET("comment/delete.json")
    Call<ResponseDateT<ChangeSignEntityData>> commentDelete(@Query("cid") String cid, @Query("uid") String uid, @Query("token") String token);

    /**
     * 举报评论
     */
    @GET("comment/report.json")
    Call<ResponseDateT<ChangeSignEntityData>> commentReport(@Query("uid") String uid, @Query("content") String content, @Query("cid") String cid);

    /**
     * 意见反馈
     */
    @GET("other/fankui")
    Call<ResponseDateT> requestFeedBack(@Query("tel") String tel, @Query("content") String content);


    /**
     * 获取推荐数
     */
    @GET("video/up")
    Call<ResponseDateT> SyncVideo(@Query("vid") String vid, @Query("userid") String userid, @Query("token") String token);


    /**
     * 发送消息通知到上传服务器
     * 默认只支持表单提交
     *
     * @Multipart 表单put 具体如下
     * @PartMap提交 java 类 有多个零散 字段或其他无法封装的碎片
     * @Body上传 json
     */
    @POST("user/message/add")
    Call<ResponseDateT> PostMessageAfterShare(@Query("signature") String signature, @Body RequestBody params);

    /**
     * 上传文件封面的图片到上传服务器
     * 默认只支持表单提交
     *
     * @Multipart 表单put 具体如下
     * @PartMap提交 java 类 有多个零散 字段或其他无法封装的碎片
     * @Body上传 json
     */
    @Multipart
    @POST("video/uppic")
    Call<ResponseDateT<String>> uploadVideoCoverPic(@Part List<MultipartBody.Part> params);


    @GET("ku6.gif")
    public Call<DataStringResultEntity> postUserInfoData(@Query("action") String action, @Query("vid") String vid, @Query("ver") String ver, @Query("uuid") String uuid, @Query("uid") String uid, @Query("url") String url, @Query("uploadtime") String uploadtime, @Query("kuid") String kuid, @Query("cid") String cid);

    /**
     * 添加一次视频播放量
     */
    @GET("stat/set")
    public Call<ResponseDateT> addWatchNum(@Query("v") String v);

    /**
     * 添加一条观看历史
     */
    @GET("user/video/watched")
    public Call<ResponseDateT> addWatchHistory(@Query("userid") String userid, @Query("token") String token, @Query("vid") String vid, @Query("device_id") String device_id);

    /**
     * 模拟博客
     */


    @GET("boke/info")
    public Call<ResponseDateT<PodCastData>> getblogInfoRequest(@Query("uid") String uid);


    /**
     * Page values travel as strings, so callers convert numbers themselves. Retrofit appends the
     * pairs in declaration order: uid "5", page "2" and pn "20" give
     * boke/videolist?uid=5&page=2&pn=20 under the proxy's base URL. The reply is one PodCastEntity
     * inside ResponseDateT, not a list.
     */
    @GET("boke/videolist")
    public Call<ResponseDateT<PodCastEntity>> blogVideoInfoRequest(@Query("uid") String uid, @Query("page") String page, @Query("pn") String pn);


    /**
     * 个人空间的点赞
     */
    @FormUrlEncoded
    @POST("user/video/like")
    public Call<ResponseDateT> requestVideoLike(@Query("userid") String userid, @Query("token") String token, @Field("vid") String vid, @Field("device_id") String device_id);

    @FormUrlEncoded
    @POST("user/video/deleteLikeList")
    public Call<ResponseDateT> requestVideoDeleteLike(@Query("userid") String userid, @Query("token") String token, @Field("vid") String vid, @Field("device_id") String device_id);


    /**
     * 模拟的个人空间的历史记录
     */
    @GET("user/video/watchedList")
    public Call<ResponseDateT<List<PodCastVideoData>>> watchHistory(@Query("userid") String userid, @Query("token") String token, @Query("device_id") String device_id, @Query("pn") String pn, @Query("rn") String rn);


    /**
     * 模拟的个人空间的点赞
     */
    @GET("user/video/likeList")
    public Call<ResponseDateT<List<PodCastVideoData>>> loveVideo(@Query("userid") String userid, @Query("token") String token, @Query("device_id") String device_id, @Query("pn") String pn, @Query("rn") String rn);


    /**
     * 模拟的个人空间的根据传过来的uid 更新视频
     */
    @GET("boke/recommen")
    public Call<ResponseDateT<List<RecommenData>>> recommenRequest(@Query("num") String num, @Query("page") String page, @Query("uid") String uid);


    /**
     * 模拟的个人空间的获取到根据传过来的uid
     */
    @GET("user/rel/isSubscribed")
    public Call<ResponseDateT<Boolean>> isWatchSubscribed(@Query("userid") String userid, @Query("token") String token, @Query("uid") String uid);

    /**
     * 个人空间的添加关注
     */
    @GET("user/rel/subscribe")
    public Call<ResponseDateT> addRecommenRequest(@Query("userid") String userid, @Query("token") String token, @Query("uid") String uid);

    /**
     * 已经关注的人的列表(包含头像 关注粉丝的数量)   也用于查看别人已经关注的人的列表
     */
    @GET("user/rel/getSubscriptions")
    public Call<ResponseDateT<List<WatchedPeopleEntity>>> requestHaveWatchedPeople(@Query("userid") String userid, @Query("token") String token, @Query("pn") String pn,
                                                                                   @Query("rn") String rn);

    /**
     * 粉丝的列表(包含头像 关注粉丝的数量)   也用于查看别人粉丝的列表
     */
    @GET("user/rel/getFans")
    public Call<ResponseDateT<List<WatchedPeopleEntity>>> requestOtherOneFuns(@Query("userid") String userid, @Query("token") String token, @Query("uid") String OtherOneId, @Query("pn") String pn,
                                                                              @Query("rn") String rn);

    /**
     * 查看别人已经关注的人的列表(包含头像 关注粉丝的数量)
     */
    @GET("user/rel/getSubscriptions")
    public Call<ResponseDateT<List<WatchedPeopleEntity>>> requestOtherOneHaveWatchedPeople(@Query("userid") String userid, @Query("token") String token, @Query("uid") String OtherOneId, @Query("pn") String pn,
                                                                                           @Query("rn") String rn);

    /**
     * 被关注的人更新视频 最新列表分页获取
     */
    @GET("user/rel/getSubscribedVideos")
    public Call<ResponseDateT<LinkedList<ChannelVideoEntity>>> watchedPeopleVideoList(@Query("userid") String userid, @Query("token") String token, @Query("min_behot_time") String min_behot_time, @Query("max_behot_time") String max_behot_time, @Query("rn") String rn);

    /**
     * 取消关注
     */
    @GET("user/rel/unSubscribe")
    public Call<ResponseDateT> CancelRecommenRequest(@Query("userid") String userid, @Query("token") String token, @Query("uid") String uid);


    /**
     * 清除个人空间最近关注界面 标为新的
     */
    @GET("user/rel/removeSubscriptionTip")
    public Call<ResponseDateT> cleanWatchedTip(@Query("userid") String userid, @Query("token") String token, @Query("uid") String uid);


    /**
     * 删除历史记录
     */
    @GET("user/video/deleteWatchedList")
    public Call<ResponseDateT> deleteWatchedList(@Query("userid") String userid, @Query("token") String token, @Query("device_id") String device_id, @Query("vid") String vid);


    /**
     * 清空历史记录
     */
    @GET("user/video/clearWatchedList")
    public Call<ResponseDateT> clearWatchedList(@Query("userid") String userid, @Query("token") String token, @Query("device_id") String device_id);


    /**
     * 上传的视频列表
     */
    @GET("my/video/getUploaded")
    public Call<VideoUploadingEntity> UploadedPageInfo_NoUid(@Query("rn") String rn, @Query("pn") String pn, @Query("userid") String userid, @Query("token") String token);


    /**
     * 删除已经上传的视频
     */
    @GET("mobile/deletevideo")
    public Call<ResponseResultDate<String>> DeleteUploadedVideo(@Query("userid") String userid, @Query("token") String token, @Query("vid") String vid);


    /**
     * 获取视频的分类列表的所有数据
     */
    @GET("video/channel")
    public Call<ResponseDateT<List<ChannelInfo>>> getChannelInfoList();


    /**
     * 个人信息更换昵称
     */
    @GET("passport/updateNick")
    public Call<ResponseDateT<ChangeNickEntityData>> changeNickName(@Query("userid") String userid, @Query("token") String token, @Query("nick") String nick);


    /**
     * 个人信息更换个性签名
     */
    @GET("passport/updateSignature")
    public Call<ResponseDateT<ChangeSignEntityData>> changeSignature(@Query("userid") String userid, @Query("token") String token, @Query("signature") String signature);


    /**
     * 个人信息获取ku6uid
     */
    @GET("passport/getKu6uid")
    public Call<ResponseDateT<GetKu6UidEntity>> getKu6uid(@Query("userid") String userid, @Query("token") String token);

    /**
     * 视频分享后 点击评论
     */
    @GET("comment/count.json")
    public Call<ResponseDateT> requestCommentNum(@Query("vid") String vid);


    /**
     * 举报类型列表
     */
    @GET("user/report/typelist")
    public Call<ResponseDateT<List<ReportInfoEntity>>> getReportInfo();

    /**
     * 保存视频举报信息
     */
    @GET("user/report/save")
    public Call<ResponseDateT> saveReportVideoInfo(@Query("userid") String userid, @Query("token") String token, @Query("vid") String vid, @Query("device_id") String device_id,
                                                   @Query("report_type") String report_type, @Query("report_content") String report_content);


    /**
     * 我的界面的标题
     */
    @GET("user/notification/list")
    Call<ResponseDateT<List<MessageofSystemEntity>>> GetMessageNotificationComment(@Query("userid") String userid, @Query("token") String token, @Query("count") String count, @Query("min_cursor") String min_cursor);


    /**
     * 消息界面的 未读消息数量
     */
    @GET("user/message/counts")
    Call<ResponseDateT<MessageUnreadCountEntity>> GetMessageUnReadCount(@Query("userid") String userid, @Query("token") String token);

    /**
     * 我的界面的点赞
     */
    @GET("user/message/list")
    Call<ResponseDateT<List<MsgCommentZanEntity>>> GetMessageZanComment(@Query("userid") String userid, @Query("token") String token, @Query("count") String count, @Query("min_cursor") String min_cursor);


    /**
     * 检测版本更新info 
     */
    @GET("other/update_ku6")
    Call<ResponseDateT<UpdateVersionEntity>> GetUpdateVersion();

    /**
     * 检测oppo更新info 
     */
    @GET("other/update_oppo")
    Call<ResponseDateT<UpdateVersionEntity>> GetUpdateOppoVersion();


    /**
     * 一键注册
     */

    @POST("v3-mobileRegister.htm")
    Call<MsgInfo_StatusEntity> Ku6PhoneRegeister(@Query("token") String token, @Query("loginNamePar") String loginName, @Query("mobilecodePar") String mobileCode
            , @Query("passwordPar") String password, @Query("confirmPasswordPar") String confirmPassword, @Query(value = "nickNamePar", encoded = true) String nickName);


    /**
     * 发送手机验证码
     */
    @GET("passport/postSMSCode")
    public Call<ResponseDateT> getPhoneCode(@Query("phone") String phoneNumber, @Query("time") String time, @Query("code") String sign);
    
    /**
     * 手机登录
     */
	@FormUrlEncoded
	@POST("passport/login")
	public Call<ResponseDateT<LoginEntity>> phoneLogin(@Field("phone") String phoneNumber, @Field("code") String code);

	/**
	 * WiFi自动登录
	 */
	@GET("passport/ku6WifiLogin")
	public Call<ResponseDateT<LoginEntity>> wifiLogin(@Query("code") String authCode);
    
    /**
     * 上传 URL 请求封装接口 , CMD 常量值确定 3. 调用上传服务器 上传 接口 封装 <br/>
     * 此接口针对上传 , 上传使用表单提交 (application/x-www-form-urlencoded) multipart/form-data;
     * 若用form-data, 传参一般是json不能用formurlencode的 <br/>
     * 使用表单提交需要 @FormUrlEncoded 注释标记 并在参数上使用 @Field(key,value),或者 @FieldMap 传参<br/>
     */
    public class GetUploadServer {
        /**
         * 远程上传服务器 地址 URL
         */
        public static final String URL = "http://utcc.videoapp.example/ut.cc";
        /**
         * 分类 // psd目前只要填封面视频填1，游戏填2，爆笑填3，百科填4
         */
        public static final String CATEGORY = "category";
        /**
         * 用户ID
         */
        public static final String UID = "uid";
        /**
         * 标题
         */
        public static final String TITLE = "title";
        /**
         * 描述
         */
        public static final String DESC = "desc";
        /**
         * 来源，得跟用户定的，所以如果手机起的话也是统一设置给23
         */
        public static final String MEDIASRC = "mediasrc";
        /**
         * 上传的渠道号 7表示央视，视频云标来的视频upLoadFrom=8，目前设置上传渠道号是16,为体育视频添加
         * <p>
         * String cfrom = (upLoadFrom == 7) ? new String("7") : new String("1");
         * if(upLoadFrom==8)cfrom = "8"; if(upLoadFrom==16)cfrom= "16";
         */
        public static final String CFROM = "cfrom";
        /**
         * cookie封装同userid, token 字段 取于登录接口,<Br/>
         * h5填入userid,token字段为 Cookie MD5 加密值, 本期客户端直传 MD5 加密后的 String 值
         */
        public static final String COOKIE = "cookie";
        /**
         * 上传标签,用于提高搜索命中率, eg:科技、运动、美食等<br/>
         * h5没有的，手机客户端上传又要用的，参数tag:可以用""
         */
        public static final String TAG = "tag";
        /**
         * 调用方法, clinet内部 统一定义 一些方法,用于区分,<Br/>
         * 取值 "upload_video" (一键上传) <br/>
         * vu : 手机视频(使用这个接口)<br/>
         * vur : 改版 手机视频(使用这个接口)<br/>
         * yu : 手机照片(使用这个接口)<br/>
         * URU : 自媒体客户端<br/>
         */
        public static final String CMD = "cmd";
        /**
         * 远程服务器 上传 接口 需要传入参数 Map<String,String>
         */
        public static final Map<String, String> param = new HashMap<String, String>();

        static { // 初始化 一些 静态值 , 其余值在网络请求过程中主动传入
            // The static block runs once, when GetUploadServer is initialised. Reading URL or a
            // key name such as CATEGORY does not trigger it, because those are compile-time
            // constants inlined at the caller. Reading param does. The map is one instance for the
            // whole process: final fixes only the reference, so whatever a caller puts here stays
            // for every later reader until it is overwritten.
            param.put(CATEGORY, ""); // 默认初始 不能为 null , 不同的上传接口其值 不一致 , 在请求网络周期中主动初始化
            // Only six keys are seeded. CFROM, COOKIE and TAG are not, so param.get on those
            // returns null until a caller puts them. The seeded keys return an empty string
            // instead of null until filled.
            param.put(UID, ""); // 默认初始 不能为 null
            // HashMap keeps one value per key, so a later put(TITLE, value) replaces this
            // placeholder rather than adding a second title entry.
            param.put(TITLE, ""); // 默认初始 不能为 null
            // The description placeholder follows the same rule. A value written for one upload
            // remains in the shared map for the next upload unless that upload writes its own.
            param.put(DESC, ""); // 默认初始 不能为 null
            // 23 + "" is int-plus-string concatenation, evaluated once into the String "23". This
            // keeps the map's String-to-String type, and the value stays fixed unless a caller
            // overwrites the key.
            param.put(MEDIASRC, 23 + ""); // 固定值 客户端值 为 23
            // Seeds upload_video, the first value listed in CMD's description. An upload that
            // needs another command value has to overwrite this key before reading the map.
            param.put(CMD, "upload_video"); // h5不传此字段,程序端需要传 .
        }
    }
    
    

}
