package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng social SDK's platform enum: the platforms the app shares to or signs in
 * with.
 */
public enum SHARE_MEDIA {
    QQ, QZONE, SINA, WEIXIN, WEIXIN_CIRCLE
}
