/*
 * Holds the one view currently playing and releases its player before any new playback starts,
 * then reports the new item to an optional listener.
 */
package videomanage.manager;

import videomanage.meta.MetaData;
import videomanage.ui.VideoPlayerView;

/**
 * 同一时间只播放一个视频: 开始播放新视频前停掉当前的
 */
public class SingleVideoPlayerManager implements VideoPlayerManager<MetaData> {

    /**
     * 开始播放另一项时的通知
     */
    public interface PlayerItemChangeListener {
        void onPlayerItemChanged(MetaData currentItemMetaData);
    }

    private final PlayerItemChangeListener mPlayerItemChangeListener;
    private VideoPlayerView mCurrentPlayer;

    public SingleVideoPlayerManager(PlayerItemChangeListener playerItemChangeListener) {
        mPlayerItemChangeListener = playerItemChangeListener;
    }

    @Override
    public void playNewVideo(MetaData currentItemMetaData, VideoPlayerView videoPlayerView, String videoUrl) {
        // Stopping first also covers replaying on the same view.
        stopAnyPlayback();
        mCurrentPlayer = videoPlayerView;
        // The listener is told right after preparation begins, not when the video starts.
        videoPlayerView.startPlayback(videoUrl);
        if (mPlayerItemChangeListener != null) {
            mPlayerItemChangeListener.onPlayerItemChanged(currentItemMetaData);
        }
    }

    @Override
    public void stopAnyPlayback() {
        if (mCurrentPlayer != null) {
            mCurrentPlayer.stopPlayback();
            // Cleared so a second stop call does nothing.
            mCurrentPlayer = null;
        }
    }
}
