package com.umeng.socialize.media;

/**
 * Stand-in for the Umeng social SDK's share video: a page URL with a thumbnail. Nothing is shared
 * here, so neither is kept.
 */
public class UMVideo {

    public UMVideo(String url) {
    }

    public void setThumb(UMImage thumb) {
    }
}
