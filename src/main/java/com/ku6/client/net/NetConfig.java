/*
 * Holds the static request table for the client's network calls. Each nested class pairs an
 * endpoint URL with an integer action id and, in most cases, a static HashMap of query keys seeded
 * with defaults in a static initializer. A nested class's map is filled the first time that class
 * is initialized, so defaults read from ConstValue are captured at that moment. The maps are final
 * only as references: their contents are shared by every caller and stay changed between requests,
 * so a caller must put each per-request value, such as an empty-string slot or a paging key,
 * before every use. A few classes have no map, or a map that is never seeded, which leaves every
 * key to the caller.
 */
package com.ku6.client.net;

import com.ku6.client.data.ConstValue;

import java.util.HashMap;
import java.util.Map;

/**
 * Declares no fields or methods of its own; every member is a static nested class, reached as
 * NetConfig.X without an instance.
 */
public class NetConfig {

    /**
     * The only key is SESSIONID, seeded empty, so the caller must put the real value before each
     * call; that value then stays in the shared map for the next login.
     */
    public static class UserLogin {
        public static final int ACTIONID = 1;
        public static final String URL = "http://my.ku6.com/mobile/loginforsnda";
        /**
         * The reference is final but the entries are not, so a put by any caller changes what the
         * next user of this request sees.
         */
        public static final Map<String, String> param = new HashMap<String, String>();
        public static final String SESSIONID = "sessionid";

        static {
            param.put(SESSIONID, "");
        }
    }

    public static class ShootUserColumn {
        public static final String URL = "http://my.ku6.com/android/recommendusers";
        public static final int ACTIONID = 3;
        public static final Map<String, String> param = new HashMap<String, String>();
        /**
         * RN and PN are private, so code outside this class cannot use these constants and must
         * write the key strings "rn" and "pn" itself to change them.
         */
        private static final String RN = "rn";
        private static final String PN = "pn";

        static {
            // "pn" starts at "0" here, whereas Favorit, MyUploadColumn, SimilarVideoColumn,
            // UserVideoColumn and both live classes seed it with "1"; code that steps this value
            // must keep each endpoint's own starting number.
            param.put(RN, "20");
            param.put(PN, "0");
        }
    }

    public static class HomePageVideo {
        public static final String URL = "http://my.ku6.com/android/homepagereco";
        public static final int ACTIONID = 2;
        public static final Map<String, String> param = new HashMap<String, String>();
        /**
         * Only PN is public; UID, TIME and RN are private, so callers can set "pn" through the
         * constant but must spell out the other key strings to overwrite them.
         */
        public static final String PN = "pn";
        private static final String RN = "rn";
        private static final String UID = "uid";
        private static final String TIME = "time";

        static {
            // UID and TIME start empty and need caller values, while "rn" and "pn" carry the
            // defaults "20" and "0".
            param.put(UID, "");
            param.put(TIME, "");
            param.put(RN, "20");
            param.put(PN, "0");
        }
    }

    /**
     * Shares its URL with LiveCommonPageVideo. The two differ only in the TYPE value ("1" here,
     * "2" there) and the action id, and each keeps its own map, so changing "pn" in one does not
     * move the other.
     */
    public static class LiveRecommondPageVideo {
        public static final String URL = "http://mapi.ku6.com/v1/kv/recommend_zhibo";
        /**
         * No two action ids in this file are the same; 1001 and 1002 sit apart from the small
         * numbers used elsewhere, and a new request kind needs a number that is not yet taken.
         */
        public static final int ACTIONID_RECOMMON = 1001;
        public static final Map<String, String> param = new HashMap<String, String>();
        public static final String PN = "pn";
        private static final String RN = "rn";
        public static final String TYPE = "type";

        static {
            param.put(RN, "20");
            param.put(PN, "1");
            param.put(TYPE, "1");
        }
    }

