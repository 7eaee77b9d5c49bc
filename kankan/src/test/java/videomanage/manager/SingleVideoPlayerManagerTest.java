/*
 * Drives SingleVideoPlayerManager against Robolectric's shadow MediaPlayer to check that only one
 * video plays at a time. Starting a second video releases the first view's player and reports one
 * stop, stopAnyPlayback clears the current state, and a pause issued while preparing keeps the
 * video from starting. Each step idles the main looper so that queued preparation and state
 * callbacks run before the assertions.
 */
package videomanage.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import videomanage.meta.CurrentItemMetaData;
import videomanage.ui.MediaPlayerWrapper;
import videomanage.ui.VideoPlayerView;

@RunWith(RobolectricTestRunner.class)
public class SingleVideoPlayerManagerTest {

    private static final String URL_1 = "http://video.example/video/play?vid=1";
    private static final String URL_2 = "http://video.example/video/play?vid=2";

    /**
     * Counts stop callbacks from every view built by view(); JUnit makes a new test instance for
     * each method, so the count starts at zero in each test.
     */
    private final int[] stopped = new int[1];

    @Test
    public void aNewVideoStopsTheOneThatPlays() {
        // The shadow player needs media info registered for a data source before it can prepare
        // it; the 60000 ms here is what getDuration reports later.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL_1), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL_2), new ShadowMediaPlayer.MediaInfo(30000, 0));
        VideoPlayerView first = view();
        VideoPlayerView second = view();
        VideoPlayerManager<videomanage.meta.MetaData> manager = new SingleVideoPlayerManager(null);

        manager.playNewVideo(new CurrentItemMetaData(0, null), first, URL_1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.getMediaPlayer().isPlaying());
        assertEquals(60000, first.getMediaPlayer().getDuration());

        manager.playNewVideo(new CurrentItemMetaData(1, null), second, URL_2);
        shadowOf(Looper.getMainLooper()).idle();
        // Starting the second video must release the first view's player and fire exactly one stop
        // callback.
        assertNull(first.getMediaPlayer());
        assertEquals(1, stopped[0]);
        assertTrue(second.getMediaPlayer().isPlaying());

        second.getMediaPlayer().pause();
        assertEquals(MediaPlayerWrapper.State.PAUSED, second.getCurrentState());
        // After stopAnyPlayback the paused view reports a null state.
        manager.stopAnyPlayback();
        assertNull(second.getCurrentState());
    }

    @Test
    public void aVideoPausedWhilePreparingDoesNotStart() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL_1), new ShadowMediaPlayer.MediaInfo(60000, 0));
        VideoPlayerView view = view();
        new SingleVideoPlayerManager(null).playNewVideo(new CurrentItemMetaData(0, null), view, URL_1);
        // The pause runs before the looper delivers the prepare callback; the PREPARED state
        // asserted afterwards shows the video was prepared but never started.
        view.getMediaPlayer().pause();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(MediaPlayerWrapper.State.PREPARED, view.getCurrentState());
    }

    /**
     * Each view gets a listener that ignores every event except stops, which add to the shared
     * counter.
     */
    private VideoPlayerView view() {
        VideoPlayerView view = new VideoPlayerView(RuntimeEnvironment.getApplication());
        view.addMediaPlayerListener(new MediaPlayerWrapper.MainThreadMediaPlayerListener() {
            @Override
            public void onVideoSizeChangedMainThread(int width, int height) {
            }

            @Override
            public void onVideoPreparedMainThread() {
            }

            @Override
            public void onVideoCompletionMainThread() {
            }

            @Override
            public void onErrorMainThread(int what, int extra) {
            }

            @Override
            public void onBufferingUpdateMainThread(int percent) {
            }

            @Override
            public void onVideoStoppedMainThread() {
                stopped[0]++;
            }

            @Override
            public void onInfoMainThread(int what) {
            }
        });
        return view;
    }
}
