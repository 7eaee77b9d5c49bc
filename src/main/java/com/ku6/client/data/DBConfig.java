/*
 * Names the columns of three tables used by DBOperator: cached video details, per-user
 * like/dislike records and download entries.
 */
package com.ku6.client.data;

import android.provider.BaseColumns;

public class DBConfig {

	/**
	 * Video rows are keyed by the "vid" column, which DBOperator uses both to look up and to
	 * delete a video.
	 */
	public static final class VideoColumns {

		public static final String _ID = "vid";
		public static final String TITLE = "title";
		public static final String UID = "uid";
		public static final String NICK = "nick";
		public static final String DESCRIPTION = "description";
		public static final String PLAYNUM = "playNum";
		public static final String DINGNUM = "dingNum";
		public static final String CAINUM = "caiNum";
		public static final String COMMENTNUM = "commentNum";
		public static final String DURATION = "duration";

	}
	
	/**
	 * Implementing BaseColumns adds the standard _ID and _COUNT names; DBOperator matches rows on
	 * USERID and VIDEOID together.
	 */
	public static final class likeOrUnlikeTime implements BaseColumns {
		public static final String USERID = "userid";
		public static final String VIDEOID = "videoid";
		public static final String TIME = "time";
		public static final String STATEMSG = "statemsg";
	}

	/**
	 * Download rows are found and removed by URL, while TYPE stores the entity's update type.
	 */
	public static final class DownloadColumns {
		public static final String _ID = "id";
		public static final String URL = "url";
		public static final String TYPE = "type";
	}

}
