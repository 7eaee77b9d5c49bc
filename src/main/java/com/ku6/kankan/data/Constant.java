/*
 * Holds app-wide constants: server base addresses, intent and bundle key strings, channel codes,
 * and a few mutable static flags shared by every class in the process. The mutable fields go back
 * to the initial values written here whenever the process starts. The static block runs when the
 * class is first loaded. It builds File paths under external storage: a kankanclient root with
 * cache, screenshot and video-record folders below it, and a separate LiveMusic folder.
 */
package com.ku6.kankan.data;

import android.os.Environment;

import java.io.File;

public class Constant {

    /**
     * The trailing slash does no harm: java.io.File normalizes it away when the static block uses
     * this as a child name.
     */
    public static final String CACHE = "cache/";

    public static final String WIFI_UP_URL = "http://wifi.partner.example/dc/";

    public static final String WIFI_CHANNEL_KANKANTEST = "kankantest";
    public static final String WIFI_CHANNEL_KANKAN = "kankan";
    public static boolean isLianBo = false;//是否是来自连播页面
    /**
     * Has the same digits as ACCOUNTID, but it is not final, so it can be reassigned at runtime
     * while ACCOUNTID cannot.
     */
    public static String USERAGANT = "119510";

    /**
     * 屏幕截图存放路径
     */
    public static final String CLIENT_PATH = "kankanclient";
    /**
     * Contains a separator, so FILE_PIC_SCREENSHOT ends up two levels below FILE_LOCAL, at
     * kankanclient/images/screenshots; VIDEOS_PATH below works the same way.
     */
    public static final String PIC_PATH = "images/screenshots";
    public static final String VIDEOS_PATH = "videos/record";
    public static final String VIDEOS_IMAGE = "Image";

    /**
     * Fifteen entries; the entry at index i is (i + 1) followed by "_1", so index 0 is "1_1" and
     * index 14 is "15_1".
     */
    public static final String[] CHANNELTITTLE_ID = new String[]{"1_1", "2_1", "3_1", "4_1", "5_1", "6_1", "7_1", "8_1", "9_1", "10_1", "11_1", "12_1", "13_1", "14_1", "15_1"};
    public static final String ACCOUNTID = "119510";
    /**
     * These three start as null, and nothing in this class assigns them.
     */
    public static String CHANNELID;
    public static String CHANNELNAME;
    public static String CLIENTNAME;
    /**
     * Key names only; any code that looks values up by these names depends on the exact text, so
     * renaming a value breaks every place that uses it.
     */
    public static final String CHANNELURL = "channelurl";
    public static final String CHANNELURLNUM = "channelurlnum";
    public static final String CHANNELURLNAME = "channelurlname";
    public static final String CHANNELURLOBJ = "channelurlobj";
    public static final String LIVECHANNELURL = "livechannelcid";
    public static final String GOTOBOARD = "gotoBoard";
    public static final String GOTORECORD = "gotoRecord";
    public static final String GOTOPODCAST = "gotoPodCast";
    public static final String VIDEOID = "vid";
    public static final String LOGINSUCCESS = "loginSuccess";
    public static final String LOGOUT = "logout";
    public static final String REFRESH = "refresh";
    public static final String SAVEFEEDBACK = "savefeedback";
    public static final String FINISHBINDPHONE = "com.finish.bindphone";
    /**
     * Fifteen lowercase slugs, the same count as CHANNELTITTLE_ID.
     */
    public static final String TITTLE_NEWS = "news";
    public static final String TITTLE_ENT = "ent";
    public static final String TITTLE_GAMES = "games";
    public static final String TITTLE_FASHION = "fashion";
    public static final String TITTLE_LIFE = "life";
    public static final String TITTLE_YUANCHUANG = "yuanchuang";
    public static final String TITTLE_VR = "vr";
    public static final String TITTLE_EZONGYI = "zongyi";
    public static final String TITTLE_DV = "dv";
    public static final String TITTLE_EMV = "mv";
    public static final String TITTLE_TECH = "tech";
    public static final String TITTLE_CINEMA = "cinema";
    public static final String TITTLE_COMIC = "comic";
    public static final String TITTLE_JOKE = "joke";
    public static final String TITTLE_AUTO = "auto";
    public static final String CHANNELTYPE = "channeltype";

    /**
     * Each base address ends in "/", so callers can append a path directly.
     */
    public static final String Ku6_V_URL = "http://v.videosite.example/";
    /**
     * A final boolean constant, so its value is copied into each class that reads it; those
     * classes must be rebuilt for a change to take effect.
     */
    public static final boolean isDebug = false;
    public static final String KU6BASEURL = "http://m.videosite.example/";

