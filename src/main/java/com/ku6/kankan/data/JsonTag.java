/*
 * Holds string key names, each a public static final field inside a nested static class, so
 * calling code writes JsonTag.VideoTag.VID rather than repeating a literal. Lookups by key are
 * case-sensitive, so every value must match the text it is compared against exactly; for example,
 * SearchTag uses "nickName" while LoginEntityTag and UserInfoTag use "nickname". Common keys such
 * as "result", "data", "status" and "id" are declared again in several groups. Each copy is
 * independent, so editing one leaves the others unchanged. ChannelTag is the only group that also
 * holds int values.
 */
package com.ku6.kankan.data;

public class JsonTag {
    /**
     * The nested classes act only as namespaces; nothing here creates instances of them.
     */
    public static final class ChannelTag {
        public static final String ID = "id";
        public static final String CHANNELID = "channelid";
        public static final String TITLE = "title";
        public static final String URL = "url";
        public static final String CREATE_TIME = "create_time";
        public static final String TYPE = "type";
        public static final String PICPATH = "picpath";
        public static final String LIST = "list";
        public static final String DATA = "data";
        /**
         * Int codes, not key names. They sit next to the TYPE key, and any comparison against them
         * must use exactly 1 and 2.
         */
        public static final int RECOMMEND_CHANNEL = 1;
        public static final int COMMON_CHANNEL = 2;
    }

    /**
     * The field name VERSIONBUILD maps to the shorter key "build", and RESULT and DATA repeat the
     * "result"/"data" pair that appears in EntityTag, VideosTag and SubscibeUserTag.
     */
    public static final class VersionTag {
        public static final String RESULT = "result";
        public static final String DATA = "data";
        public static final String LOG = "log";
        public static final String VERSIONNAME = "versionName";
        public static final String VERSIONBUILD = "build";
        public static final String DOWNLOADURL = "downloadUrl";
        public static final String UPGRADELEVEL = "upgradeLevel";
    }

    /**
     * Shares "msgInfo" and "status" with LoginEntityTag; these are separate constants with
     * identical text.
     */
    public static final class MobileEntityTag {
        public static final String MSGINFO = "msgInfo";
        public static final String STATUS = "status";
    }

    public static final class EntityTag {
        public static final String RESULT = "result";
        public static final String DATA = "data";
        public static final String MSG = "msg";
        //时间戳
        public static final String TIME = "time";
    }

    /**
     * The two systemPPCLoginUser keys differ only by the "Secure" suffix, so mistyping one
     * silently selects the other.
     */
    public static final class LoginEntityTag {
        public static final String MSGINFO = "msgInfo";
        public static final String MAP = "map";
        public static final String STATUS = "status";
        public static final String NICKNAME = "nickname";
        public static final String GENDER = "gender";
        public static final String ICON = "icon";
        public static final String SYSTEMPPCLOGINUSER = "systemPPCLoginUser";
        public static final String SYSTEMPPCLOGINUSERSECURE = "systemPPCLoginUserSecure";
        public static final String USERID = "userid";
    }

    /**
     * Mixes category slugs (meinv, music, movie, random) with structural keys such as "code",
     * "data" and "result" in one group.
     */
    public static final class categorysTag {
        public static final String MEINV = "meinv";
        public static final String MUSIC = "music";
        public static final String MOVIE = "movie";
        public static final String RANDOM = "random";
        public static final String ID = "id";
        public static final String NAME = "name";
        public static final String INDEX = "index";
        public static final String CODE = "code";
        public static final String DATA = "data";
        public static final String RESULT = "result";
    }

    /**
     * Contains both PHOTO and USERPIC as distinct keys, along with its own copies of "result",
     * "status" and "id".
     */
    public static final class CommentTag {
        public static final String COMMENTAUTHOR = "commentAuthor";
        public static final String COMMENTCTIME = "commentCtime";
        public static final String COMMENTCONTENT = "commentContent";
        public static final String PHOTO = "photo";
        public static final String USERPIC = "userpic";
        public static final String COMMENTIP = "commentIp";
        public static final String RESULT = "result";
        public static final String STATUS = "status";
        public static final String ID = "id";
        public static final String MSGTEXT = "msgText";
    }

