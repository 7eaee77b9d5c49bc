/*
 * Contract for a list-video player manager, generic in the metadata type passed along with each
 * playback request.
 */
package videomanage.manager;

import videomanage.meta.MetaData;
import videomanage.ui.VideoPlayerView;

/**
 * 列表里的视频播放管理
 */
public interface VideoPlayerManager<T extends MetaData> {

    /**
     * 停掉正在播放的, 在 videoPlayerView 上播放 videoUrl
     */
    void playNewVideo(T currentItemMetaData, VideoPlayerView videoPlayerView, String videoUrl);

    void stopAnyPlayback();
}