    public static final String KU6_ADDATA_URL = "http://addata.videosite.example/";
    public static final String KU6_PVDATA_URL = "http://pvdata.videosite.example/";
    public static final String KU6_VRLIVE_URL = "http://vrlive.videosite.example/";
    public static final String KU6IPURL = "http://203.0.113.145:6444/";
    public static final String KU6RECVURL = "http://recv.videosite.example/";
    public static final String KU6_MY_URL = "http://my.videosite.example/";
    public static final String KU6_KANKAN_URL = "https://app.videosite.example/";
    public static final String KU6_V0STAT_URL = "http://v0.stat.videosite.example/";
    public static final String KU6_V5stat_URL = "http://v5.stat.videosite.example/";
    public static final String KU6_TVSHOW_URL = "http://tvshow.videosite.example/";
    public static final String KU6_FB_URL = "http://fb.videosite.example/";
    public static final String KU6_COMMENT_URL = "http://comment.videosite.example/";
    public static final String KU6_NEW3_URL = "http://new3.videosite.example/";
    public static final String KU6_PAY_URL = "http://pay.videosite.example/";
    public static final String KU6_VIP_URL = "http://vip.videosite.example/";
    public static final String KU6_PASSPORT_URL = "http://passport.videosite.example/";
    public static final String KU6_SEARCH_URL = "http://search.videosite.example/";
    public static final String KU6_MAPI_URL = "http://mapi.videosite.example/";
    public static final String KU6_UPLOADED_URL = "http://new.videosite.example/";

    public static final String KU6_HEADER_URL = "";

    /**
     * Ends with "vid=", so a video id is appended directly: KU6_MP4_URL + vid gives the play
     * address.
     */
    public static final String KU6_MP4_URL = "http://app.videosite.example/video/play?vid=";

    public static final String KU6_NEW_URL = "http://new.videosite.example/";

    public static String TESTVID = "UlsugrRUhBeTlpObIWoMrw..,zAfOZu2zjuYCSaotez0wgQ..";

    public static final String USERID = "UserId";
    public static final String VIDEOPICURL = "videoPicURL";
    public static final String VIDEOTITTLE = "videoTittle";
    public static final String VIDEOENTITY = "videoEntity";

    /**
     * Key name; per their own Javadoc, the two constants after it mark where a jump to the video
     * detail page came from.
     */
    public static final String FROM_PAGE = "from_page";
    /**
     * 预热页跳转视频详情标示
     **/
    public static final String FROM_PREHEAT_PAGE = "2";
    /**
     * 其他页跳转视频详情标示
     **/
    public static final String FROM_VIDEODETAIL_PAGE = "from_videodetail_page";
    /**
     * 封面默认图地址
     **/
    public static final String DEFAULT_VIDEOIMAGE_URL = "http://css.videocdn.example/lskk/2017/default_video@2x.png";

    /**
     * True at each process start until some code sets it to false.
     */
    public static boolean isFirstRun = true;
    public static String FACTORYTYPE = "OTHER";
    public static boolean isPlayWith4G = false;//是否可以4G播放
    public static final String SEARCH_HISTORY = "Search_History";
    public static final String requestToken_AppId = "YOUR_APP_ID";
    public static final String requestToken_AppKey = "YOUR_APP_KEY";
    /**
     * Holds "0" until a real device identifier is assigned.
     */
    public static String DEVICEIMEI = "0";

    public static boolean isPublishLand = false;/**横竖屏判断*/
    public static String WIFI_CHANNEL_CLIENTID_DHID = "";
    public static String ksid = "-1";
    public static final String PRE_HEAT_PAGE = "preheatpage";/**预热页**/
    public static boolean isHadUploadWatchHistory = false;/**上报过播放记录**/


    /**
     * Blank finals: Java requires the static block to assign each of them exactly once.
     */
    public static final File FILE_SDCARD;
    public static final File FILE_LOCAL;//主目录
    public static final File FILE_CACHE_LOCAL;//缓存
    public static final File FILE_PIC_SCREENSHOT;//截图
    public static final File FILE_VIDEO_RECORD;//视频录制

    /**
     * Lies outside the kankanclient root; see the static block.
     */
    public static final File MUSIC_FILE_SDCARD;



    static {
        // These calls only compute paths; creating a File object does not create any directory on
        // disk.
        FILE_SDCARD = Environment.getExternalStorageDirectory();
        FILE_LOCAL = new File(FILE_SDCARD, Constant.CLIENT_PATH);
        FILE_CACHE_LOCAL = new File(FILE_LOCAL, Constant.CACHE);
        FILE_PIC_SCREENSHOT = new File(FILE_LOCAL, Constant.PIC_PATH);
        FILE_VIDEO_RECORD = new File(FILE_LOCAL, Constant.VIDEOS_PATH);
        // getExternalStoragePublicDirectory treats the argument as a relative path under external
        // storage, so this resolves to <external root>/ku6client/LiveMusic.
        MUSIC_FILE_SDCARD = Environment.getExternalStoragePublicDirectory("ku6client" + File.separator + "LiveMusic");
    }
}
