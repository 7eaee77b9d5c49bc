/*
 * Shared app-wide constants plus a few mutable static fields. The constants are service base URLs,
 * bundle and intent extra keys, channel keys and ids, category icon resources, and storage
 * directories under external storage. The non-final statics (isPlayWith4G, TESTVID, CHANNELNAME,
 * CHANNELID, CLIENTNAME, DEVICEIMEI, ksid and the two flags at the end) act as process-wide state
 * that any code can read or assign. The File fields are built at class initialization in textual
 * order, each from the one declared above it: FILE_LOCAL from FILE_SDCARD, and FILE_PIC_SCREENSHOT
 * from FILE_LOCAL.
 */
package com.ku6.ku2016.data;

import android.os.Environment;

import com.ku6.client.ui.R;

import java.io.File;

/**
 * Holds only static members and is used through the class name, e.g. Constant.VIDEOID.
 */
public class Constant {

    /**
     * 判断是否4G才能播放
     */
    public static boolean isPlayWith4G = false;

    /**
     * Not final, unlike the URL constants below, so any code can replace this value at runtime.
     */
    public static String TESTVID = "UlsugrRUhBeTlpObIWoMrw..,zAfOZu2zjuYCSaotez0wgQ..";

    /**
     * Each base URL below ends in a slash, so a relative path can be appended without adding a
     * separator.
     */
    public static final String KU6BASEURL = "http://m.videosite.example/";
    public static final String KU6IPURL = "http://203.0.113.145:6444/";
    public static final String KU6RECVURL = "http://recv.videosite.example/";
    public static final String KU6_SEARCH_URL = "http://search.videosite.example/";
    public static final String KU6_FB_URL = "http://fb.videosite.example/"; //  feedback
    public static final String KU6_PASSPORT_URL = "http://passport.videosite.example/";
    public static final String KU6_MY_URL = "http://my.videosite.example/";
    public static final String KU6_TVSHOW_URL = "http://tvshow.videosite.example/";
    public static final String KU6_PAY_URL = "http://pay.videosite.example/";     //支付
    public static final String KU6_NEW_URL = "http://new.videosite.example/";
    public static final String KU6_NEW3_URL = "http://new3.videosite.example/";
    public static final String KU6_COMMENT_URL = "http://comment.videosite.example/"; //评论
    /**
     * Holds the same string as KU6_NEW_URL, so both names resolve to one host.
     */
    public static final String KU6_UPLOADED_URL = "http://new.videosite.example/";
    public static final String KU6_MAPI_URL = "http://mapi.videosite.example/";
    public static final String KU6_ADDATA_URL = "http://addata.videosite.example/";  //广告
    public static final String KU6_PVDATA_URL = "http://pvdata.videosite.example/";
    public static final String KU6_V0STAT_URL = "http://v0.stat.videosite.example/";
    public static final String KU6_V5stat_URL = "http://v5.stat.videosite.example/";
    public static final String Ku6_V_URL = "http://v.videosite.example/";
    public static final String KU6_VIP_URL = "http://vip.videosite.example/";
    public static final String KU6_VRLIVE_URL = "http://vrlive.videosite.example/";

    public static final String requestToken_AppId = "YOUR_APP_ID";
    public static final String requestToken_AppKey = "YOUR_APP_KEY";


    //Bundle传递参数
    public static final String FINISHBINDPHONE = "com.finish.bindphone";

    /**
     * Same string as JsonTag.VideoTag.VID, so one literal serves both as a bundle key and as a
     * JSON field name.
     */
    public static final String VIDEOID = "vid";

    public static final String FROM_PAGE = "from_page";
    public static final String FROM_PREHEAT_PAGE = "2";
    public static final String FROM_VIDEODETAIL_PAGE = "from_videodetail_page";
    public static final String GOTOBOARD = "gotoBoard";
    public static final String GOTOPODCAST = "gotoPodCast";
    public static final String GOTORECORD = "gotoRecord";
    public static final String SEARCH_HISTORY = "Search_History";

