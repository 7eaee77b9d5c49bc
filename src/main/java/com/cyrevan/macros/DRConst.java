package com.cyrevan.macros;

/**
 * 引擎的全局数值：缩放、屏幕偏移，以及缓存和上报的时间间隔（毫秒）。
 */
public class DRConst {
    /** 以 480 像素为基准的缩放，最大 3。 */
    public static float scaleFactor = 1;
    public static float defaultScale = 1;
    /** 绝对长度的倍数（屏幕密度）。 */
    public static float density = 1;
    public static float offsetX;
    public static float offsetY;
    /** 图片缓存的有效期，布局里的 "imagetime" 可以改。 */
    public static float imageExpireTime = 24 * 60 * 60 * 1000f;
    /** 布局里 "reporttime" 设定的进程上报间隔。 */
    public static int processPollIntervalMillis = 60 * 1000;
}
