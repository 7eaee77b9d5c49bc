/*
 * Builds an overlay of two half-transparent bars in code and drives the player only through
 * MediaPlayerControlListener. Builder gathers the title, icons and which gestures are on, and
 * build swaps the overlay into an anchor layout. show makes the bars visible, starts a progress
 * refresh that repeats each second while they show, and schedules hide after three seconds; each
 * button press calls show again, so the timer restarts. Touches go to one GestureListener on the
 * video view or the overlay, which picks seek, brightness or volume from the first scroll of each
 * gesture and applies a seek only when the finger lifts.
 */
package videomanage.controller;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * 盖在视频上的播放控制: 顶栏 (返回, 标题) 和底栏 (播放/暂停, 进度, 全屏). 点视频显示或隐藏,
 * 显示 3 秒后自动隐藏. 可选的手势: 横向拖动调进度, 左半边竖向拖动调亮度, 右半边竖向拖动调音量
 */
public class VideoControllerView extends FrameLayout {

    /**
     * Milliseconds the bars stay up after the last show.
     */
    private static final int SHOW_TIMEOUT = 3000;
    private static final int PROGRESS_INTERVAL = 1000;

    /**
     * 控制条对播放器的操作
     */
    public interface MediaPlayerControlListener {
        void start();

        void pause();

        long getDuration();

        long getCurrentPosition();

        void seekTo(long position);

        boolean isPlaying();

        boolean isComplete();

        /**
         * Read as 0 to 100; updateProgress scales it to the seek bar's 0 to 1000.
         */
        int getBufferPercentage();

        boolean isFullScreen();

        void toggleFullScreen();

        void exit();
    }

    public static class Builder {
        private final Activity activity;
        private final MediaPlayerControlListener listener;
        private String title = "";
        private View videoView;
        private boolean canControlBrightness;
        private boolean canControlVolume;
        private boolean canSeekVideo;
        /**
         * Icon fields hold drawable resource ids; 0, the default, means unset, and setIcon then
         * leaves the image unchanged.
         */
        private int exitIcon;
        private int pauseIcon;
        private int playIcon;
        private int shrinkIcon;
        private int stretchIcon;

        public Builder(Activity activity, MediaPlayerControlListener listener) {
            this.activity = activity;
            this.listener = listener;
        }

        public Builder withVideoTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * 手势加在这个控件上; 不设时加在控制条本身上
         */
        public Builder withVideoView(View videoView) {
            this.videoView = videoView;
            return this;
        }

        public Builder canControlBrightness(boolean can) {
            canControlBrightness = can;
            return this;
        }

        public Builder canControlVolume(boolean can) {
            canControlVolume = can;
            return this;
        }

        public Builder canSeekVideo(boolean can) {
            canSeekVideo = can;
            return this;
        }

        public Builder exitIcon(int resId) {
            exitIcon = resId;
            return this;
        }

        public Builder pauseIcon(int resId) {
            pauseIcon = resId;
            return this;
        }

        public Builder playIcon(int resId) {
            playIcon = resId;
            return this;
        }

        public Builder shrinkIcon(int resId) {
            shrinkIcon = resId;
            return this;
        }

        public Builder stretchIcon(int resId) {
            stretchIcon = resId;
            return this;
        }

        /**
         * 建好控制条加到 anchor 里 (替换 anchor 里原有的控制条), 先隐藏
         */
        public VideoControllerView build(FrameLayout anchor) {
            // Walks backwards so removing a child does not shift the indices still to be checked;
            // this keeps at most one overlay per anchor.
            for (int i = anchor.getChildCount() - 1; i >= 0; i--) {
                if (anchor.getChildAt(i) instanceof VideoControllerView) {
                    anchor.removeViewAt(i);
                }
            }
            VideoControllerView view = new VideoControllerView(this);
            // Fills the anchor so the two bars can sit at its top and bottom edges.
            anchor.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
        }
    }

