package com.ku6.ku2016;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.ku6.client.ui.R;
import com.ku6.ku2016.data.Constant;
import com.ku6.ku2016.data.DBController;
import com.ku6.ku2016.net.NetWorkOkHttp;
import com.ku6.ku2016.ui.view.activities.LoginActivity;
import com.ku6.ku2016.ui.view.activities.MainActivity;
import com.norvero.show.ui.domain.LocalDataManager;
import com.norvero.show.ui.presentation.ui.room.RoomFragment;
import com.yalantis.ucrop.UCrop;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import de.greenrobot.event.EventBus;
import ku6.ku6uploadlibrary.UploadManager;
import ku6.ku6uploadlibrary.notify.DataChanger;
import okhttp3.Dispatcher;
import rx.Scheduler;
import rx.plugins.RxJavaPlugins;
import rx.plugins.RxJavaSchedulersHook;
import rx.schedulers.Schedulers;

/**
 * The way a user goes through the app in the job tests: MainActivity as the splash opens it in a
 * new process (the permissions allowed), its tabs, the login screen, and each screen that the one
 * before started. settle() waits for the app's OkHttp calls to the stand-in server and for its Rx
 * io work, which runs on a pool it can watch.
 */
public final class Screens {

    private static final ThreadPoolExecutor IO = (ThreadPoolExecutor) Executors.newCachedThreadPool();

    static {
        RxJavaPlugins.getInstance().reset();
        RxJavaPlugins.getInstance().registerSchedulersHook(new RxJavaSchedulersHook() {
            @Override
            public Scheduler getIOScheduler() {
                return Schedulers.from(IO);
            }
        });
        Schedulers.reset();
    }

    private Screens() {
    }

    /** MainActivity as the splash opens it, on its Home tab, with the controller that pauses and resumes it. */
    public static ActivityController<MainActivity> start() throws InterruptedException {
        freshProcess();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        settle();
        return main;
    }

    /** MainActivity as the splash opens it, on its Home tab. */
    public static MainActivity main() throws InterruptedException {
        return start().get();
    }

    /** MainActivity with the tab of that id shown. */
    public static MainActivity tab(int tabId) throws InterruptedException {
        MainActivity main = main();
        main.findViewById(tabId).performClick();
        settle();
        return main;
    }

    /**
     * MainActivity on the tab of that id, after logging in on the screen that a click on opener
     * there opens (the Me page's login button; the Live tab again, for a new user). Back on the
     * tab, it shows the user.
     */
    public static MainActivity loggedIn(int tabId, int opener, String phone, String password) throws InterruptedException {
        ActivityController<MainActivity> main = start();
        main.get().findViewById(tabId).performClick();
        settle();
        main.get().findViewById(opener).performClick();
        logIn(main.get(), phone, password);
        main.pause().resume();
        settle();
        return main.get();
    }

    /**
     * The app starts in a new process: what earlier tests in this JVM left in its process-wide
     * state (the event bus, the upload queue, the history database, the cookie client built for an
     * earlier Application, the live-show login kept in memory, a room's bind status, the flags in
     * Constant) is as a new process has it.
     */
    private static void freshProcess() {
        try {
            for (Field f : new Field[]{EventBus.class.getDeclaredField("defaultInstance"),
                    UploadManager.class.getDeclaredField("mInstance"), DataChanger.class.getDeclaredField("mInstance"),
                    DBController.class.getDeclaredField("mInstance"), NetWorkOkHttp.class.getDeclaredField("sCookieInstance")}) {
                f.setAccessible(true);
                f.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        LocalDataManager.getInstance().clearLoginInfo();
        RoomFragment.bindStatus = 0;
        Constant.isHadUploadWatchHistory = false;
        Constant.isPlayWith4G = false;
    }

    /** Clicks the view and builds the activity it started. */
    public static <T extends Activity> T follow(Activity from, int viewId, Class<T> type) throws InterruptedException {
        from.findViewById(viewId).performClick();
        return next(from, type);
    }

    /** Builds the activity that from started last, which must be of the given class. */
    public static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        return open(from, type).get();
    }

    /** Like next, with the controller that takes the screen through its lifecycle. */
    public static <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) throws InterruptedException {
        settle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent == null ? null : intent.getComponent().getClassName());
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        settle();
        return screen;
    }

    /**
     * On the login screen that from opened: the user types phone and password (the terms are agreed
     * to already) and logs in.
     */
    public static void logIn(Activity from, String phone, String password) throws InterruptedException {
        LoginActivity login = next(from, LoginActivity.class);
        ((EditText) login.findViewById(R.id.edt_phonecode)).setText(phone);
        ((EditText) login.findViewById(R.id.edt_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        settle();
        assertEquals(ShadowToast.getTextOfLatestToast(), true, login.isFinishing());
    }

    /**
     * Drags the list up, as a finger does, until its last row shows, and lets the next page come in.
     */
    public static void dragToEnd(RecyclerView list) throws InterruptedException {
        float x = list.getWidth() / 2f;
        float bottom = list.getHeight() - 10;
        for (int drag = 0; drag < 10; drag++) {
            long t = SystemClock.uptimeMillis();
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, bottom, 0));
            for (int i = 1; i <= 10; i++) {
                list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, bottom - i * (bottom - 10) / 10, 0));
            }
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, 10, 0));
        }
        settle();
        settle();
    }

    /**
     * Taps the button that asks for a picture, takes the album in the menu it shows, answers the
     * album with a small picture and uCrop with that picture as its crop.
     */
    public static void pickPicture(Activity activity, int buttonId) throws Exception {
        activity.findViewById(buttonId).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.show_upload_btn_album).performClick();
        File picture = File.createTempFile("picture", ".png");
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        answer(activity, new Intent().setData(Uri.fromFile(picture)));
        Uri cropped = shadowOf(activity).peekNextStartedActivityForResult().intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        assertTrue(picture.renameTo(new File(cropped.getPath())));
        answer(activity, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));
        settle();
    }

    /** Answers the screen that activity started for a result last, as that screen would when done. */
    public static void answer(Activity activity, Intent data) {
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, data);
    }

    /**
     * Lets the requests the screens made come back and the main looper run what they posted (a
     * reply may send the next request), then a second of its clock.
     */
    public static void settle() throws InterruptedException {
        Dispatcher http = NetWorkOkHttp.getInstance().dispatcher();
        for (int quiet = 0, i = 0; quiet < 3 && i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean busy = http.runningCallsCount() + http.queuedCallsCount() + IO.getActiveCount() + IO.getQueue().size() > 0;
            quiet = busy ? 0 : quiet + 1;
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
