/*
 * Holds the JSON key names that the response handlers look up, grouped in nested classes by kind
 * of reply, plus two int codes for channel types. Handlers import one group and pass its constants
 * to has, isNull and get calls, so each value must match the server's field name exactly,
 * including case. Common keys such as result, data, time and status appear in several groups with
 * the same strings, so editing one group's copy leaves the others unchanged.
 */
package com.ku6.client.parse;

public class JsonTag {
	/**
	 *  登陆标签
	 *
	 */
	public static class LoginTag{
		/**
		 * Field names for a login payload; like every key here, each must match the server's JSON
		 * name character for character.
		 */
		public static final String USERNAME = "username";
		public static final String PASSWORD = "password";
	}
	
	/**
	 * 用户信息
	 *
	 */
	public static final class UserInfoTag{
		/**
		 * Keys of a user-info reply; NICK and NICKNAME are distinct strings, so each needs its own
		 * lookup.
		 */
		public final static String ICON = "icon";
		public final static String TOKEN = "token";
		public final static String BIRTHDAR = "birthday";
		public final static String GENDER = "gender";
		public final static String UPLOADS = "uploads";
		public final static String FOLLOWINGS = "followings";
		public final static String UID = "uid";
		public final static String CHANNELVIEWED = "channelviewed";
		public final static String FOLLOWERS = "followers";
	    public final static String NICK = "nick";
	    public final static String NICKNAME = "nickname";
	    public final static String DATA = "data";
	    /**
	     * The constant name differs from its value: lookups with RESULTCODE read the "code" field.
	     */
	    public final static String RESULTCODE = "code";
	    public final static String MSGTEXT = "msgText";
	    public final static String MSG = "msg";
	    public final static String TIME = "time";
	    public final static String RESULT = "result";
	    
	}
	
	/**
	 * @ClassName: VideoTag 
	 */
	
	public static final class VideoTag{
		
		/**
		 * Keys of one video record; several of them (TITLE, PICPATH, DESC, VID, SRCTYPE,
		 * CATEGORYID) repeat in SearchTag with the same strings, but each group can be edited on
		 * its own.
		 */
		public final static String TITLE = "title";
		
		public final static String CATEGORYID = "categoryid";
		
		public final static String PICPATH = "picpath";
		
		public final static String DESC = "desc";
		
		public final static String LASTMODIFIED = "lastmodified";
		
		public final static String VIDEOTIME = "videotime";
		
		public final static String VIEWED = "viewed";
		
		public final static String NICK = "nick";
		
		public final static String SRCTYPE = "srctype";
		
		public final static String CATENAME = "catename";
		
		public final static String VIDEOSIZE = "videosize";
		
		public final static String USERID = "userid";
		
		public final static String LIKED = "liked";
		
		public final static String ISNEW = "isnew";
		
		public final static String TAG = "tag";
		
		public final static String VID = "vid";
		
		public final static String FROMTYPE = "fromtype";
		
		public final static String COMMENTS = "comments";
		
		public final static String DISLIKED = "disliked";
		
		public final static String UPLOADTIME = "uploadtime";
		
		public final static String STATUS = "status";
	}
	
	/**
	 * 
	 * @ClassName: VideoCommentTag 
	 */
	public static final class VideoCommentTag{
		
		/**
		 * Keys of a comment-page reply as CommentsHandler reads them: TIME and STATUS come from
		 * the top-level object, and the rest come from its "data" object, where LIST names the
		 * array of comment items.
		 */
		public final static String  ID = "id";
		
		public final static String COUNT = "count";
		
		public final static String PAGE = "page";
		public final static String SIZE = "size";
		
		public final static String MODE = "mode";
		
		public final static String TOPICID = "topicid";
		
		public final static String LIST = "list";
		
		public final static String TIME = "time";
		
		public final static String TYPE = "type";
		
		public final static String VTYPE = "vtype";
		public final static String STATUS = "status";
	}
	
	
	/**
	 * 
	 * @ClassName: CommentTag 
	 */
	public static final class CommentTag{
		
		/**
		 * Keys inside each comment item; CommentsHandler reads ID through COMMENTCTIME with
		 * getString, so all seven must be present on every item or the whole page fails to parse.
		 */
		public final static String RESULT = "result";
		
