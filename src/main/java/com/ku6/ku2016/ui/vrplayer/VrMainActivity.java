/*
 * Plays a video from the intent's URL in a Cardboard view and drives an overlay of playback
 * controls. onCreate picks a layout, prepares a MediaPlayer asynchronously and hands it to a
 * CRenderer set on the CardboardView. Once the player is prepared, playback starts and a
 * one-second Timer posts to a handler that refreshes the seek bar and time labels. Touches toggle
 * the overlay, and timers and a FADE_OUT message hide it again. The mode button cycles touch, gyro
 * and Cardboard modes only on devices with all three motion sensors, and onDestroy releases the
 * player and shuts the renderer down.
 */
package com.ku6.ku2016.ui.vrplayer;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.vrtoolkit.cardboard.CardboardActivity;
import com.google.vrtoolkit.cardboard.CardboardView;
import com.ku6.client.ui.R;
import com.ku6.ku2016.utils.Ku6Log;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Semaphore;

import org.rajawali3d.renderer.RajawaliSideBySideRenderer;
import org.rajawali3d.surface.RajawaliSurfaceView;

public class VrMainActivity extends CardboardActivity implements
		SeekBar.OnSeekBarChangeListener {
	private ProgressBar mProgressBar;
	private CardboardView mSurfaceView;

	/**
	 * Message code that both handlers treat as "hide the overlay with GONE".
	 */
	private static final int FADE_OUT = 1;

	public static View principal;
	public static View control;
	private static final int SHOW_PROGRESS = 2;
	/**
	 * Delay in ms after a touch shows the overlay before FADE_OUT hides it again.
	 */
	private static final int sDefaultTimeout = 3000;
	private boolean mIsControlShowing;

	private CRenderer mRenderer = null;
	/**
	 * Control overlay. It is static because the static show() and mhandler use it, so it points at
	 * the layout of the most recently created instance.
	 */
	public static RelativeLayout view;

	private ImageButton playButton;
	private ImageButton backButton;
	private ImageButton modeButton;
	private SeekBar seekBar;

	RajawaliSideBySideRenderer sideRenderer;
	RajawaliSurfaceView surface;

	private int tTotal;
	private int tActual;
	private TextView tiempoTotal;
	private TextView tiempoActual;

	private MediaPlayer mMediaPlayer;
	private Timer timer1 = null;
	private String url = null;
	/**
	 * Holds one permit while resumed. onPause takes it and onResume gives it back, so anything
	 * acquiring it while paused waits for the resume.
	 */
	public Semaphore lock;

	private Thread controller;

	/**
	 * Seven-second countdown that hides the overlay. It is restarted on each resume.
	 */
	public static CountDownTimer timer;

	private int modo = 0; // 0=touch, 1=gyro, 2=cardBoard

	/**
	 * True only when gyroscope, accelerometer and compass are all reported. Otherwise modo never
	 * leaves 0.
	 */
	private boolean tieneGiro = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Starts with zero permits, so a permit exists only after the first onResume.
		lock = new Semaphore(0);
		url = (String) getIntent().getSerializableExtra("vrurl");
		String pagefrom = (String) getIntent().getSerializableExtra("from_page");
		// Only the video detail page value selects view_cardboard. Any other or missing value gets
		// the live layout.
		if (pagefrom != null && pagefrom.equals("from_videodetail_page")) {
			setContentView(R.layout.view_cardboard);
		} else {
			setContentView(R.layout.live_view_cardboard);
		}
		mSurfaceView = (CardboardView) findViewById(R.id.cardview);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		VrMainActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		mSurfaceView.setKeepScreenOn(true);
		principal = mSurfaceView;

		mSurfaceView.setSettingsButtonEnabled(false);
		mSurfaceView.setAlignmentMarkerEnabled(false);
		mSurfaceView.setVRModeEnabled(false);

		view = (RelativeLayout) findViewById(R.id.control);

		tiempoActual = (TextView) findViewById(R.id.tiempoTranscurrido);
		tiempoTotal = (TextView) findViewById(R.id.tiempoTotal);

		mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
		mProgressBar.setVisibility(View.VISIBLE);

		if (mMediaPlayer == null) {
			mMediaPlayer = new MediaPlayer();
		}
		Uri videoUrl = Uri.parse(url);

		// prepareAsync returns at once, and the work that must wait for preparation sits in the
		// prepared listener set just after.
		try {
			mMediaPlayer.setDataSource(VrMainActivity.this, videoUrl);
			mMediaPlayer.prepareAsync();

			mMediaPlayer
					.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
						@Override
						public void onPrepared(MediaPlayer mp) {
							startProgressTimer();
							mProgressBar.setVisibility(View.GONE);
							mp.start();
						}
					});
		} catch (IOException e) {
			// If setting the source fails, onPrepared never runs, so the progress bar stays
			// visible and nothing plays.
			e.printStackTrace();
		}

		if (mRenderer == null) {
			// The renderer gets the same player instance that the on-screen controls drive.
			mRenderer = new CRenderer(this, mMediaPlayer);
		}

		mSurfaceView.setRenderer(mRenderer);

		mSurfaceView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false leaves the touch unconsumed, so the view's own touch handling
				// still runs.
				return false;

			}
		});
		mSurfaceView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		setCardboardView(mSurfaceView);

		// Init Timer
		timer = new CountDownTimer(7000, 7000) {

			@Override
			public void onTick(long millisUntilFinished) {

			}

			@Override
			public void onFinish() {
				// 计时完毕时触发
				view.setVisibility(android.view.View.INVISIBLE);
			}
		};

		playButton = (ImageButton) view.findViewById(R.id.playbutton);
		backButton = (ImageButton) view.findViewById(R.id.backbutton);

		modeButton = (ImageButton) view.findViewById(R.id.modebutton);

		seekBar = (SeekBar) view.findViewById(R.id.seekBar);

		/** ***********************监听事件************************** */
		playButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Resuming restarts the progress timer. Image level 1 marks paused and 0 playing,
				// and onPause also sets level 1.
				if (mMediaPlayer.isPlaying()) {
					mMediaPlayer.pause();
					playButton.setImageLevel(1);
				} else {
					mMediaPlayer.start();
					startProgressTimer();
					playButton.setImageLevel(0);
				}
			}
		});

		modeButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (tieneGiro) {
					// With sensors the mode wraps, e.g. 2 becomes (2+1)%3 = 0, back to touch.
					// Without them the click just reapplies touch mode.
					modo = (modo + 1) % 3;
				}
				switch (modo) {
				case 0: // modo normal
					modeButton.setImageLevel(0);
					mRenderer.toTouchMode();
					mSurfaceView.setVRModeEnabled(false);
					break;
				case 1: // modo gyro
					modeButton.setImageLevel(1);
					mRenderer.toGyroMode();
					mSurfaceView.setVRModeEnabled(false);
					Log.e("GYRO", "de activity a renderer");
					break;
				case 2: // modo cardboard
					modeButton.setImageLevel(2);
					mRenderer.toCardboardMode();
					mSurfaceView.setVRModeEnabled(true);
					break;
				}
			}
		});

		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The timer is cancelled before finishing so it stops posting updates for a
				// closing activity.
				if (timer1 != null) {
					timer1.cancel();
				}
				VrMainActivity.this.finish();
			}
		});
		seekBar.setOnSeekBarChangeListener(this);
		mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// Cancelling stops the once-a-second refresh, so the seek bar and labels keep
				// their last values.
				if (timer1 != null) {
					timer1.cancel();
				}
			}
		});

		mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			public boolean onError(MediaPlayer mp, int what, int extra) {
				int messageId;

				// Only the progressive-playback error gets its own message. The resource id, not
				// its text, is logged, and returning false lets MediaPlayer go on to call the
				// completion listener.
				if (what == MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK) {
					messageId = R.string.VideoView_error_text_invalid_progressive_playback;
				} else {
					messageId = R.string.VideoView_error_text_unknown;
				}

				Log.e("mMediaPlayer",
						"Error: "
								+ messageId
								+ "," + extra);
				return false;
			}
		});
		control = view;
		PackageManager pm = getPackageManager();
		// Computed at the end of onCreate, which is still before any mode button click can read
		// it.
		tieneGiro = pm
				.hasSystemFeature(PackageManager.FEATURE_SENSOR_GYROSCOPE);
		tieneGiro &= pm
				.hasSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER);
		tieneGiro &= pm
				.hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS);
	}

	/**
	 * Cancels any earlier timer so only one posts ticks. The task runs on the Timer's thread and
	 * only sends message 0, leaving the view updates to the handler on the main thread.
	 */
	private void startProgressTimer() {
		if (timer1 != null) {
			timer1.cancel();
		}
		timer1 = new Timer();
		timer1.schedule(new TimerTask() {
			@Override
			public void run() {
				handler.sendEmptyMessage(0);
			}
		}, 0, 1000);
	}

	/**
	 * UTC keeps the time zone from shifting a millisecond offset. Minutes wrap past 59, e.g.
	 * 3,723,000 ms (62 min 3 s) prints 02:03.
	 */
	private String formatTime(long timeStamp) {
		SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
		formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
		return formatter.format(new Date(timeStamp));
	}

	private void showOrHiddenController() {
		timer.cancel();
		if (view.getVisibility() == View.INVISIBLE) {
			view.setVisibility(View.VISIBLE);
			timer.start();
		} else {
			view.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Message code the progress timer sends every second.
	 */
	private static final int WHAT = 0;

	private static final int HIDDEN_TIME = 5000;

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		show(sDefaultTimeout);
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();

		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (timer1 != null) {
			timer1.cancel();
		}
		stopPlayBack();
	}

	/**
	 * Nulling the player makes the handler's null check skip further updates. The renderer is shut
	 * down even when the player was already null.
	 */
	public void stopPlayBack() {
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
		mRenderer.onRendererShutdown();
	}

	@Override
	public void onPause() {
		super.onPause();
		mSurfaceView.onPause();
		if (mMediaPlayer.isPlaying()) {
			mMediaPlayer.pause();
		}
		playButton.setImageLevel(1);
		mRenderer.onPause();
		try {
			// The activity lifecycle precedes each onPause with an onResume, whose released permit
			// is taken here. The InterruptedException is swallowed.
			lock.acquire();
		} catch (InterruptedException e) {

		}
		Log.e("SCREEN", "onpause called");
	}

	@Override
	public void onResume() {
		super.onResume();
		mSurfaceView.onResume();
		// Coming back always shows the overlay and restarts the countdown that hides it.
		if (view.getVisibility() != View.VISIBLE) {
			view.setVisibility(View.VISIBLE);
			timer.cancel();
			timer.start();
		}
		lock.release();
		Log.e("SCREEN", "onresume called");
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Only user drags seek. The handler's own setProgress calls also land here with fromUser
		// false and are ignored.
		if (fromUser == true) {
			if (mMediaPlayer != null)
				mMediaPlayer.seekTo(progress);
			seekBar.setProgress(progress);

			// Progress is in ms because the handler sets max to the duration, e.g. 125000 gives
			// 125 s, which shows as 02:05.
			int currentTime = progress / 1000;
			int minutes = currentTime / 60;
			int seconds = currentTime % 60;

			String time = String.format("%02d", minutes) + ":"
					+ String.format("%02d", seconds);
			tiempoActual.setText(time);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	private void disableUnsupportedButtons() {
		// Disable unused buttons.
		try {
			if (playButton != null) {
				playButton.setEnabled(false);
			}

		} catch (IncompatibleClassChangeError ex) {
		}
	}

	public void hide() {
		if (view != null && mIsControlShowing) {
			try {
				view.setVisibility(android.view.View.GONE);
			} catch (IllegalArgumentException ex) {

			}
			mIsControlShowing = false;
		}
	}

	public static void show(int timeout) {
		// Anything but VISIBLE counts as hidden, including INVISIBLE set by the 7 s timer, so the
		// next call shows the controls.
		if (view.getVisibility() != android.view.View.VISIBLE) {
			view.setVisibility(android.view.View.VISIBLE);
			// A timeout of 0 shows the overlay without scheduling a hide. Removing pending
			// FADE_OUT messages first leaves at most one pending.
			if (timeout != 0) {
				mhandler.removeMessages(FADE_OUT);
				mhandler.sendMessageDelayed(mhandler.obtainMessage(FADE_OUT),timeout);
			}
		} else {
			view.setVisibility(android.view.View.GONE);
		}
	}

	/**
	 * Created on the activity's thread, so the timer's messages are handled there. Each tick reads
	 * position and duration afresh.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT:
				if (mMediaPlayer != null) {
					int currentPosition = mMediaPlayer.getCurrentPosition();
					// Position 0, before playback starts or after seeking to the start, shows
					// 00:00 and leaves the total label and the seek bar max as they were.
					if (currentPosition > 0) {
						int tiempoTotal1 = mMediaPlayer.getCurrentPosition();
						seekBar.setMax(mMediaPlayer.getDuration());
						tiempoActual.setText(formatTime(currentPosition));
						tiempoTotal.setText(formatTime(mMediaPlayer
								.getDuration()));
						int tiempoActual1 = mMediaPlayer.getCurrentPosition();
						seekBar.setProgress(tiempoActual1);
					} else {
						tiempoActual.setText("00:00");
						seekBar.setProgress(0);
					}
				}

				break;

			case FADE_OUT:
				Ku6Log.e("vrmain", "FADE_OUT");
				view.setVisibility(android.view.View.GONE);
				break;
			}
		}
	};

	/**
	 * Static so the static show() can post to it without an instance.
	 */
	private static Handler mhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case FADE_OUT:
				Ku6Log.e("vrmain", "FADE_OUT");
				view.setVisibility(android.view.View.GONE);
				break;
			default:
				break;
			}
		}
	};
}
