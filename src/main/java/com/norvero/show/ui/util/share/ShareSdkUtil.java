package com.norvero.show.ui.util.share;

import android.app.Activity;
import android.text.TextUtils;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.norvero.show.ui.util.Const;
import com.norvero.show.ui.util.Event.EventRoom;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import de.greenrobot.event.EventBus;

/**
 * Shares a link to one platform, named by its ShareSDK platform NAME, through the app's Umeng
 * share, as the player screen shares.
 */
public class ShareSdkUtil {

    /**
     * The share is made before going live from CreateRoomActivity.
     */
    public static final int FROM_CREATE_ROOM = 1;

    /**
     * Shares title, text, the image at imageUrl (if any) and the link url to the platform.
     * shareType is the kind of share the caller asks for; every share here carries a link.
     * When from is FROM_CREATE_ROOM, the end of the share (done, failed or cancelled) posts
     * EventRoom(Const.SHARE_CREATE_ROOM), on which the anchor enters the new room.
     */
    public static void sharePlatform(Activity activity, String platformName, int shareType, String title, String text,
                                     String imageUrl, String url, final int from) {
        ShareAction action = new ShareAction(activity)
                .setPlatform(toShareMedia(platformName))
                .withTitle(title)
                .withText(text)
                .withTargetUrl(url)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        onShareEnd(from);
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        onShareEnd(from);
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        onShareEnd(from);
                    }
                });
        if (!TextUtils.isEmpty(imageUrl)) {
            action.withMedia(new UMImage(activity, imageUrl));
        }
        action.share();
    }

    private static SHARE_MEDIA toShareMedia(String platformName) {
        if (QQ.NAME.equals(platformName)) {
            return SHARE_MEDIA.QQ;
        } else if (QZone.NAME.equals(platformName)) {
            return SHARE_MEDIA.QZONE;
        } else if (WechatMoments.NAME.equals(platformName)) {
            return SHARE_MEDIA.WEIXIN_CIRCLE;
        } else if (Wechat.NAME.equals(platformName)) {
            return SHARE_MEDIA.WEIXIN;
        }
        throw new IllegalArgumentException("No share platform " + platformName);
    }

    private static void onShareEnd(int from) {
        if (from == FROM_CREATE_ROOM) {
            EventBus.getDefault().post(new EventRoom(Const.SHARE_CREATE_ROOM));
        }
    }
}