    /**
     * Several of these ("id", "time", "type", "status") match keys in other groups; only
     * "topicid", "mode", "vtype", "page" and "size" are unique to this group.
     */
    public static final class VideoCommentTag {
        public static final String ID = "id";
        public static final String TOPICID = "topicid";
        public static final String COUNT = "count";
        public static final String LIST = "list";
        public static final String TIME = "time";
        public static final String TYPE = "type";
        public static final String MODE = "mode";
        public static final String VTYPE = "vtype";
        public static final String PAGE = "page";
        public static final String SIZE = "size";
        public static final String STATUS = "status";
    }

    /**
     * The largest group. It holds "nick" and "nickname" as two different keys. The strings "uid",
     * "nick", "gender", "icon" and "bindPhoneStatus" are the same text that Ku6SharedPreference
     * writes as literals, so changing a value here does not change what is stored there.
     */
    public static final class UserInfoTag {
        public static final String UID = "uid";
        public static final String RESULT = "result";
        public static final String MSG = "msg";
        public static final String NICK = "nick";
        public static final String GENDER = "gender";
        public static final String BINDPHONESTATUS = "bindPhoneStatus";
        public static final String ICON = "icon";
        public static final String UPLOADS = "uploads";
        public static final String CHANNELVIEWED = "channelviewed";
        public static final String FOLLOWERS = "followers";
        public static final String FOLLOWINGS = "followings";
        public static final String NICKNAME = "nickname";
        public static final String BIRTHDAR = "birthday";
        //时间戳
        public static final String TIME = "time";
        public static final String DATA = "data";
        public static final String TOKEN = "token";
        public static final String MSGTEXT = "msgText";
        /**
         * Separate from RESULT: this constant supplies the key "code", so reading a status under
         * both names needs both constants.
         */
        public static final String RESULTCODE = "code";
    }

    /**
     * Unlike the sibling groups, this class is not declared final.
     */
    public static class LoginTag {
        public static final String USERNAME = "username";
        public static final String PASSWORD = "password";
    }

    public static final class VideosTag {
        public static final String RESULT = "result";
        public static final String DATA = "data";
        public static final String TIME = "time";
    }

    /**
     * The only group that spells its nickname key with a capital N ("nickName").
     */
    public static final class SearchTag {
        public static final String ID = "id";
        public static final String TITLE = "title";
        public static final String PLAYCOUNT = "playcount";
        public static final String CATEGORYID = "categoryid";
        public static final String TAG = "tag";
        public static final String VIDEOTIME = "videotime";
        public static final String COMMENTCOUNT = "commentcount";
        public static final String VIDEORANK = "videorank";
        public static final String LIST = "list";
        public static final String VID = "vid";
        public static final String USERID = "userid";
        public static final String NICKNAME = "nickName";
        public static final String DESC = "desc";
        public static final String PICPATH = "picpath";
        public static final String UPLOADTIME = "uploadtime";
        public static final String SRCTYPE = "srctype";
        public static final String USERURL = "userUrl";
    }

    /**
     * Holds the most complete set of per-video keys; VID, TITLE, PICPATH, DESC, SRCTYPE and
     * CATEGORYID repeat values also found in SearchTag.
     */
    public static final class VideoTag {
        public static final String LASTMODIFIED = "lastmodified";
        public static final String VIEWED = "viewed";
        public static final String LIKED = "liked";
        public static final String DISLIKED = "disliked";
        public static final String COMMENTS = "comments";
        public static final String VID = "vid";
        public static final String TITLE = "title";
        public static final String VIDEOTIME = "videotime";
        public static final String UPLOADTIME = "uploadtime";
        public static final String CATENAME = "catename";
        public static final String USERID = "userid";
        public static final String NICK = "nick";
        public static final String CATEGORYID = "categoryid";
        public static final String TAG = "tag";
        public static final String VIDEOSIZE = "videosize";
        public static final String PICPATH = "picpath";
        public static final String DESC = "desc";
        public static final String SRCTYPE = "srctype";
        public static final String FROMTYPE = "fromtype";
        public static final String STATUS = "status";
        public static final String ISNEW = "isnew";
    }

    /**
     * Carries the same two values as VideosTag, "result" and "data".
     */
    public static final class SubscibeUserTag {
        public static final String RESULT = "result";
        public static final String DATA = "data";
    }
}