    /**
     * The string values do not always match the constant names: TITTLE_EMV holds "mv" and
     * TITTLE_EZONGYI holds "zongyi".
     */
    public static final String TITTLE_FASHION = "fashion";
    public static final String TITTLE_LIFE = "life";
    public static final String TITTLE_AUTO = "auto";
    public static final String TITTLE_EMV = "mv";
    public static final String TITTLE_ENT = "ent";
    public static final String TITTLE_GAMES = "games";
    public static final String TITTLE_TECH = "tech";
    public static final String TITTLE_CINEMA = "cinema";
    public static final String TITTLE_NEWS = "news";
    public static final String TITTLE_EZONGYI = "zongyi";
    public static final String TITTLE_DV = "dv";
    public static final String TITTLE_COMIC = "comic";
    public static final String TITTLE_JOKE = "joke";
    public static final String TITTLE_YUANCHUANG = "yuanchuang";
    public static final String TITTLE_VR = "vr";




    /**
     * CHANNELNAME, CHANNELID and CLIENTNAME are mutable and start as null until some code assigns
     * them. They sit between final key names such as CHANNELURL, which are keys and not values.
     */
    public static  String CHANNELNAME;
    public static  String CHANNELID;
    public static final String CHANNELURL = "channelurl";
    public static  String CLIENTNAME;
    public static final String CHANNELURLNAME = "channelurlname";
    public static final String CHANNELURLOBJ = "channelurlobj";
    public static final String CHANNELTYPE = "channeltype";

    public static final String VIDEOPICURL = "videoPicURL";
    public static final String VIDEOTITTLE = "videoTittle";
    public static final String USERID = "UserId";
    public static final String VIDEOENTITY = "videoEntity";
    //刷新
    public static final String REFRESH = "refresh";
    public static final String LIVECHANNELURL = "livechannelcid";

    //判断是否是预热跳转
    public static final String PRE_HEAT_PAGE = "preheatpage";

    //客户端目录名
    public static final String CLIENT_PATH = "ku6client";


    /**
     * Fifteen entries, where index i holds (i + 1) + "_1"; for example, index 0 is "1_1" and index
     * 14 is "15_1".
     */
    public static final String[] CHANNELTITTLE_ID={
            "1_1","2_1","3_1","4_1","5_1",
            "6_1","7_1","8_1","9_1","10_1",
            "11_1","12_1","13_1","14_1","15_1"
    };

    /**
     * Twenty-nine drawable ids, read by position. R.mipmap.others fills seven of the slots as a
     * shared fallback icon. The array is longer than CHANNELTITTLE_ID (15), so the two arrays do
     * not line up index for index past position 14.
     */
    public static final int[] CATEGORY_ICON_ID={
            R.mipmap.vr,
            R.mipmap.information,
            R.mipmap.ic_entertainment,
            R.mipmap.amuse,
            R.mipmap.others,
            R.mipmap.fashion,
            R.mipmap.ic_original,
            R.mipmap.music,
            R.mipmap.variety,
            R.mipmap.movies,
            R.mipmap.micro_film,
            R.mipmap.technology,
            R.mipmap.games,
            R.mipmap.life,
            R.mipmap.auto,
            R.mipmap.cartoon,
            R.mipmap.baby,
            R.mipmap.sports,
            R.mipmap.dance,
            R.mipmap.crosstalk,
            R.mipmap.trailer,
            R.mipmap.icon_hanliu,
            R.mipmap.others,
            R.mipmap.icon_daren,
            R.mipmap.others,
            R.mipmap.others,
            R.mipmap.others,
            R.mipmap.others,
            R.mipmap.others

    };

    /**
     * Starts as "0" and keeps that value until some code assigns a real device id.
     */
    public static String DEVICEIMEI = "0";

    /**
     * Starts as "-1" until assigned. Like every static here, it resets whenever the process
     * restarts.
     */
    public static String ksid = "-1";

    /*
    * SDCard目录路径
    */
   public static final File FILE_SDCARD = Environment.getExternalStorageDirectory();
    //客户端文件目录
    public static final File FILE_LOCAL = new File(FILE_SDCARD, Constant.CLIENT_PATH);
    //截图目录
    public static final File FILE_PIC_SCREENSHOT = new File(FILE_LOCAL, "images/screenshots");
    // 外部存储共享目录
    public static final File MUSIC_FILE_SDCARD = Environment.getExternalStoragePublicDirectory(CLIENT_PATH + File.separator + "LiveMusic");

    /**
     * This flag is only held in memory, so it returns to false on each new process and is not
     * persisted.
     */
    public static boolean isHadUploadWatchHistory = false;

    /**
     * A mutable shared flag that defaults to false. Any code in the process can set it.
     */
    public static boolean isPublishLand = false;

}
