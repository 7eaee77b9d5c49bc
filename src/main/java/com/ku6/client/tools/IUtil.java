/*
 * Static helpers that need no instance or shared state; the numeric helpers catch or avoid bad
 * input in different ways, as each method's comment states.
 */
package com.ku6.client.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 旧版客户端的通用小工具：空串判断、视频缩略图、时长和时间的显示文字、从接口文本里取数字。
 */
public class IUtil {

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static Bitmap getVideoThumbnail(String path, Context context) {
        // Returns whatever ThumbnailUtils gives, which is null when the video cannot be read.
        return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
    }

    /**
     * 秒数转成 "分:秒"，满一小时为 "时:分:秒"，如 "75" 为 "01:15"；不是数字时为空串。
     */
    public static String getTime(String seconds) {
        long total;
        try {
            // A null or non-numeric input throws here and is caught, so both give "".
            total = Long.parseLong(seconds.trim());
        } catch (Exception e) {
            return "";
        }
        // For 3725: hour 1, minute 2, second 5, giving "01:02:05".
        long hour = total / 3600;
        long minute = total % 3600 / 60;
        long second = total % 60;
        // A new Formatter is made on each call because format appends to its buffer instead of
        // replacing it.
        Formatter formatter = new Formatter();
        if (hour > 0) {
            return formatter.format("%02d:%02d:%02d", hour, minute, second).toString();
        }
        return formatter.format("%02d:%02d", minute, second).toString();
    }

    /**
     * now 与 time 都是毫秒数，返回 time 距 now 多久，如 "5分钟前"；一个月以上为日期。
     * 不是数字时抛出 NumberFormatException。
     */
    public static String getTimeText(String now, String time) {
        long then = Long.parseLong(time);
        // Worked in seconds: a gap of 7,200,000 ms is 7200 s, giving "2小时前"; a time in the future
        // gives a negative gap, which counts as "刚刚".
        long diff = (Long.parseLong(now) - then) / 1000;
        if (diff < 60) {
            return "刚刚";
        } else if (diff < 3600) {
            return diff / 60 + "分钟前";
        } else if (diff < 24 * 3600) {
            return diff / 3600 + "小时前";
        } else if (diff < 30 * 24 * 3600) {
            return diff / (24 * 3600) + "天前";
        }
        // Formats the original time, not the gap, in the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(then));
    }

    /**
     * 顶、踩接口的回复中的第一个整数（字符串），没有数字时为 null。
     */
    public static Object getNumInString(String text) {
        if (text == null) {
            return null;
        }
        // A leading minus sign is kept, so "ok -3" gives "-3"; in "a 12 b 3" only "12" is
        // returned.
        Matcher m = Pattern.compile("-?\\d+").matcher(text);
        return m.find() ? m.group() : null;
    }

    public static String getVideoPlayNumInString(String text) {
        return numberAfter(text, "count");
    }

    public static String getVideoLikeNumInString(String text) {
        return numberAfter(text, "up");
    }

    public static String getVideoDisLikeNumInString(String text) {
        return numberAfter(text, "down");
    }

    /**
     * 播放数回调文本里 key 后面的数字，如 {count:12,up:3} 中 "up" 为 "3"；没有时为 "0"。
     */
    private static String numberAfter(String text, String key) {
        if (text != null) {
            // \b stops a key matching inside a longer word, so "up" does not match in "popup:5";
            // quotes and ':' or '=' are allowed, so "up":"3" gives "3", and only the first match
            // counts.
            Matcher m = Pattern.compile("\\b" + key + "\"?\\s*[:=]\\s*\"?(\\d+)").matcher(text);
            if (m.find()) {
                return m.group(1);
            }
        }
        return "0";
    }
}