    public static class LiveCommonPageVideo {
        public static final String URL = "http://mapi.ku6.com/v1/kv/recommend_zhibo";
        /**
         * The field is named ACTIONID_COMMON rather than ACTIONID, so callers must use the
         * matching constant name for each live class.
         */
        public static final int ACTIONID_COMMON = 1002;
        public static final Map<String, String> param = new HashMap<String, String>();
        public static final String PN = "pn";
        private static final String RN = "rn";
        public static final String TYPE = "type";

        static {
            param.put(RN, "20");
            param.put(PN, "1");
            // TYPE "2" is the only seeded value that separates this request's parameters from
            // LiveRecommondPageVideo's.
            param.put(TYPE, "2");
        }
    }

    /**
     * Declares no param map; only the URL and the action id are defined for this request.
     */
    public static final class CategoryColumn {
        public static final String URL = "http://my.ku6.com/android/cats";
        public static final int ACTIONID = 6;
    }

    /**
     * ID defaults to the fixed value "favorite", the same default DeleteFavoritVideo uses, whereas
     * FavoritVideo seeds ID empty; only UID has to be supplied here.
     */
    public static class Favorit {
        public static final String URL = "http://my.ku6.com/mobile/getvideosfromplaylist";
        public static final int ACTIONID = 5;
        public static final Map<String, String> param = new HashMap<String, String>();
        public static final String UID = "uid";
        public static final String ID = "id";
        public static final String RN = "rn";
        public static final String PN = "pn";

        static {
            param.put(UID, "");
            param.put(ID, "favorite");
            param.put(RN, "10");
            param.put(PN, "1");
        }
    }

    /**
     * Uses the same URL as UserVideoColumn, but with a different action id (8 against 10) and an
     * extra ACID key seeded empty. The two maps are separate, so values put into one are not seen
     * by the other.
     */
    public static class MyUploadColumn {
        public static final String URL = "http://my.ku6.com/mobile/getuploadvideos";
        public static final int ACTIONID = 8;
        public static final Map<String, String> param = new HashMap<String, String>();
        public static final String UID = "uid";
        public static final String ACID = "acid";
        public static final String RN = "rn";
        public static final String PN = "pn";

        static {
            param.put(UID, "");
            param.put(ACID, "");
            param.put(RN, "10");
            param.put(PN, "1");
        }
    }

    /**
     * UID is seeded with a fixed non-empty number rather than an empty slot, so the map holds a
     * uid even when the caller sets none; "pn" starts at "0".
     */
    public static class SubscribeColumn {
        public static final String URL = "http://my.ku6.com/mobile/getsubscribedvideos";
        public static final int ACTIONID = 7;
        public static final Map<String, String> param = new HashMap<String, String>();
        public static final String UID = "uid";
        public static final String RN = "rn";
        public static final String PN = "pn";

        static {
            param.put(UID, "13835355");
            param.put(RN, "10");
            param.put(PN, "0");
        }
    }

    /**
     * VID starts empty and must be put for each video, while "rn" "10" and "pn" "1" are the
     * defaults.
     */
    public static class SimilarVideoColumn {
        public static final int ACTIONID = 9;
        public static final String URL = "http://my.ku6.com/mobile/getrelativevideos";
        public static final Map<String, String> param = new HashMap<String, String>();
        public static final String VID = "vid";
        public static final String RN = "rn";
        public static final String PN = "pn";

        static {
            param.put(VID, "");
            param.put(RN, "10");
            param.put(PN, "1");
        }
    }

    /**
     * Same URL and the same three keys as MyUploadColumn, minus ACID, and with its own map and
     * action id.
     */
    public static class UserVideoColumn {
        public static final String URL = "http://my.ku6.com/mobile/getuploadvideos";
        public static final int ACTIONID = 10;
        public static final Map<String, String> param = new HashMap<String, String>();
        public static final String UID = "uid";
        public static final String RN = "rn";
        public static final String PN = "pn";

        static {
            param.put(UID, "");
            param.put(RN, "10");
            param.put(PN, "1");
        }
    }

