/*
 * Names the JSON field keys used to read server responses, grouped into nested static classes, one
 * per kind of response. Callers reach a key through its group, e.g. JsonTag.VideoTag.VID. The same
 * strings ("result", "data", "status", "id") recur across groups, so each group is a namespace and
 * not a unique key set. The code holds no state or methods. ChannelTag is the one group that also
 * carries two int codes.
 */
package com.ku6.ku2016.data;

/**
 * The outer class declares nothing itself; every key lives in a nested class.
 */
public class JsonTag {
    /**
     * The only group whose name starts in lowercase. Its keys mix response fields (code, data,
     * result) with the entries from movie to random.
     */
    static public final class categorysTag{


        /**
         * "code" also appears as UserInfoTag.RESULTCODE, so both groups read the same field name.
         */
        public static final String CODE   = "code";
        public static final String DATA   = "data";
        public static final String RESULT   = "result";
        public static final String ID   = "id";
        public static final String NAME   = "name";
        public static final String INDEX   = "index";
        /**
         * MOVIE, MUSIC, MEINV and RANDOM each hold the lowercase form of their own constant name.
         */
        public static final String MOVIE   = "movie";
        public static final String MUSIC   = "music";
        public static final String MEINV   = "meinv";
        public static final String RANDOM   = "random";

    }
    /**
     * Its three keys also appear in EntityTag, which adds "msg".
     */
    static public final class VideosTag{
        public static final String RESULT = "result";
        public static final String DATA = "data";
        public static final String TIME = "time";
    }

    /**
     * VID is the same "vid" string as Constant.VIDEOID, so a parsed value can be passed on under
     * an identical key.
     */
    static public final class  VideoTag{
        public static final String DESC = "desc";
        public static final String NICK = "nick";
        public static final String STATUS = "status";
        public static final String CATEGORYID = "categoryid";
        public static final String CATENAME = "catename";
        public static final String LASTMODIFIED = "lastmodified";
        public static final String ISNEW = "isnew";
        public static final String USERID = "userid";
        public static final String FROMTYPE = "fromtype";
        public static final String VID = "vid";
        public static final String TAG = "tag";
        public static final String SRCTYPE = "srctype";
        public static final String COMMENTS = "comments";
        public static final String VIDEOTIME = "videotime";
        public static final String PICPATH = "picpath";
        public static final String VIEWED = "viewed";
        public static final String TITLE = "title";
        public static final String DISLIKED = "disliked";
        public static final String VIDEOSIZE = "videosize";
        public static final String UPLOADTIME = "uploadtime";
        public static final String LIKED = "liked";

    }

    /**
     * JSON lookups are case-sensitive, so "nickName" and "userUrl" here will not match the
     * lowercase "nickname" read through LoginEntityTag or UserInfoTag.
     */
    static public final class SearchTag{
        public static final String TAG="tag";
        public static final String DESC="desc";
        public static final String PICPATH="picpath";
        public static final String TITLE="title";
        public static final String VIDEOTIME="videotime";
        public static final String UPLOADTIME="uploadtime";
        public static final String USERURL="userUrl";
        public static final String USERID="userid";
        public static final String COMMENTCOUNT="commentcount";
        public static final String SRCTYPE="srctype";
        public static final String VIDEORANK="videorank";
        public static final String CATEGORYID="categoryid";
        public static final String NICKNAME="nickName";
        /**
         * ID ("id") and VID ("vid") are separate keys, so a search item is read for both fields
         * independently.
         */
        public static final String ID="id";
        public static final String VID="vid";
        public static final String LIST="list";
        public static final String PLAYCOUNT="playcount";
    }



    /**
     * Besides the "list" key for the items, it names the paging fields page, size and count.
     */
    static  public final class VideoCommentTag{
        public static final String STATUS="status";
        public static final String ID="id";
        public static final String TOPICID="topicid";
        public static final String TYPE="type";
        public static final String LIST="list";
        public static final String MODE="mode";
        public static final String TIME="time";
        public static final String COUNT="count";
        public static final String PAGE="page";
        public static final String SIZE="size";
        public static final String VTYPE="vtype";
    }

