/*
 * Static helpers grouped by topic: text checks and count formatting, timestamp formatting, device
 * and network queries, version comparison, cookie and URL building, and cache sizing and deletion.
 * Timestamps passed as String are seconds and go through Long.parseLong, so non-numeric text
 * throws NumberFormatException and null throws at trim. The long arguments of the relative-time
 * helpers are milliseconds. getVersionName feeds isNeedUpdate, getTimeText backs
 * getDataformatYmdAndBefore, and getFolderSize and deleteFilesIn walk directories recursively for
 * getCacheSize and the two clean methods.
 */
package com.ku6.ku2016.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.MediaStore;
import android.provider.Settings;

import com.ku6.ku2016.entity.UpdateVersionEntity;
import com.ku6.ku2016.net.NetParams;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * 常用静态工具：字符串、时间与数字格式、设备与网络、版本更新、缓存。
 */
public class Tools {

    /**
     * These are millisecond units and are typed long because 30 * DAY in getTimeText is
     * 2,592,000,000, which is beyond int range.
     */
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * 上报请求前设置的标记（如 "vvPort"），出错时置 null。
     */
    private static String sFlag;

    //========================字符串========================//

    /**
     * null、空白串和 "null"（拼接 null 得到的文字）都算空。
     */
    public static boolean isEmptyString(String str) {
        // The text is trimmed first, so " null " also counts as empty. The comparison is
        // case-sensitive, so "NULL" counts as content.
        return str == null || str.trim().length() == 0 || "null".equals(str.trim());
    }

    public static boolean isNullOrEmpty(String str) {
        // Unlike isEmptyString, whitespace and the text "null" count as content here.
        return str == null || str.length() == 0;
    }

    /**
     * 11 位手机号，1 开头，第二位 3-9。
     */
    public static boolean isPhoneNO(String mobiles) {
        // matches requires the whole string to fit the pattern, so spaces, dashes or a +86 prefix
        // fail.
        return mobiles != null && mobiles.matches("1[3-9]\\d{9}");
    }

    /**
     * 播放数等计数：不足一万原样显示，一万以上以"万"为单位，一亿以上以"亿"为单位，保留一位小数（截断）。
     * 例：9999 → "9999"，12345 → "1.2万"，20000 → "2万"，150000000 → "1.5亿"。
     */
    public static String getFormNum(int num) {
        // Negative counts are also below 10000 and are returned unchanged.
        if (num < 10000) {
            return String.valueOf(num);
        }
        if (num < 100000000) {
            return formUnit(num, 10000, "万");
        }
        return formUnit(num, 100000000, "亿");
    }

    /**
     * num arrives widened to long, so num * 10 cannot overflow: Integer.MAX_VALUE gives tenths 214
     * and "21.4亿". Integer division truncates: 99999999 gives tenths 99999 and "9999.9万", not
     * "1亿".
     */
    private static String formUnit(long num, long unit, String unitName) {
        long tenths = num * 10 / unit;
        if (tenths % 10 == 0) {
            return tenths / 10 + unitName;
        }
        return tenths / 10 + "." + tenths % 10 + unitName;
    }

    //========================时间========================//

    /**
     * 秒级时间戳转 "yyyy-MM-dd HH:mm"。
     */
    public static String timeStampToTime(String seconds) {
        return timeStampToTime(seconds, "yyyy-MM-dd HH:mm");
    }

