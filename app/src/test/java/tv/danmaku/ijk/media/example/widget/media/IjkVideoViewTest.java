package tv.danmaku.ijk.media.example.widget.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class IjkVideoViewTest {

    private static final String URL = "http://video.example/live/1.mp4";

    @Test
    public void startBeforePrepareThenPauseSeekAndPlayToTheEndReachTheListeners() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(3000, 100));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IjkVideoView view = new IjkVideoView(activity);
        activity.setContentView(view);
        final List<String> events = new ArrayList<String>();
        view.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                events.add("prepared");
            }
        });
        view.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                events.add("completed");
            }
        });
        view.setMediaController(new AndroidMediaController(activity));

        view.setVideoPath(URL);
        view.start();
        assertFalse(view.isPlaying());
        idle(200);
        assertEquals("[prepared]", events.toString());
        assertTrue(view.isPlaying());

        idle(1000);
        view.pause();
        assertFalse(view.isPlaying());
        int paused = view.getCurrentPosition();
        assertTrue(String.valueOf(paused), paused >= 1000 && paused < 1300);
        idle(500);
        assertEquals(paused, view.getCurrentPosition());

        view.seekTo(2500);
        idle(100);
        assertEquals(2500, view.getCurrentPosition());
        view.start();
        idle(600);
        assertEquals("[prepared, completed]", events.toString());
        assertFalse(view.isPlaying());
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
