/*
 * Owns at most one MediaPlayerWrapper at a time and connects it to the texture's Surface whenever
 * both exist, whichever comes first. startPlayback releases the previous player before creating a
 * new one that shares this view's listener list. When the texture goes away the player is detached
 * and the Surface freed; when it returns, a new Surface is attached and the status listener is
 * told whether a player was there to resume.
 */
package videomanage.ui;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import java.util.ArrayList;
import java.util.List;

import videomanage.playermessages.VideoPlayerStatusListener;

/**
 * 播放视频的 TextureView. 每次播放新建一个 MediaPlayerWrapper, 停止时释放 (之后 getMediaPlayer 为 null).
 * 画面 (SurfaceTexture) 销毁后再建立时, 把播放器接到新画面上并回调 VideoPlayerStatusListener
 */
public class VideoPlayerView extends TextureView implements TextureView.SurfaceTextureListener {

    /**
     * 画面是否可用
     */
    public static class ReadyForPlaybackIndicator {
        private boolean mSurfaceTextureAvailable;

        public boolean isSurfaceTextureAvailable() {
            return mSurfaceTextureAvailable;
        }
    }

    public final ReadyForPlaybackIndicator mReadyForPlaybackIndicator = new ReadyForPlaybackIndicator();

    /**
     * Passed by reference into each new wrapper, so listeners added at any time reach the current
     * and later players.
     */
    private final List<MediaPlayerWrapper.MainThreadMediaPlayerListener> mListeners = new ArrayList<>();
    private MediaPlayerWrapper mMediaPlayer;
    private VideoPlayerStatusListener mStatusListener;
    private Surface mSurface;

    public VideoPlayerView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public MediaPlayerWrapper getMediaPlayer() {
        return mMediaPlayer;
    }

    /**
     * 没有播放器时为 null
     */
    public MediaPlayerWrapper.State getCurrentState() {
        return mMediaPlayer == null ? null : mMediaPlayer.getCurrentState();
    }

    public void addMediaPlayerListener(MediaPlayerWrapper.MainThreadMediaPlayerListener listener) {
        mListeners.add(listener);
    }

    public void setVideoPlayerStatusListener(VideoPlayerStatusListener listener) {
        mStatusListener = listener;
    }

    /**
     * 停掉当前的播放, 准备好 url 后开始播放
     */
    public void startPlayback(String url) {
        stopPlayback();
        mMediaPlayer = new MediaPlayerWrapper(mListeners);
        // Before the texture is ready mSurface is null; onSurfaceTextureAvailable attaches it
        // later.
        if (mSurface != null) {
            mMediaPlayer.setSurface(mSurface);
        }
        mMediaPlayer.prepare(url);
    }

    public void stopPlayback() {
        if (mMediaPlayer != null) {
            MediaPlayerWrapper player = mMediaPlayer;
            // Cleared before release so getMediaPlayer already returns null while stop listeners
            // run.
            mMediaPlayer = null;
            player.release();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        mSurface = new Surface(surfaceTexture);
        mReadyForPlaybackIndicator.mSurfaceTextureAvailable = true;
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(mSurface);
        }
        if (mStatusListener != null) {
            // True means an existing player was just attached to the new Surface and can carry on.
            mStatusListener.surfaceReCall(mMediaPlayer != null);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        mReadyForPlaybackIndicator.mSurfaceTextureAvailable = false;
        if (mMediaPlayer != null) {
            // Detaches the player first, then frees the Surface it was using.
            mMediaPlayer.setSurface(null);
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        // True tells TextureView to release the SurfaceTexture itself; a new one comes with the
        // next onSurfaceTextureAvailable.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
