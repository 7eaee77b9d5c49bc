/*
 * Collects static helpers used across the app: network checks, number and time formatting, login
 * and device lookups, an MD5 helper, fire-and-forget report requests and a share board. The report
 * requests read the login through getUidorNull and getTokenorNull, and the device tag through
 * getPhoneTag, which caches its probe in Constant.DEVICEIMEI. The time helpers all pass their
 * input through toMillis, so second and millisecond timestamps can be mixed. The static
 * shareWayIsQQ flag is set when a platform is picked on the share board and is read back through
 * getshareWayIsQQ.
 */
package com.ku6.kankan.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ku6.kankan.R;
import com.ku6.kankan.data.Constant;
import com.ku6.kankan.data.LocalDataManager;
import com.ku6.kankan.data.StringData;
import com.ku6.kankan.entity.DataStringResultEntity;
import com.ku6.kankan.entity.LoginEntity;
import com.ku6.kankan.entity.ResponseDateT;
import com.ku6.kankan.net.NetWorkEngine;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 工具类
 */
public class Tools {

    /**
     * 每页条数
     */
    public static String rn = "20";

    /**
     * Interval units in milliseconds, used by getTimeText and getTimeTextOnlyDay to bucket
     * differences.
     */
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * 分享到 QQ 时会离开本应用, 回来后由各页面重新播放
     */
    private static boolean shareWayIsQQ = false;

    // ------------------------------ 网络 ------------------------------

    public static boolean isConnected(Context context) {
        // A null context reports not connected instead of throwing, which also lets getAPNType
        // return 0.
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return isConnected(context);
    }

    /**
     * @return 0 无网络, 1 WIFI (即 ConnectivityManager.TYPE_WIFI), 2 移动网络
     */
    public static int getAPNType(Context context) {
        // Connectivity is confirmed first, so the network lookup below is only made after a
        // connected network was just seen.
        if (!isConnected(context)) {
            return 0;
        }
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }

    // ------------------------------ 字符串与时间 ------------------------------

    public static boolean isEmptyString(String str) {
        // Whitespace-only strings count as empty, so "  " returns true.
        return str == null || str.trim().length() == 0;
    }

    /**
     * 11 位手机号, 以 1 开头, 第二位 3 至 9
     */
    public static boolean isPhoneNO(String mobile) {
        // The pattern must match the whole string. 13812345678 passes, 12812345678 fails on the
        // second digit, and a 12-digit number fails on length.
        return mobile != null && Pattern.matches("^1[3-9]\\d{9}$", mobile);
    }

    /**
     * 次数显示: 一万以下原样, 以上以万为单位, 一亿以上以亿为单位, 保留一位小数 (截断), 如 12345 显示为 1.2万, 20000 为 2万
     */
    public static String getFormNum(int num) {
        // At the boundaries, 9999 prints as is, 10000 gives 1万 and 100000000 gives 1亿.
        if (num < 10000) {
            return String.valueOf(num);
        }
        if (num < 100000000) {
            return formUnit(num, 10000, "万");
        }
        return formUnit(num, 100000000, "亿");
    }

    private static String formUnit(long num, long unit, String unitName) {
        // num arrives widened to long, so multiplying by 10 cannot overflow even near
        // Integer.MAX_VALUE. tenths is the value in tenths of the unit: 12345*10/10000 = 12,
        // printed as 1.2万, and 150000000*10/100000000 = 15 gives 1.5亿.
        long tenths = num * 10 / unit;
        // Integer division truncates before this test, so 109999 gives tenths 10 and prints 1万
        // rather than rounding up.
        if (tenths % 10 == 0) {
            return tenths / 10 + unitName;
        }
        return tenths / 10 + "." + tenths % 10 + unitName;
    }

