/*
 * Holds process-wide mutable lists and a search keyword, plus constant key names, URLs and action
 * ids grouped for two kinds of statistics reporting. The nested MovementSpeed and MovementPV
 * classes each fill a static map from action name to the same pair of report URLs when the class
 * is first loaded. Each also keeps an array naming which of its key constants go together. Nothing
 * here is synchronized, so the public static lists and maps are shared by every caller that
 * touches them.
 */
package com.ku6.kankan.data;

import com.ku6.kankan.entity.ReportInfoEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StringData {
	/**
	 * Public and non-final: any code can replace these lists or change their contents, and all
	 * readers see whichever instance is current.
	 */
	public static List<String> CHANNELTITTLES = new ArrayList<String>();
	public static List<String> PODCASTTITTLES = new ArrayList<String>();
	public static List<String> CHANNELURLS = new ArrayList<String>();
	public static List<String> VODUSERID = new ArrayList<String>();
	public static List<ReportInfoEntity> ReportInfoList = new ArrayList<ReportInfoEntity>();
	public static String SEARCHDEFAULT = "";// 搜索默认关键词
	/**
	 * Starts at 0; nothing in this class updates it.
	 */
	public static long TIMEFROMPAUSE = 0L;

	public static final class NotifyPlay {
		/** V+启播map */
		public static final Map<String, String> param = new HashMap<String, String>();
		public static final String URL = "http://m.video.example/statis.do";
		public static final int ACTIONID = 29;
		public static final String data = "data";
		public static final String ct = "ct";
		public static final String isOL = "isOL";
		public static final String isBeg = "isBeg";
		public static final String videoPlay = "videoPlay";
		public static final String channelId = "channelId";
		public static final String vid = "vid";
		public static final String ksid = "ksid";
		public static final String categoryid = "categoryid";
		public static final String clientName = "clientName";
		public static final String ttLen = "ttLen";
		public static final String plLen = "plLen";
		public static final String plPer = "plPer";
		public static final String logTime = "logTime";


		/** 移动测速统计 */
		public static class MovementSpeed {
			/**
			 * The reference is final, but the map itself stays writable by any caller.
			 */
			public static final Map<String, String> param = new HashMap<String, String>();
			/**
			 * Filled by the static block below with one entry per name in actions.
			 */
			public static final Map<String, String[]> netMap = new HashMap<String, String[]>();
			public static final String[] actions = { "yidongcesu", "adshow", "play" };

			public static final String ACTION = "action";
			public static final String CID = "cid";
			public static final String VER = "ver";
			public static final String IP = "ip";
			public static final String BUFFERTIME = "buffertime";
			public static final String NETWORKSTANDARD = "networkstandard";
			public static final String NETWORKMODE = "networkmode";
			public static final String OPERATORS = "operators";
			public static final String SPEED = "speed";
			public static final String OSVER = "osver";
			public static final String TERMINAL = "terminal";
			public static final String NUM = "num";
			public static final String VTIME = "vtime";
			public static final String UTIME = "utime";
			public static final String VRATE = "vrate";
			public static final String UPLOADTIME = "uploadtime";
			public static final String KUID = "kuid";
			public static final String UID = "uid";
			public static final String VID = "vid";
			public static final String UUID = "uuid";
			public static final String URL = "url";
			public static final String[] urls = { "http://stats.video.example/vq/action", "http://addata.video.example/pixel.gif" };

			public static final String ACTION_URL1 = "http://stats.video.example/vq/action";
			public static final String ACTION_URL2 = "http://addata.video.example/pixel.gif";

			public static final int VV_ACTIONID = 35;
			public static final int ADSHOW_ACTIONID = 34;
			public static final int YIDONGCESU_ACTIONID = 33;

			/**
			 * Nine of the key constants above in a fixed order; pvData in MovementPV is the
			 * five-key counterpart.
			 */
			public static final String[] adShowAndVVData = { ACTION, VID, VER, UUID, UID, URL,
					UPLOADTIME, KUID, CID };
			static {
				// This block must stay after the declarations of actions, urls and netMap, because
				// static initializers run in source order and naming urls before its declaration
				// would not compile. Each of the three action names maps to the same urls array
				// object, so changing an element through one entry changes it for all three.
				for (String partList : actions) {
					netMap.put(partList, urls);
				}
			}
		}
		/** 页面PV统计 */
		public static class MovementPV {
			/**
			 * Built the same way as MovementSpeed.netMap, here from the single name in actions.
			 */
			public static final Map<String, String[]> netMap = new HashMap<String, String[]>();
			public static final String[] actions = { "testjs" };

			public static final String ACTION = "action";
			public static final String VER = "ver";
			public static final String KUID = "kuid";
			public static final String URL = "url";
			public static final String PAGEID = "pageid";
			public static final String[] urls = { "http://stats.video.example/vq/action", "http://addata.video.example/pixel.gif" };

			public static final String ACTION_URL1 = "http://stats.video.example/vq/action";
			public static final String ACTION_URL2 = "http://addata.video.example/pixel.gif";

			public static final int PV_ACTIONID = 36;

			public static final String[] pvData = { ACTION, URL, VER, PAGEID, KUID };
			static {
				// Same ordering rule as in MovementSpeed; after this runs, netMap holds one entry
				// whose value is the shared urls array.
				for (String map:actions) {
					netMap.put(map, urls);
				}
			}
		}
	}
}
