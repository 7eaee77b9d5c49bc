/*
 * Holds app-wide constants: server hosts and base URLs, a WebSocket address, throttle values,
 * payment status and type codes, a broadcast action and string keys for streaming options.
 */
package com.norvero.show.ui.util;

public class Const {

    public static final String WX_APPID = "YOUR_WX_APPID";
    public final static String MAIN_HOST_FOR_PING = "mainhost.example";

    private final static String MAIN_HOST_REGULAR = "mainhost.example";

    private final static String MAIN_HOST_TEST = "203.0.113.10";

    public static final String MAIN_HOST_URL = "http://" + MAIN_HOST_REGULAR;

    public static final String WEB_BASE_URL = MAIN_HOST_URL + "/OpenAPI/v1/";

    /**
     * Ws connect address
     */
    public static final String SOCKET_URL = "ws://203.0.113.20:18090";

    /**
     * ws host for ping
     */
    public static final String WS_HOST_FOR_PING = "203.0.113.20";

    /**
     * Plain ints; the code here gives them no unit.
     */
    public static final int LIVE_ROOM_HEART_THROTTLE = 200;
    public static final int VIEW_THROTTLE_TIME = 50;

    /**
     * Status codes are kept as strings, so they must be compared as strings, e.g.
     * "200".equals(status).
     */
    public static final String PAY_RESULT_STATUS_SUCCESS = "200";

    public static final String PAY_RESULT_STATUS_FAIL = "500";

    /**
     * payType 1: weiXinPay
     */
    public static final String PAY_TYPE_WEIXIN = "1";

    public static final String SHARE_CREATE_ROOM = "2";

    public static final String LIVE_FINISH_BROADCAST_ACTION = "com.norvero.show.ui.ACTION_FINISH";

    /**
     * These keys and PAY_URL are not final, so any code can reassign them at run time.
     */
    public static String FRAME_RATE = "framerate";

    public static String VIDEO_BITRATE = "video_bitrate";

    public static String AUDIO_BITRATE = "audio_bitrate";

    public static String VIDEO_RESOLUTION = "video_resolution";

    public static String EncodeWithHEVC = "encode_with_hevc";

    public static String LANDSCAPE = "landscape";

    public static String ENCDODE_METHOD = "ENCDODE_METHOD";

    public static String START_ATUO = "start_auto";

    public static String FRONT_CAMERA_MIRROR = "front_camera_mirror";

    public static String TEST_SW_FILTER = "testSWFilterInterface";

    public static String MANUAL_FOCUS = "manual_focus";

    public static String SHOW_DEBUGINFO = "SHOW_DEBUGINFO";

    public static String PAY_URL = "http://billing.example/";

    /**
     * Mutable global flag, false at start and shared by every reader of Const.
     */
    public static boolean isPayflag = false;

}