    /**
     * URL is the empty string. The only fixed parameter is METHOD = "setVideoUp", with V and O
     * seeded empty for the caller.
     */
    public static class LikeVideo {
        public static final int ACTIONID = 14;
        public static final String URL = "";
        public static final Map<String, String> param = new HashMap<String, String>();
        public static final String METHOD = "method";
        public static final String V = "v";
        public static final String O = "o";

        static {
            param.put(METHOD, "setVideoUp");
            param.put(V, "");
            param.put(O, "");
        }
    }

    /**
     * Mirrors LikeVideo key for key; only the METHOD value "setVideoDown" and the action id
     * differ, so the same caller code can fill either map.
     */
    public static class DisLikeVideo {
        public static final int ACTIONID = 13;
        public static final String URL = "";
        public static final Map<String, String> param = new HashMap<String, String>();
        public static final String METHOD = "method";
        public static final String V = "v";
        public static final String O = "o";

        static {
            param.put(METHOD, "setVideoDown");
            param.put(V, "");
            param.put(O, "");
        }
    }

    /**
     * Field names here are lowercase and equal to their key strings, unlike the uppercase
     * constants of the neighbouring classes.
     */
    public static class VideoLikeDislikePlayCount {
        public static final int ACTIONID = 28;
        public static final String URL = "";
        public static final Map<String, String> param = new HashMap<String, String>();
        public static final String method = "method";
        public static final String v = "v";
        public static final String cp = "cp";
        public static final String n = "n";

        static {
            param.put(method, "getVideoPlayCount");
            param.put(n, "App.RunTime.OPlayCounter0.response");
            // cp is set to the four-letter text "null", not to a Java null, so the map entry is a
            // real string.
            param.put(cp, "null");
            param.put(v, "");
        }
    }

    /**
     * METHOD is fixed to "addComment". Topic id, content, ip and video id start empty. The author
     * field has a fixed default, and author id, register flag and reply id default to "0", so a
     * plain comment needs only the empty slots filled.
     */
    public static class SendComment {
        public static final int ACTIONID = 15;
        public static final String URL = "http://m.ku6.com/wapinfo2.0/comment.htm";
        public static final Map<String, String> param = new HashMap<String, String>();
        public static final String METHOD = "method";
        public static final String COMMENTTOPPICID = "commentTopicid";
        public static final String COMMENTCONTENT = "commentContent";
        public static final String COMMENTIP = "commentIp";
        public static final String COMMENTAUTHOR = "commentAuthor";
        public static final String COMMENTAUTHORID = "commentAuthorId";
        public static final String COMMENTISREGISTER = "commentIsregister";
        public static final String COMMENTREPLYID = "commentReplyid";
        public static final String COMMENTVIDEOID = "commentVideoid";

        static {
            param.put(METHOD, "addComment");
            param.put(COMMENTTOPPICID, "");
            param.put(COMMENTCONTENT, "");
            param.put(COMMENTIP, "");
            param.put(COMMENTAUTHOR, "\u5a13\u7a3f\ue179");
            param.put(COMMENTAUTHORID, "0");
            param.put(COMMENTISREGISTER, "0");
            param.put(COMMENTREPLYID, "0");
            param.put(COMMENTVIDEOID, "");
        }
    }

    /**
     * Q is the only key seeded empty. OFFSET and SIZE start at "0" and "20" instead of the
     * "pn"/"rn" pair used by the list requests, SORT starts at "relevance", and every other filter
     * key starts at "0".
     */
    public static class SearchColumn {
        public static final int ACTIONID = 16;
        public static final String URL = "http://search.ku6.com/api/search.htm";
        public static final Map<String, String> param = new HashMap<String, String>();
        public static final String Q = "q";
        public static final String OFFSET = "offset";
        public static final String SIZE = "size";
        public static final String SORT = "sort";
        public static final String TIME = "time";
        public static final String TT = "tt";
        public static final String CID = "cid";
        public static final String RESOLUTION = "resolution";
        public static final String SR = "sr";