    /**
     * 时间戳 (秒或毫秒) 按 format 格式化; 不是数字时返回空串
     */
    public static String timeStampToTime(String timeStamp, String format) {
        // A null or non-numeric timestamp, or a bad format pattern, throws inside the try and
        // yields an empty string. The parsed value goes through toMillis, so 1500000000 is read as
        // seconds.
        try {
            return new SimpleDateFormat(format, Locale.CHINA).format(new Date(toMillis(Long.parseLong(timeStamp.trim()))));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 视频时长 (秒): 一小时以上为 时:分:秒, 否则为 分:秒
     */
    public static String timeStampToTime_HourMinSec_Or_MMSSForm(long seconds) {
        // For example, 3725 s gives h=1, m=2, s=5, shown as 01:02:05, and 125 s gives 02:05.
        // Minutes are taken modulo the hour, so they stay at 59 or below when hours show.
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.CHINA, "%02d:%02d", m, s);
    }

    /**
     * 今天的时间显示为 时:分, 更早的显示为日期
     */
    public static String timeStampToTime_InOneDay_Or_Date(long timeStamp) {
        long millis = toMillis(timeStamp);
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        Calendar now = Calendar.getInstance();
        // Compares calendar year and day-of-year in the default time zone. A time from 23:59
        // yesterday therefore shows as a date even when it is less than a day old.
        boolean today = then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
        return new SimpleDateFormat(today ? "HH:mm" : "yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }

    /**
     * 两个时刻的间隔: 刚刚, N分钟前, N小时前, N天前
     */
    public static String getTimeText(long now, long last) {
        // Both inputs go through toMillis, so a seconds value can be compared with a milliseconds
        // value. Division truncates: a 90-minute gap gives 1小时前. A negative difference, where last
        // is after now, falls into 刚刚.
        long diff = toMillis(now) - toMillis(last);
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        }
        return diff / DAY + "天前";
    }

    /**
     * 只精确到天的间隔: 今天, N天前
     */
    public static String getTimeTextOnlyDay(long now, long last) {
        // Counts whole 24-hour spans, not calendar days. Thirty hours ago gives 1天前, and 23 hours
        // ago gives 今天 even across midnight.
        long days = (toMillis(now) - toMillis(last)) / DAY;
        return days < 1 ? "今天" : days + "天前";
    }

    public static String getDateFromMillisecond(long millisecond) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millisecond));
    }

    /**
     * 接口的时间有秒也有毫秒, 小于 10^11 的按秒算
     */
    private static long toMillis(long time) {
        return time < 100000000000L ? time * 1000 : time;
    }

    // ------------------------------ 用户与设备 ------------------------------

    public static String getUidorNull() {
        // Both login lookups return null when no login is stored, so guest requests send a null
        // uid and token.
        LoginEntity login = LocalDataManager.getInstance().getLoginInfo();
        return login == null ? null : login.getUid();
    }

    public static String getTokenorNull() {
        LoginEntity login = LocalDataManager.getInstance().getLoginInfo();
        return login == null ? null : login.getAccessToken();
    }

    /**
     * 设备号: IMEI, 取不到时用 ANDROID_ID, 都没有时为 "0"; 取到后存在 Constant.DEVICEIMEI
     */
    public static String getPhoneTag(Context context) {
        // Once the cached tag differs from "0" it is returned without probing. With a null context
        // the cache is returned as it stands, which can still be "0".
        if (!"0".equals(Constant.DEVICEIMEI) || context == null) {
            return Constant.DEVICEIMEI;
        }
        String tag = null;
        // getDeviceId can throw when the phone-state permission is missing; the exception is
        // logged and the ANDROID_ID fallback is tried.
        try {
            tag = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Exception e) {
            Ku6Log.e("getDeviceId: " + e.getMessage());
        }
        if (isEmptyString(tag)) {
            tag = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // Only a non-blank tag replaces the cache, so a failed probe leaves "0" and the next call
        // probes again.
        if (!isEmptyString(tag)) {
            Constant.DEVICEIMEI = tag;
        }
        return Constant.DEVICEIMEI;
    }

    public static String getUUID() {
        return UUID.randomUUID().toString();
    }

    public static String getUserAgent(Context context) {
        // versionName stays empty if the package lookup fails, and the agent string is still
        // built.
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Ku6Log.e("getUserAgent: " + e.getMessage());
        }
        // 请求头只能用 ASCII 字符, 机型名里的其他字符去掉
        return ("kankan/" + versionName + " (Linux; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")").replaceAll("[^\\x20-\\x7e]", "");
    }

    /**
     * 手机厂商, 记入 Constant.FACTORYTYPE: OPPO 或 OTHER
     */
    public static String getPhoneFactory() {
        // Each call also overwrites Constant.FACTORYTYPE. The manufacturer is compared without
        // regard to case, and every other maker maps to OTHER.
        Constant.FACTORYTYPE = "OPPO".equalsIgnoreCase(Build.MANUFACTURER) ? "OPPO" : "OTHER";
        return Constant.FACTORYTYPE;
    }

    /**
     * 已安装的包的版本号, 未安装时为 0
     */
    public static int getVersionCode(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    // ------------------------------ 屏幕与控件 ------------------------------

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 15 dp at
        // density 1.5 is 22.5, plus 0.5, cast to 23 px.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, int dp) {
        return dip2px(context, dp);
    }

    public static int getWindowHeigh(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int getWindowWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static void closeKeybord(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static void setSwipeColor(SwipeRefreshLayout swipeRefreshLayout) {
        swipeRefreshLayout.setColorSchemeResources(R.color.RED_f44236);
    }

    /**
     * 本地视频文件的缩略图
     */
    public static Bitmap getVideoThumbnail(String videoPath) {
        // ThumbnailUtils returns null when no frame can be extracted; MINI_KIND asks for the small
        // thumbnail size.
        return ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
    }

    // ------------------------------ 验证码签名 ------------------------------

    public static String StringMD5(String str) {
        try {
            // Each digest byte is written as two lowercase hex digits, and masking with 0xff keeps
            // negative bytes from sign-extending. The result is 32 characters, or empty when
            // hashing throws, for example on null input.
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 发送验证码时与手机号一起做 MD5 的应用密钥
     */
    public static String getCode() {
        return Constant.requestToken_AppKey;
    }

    // ------------------------------ 上报 ------------------------------

    /**
     * 上报 WiFi 钥匙的 dhid, 没有 dhid 时不报
     */
    public static void requstUploadDhid(Context context) {
        String dhid = LocalDataManager.getInstance().GetDhid();
        if (isEmptyString(dhid)) {
            return;
        }
        // The request is queued asynchronously and its reply ignored; only transport failures are
        // logged, by EmptyCallback.
        NetWorkEngine.kanKanDomain().uploadDhid(dhid, getPhoneTag(context), getUidorNull()).enqueue(new EmptyCallback<ResponseDateT>());
    }

    /**
     * 记一条观看历史并加一次播放数
     */
    public static void requestAddWatchHistory(Context context, String vid) {
        // Two independent requests: a failure of one does not stop the other, and neither reply is
        // read.
        NetWorkEngine.kanKanDomain().addWatchHistory(getUidorNull(), getTokenorNull(), vid, getPhoneTag(context)).enqueue(new EmptyCallback<ResponseDateT>());
        NetWorkEngine.kanKanDomain().addWatchNum(vid).enqueue(new EmptyCallback<ResponseDateT>());
    }

    /**
     * 播放统计 (VV)
     */
    public static void requestVVData(Context context, String vid, String uploadTime, String uuid, String cid) {
        // If the version lookup fails, ver stays empty and the report is still sent.
        String ver = "";
        try {
            ver = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            Ku6Log.e("requestVVData: " + e.getMessage());
        }
        // The action value is taken from StringData, and the play URL is Constant.KU6_MP4_URL with
        // the vid appended.
        NetWorkEngine.toADDDomain().postUserInfoData(StringData.NotifyPlay.MovementSpeed.actions[2], vid, ver, uuid, getUidorNull(),
                Constant.KU6_MP4_URL + vid, uploadTime, getPhoneTag(context), cid).enqueue(new EmptyCallback<DataStringResultEntity>());
    }

    /**
     * Fire-and-forget callback. Any HTTP response, whether a success or an error status, is
     * dropped, and network failures are only logged.
     */
    private static class EmptyCallback<T> implements Callback<T> {
        @Override
        public void onResponse(Call<T> call, Response<T> response) {
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            Ku6Log.e("request failed: " + t.getMessage());
        }
    }

    // ------------------------------ 分享 ------------------------------

    public static boolean getshareWayIsQQ() {
        return shareWayIsQQ;
    }

    public static void setshareWayIsQQ(boolean isQQ) {
        shareWayIsQQ = isQQ;
    }

    /**
     * Casts the context to Activity, so callers must pass an Activity. The share link embeds the
     * vid.
     */
    public static void share(Context context, String picPath, String vid, String title, String desc, CustomShareListener listener) {
        openShareBoard((Activity) context, picPath, title, desc, "http://m.video.example/play/" + vid + ".html", listener);
    }

    public static void shareFromVideoDetail(Activity activity, String picPath, String vid, String title, String desc, Integer userId, CustomShareListener listener) {
        openShareBoard(activity, picPath, title, desc, "http://m.videoshare.example/play/" + vid + ".html", listener);
    }

    /**
     * 分享个人主页, 链接带 uid, 由启动页打开该用户的主页
     */
    public static void sharePod(Activity activity, String picPath, String uid, String name, String sign, CustomShareListener listener) {
        openShareBoard(activity, picPath, name, sign, Constant.KU6BASEURL + "?uid=" + uid, listener);
    }

    private static void openShareBoard(final Activity activity, String picPath, final String title, final String text,
                                       final String targetUrl, final CustomShareListener listener) {
        if (activity == null) {
            return;
        }
        // Falls back to the bundled default_video image when no picture path is given.
        final UMImage image = isEmptyString(picPath) ? new UMImage(activity, R.mipmap.default_video) : new UMImage(activity, picPath);
        // Opens a board limited to five targets. Content and callback are also set on this board
        // builder, but a click on a platform runs onclick below. That handler records the pick and
        // starts a fresh ShareAction for that single platform with the same title, text, image,
        // link and listener.
        new ShareAction(activity)
                .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA shareMedia) {
                        // QQ and QZONE both set the flag and any other platform clears it, so the
                        // flag always reflects the latest pick.
                        setshareWayIsQQ(shareMedia == SHARE_MEDIA.QQ || shareMedia == SHARE_MEDIA.QZONE);
                        new ShareAction(activity).withTitle(title).withText(text).withMedia(image)
                                .withTargetUrl(targetUrl).setPlatform(shareMedia).setCallback(listener).share();
                    }
                })
                .withTitle(title)
                .withText(text)
                .withMedia(image)
                .withTargetUrl(targetUrl)
                .setCallback(listener)
                .open();
    }
}
