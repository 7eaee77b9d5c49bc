/*
 * Holds shared static data: lists of channel and podcast titles, channel URLs and user ids, a
 * default search text, and the parameter names, action ids and target URLs used for statistics
 * reports. NotifyPlay groups the play report field names together with a shared parameter map. Its
 * nested MovementSpeed and MovementPV classes each build netMap in a static initializer, pointing
 * every action name at the same array of two URLs. Nothing here is synchronized, so every holder
 * of these mutable collections sees the same instances.
 */
package com.ku6.ku2016.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StringData {

    /**
     * The four lists are public, static and mutable and start out empty, so any code in the
     * process reads and changes the same instances.
     */
    public static List<String> CHANNELTITTLES = new ArrayList<String>();
    public static List<String> PODCASTTITTLES = new ArrayList<String>();
    public static List<String> CHANNELURLS = new ArrayList<String>();
    public static List<String> VODUSERID = new ArrayList<String>();
    /**
     * Starts as "" and can be reassigned from anywhere because it is not final.
     */
    public static String SEARCHDEFAULT = "";

    public static final class NotifyPlay {
        public static final String URL = "http://m.stats.example/statis.do";
        public static final String clientName = "clientName";
        public static final String videoPlay = "videoPlay";
        public static final String ksid = "ksid";
        public static final String logTime = "logTime";
        public static final String ttLen = "ttLen";
        public static final String plLen = "plLen";
        public static final String categoryid = "categoryid";
        public static final String vid = "vid";
        public static final String ct = "ct";
        public static final String plPer = "plPer";
        public static final String data = "data";
        public static final String isBeg = "isBeg";
        public static final String isOL = "isOL";
        public static final String channelId = "channelId";
        /**
         * Only the reference is final, so the map itself starts empty and its entries can be added
         * or removed by any caller.
         */
        public static final Map<String, String> param = new HashMap<>();
        /**
         * Action ids in this file are 29 here, 33 to 35 in MovementSpeed and 36 in MovementPV, all
         * distinct from one another.
         */
        public static final int ACTIONID = 29;

        public static class MovementSpeed {
            public static final int YIDONGCESU_ACTIONID = 33;
            public static final int ADSHOW_ACTIONID = 34;
            public static final int VV_ACTIONID = 35;
            /**
             * Filled by the static block below, and because every entry holds the same urls array
             * object, changing one element of it shows up under every action.
             */
            public static final Map<String, String[]> netMap = new HashMap<>();
            public static final String ACTION_URL1 = "http://st.vq.example/vq/action";
            public static final String ACTION_URL2 = "http://addata.example/pixel.gif";
            public static final String[] actions = {"yidongcesu", "adshow", "play"};
            /**
             * Kept in the order ACTION_URL1 then ACTION_URL2, and that is the order each netMap
             * entry returns.
             */
            public static final String[] urls = {MovementSpeed.ACTION_URL1, MovementSpeed.ACTION_URL2};
            public static final String UUID = "uuid";
            public static final String VRATE = "vrate";
            public static final String NETWORKSTANDARD = "networkstandard";
            public static final String BUFFERTIME = "buffertime";
            public static final String TERMINAL = "terminal";
            public static final String OSVER = "osver";
            public static final String NETWORKMODE = "networkmode";
            public static final String UPLOADTIME = "uploadtime";
            public static final String OPERATORS = "operators";
            public static final String VID = "vid";
            public static final String SPEED = "speed";
            public static final String CID = "cid";
            public static final String VTIME = "vtime";
            public static final String KUID = "kuid";
            public static final String UID = "uid";
            public static final String VER = "ver";
            public static final String URL = "url";
            public static final String ACTION = "action";
            public static final String UTIME = "utime";
            public static final String IP = "ip";
            public static final String NUM = "num";
            /**
             * Lists nine parameter key names, drawn from the constants above, for the adshow and
             * play reports.
             */
            public static final String[] adShowAndVVData = {ACTION, VID, VER, UUID, UID, URL, UPLOADTIME, KUID, CID};

            static {
                // Runs once when the class is initialized and maps each of the three action names
                // to urls, so netMap ends up with three entries.
                for (String action : actions) {
                    netMap.put(action, urls);
                }
            }

            /**
             * A separate map from NotifyPlay.param, which starts empty and stays mutable in the
             * same way.
             */
            public static final Map<String, String> param = new HashMap<>();
        }

        public static class MovementPV {
            public static final String VER = "ver";
            public static final String URL = "url";
            public static final String KUID = "kuid";
            public static final String PAGEID = "pageid";
            public static final String ACTION = "action";
            public static final String ACTION_URL1 = "http://st.vq.example/vq/action";
            public static final String ACTION_URL2 = "http://addata.example/pixel.gif";
            /**
             * Lists the five parameter key names of a page-view report, in the order ACTION, URL,
             * VER, PAGEID, KUID.
             */
            public static final String[] pvData = {ACTION, URL, VER, PAGEID, KUID};
            public static final String[] urls = {MovementPV.ACTION_URL1, MovementPV.ACTION_URL2};
            public static final String[] actions = {"testjs"};
            public static final int PV_ACTIONID = 36;
            public static final Map<String, String[]> netMap = new HashMap<>();

            static {
                // With "testjs" as the only action, this leaves netMap with a single entry that
                // points to this class's own urls array.
                for (String action : actions) {
                    netMap.put(action, urls);
                }
            }

        }
    }
}