        static {
            param.put(Q, "");
            param.put(OFFSET, "0");
            param.put(SIZE, "20");
            param.put(SORT, "relevance");
            param.put(TIME, "0");
            param.put(TT, "0");
            param.put(CID, "0");
            param.put(RESOLUTION, "0");
            param.put(SR, "0");
        }
    }

    /**
     * Seeds the fixed command fields (cmd, cfrom, flag, uploadType, auth) and a non-empty UID, and
     * leaves category, title, desc and tag empty for each upload's own values.
     */
    public static class GetUploadServer {
        public static final int ACTIONID = 17;
        public static final String URL = "http://utcc.ku6.com/ut.cc";
        public static final Map<String, String> param = new HashMap<String, String>();
        public static final String CMD = "cmd";
        public static final String CFROM = "cfrom";
        public static final String FLAG = "flag";
        public static final String UPLOADTYPE = "uploadType";
        public static final String CATEGORY = "category";
        public static final String UID = "uid";
        public static final String TITLE = "title";
        public static final String DESC = "desc";
        public static final String TAG = "tag";
        public static final String AUTH = "auth";

        static {
            param.put(CMD, "upload_video");
            param.put(CFROM, "client_android");
            param.put(FLAG, "0");
            param.put(UPLOADTYPE, "1");
            param.put(CATEGORY, "");
            param.put(UID, "10863035");
            param.put(TITLE, "");
            param.put(DESC, "");
            param.put(TAG, "");
            param.put(AUTH, "0");
        }

    }

    /**
     * METHOD is fixed to "notifyUpload" and ENCODEVID defaults to "web"; only UID starts empty.
     */
    public static class NotifyServerEncode {
        public static final int ACTIONID = 18;
        public static final String URL = "http://m.ku6.com/wapinfo2.0/clientRequestV2.htm";
        public static final Map<String, String> param = new HashMap<String, String>();
        public static final String METHOD = "method";
        public static final String ENCODEVID = "encodedVid";
        public static final String UID = "uid";
        public static final String CLIENT = "client";
        public static final String KSID = "ksid";
        public static final String clientName = "clientName";

        static {
            param.put(METHOD, "notifyUpload");
            param.put(ENCODEVID, "web");
            param.put(UID, "");
            param.put(CLIENT, "1");
            // KSID and clientName are copied from ConstValue when this class is first initialized.
            // If ConstValue.ksid is reassigned afterwards, this map keeps the earlier value until
            // a caller puts the new one.
            param.put(KSID, ConstValue.ksid);
            param.put(clientName, ConstValue.CLIENTNAME);
        }
    }

    /**
     * Every device key except osType starts empty, and the caller must fill all of them. This
     * includes ksid, which here is not read from ConstValue as it is in NotifyServerEncode.
     */
    public static class InitColumn {

        public static final String URL = "http://m.ku6.com/init.do";
        public static final int ACTIONID = 19;
        public static final Map<String, String> param = new HashMap<String, String>();
        /**
         * Each field name matches its key string exactly, so using the constant or the literal key
         * addresses the same map entry.
         */
        public static final String osType = "osType";
        public static final String osVersion = "osVersion";
        public static final String language = "language";
        public static final String deviceModel = "deviceModel";
        public static final String deviceResolution = "deviceResolution";
        public static final String networkOperator = "networkOperator";
        public static final String networkType = "networkType";
        public static final String connType = "connType";
        public static final String clientVersion = "clientVersion";
        public static final String ksid = "ksid";

        static {
            param.put(osType, "Android");
            param.put(osVersion, "");
            param.put(language, "");
            param.put(deviceModel, "");
            param.put(deviceResolution, "");
            param.put(networkOperator, "");
            param.put(networkType, "");
            param.put(connType, "");
            param.put(clientVersion, "");
            param.put(ksid, "");
        }
    }

