package com.umeng.socialize.shareboard;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Stand-in for the Umeng social SDK's share-board entry: a platform, or a custom button
 * (no platform), known by its show word.
 */
public class SnsPlatform {

    public String mShowWord;
    public SHARE_MEDIA mPlatform;

    public SnsPlatform(String showWord, SHARE_MEDIA platform) {
        this.mShowWord = showWord;
        this.mPlatform = platform;
    }
}