    /**
     * 秒级时间戳按给定格式输出。
     */
    public static String timeStampToTime(String seconds, String format) {
        // A new SimpleDateFormat is built on each call, so no formatter instance is shared between
        // threads. The seconds are multiplied by 1000 in long arithmetic.
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(Long.parseLong(seconds.trim()) * 1000));
    }

    /**
     * 视频时长（秒）：一小时以上为 "HH:mm:ss"，否则 "mm:ss"。例：59 → "00:59"，3725 → "01:02:05"。
     */
    public static String timeStampToTime_HourMinSec_Or_MMSSForm(long seconds) {
        // The switch happens at one full hour: 3599 gives "59:59" and 3600 gives "01:00:00". %02d
        // is only a minimum width, so hours above 99 print with more digits.
        long hour = seconds / 3600;
        long minute = seconds % 3600 / 60;
        long second = seconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * 视频时长（秒）一律为 "分:秒"，分钟不折成小时。例：3725 → "62:05"。
     */
    public static String timeStampToTime_MinSecForm(String seconds) {
        long total = Long.parseLong(seconds.trim());
        // Minutes are not capped: 6005 seconds gives "100:05".
        return String.format(Locale.US, "%02d:%02d", total / 60, total % 60);
    }

    /**
     * 两个毫秒时间的相对说法：一分钟内"刚刚"，之后"N分钟前"、"N小时前"、"N天前"，30 天以上为 "yyyy-MM-dd"。
     */
    public static String getTimeText(long now, long time) {
        // A time later than now gives a negative diff and falls into "刚刚".
        long diff = now - time;
        if (diff < MINUTE) {
            return "刚刚";
        }
        if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        }
        if (diff < DAY) {
            // Each step truncates: 90 minutes is 5,400,000 ms, which reaches this branch and gives
            // "1小时前".
            return diff / HOUR + "小时前";
        }
        if (diff < 30 * DAY) {
            return diff / DAY + "天前";
        }
        return getDateNomarlFromMillisecond(time, "yyyy-MM-dd");
    }

    /**
     * 毫秒时间转 "yyyy-MM-dd HH:mm:ss"。
     */
    public static String getDateFromMillisecond(long millisecond) {
        return getDateNomarlFromMillisecond(millisecond, "yyyy-MM-dd HH:mm:ss");
    }

    public static String getDateNomarlFromMillisecond(long millisecond, String format) {
        // Formatting uses the default locale and the default time zone.
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(millisecond));
    }

    /**
     * 秒级时间戳：一天以内为相对说法（见 getTimeText），更早的为 "yyyy-MM-dd"。
     */
    public static String getDataformatYmdAndBefore(String seconds) {
        long time = Long.parseLong(seconds.trim()) * 1000;
        long now = System.currentTimeMillis();
        // Only differences under a day reach getTimeText, so the result is "刚刚", minutes ago,
        // hours ago, or a date; the days-ago branch is not reached from here.
        if (now - time < DAY) {
            return getTimeText(now, time);
        }
        return getDateNomarlFromMillisecond(time, "yyyy-MM-dd");
    }

    //========================设备与网络========================//

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 3 dp at
        // density 1.5 is 4.5, which becomes 5.
        return (int) (dpValue * scale + 0.5f);
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // When there is no active network the info is null, and the result is false.
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // Only the network type is checked; a Wi-Fi network that is still connecting also counts.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated like having no active network.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /**
     * 本机第一个非回环 IPv4 地址的数值（高位在前，可交给 IpConvert.long2ip），WiFi 与移动网络都适用；没有时为 0。
     */
    public static long getIpAddress(Context context) {
        try {
            // Interfaces and their addresses are scanned in the order the system lists them. The
            // first non-loopback IPv4 address wins, and IPv6 addresses are skipped.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        long ip = 0;
                        for (byte b : address.getAddress()) {
                            ip = (ip << 8) | (b & 0xFF);
                        }
                        return ip;
                    }
                }
            }
        } catch (SocketException e) {
            // If the interfaces cannot be listed, the stack trace is printed and the method falls
            // through to return 0.
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 本应用收到的总字节数；系统不支持统计时为 0。
     */
    public static long getUidRxBytes(Context context) {
        long rxBytes = TrafficStats.getUidRxBytes(context.getApplicationInfo().uid);
        // The count is a running total, so a rate needs the difference of two readings. A device
        // without support reports 0 on every call.
        return rxBytes == TrafficStats.UNSUPPORTED ? 0 : rxBytes;
    }

    /**
     * WiFi 网卡的 MAC 地址，取不到时为 ""。
     */
    public static String doGetPhoneMac(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        // A null connection info or a null MAC address both become "", so callers always receive a
        // String.
        return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
    }

    public static String doGetVersionName(Context context) {
        return getVersionName(context);
    }

    public static String getVersionName(Context context) {
        try {
            // Flag 0 asks for no extra package details; only versionName is read.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // A missing package yields "", which isNeedUpdate treats as no update.
            return "";
        }
    }

    /**
     * 设备标识（ANDROID_ID），不需要权限。
     */
    public static String getPhoneTag(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    //========================版本更新========================//

    /**
     * 服务器版本 "x.y.z" 比本地版本新时返回 true。逐段按数字比较，第一段不同的决定结果，缺的段按 0 算：
     * 本地 3.1.1 对 3.1.10 为 true，对 3.1 或 3.0.9 为 false，对 4.0 为 true。
     */
    public static boolean isNeedUpdate(Context context, UpdateVersionEntity entity) {
        String localVersion = getVersionName(context);
        String netVersion = entity.getApp_version();
        // If either version is empty, the result is no update.
        if (isEmptyString(localVersion) || isEmptyString(netVersion)) {
            return false;
        }
        String[] locals = localVersion.trim().split("\\.");
        String[] nets = netVersion.trim().split("\\.");
        // The loop runs to the longer length and pads the shorter one with 0: local 3.1 against
        // server 3.1.0 compares 3=3, 1=1, 0=0 and ends false. A segment that is not a plain
        // integer, such as "1-beta", makes Integer.parseInt throw NumberFormatException.
        for (int i = 0; i < Math.max(locals.length, nets.length); i++) {
            int local = i < locals.length ? Integer.parseInt(locals[i].trim()) : 0;
            int net = i < nets.length ? Integer.parseInt(nets[i].trim()) : 0;
            if (local != net) {
                return net > local;
            }
        }
        // Equal versions fall through to false.
        return false;
    }

    //========================其他========================//

    /**
     * 把 "name1=v1; name2=v2; ..." 形式的 cookie 串拆成各项的值，顺序不变；空串返回 null。
     */
    public static String[] getNew2Cookie(String cookies) {
        if (isEmptyString(cookies)) {
            return null;
        }
        // split drops trailing empty strings, so "a=1;" gives one value. An empty item in the
        // middle, as in "a=1;;b=2", becomes "".
        String[] items = cookies.split(";");
        String[] values = new String[items.length];
        for (int i = 0; i < items.length; i++) {
            String item = items[i].trim();
            int index = item.indexOf('=');
            // Only the first '=' splits an item: "a=1; b=x=y; c" gives ["1", "x=y", "c"], and an
            // item with no '=' is kept whole.
            values[i] = index < 0 ? item : item.substring(index + 1);
        }
        return values;
    }

    /**
     * 地址加上 "?key=value&..."。值原样拼接，不再编码（调用方已把空格换成 '+'）。
     */
    public static String getUrl(NetParams params) {
        StringBuilder url = new StringBuilder(params.getActionUrl());
        Map<String, String> param = params.getParam();
        if (param != null && !param.isEmpty()) {
            // An action URL that already has a query continues with '&': "/list?x=0" plus {a=1,
            // b=2} becomes "/list?x=0&a=1&b=2".
            char separator = url.indexOf("?") < 0 ? '?' : '&';
            for (Map.Entry<String, String> entry : param.entrySet()) {
                // Parameters follow the map's iteration order, and a null value is appended as the
                // text "null".
                url.append(separator).append(entry.getKey()).append('=').append(entry.getValue());
                separator = '&';
            }
        }
        return url.toString();
    }

    /**
     * 本地视频的缩略图，读不出时为 null。
     */
    public static Bitmap getVideoThumbnail(String path) {
        return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
    }

    /**
     * 目录（含子目录）中文件的总大小：不足 1MB 以整数 KB 显示（如 "0KB"、"512KB"），否则为两位小数的 MB 或 GB。
     */
    public static String getCacheSize(File file) {
        long size = getFolderSize(file);
        // The thresholds are binary: 1,572,864 bytes is 1536 KB and prints "1.50MB". The constants
        // all fit in int, and the comparisons run in long because size is long.
        if (size < 1024 * 1024) {
            return size / 1024 + "KB";
        }
        if (size < 1024 * 1024 * 1024) {
            return String.format(Locale.US, "%.2fMB", size / (1024.0 * 1024));
        }
        return String.format(Locale.US, "%.2fGB", size / (1024.0 * 1024 * 1024));
    }

    private static long getFolderSize(File file) {
        // A null or missing path counts as 0 bytes, which getCacheSize shows as "0KB".
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null when the directory cannot be read, and that subtree then counts
        // as 0.
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * 清除 /data/data/包名/cache 中的文件。
     */
    public static void cleanInternalCache(Context context) {
        deleteFilesIn(context.getCacheDir());
    }

    /**
     * 清除 /data/data/包名/databases 中的文件（设置页显示的就是这个目录的大小）。
     */
    public static void cleanDatabases(Context context) {
        deleteFilesIn(new File("/data/data/" + context.getPackageName() + "/databases"));
    }

    private static void deleteFilesIn(File directory) {
        // Only the contents are removed; the directory passed in stays.
        File[] files = directory == null ? null : directory.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Children are removed first because File.delete does not remove a non-empty
                // directory. The result of delete is not checked, so an entry that cannot be
                // removed stays without notice.
                deleteFilesIn(file);
            }
            file.delete();
        }
    }

    public static void setFlag(String flag) {
        sFlag = flag;
    }
}