    /**
     * CATID starts empty; "rn" "20" and "pn" "0" match ShootUserColumn's defaults.
     */
    public static class HomeCategoryVideoColumn {
        public static final String URL = "http://my.ku6.com/mobile/catindexvideos";
        public static final int ACTIONID = 20;
        public static final Map<String, String> param = new HashMap<String, String>();
        public static final String CATID = "catid";
        public static final String RN = "rn";
        public static final String PN = "pn";

        static {
            param.put(CATID, "");
            param.put(RN, "20");
            param.put(PN, "0");
        }
    }

    /**
     * IsSubscribeUser, SubscribeUser and UnSubscribeUser share the same two keys, all seeded
     * empty, but each owns a separate map, so UID and CHANNEL must be put into the map of the
     * class actually used.
     */
    public static class IsSubscribeUser {
        public static final int ACTIONID = 21;
        public static final String UID = "uid";
        public static final String CHANNEL = "channel";
        public static final String URL = "http://my.ku6.com/mobile/issubscribed";
        public static final Map<String, String> param = new HashMap<String, String>();

        static {
            param.put(UID, "");
            param.put(CHANNEL, "");
        }
    }

    public static class SubscribeUser {
        public static final int ACTIONID = 22;
        public static final String URL = "http://my.ku6.com/mobile/subscribe";
        public static final String UID = "uid";
        public static final String CHANNEL = "channel";
        public static final Map<String, String> param = new HashMap<String, String>();

        static {
            param.put(UID, "");
            param.put(CHANNEL, "");
        }
    }

    public static class UnSubscribeUser {
        public static final int ACTIONID = 23;
        public static final String URL = "http://my.ku6.com/mobile/unsubscribe";
        public static final String UID = "uid";
        public static final String CHANNEL = "channel";
        public static final Map<String, String> param = new HashMap<String, String>();

        static {
            param.put(UID, "");
            param.put(CHANNEL, "");
        }
    }

    /**
     * appName and channel are read from ConstValue when this class initializes; only version is
     * left empty for the caller.
     */
    public static final class UpdateVersionColumn {
        public static final int ACTIONID = 24;
        public static final String URL = "http://my.ku6.com/android/indexnew";
        public static final Map<String, String> param = new HashMap<String, String>();
        public static final String APPNAME = "appName";
        public static final String CHANNEL = "channel";
        public static final String VERSIONNAME = "version";

        static {
            param.put(APPNAME, ConstValue.CLIENTNAME);
            param.put(CHANNEL, ConstValue.CHANNELNAME);
            param.put(VERSIONNAME, "");
        }
    }

    /**
     * channelId and clientName are captured from ConstValue at class initialization, and deviceId
     * starts empty.
     */
    public static class ReportChannelStat {
        public static final int ACTIONID = 25;
        public static final String URL = "http://m.ku6.com/reportChannelStat.do";
        public static final String deviceId = "deviceId";
        public static final String channelId = "channelId";
        public static final String clientName = "clientName";
        public static final Map<String, String> param = new HashMap<String, String>();

        static {
            param.put(deviceId, "");
            param.put(channelId, ConstValue.CHANNELID);
            param.put(clientName, ConstValue.CLIENTNAME);
        }
    }

    /**
     * Holds only the URI constant BANNER_LOADURI, with no action id or param map, so it does not
     * follow the URL/ACTIONID/param layout of the other classes.
     */
    public static final class Banner {
        public static final String BANNER_LOADURI = "http://m.ku6.com/app/banner.php";
    }

    /**
     * Unlike Favorit and DeleteFavoritVideo, ID starts empty here rather than "favorite", so the
     * caller must put the id for every add along with uid and vids.
     */
    public static class FavoritVideo {
        public static final int ACTIONID = 12;
        public static final String URL = "http://my.ku6.com/mobile/addvideotoplaylist";
        public static final Map<String, String> param = new HashMap<String, String>();
        public static final String VIDS = "vids";
        public static final String UID = "uid";
        public static final String ID = "id";

        static {
            param.put(ID, "");
            param.put(UID, "");
            param.put(VIDS, "");
        }
    }