		public final static String STATUS = "status";
		
		public final static String COMMENTCTIME = "commentCtime";
		
		public final static String COMMENTAUTHOR = "commentAuthor";
		
		public final static String PHOTO = "photo";
		
		public final static String USERPIC = "userpic";
		
		public final static String COMMENTCONTENT = "commentContent";
		
		public final static String ID = "id";
		
		public final static String COMMENTIP = "commentIp";
		
		public final static String MSGTEXT = "msgText";
	}
	
	public static final class SubscibeUserTag{
		
		/**
		 * Top-level keys that IsSubscibeUserHandler copies as strings when they are present and
		 * non-null.
		 */
		public final static String RESULT = "result";
		
		public final static String DATA = "data";
		
	}
	
	public static final class categorysTag{
			/**
			 * Keys read by CategorysHandler: RESULT must equal "ok" in any case, and DATA holds an
			 * object whose RANDOM array lists items keyed by CODE, NAME and INDEX; an item's id
			 * comes from CODE, not ID.
			 */
			public static final String RESULT = "result";
			
			public static final String ID = "id";
			
			public static final String DATA = "data";
			
			public static final String MUSIC = "music";
			
			public static final String MOVIE = "movie";
			
			public static final String RANDOM = "random";
			
			public static final String NAME = "name";
			
			public static final String INDEX = "index";
			
			public static final String CODE = "code";
			
	}
	
	public static final class ChannelTag{
		/**
		 * Keys that ChannelHandler reads from each item under data.list.
		 */
		public static final String LIST = "list";
		public static final String ID = "id";
		public static final String TITLE = "title";
		public static final String PICPATH = "picpath";
		public static final String URL = "url";
		public static final String CHANNELID = "channelid";
		public static final String CREATE_TIME = "create_time";
		public static final String TYPE = "type";
		public static final String DATA = "data";
		/**
		 * Unlike the strings above, these two are int values, not JSON keys; ChannelHandler stores
		 * an item's type as an int through getInt.
		 */
		public static final int RECOMMEND_CHANNEL = 1;
		public static final int COMMON_CHANNEL = 2;
		
	}
	
	public static final class VideosTag{
		/**
		 * Top-level keys of a video-list reply.
		 */
		public static final String RESULT = "result";
		public static final String DATA = "data";
		public static final String TIME = "time";
	}
	
	public static final class SearchTag{
		public static final String LIST = "list";
		public static final String ID = "id";
		public static final String CATEGORYID = "categoryid";
		public static final String TITLE = "title";
		public static final String TAG = "tag";
		public static final String DESC = "desc";
		/**
		 * Mixed-case values such as "nickName" and "userUrl" must stay exactly as sent, because
		 * JSON key lookups are case-sensitive.
		 */
		public static final String NICKNAME = "nickName";
		public static final String USERID = "userid";
		public static final String UPLOADTIME = "uploadtime";
		public static final String VIDEOTIME = "videotime";
		public static final String COMMENTCOUNT = "commentcount";
		public static final String PICPATH = "picpath";
		public static final String PLAYCOUNT = "playcount";
		public static final String USERURL = "userUrl";
		public static final String VIDEORANK = "videorank";
		public static final String VID = "vid";
		public static final String SRCTYPE = "srctype";
		
	}
	
	public static final class EntityTag{
		
		/**
		 * Top-level keys that EntityHandler copies into an Entity; any key that is absent or null
		 * is left unset.
		 */
		public final static String RESULT = "result";
		
		public final static String TIME = "time";
		
		public final static String DATA = "data";
		
		public final static String MSG = "msg";
		
	}
	
	public static final class VersionTag{
		public final static String RESULT = "result";
		
		public final static String DATA = "data";
		
		public final static String DOWNLOADURL = "downloadUrl";
		
		public final static String VERSIONNAME = "versionName";
		
		/**
		 * VERSIONBUILD reads the "build" field.
		 */
		public final static String VERSIONBUILD = "build";
		
		public final static String UPGRADELEVEL = "upgradeLevel";
		
		public final static String LOG = "log";	
	}
}