    private final Builder mBuilder;
    private final MediaPlayerControlListener mPlayer;
    private final LinearLayout mTopBar;
    private final LinearLayout mBottomBar;
    private final TextView mTitle;
    private final ImageView mPauseButton;
    private final ImageView mFullscreenButton;
    private final TextView mCurrentTime;
    private final TextView mEndTime;
    private final SeekBar mSeekBar;
    private final AudioManager mAudioManager;
    /**
     * True between show and hide; it also keeps the progress runnable rescheduling itself.
     */
    private boolean mShowing = false;
    private boolean mCanShow = true;
    /**
     * Remembered so show restores the top bar to the chosen visibility instead of always VISIBLE.
     */
    private int mTopTitleVisibility = View.VISIBLE;

    private enum GestureMode {NONE, SEEK, BRIGHTNESS, VOLUME}

    private GestureMode mGestureMode = GestureMode.NONE;
    /**
     * Position in milliseconds chosen by a horizontal drag; -1 means none, and it is reset at the
     * end of each gesture.
     */
    private long mSeekTarget = -1;
    /**
     * Values read when a brightness or volume gesture starts; the drag offset is measured from
     * these, not from the last step.
     */
    private float mStartVolume;
    private float mStartBrightness;

    private final Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    private final Runnable mProgressRunnable = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            if (mShowing) {
                postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    private VideoControllerView(Builder builder) {
        super(builder.activity);
        mBuilder = builder;
        mPlayer = builder.listener;
        Context context = builder.activity;
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int pad = dp(8);

        mTopBar = new LinearLayout(context);
        mTopBar.setGravity(Gravity.CENTER_VERTICAL);
        // ARGB color: black at about half opacity.
        mTopBar.setBackgroundColor(0x80000000);
        mTopBar.setPadding(pad, pad, pad, pad);
        ImageView exit = icon(builder.exitIcon);
        exit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPlayer.exit();
            }
        });
        mTitle = text(builder.title);
        mTopBar.addView(exit);
        // Width 0 with weight 1 lets the title take whatever space the exit icon leaves.
        mTopBar.addView(mTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        addView(mTopBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        mBottomBar = new LinearLayout(context);
        mBottomBar.setGravity(Gravity.CENTER_VERTICAL);
        mBottomBar.setBackgroundColor(0x80000000);
        mBottomBar.setPadding(pad, pad, pad, pad);
        mPauseButton = icon(builder.pauseIcon);
        mPauseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayer.isPlaying()) {
                    mPlayer.pause();
                } else {
                    mPlayer.start();
                }
                // The icon follows the new state, and show restarts the hide timer.
                updatePausePlay();
                show();
            }
        });
        mCurrentTime = text("00:00");
        mEndTime = text("00:00");
        mSeekBar = new SeekBar(context);
        // Positions are kept in thousandths of the duration, so the bar's resolution does not
        // depend on video length.
        mSeekBar.setMax(1000);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Maps per mille back to milliseconds: with duration 120000 and progress 250
                    // this seeks to 30000. Each user move seeks at once.
                    long position = mPlayer.getDuration() * progress / 1000;
                    mPlayer.seekTo(position);
                    mCurrentTime.setText(stringForTime(position));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Keeps the bars up for the whole drag; onStopTrackingTouch restarts the timer
                // through show.
                removeCallbacks(mHideRunnable);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                show();
            }
        });
        mFullscreenButton = icon(builder.stretchIcon);
        mFullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPlayer.toggleFullScreen();
                updateFullScreen();
                show();
            }
        });
        mBottomBar.addView(mPauseButton);
        mBottomBar.addView(mCurrentTime);
        mBottomBar.addView(mSeekBar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mBottomBar.addView(mEndTime);
        mBottomBar.addView(mFullscreenButton);
        addView(mBottomBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        // Bars start hidden while mShowing is false, so the first tap shows them.
        mTopBar.setVisibility(GONE);
        mBottomBar.setVisibility(GONE);
        // With a video view set, the overlay itself gets no touch listener and gestures come only
        // from that view.
        View touchTarget = builder.videoView != null ? builder.videoView : this;
        touchTarget.setOnTouchListener(new GestureListener());
    }

    public boolean isShowing() {
        return mShowing;
    }

    /**
     * 显示控制条, 3 秒后自动隐藏; setCanShowControllerView(false) 时不显示
     */
    public void show() {
        if (!mCanShow) {
            return;
        }
        mShowing = true;
        mTopBar.setVisibility(mTopTitleVisibility);
        mBottomBar.setVisibility(VISIBLE);
        updatePausePlay();
        updateFullScreen();
        // Removing before posting keeps one pending copy of each runnable, so repeated calls
        // refresh now and push the hide back to a full three seconds.
        removeCallbacks(mProgressRunnable);
        post(mProgressRunnable);
        removeCallbacks(mHideRunnable);
        postDelayed(mHideRunnable, SHOW_TIMEOUT);
    }

    public void showWithTitle(String title) {
        mTitle.setText(title);
        show();
    }

    public void hide() {
        mShowing = false;
        mTopBar.setVisibility(GONE);
        mBottomBar.setVisibility(GONE);
        // Cancels both timers so nothing reappears or refreshes after hiding.
        removeCallbacks(mHideRunnable);
        removeCallbacks(mProgressRunnable);
    }

    /**
     * 顶栏 (返回和标题) 的可见性: View.VISIBLE 或 View.GONE
     */
    public void setTopTitleVisiable(int visibility) {
        mTopTitleVisibility = visibility;
        // While hidden the value is only stored, and the next show applies it.
        if (mShowing) {
            mTopBar.setVisibility(visibility);
        }
    }

    /**
     * false 时隐藏并且点视频也不显示 (如缓冲中, 播放完成时)
     */
    public void setCanShowControllerView(boolean canShow) {
        mCanShow = canShow;
        if (!canShow) {
            // Hides at once so a showing overlay does not stay up until its timer runs out.
            hide();
        }
    }

    private void updateProgress() {
        long position = mPlayer.getCurrentPosition();
        long duration = mPlayer.getDuration();
        // A duration of 0, as before preparation, would divide by zero, so the bar keeps its old
        // value.
        if (duration > 0) {
            // Example: position 30000 of duration 120000 gives 250.
            mSeekBar.setProgress((int) (1000 * position / duration));
        }
        // Percent times ten matches the 0 to 1000 scale: 40 percent buffered gives 400.
        mSeekBar.setSecondaryProgress(mPlayer.getBufferPercentage() * 10);
        mCurrentTime.setText(stringForTime(position));
        mEndTime.setText(stringForTime(duration));
        updatePausePlay();
    }

    private void updatePausePlay() {
        setIcon(mPauseButton, mPlayer.isPlaying() ? mBuilder.pauseIcon : mBuilder.playIcon);
    }

    private void updateFullScreen() {
        setIcon(mFullscreenButton, mPlayer.isFullScreen() ? mBuilder.shrinkIcon : mBuilder.stretchIcon);
    }

    private void setIcon(ImageView view, int resId) {
        // Resource id 0 means no icon was given to the builder, so the view keeps its current
        // image.
        if (resId != 0) {
            view.setImageResource(resId);
        }
    }

    private ImageView icon(int resId) {
        ImageView view = new ImageView(getContext());
        setIcon(view, resId);
        view.setPadding(dp(4), 0, dp(4), 0);
        return view;
    }

    private TextView text(String value) {
        TextView view = new TextView(getContext());
        view.setTextColor(Color.WHITE);
        view.setSingleLine(true);
        view.setPadding(dp(4), 0, dp(4), 0);
        view.setText(value);
        return view;
    }

    private int dp(int value) {
        // Adding 0.5 before the int cast rounds to nearest: at density 1.5, dp(3) is 4.5 plus 0.5,
        // which gives 5.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 毫秒转成 时:分:秒 或 分:秒
     */
    static String stringForTime(long millis) {
        // Drops the sub-second part: 3725000 gives 3725 seconds, which is 1 hour, 2 minutes and 5
        // seconds, printed 1:02:05, while 65000 prints 01:05.
        long totalSeconds = millis / 1000;
        long hours = totalSeconds / 3600;
        long minutes = totalSeconds / 60 % 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.CHINA, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minutes, seconds);
    }

    /**
     * Feeds every touch to a GestureDetector and handles the end of the gesture itself, since the
     * detector has no callback for the finger lifting.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener implements OnTouchListener {

        private final GestureDetector mDetector = new GestureDetector(getContext(), this);
        private View mTarget;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Stored so onScroll measures against the size of the view that was touched.
            mTarget = v;
            boolean handled = mDetector.onTouchEvent(event);
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                // A horizontal drag only previews the time; the player seeks once, here, and the
                // bars show to confirm it.
                if (mGestureMode == GestureMode.SEEK && mSeekTarget >= 0) {
                    mPlayer.seekTo(mSeekTarget);
                    show();
                }
                mGestureMode = GestureMode.NONE;
                mSeekTarget = -1;
            }
            // Claiming ACTION_DOWN is what makes Android deliver the rest of the gesture to this
            // listener.
            return handled || event.getAction() == MotionEvent.ACTION_DOWN;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (mShowing) {
                hide();
            } else {
                show();
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent down, MotionEvent current, float distanceX, float distanceY) {
            // The detector can pass a null first event; without it there is no start point to
            // measure from.
            if (down == null) {
                return false;
            }
            // Offsets are from where the finger went down, not from the previous event, so each
            // step recomputes from the gesture's start.
            float dx = current.getX() - down.getX();
            float dy = current.getY() - down.getY();
            int width = mTarget.getWidth();
            int height = mTarget.getHeight();
            // The mode is fixed on the first scroll of a gesture: the larger axis of movement
            // decides, and a vertical drag picks brightness on the left half and volume on the
            // right. A disabled feature leaves NONE, so the choice is made again on the next
            // scroll.
            if (mGestureMode == GestureMode.NONE) {
                if (Math.abs(dx) > Math.abs(dy)) {
                    mGestureMode = mBuilder.canSeekVideo ? GestureMode.SEEK : GestureMode.NONE;
                } else if (down.getX() < width / 2f) {
                    mGestureMode = mBuilder.canControlBrightness ? GestureMode.BRIGHTNESS : GestureMode.NONE;
                    WindowManager.LayoutParams lp = mBuilder.activity.getWindow().getAttributes();
                    // A negative screenBrightness means the window follows the system setting, so
                    // the drag starts from the middle.
                    mStartBrightness = lp.screenBrightness < 0 ? 0.5f : lp.screenBrightness;
                } else {
                    mGestureMode = mBuilder.canControlVolume ? GestureMode.VOLUME : GestureMode.NONE;
                    mStartVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                }
            }
            if (mGestureMode == GestureMode.SEEK && width > 0) {
                long duration = mPlayer.getDuration();
                // Example: with duration 600000 on a view 1000 px wide, a drag of 100 px to the
                // right aims 60000 ms past the current position, then is clamped to 0 through the
                // duration.
                long target = mPlayer.getCurrentPosition() + (long) (duration * dx / width);
                mSeekTarget = Math.max(0, Math.min(duration, target));
                mCurrentTime.setText(stringForTime(mSeekTarget));
            } else if (mGestureMode == GestureMode.BRIGHTNESS && height > 0) {
                WindowManager.LayoutParams lp = mBuilder.activity.getWindow().getAttributes();
                // Dragging up makes dy negative and raises the value: from 0.5, a drag up by half
                // the height reaches 1.0. The result is held between 0.01 and 1.
                lp.screenBrightness = Math.max(0.01f, Math.min(1f, mStartBrightness - dy / height));
                mBuilder.activity.getWindow().setAttributes(lp);
            } else if (mGestureMode == GestureMode.VOLUME && height > 0) {
                int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                // The full height spans the whole volume range: with max 15 and a start of 5,
                // dragging up a third of the height sets 10.
                int volume = (int) Math.max(0, Math.min(max, mStartVolume - dy / height * max));
                // Flag 0 changes the volume without showing the system volume panel.
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
            }
            return mGestureMode != GestureMode.NONE;
        }
    }
}
