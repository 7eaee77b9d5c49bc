/*
 * Wraps Glide calls that load avatar images into ImageViews, mostly cropped to a circle with
 * GlideCircleTransform, and each shows the default comments avatar on error. Every method returns
 * quietly when its context or fragment is missing. The two colored-placeholder variants share
 * loadCircleWithColor.
 */
package com.ku6.kankan.utils;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ku6.kankan.R;
import com.ku6.kankan.widget.GlideCircleTransform;

/**
 * 头像加载
 */
public class GlideUtils {

    /**
     * 圆形头像, 加载中和失败时显示默认头像
     */
    public static void LoadCircleImage(Context context, String url, ImageView imageView) {
        // A null context returns before any Glide call, leaving the ImageView's current image
        // unchanged.
        if (context == null) {
            return;
        }
        // The placeholder and the error image are the same default avatar, so a slow load and a
        // failed load look alike.
        Glide.with(context).load(url).placeholder(R.mipmap.default_comments_user).error(R.mipmap.default_comments_user)
                .transform(new GlideCircleTransform(context)).into(imageView);
    }

    /**
     * 不裁圆的头像 (由控件自己显示成圆形)
     */
    public static void LoadCircleImageNoCircle(Context context, String url, ImageView imageView) {
        if (context == null) {
            return;
        }
        // dontAnimate drops Glide's fade so the image is set in one step, and no transform is
        // applied.
        Glide.with(context).load(url).dontAnimate().placeholder(R.mipmap.default_comments_user)
                .error(R.mipmap.default_comments_user).into(imageView);
    }

    /**
     * 圆形头像, 加载中显示灰色
     */
    public static void LoadCircleImageGrey(Context context, String url, ImageView imageView) {
        loadCircleWithColor(context, url, imageView, R.color.color_BDBDBD);
    }

    /**
     * 圆形头像, 加载中显示浅灰色
     */
    public static void LoadCircleImageGreyE8(Context context, String url, ImageView imageView) {
        loadCircleWithColor(context, url, imageView, R.color.color_e8e8e8);
    }

    /**
     * 圆形头像, 淡入显示
     */
    public static void LoadCircleImageSlick(Context context, String url, ImageView imageView) {
        if (context == null) {
            return;
        }
        // crossFade fades from the placeholder to the loaded avatar.
        Glide.with(context).load(url).crossFade().placeholder(R.mipmap.default_comments_user)
                .error(R.mipmap.default_comments_user).transform(new GlideCircleTransform(context)).into(imageView);
    }

    /**
     * 在 Fragment 里加载圆形头像, 随 Fragment 的生命周期停止
     */
    public static void LoadCircleImageFragment(Fragment fragment, String url, ImageView imageView) {
        // The Activity is needed as well because GlideCircleTransform is built from a Context, and
        // getActivity is null while the fragment is not attached.
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        Glide.with(fragment).load(url).placeholder(R.mipmap.default_comments_user).error(R.mipmap.default_comments_user)
                .transform(new GlideCircleTransform(fragment.getActivity())).into(imageView);
    }

    private static void loadCircleWithColor(Context context, String url, ImageView imageView, int colorRes) {
        if (context == null) {
            return;
        }
        // colorRes is a color resource used as the placeholder drawable, while errors still show
        // the default avatar.
        Glide.with(context).load(url).placeholder(colorRes).error(R.mipmap.default_comments_user)
                .transform(new GlideCircleTransform(context)).into(imageView);
    }
}
