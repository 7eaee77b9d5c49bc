/*
 * Tracks the MediaPlayer's lifecycle in its own State field and gates calls on it: start, pause,
 * seek and the getters act only in states that allow them, and otherwise do nothing or return 0.
 * prepare begins asynchronous loading; onPrepared then notifies listeners and starts playback
 * unless pause was called meanwhile. Player callbacks update the state under the lock, then fan
 * out to the listener list shared with VideoPlayerView outside it. After release, the gated calls
 * do nothing and late prepared, completion and error callbacks are dropped.
 */
package videomanage.ui;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import java.util.List;

/**
 * android.media.MediaPlayer 加上它所处的状态. 只在状态允许时调用 MediaPlayer, 其余时候忽略 (时长、进度为 0).
 * 事件交给 VideoPlayerView 的监听; 在主线程建立, 事件也在主线程回调
 */
public class MediaPlayerWrapper implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnVideoSizeChangedListener {

    /**
     * IDLE is only the initial value; nothing here sets it again.
     */
    public enum State {
        IDLE, INITIALIZED, PREPARING, PREPARED, STARTED, PAUSED, PLAYBACK_COMPLETED, ERROR, END
    }

    /**
     * 播放事件, 在主线程回调
     */
    public interface MainThreadMediaPlayerListener {
        void onVideoSizeChangedMainThread(int width, int height);

        void onVideoPreparedMainThread();

        void onVideoCompletionMainThread();

        void onErrorMainThread(int what, int extra);

        void onBufferingUpdateMainThread(int percent);

        void onVideoStoppedMainThread();

        void onInfoMainThread(int what);
    }

    private final MediaPlayer mMediaPlayer = new MediaPlayer();
    /**
     * The same list object the owning view holds, so listeners it adds later are reached too.
     */
    private final List<MainThreadMediaPlayerListener> mListeners;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private State mState = State.IDLE;
    /**
     * 准备好后是否开始播放; 准备中被暂停时为 false
     */
    private boolean mStartWhenPrepared = true;

    MediaPlayerWrapper(List<MainThreadMediaPlayerListener> listeners) {
        mListeners = listeners;
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnErrorListener(this);
        mMediaPlayer.setOnBufferingUpdateListener(this);
        mMediaPlayer.setOnInfoListener(this);
        mMediaPlayer.setOnVideoSizeChangedListener(this);
    }

    /**
     * 设置地址并开始异步准备; 出错时 (也是异步地) 回调 onErrorMainThread
     */
    synchronized void prepare(String url) {
        try {
            mMediaPlayer.setDataSource(url);
            mState = State.INITIALIZED;
            mMediaPlayer.prepareAsync();
            mState = State.PREPARING;
        } catch (Exception e) {
            mState = State.ERROR;
            // Posted rather than called, so the error reaches listeners after prepare returns, as
            // an asynchronous failure would; if release has run by then, onError stays silent.
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                }
            });
        }
    }

    synchronized void setSurface(Surface surface) {
        // Calls on a released MediaPlayer throw, so END is skipped.
        if (mState != State.END) {
            mMediaPlayer.setSurface(surface);
        }
    }

    public synchronized void start() {
        // From PLAYBACK_COMPLETED the player plays again from the start.
        if (mState == State.PREPARED || mState == State.PAUSED || mState == State.PLAYBACK_COMPLETED || mState == State.STARTED) {
            mMediaPlayer.start();
            mState = State.STARTED;
        } else if (mState == State.PREPARING) {
            // Too early to start: the flag lets onPrepared start playback instead.
            mStartWhenPrepared = true;
        }
    }

    public synchronized void pause() {
        if (mState == State.STARTED) {
            mMediaPlayer.pause();
            mState = State.PAUSED;
        } else if (mState == State.PREPARING) {
            // Cancels the automatic start, so onPrepared leaves the player PREPARED.
            mStartWhenPrepared = false;
        }
    }

    public synchronized boolean isPlaying() {
        return mState == State.STARTED && mMediaPlayer.isPlaying();
    }

    public synchronized int getDuration() {
        // Milliseconds; 0 while preparing, failed or released.
        return hasMedia() ? mMediaPlayer.getDuration() : 0;
    }

    public synchronized int getCurrentPosition() {
        return hasMedia() ? mMediaPlayer.getCurrentPosition() : 0;
    }

    public synchronized void seekToPosition(long position) {
        if (hasMedia()) {
            // Narrowed to int milliseconds, the unit MediaPlayer.seekTo takes.
            mMediaPlayer.seekTo((int) position);
        }
    }

    public synchronized State getCurrentState() {
        return mState;
    }

    /**
     * 停止并释放, 回调 onVideoStoppedMainThread
     */
    synchronized void release() {
        // A second release does nothing and notifies no one.
        if (mState == State.END) {
            return;
        }
        mMediaPlayer.release();
        mState = State.END;
        // Listeners run on the calling thread while this lock is held.
        for (MainThreadMediaPlayerListener listener : mListeners) {
            listener.onVideoStoppedMainThread();
        }
    }

    private boolean hasMedia() {
        return mState == State.PREPARED || mState == State.STARTED || mState == State.PAUSED || mState == State.PLAYBACK_COMPLETED;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        synchronized (this) {
            // Ignores a prepare that finishes after release or an error.
            if (mState != State.PREPARING) {
                return;
            }
            mState = State.PREPARED;
        }
        // Listeners are told before start runs, so the state they read is PREPARED.
        for (MainThreadMediaPlayerListener listener : mListeners) {
            listener.onVideoPreparedMainThread();
        }
        // Example: a pause during preparation set the flag false, so playback waits for an
        // explicit start.
        if (mStartWhenPrepared) {
            start();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        synchronized (this) {
            // A completion after release or an error is not reported.
            if (mState == State.END || mState == State.ERROR) {
                return;
            }
            mState = State.PLAYBACK_COMPLETED;
        }
        for (MainThreadMediaPlayerListener listener : mListeners) {
            listener.onVideoCompletionMainThread();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        synchronized (this) {
            if (mState == State.END) {
                // Returning true marks the error handled, which keeps MediaPlayer from also
                // calling onCompletion.
                return true;
            }
            mState = State.ERROR;
        }
        for (MainThreadMediaPlayerListener listener : mListeners) {
            listener.onErrorMainThread(what, extra);
        }
        return true;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        for (MainThreadMediaPlayerListener listener : mListeners) {
            listener.onBufferingUpdateMainThread(percent);
        }
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        for (MainThreadMediaPlayerListener listener : mListeners) {
            listener.onInfoMainThread(what);
        }
        // False: the info event is only passed on, not treated as handled.
        return false;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        for (MainThreadMediaPlayerListener listener : mListeners) {
            listener.onVideoSizeChangedMainThread(width, height);
        }
    }
}
