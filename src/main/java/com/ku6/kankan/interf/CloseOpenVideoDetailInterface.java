/*
 * The two close calls are separate, so the host can react differently to each.
 */
package com.ku6.kankan.interf;

/**
 * 视频详情页打开、关闭时通知宿主 Activity
 */
public interface CloseOpenVideoDetailInterface {
    void closeVideoDetail();

    void OpenVideoDetail();

    void closeWatchVideoDetail();
}