    /**
     * ID defaults to "favorite", the same as Favorit; uid and vids start empty and must be
     * supplied before each delete.
     */
    public static class DeleteFavoritVideo {
        public static final int ACTIONID = 26;
        public static final String URL = "http://my.ku6.com/mobile/deletevideofromplaylist";
        public static final Map<String, String> param = new HashMap<String, String>();
        public static final String UID = "uid";
        public static final String ID = "id";
        public static final String VIDS = "vids";

        static {
            param.put(UID, "");
            param.put(ID, "favorite");
            param.put(VIDS, "");
        }
    }

    /**
     * Both keys start empty, so uid and vid must be put before each delete; if the caller does not
     * overwrite them, the previous delete's values remain.
     */
    public static class DeleteUploadVideo {
        public static final int ACTIONID = 27;
        public static final String URL = "http://my.ku6.com/mobile/deletevideo";
        public static final Map<String, String> param = new HashMap<String, String>();
        public static final String UID = "uid";
        public static final String VID = "vid";

        static {
            param.put(UID, "");
            param.put(VID, "");
        }
    }

    /**
     * FROM is the only key with a non-empty default ("707"); category, type, suggestion, userid
     * and username must all be filled per submission.
     */
    public static final class FeedBack {
        public static final int ACTIONID = 32;
        public static final String URL = "http://fb.ku6.com/fbs4m.g";
        public static final Map<String, String> param = new HashMap<String, String>();
        public static final String FROM = "from";
        public static final String CATEGORY = "category";
        public static final String TYPE = "type";
        public static final String SUGGESTION = "suggestion";
        public static final String USERID = "userid";
        public static final String USERNAME = "username";

        static {
            param.put(FROM, "707");
            param.put(CATEGORY, "");
            param.put(TYPE, "");
            param.put(SUGGESTION, "");
            param.put(USERID, "");
            param.put(USERNAME, "");
        }
    }

    /**
     * Declares fourteen key names but no static block, so its map starts empty. The caller must
     * put every key, including ksid, and entries from one report stay for the next unless removed
     * or overwritten.
     */
    public static final class NotifyPlay {
        public static final int ACTIONID = 29;
        public static final String URL = "http://m.ku6.com/statis.do";
        public static final Map<String, String> param = new HashMap<String, String>();
        public static final String isOL = "isOL";
        public static final String videoPlay = "videoPlay";
        public static final String isBeg = "isBeg";
        public static final String plPer = "plPer";
        public static final String plLen = "plLen";
        public static final String ttLen = "ttLen";
        public static final String categoryid = "categoryid";
        public static final String clientName = "clientName";
        public static final String channelId = "channelId";
        public static final String vid = "vid";
        public static final String ct = "ct";
        public static final String logTime = "logTime";
        public static final String data = "data";
        public static final String ksid = "ksid";
    }

    /**
     * The ksid key here is the uppercase string "KSID". HashMap keys are case-sensitive, so this
     * is a different entry from the lowercase "ksid" keys of NotifyServerEncode, InitColumn and
     * NotifyPlay. Its value is copied from ConstValue.ksid at class initialization.
     */
    public static final class NotifyPlayFail {
        public static final int ACTIONID = 30;
        public static final Map<String, String> param = new HashMap<String, String>();
        public static final String URL = "http://m.ku6.com/reportPlayFail.do";
        public static final String VID = "vid";
        public static final String UID = "uid";
        public static final String KSID = "KSID";

        static {
            param.put(VID, "");
            param.put(UID, "");
            param.put(KSID, ConstValue.ksid);
        }
    }

    /**
     * Like NotifyPlay, its map is never seeded: cb and wd are only key names, and the caller puts
     * both values.
     */
    public static final class SearchKeyword {
        public static final int ACTIONID = 31;
        public static final String URL = "http://sug.ku6.com/su";
        public static final Map<String, String> param = new HashMap<String, String>();

        public static final String cb = "cb";
        public static final String wd = "wd";
    }

}