    /**
     * Mostly camelCase keys (commentContent, commentCtime, commentAuthor), next to the lowercase
     * "userpic" and "photo".
     */
    static public final class  CommentTag{
        public  static final String STATUS="status";
        public static final String COMMENTCONTENT="commentContent";//评论内容
        public static final String COMMENTCTIME="commentCtime";//发表时间
        public static final String ID="id";
        public static final String MSGTEXT="msgText";
        public static final String RESULT="result";
        public static final String USERPIC="userpic";//头像链接
        public static final String COMMENTAUTHOR="commentAuthor";//评论人
        public static final String COMMENTIP="commentIp";//评论地址
        public static final String PHOTO="photo";
    }
    static public final class LoginEntityTag{

        /**
         * Both of these keys start with the same "systemPPCLoginUser" text; the second adds
         * "Secure", so the exact strings must be kept apart.
         */
        public  static final String SYSTEMPPCLOGINUSER="systemPPCLoginUser";
        public  static final String SYSTEMPPCLOGINUSERSECURE="systemPPCLoginUserSecure";
        public  static final String MSGINFO="msgInfo";
        public  static final String STATUS="status";
        public  static final String MAP="map";
        public  static final String ICON="icon";
        public  static final String NICKNAME="nickname";
        public  static final String GENDER="gender";
        public  static final String USERID="userid";

    }
    /**
     * A generic group whose result, time, data and msg keys are shared with several other groups.
     */
    static public final class EntityTag{
        public  static final String RESULT="result";
        public  static final String TIME="time";
        public static final  String DATA="data";
        public static final  String MSG="msg";

    }
    /**
     * Its two keys are the same strings as LoginEntityTag.MSGINFO and STATUS.
     */
    static public final class MobileEntityTag{
        public static final String MSGINFO="msgInfo";
        public static final String STATUS="status";

    }
    static public final class VersionTag{
        public static final String RESULT="result";
        public static final String DATA="data";
        public static final String VERSIONNAME="versionName";
        /**
         * The constant name differs from its value: VERSIONBUILD reads the field "build".
         */
        public static final String VERSIONBUILD="build";
        public static final String LOG="log";
        public static final String DOWNLOADURL="downloadUrl";
        public static final String UPGRADELEVEL="upgradeLevel";
    }

    static public final class ChannelTag{
        /**
         * These two are int codes, not key names, with recommended = 1 and common = 2.
         */
        public static final int RECOMMEND_CHANNEL=1;
        public static final int COMMON_CHANNEL=2;
        public static final String ID="id";
        public static final String DATA="data";
        public static final String LIST="list";
        public static final String TITLE="title";
        public static final String URL="url";
        public static final String TYPE="type";
        public static final String CHANNELID="channelid";
        public static final String PICPATH="picpath";
        public static final String CREATE_TIME="create_time";
    }

    /**
     * The only nested class not declared final, so it alone can be subclassed.
     */
    static  public class  LoginTag{
        public static final String USERNAME="username";
        public static final String PASSWORD="password";
    }

    /**
     * Holds just the result and data keys.
     */
    static public final class SubscibeUserTag{
        public static  final String RESULT="result";
        public static  final String DATA="data";
    }

    /**
     * NICKNAME ("nickname") and NICK ("nick") are distinct keys, so the two fields must be read
     * separately.
     */
    public static final class UserInfoTag {
        //用户id
        public static final String UID = "uid";
        //头像
        public static final String ICON ="icon";
        //昵称
        public static final String NICKNAME="nickname";
        //用户昵称
        public static final String NICK="nick";
        //关注数
        public static final String FOLLOWINGS="followings";
        //粉丝数
        public static final  String FOLLOWERS="followers";
        //上传数
        public static final  String UPLOADS="uploads";
        //浏览数
        public static final  String CHANNELVIEWED="channelviewed";
        //性别
        public static final String GENDER="gender";
        //生日
        public static final  String BIRTHDAR="birthday";
        //时间
        public static final  String TIME="time";
        //结果
        public static final  String RESULT="result";
        //消息
        public static final  String MSG="msg";
        //消息内容
        public static final String MSGTEXT="msgText";
        //token
        public static final String TOKEN = "token";
        //绑定状态
        public static final String BINDPHONESTATUS = "bindPhoneStatus";
        //返回的DAta
        public static final String DATA = "data";
        //返回码
        public static final String RESULTCODE = "code";
    }



}
