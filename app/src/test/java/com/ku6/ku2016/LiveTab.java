package com.ku6.ku2016;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.ku6.client.ui.R;
import com.ku6.ku2016.net.NetWorkOkHttp;
import com.ku6.ku2016.ui.view.activities.LoginActivity;
import com.ku6.ku2016.ui.view.activities.MainActivity;
import com.norvero.show.ui.domain.LocalDataManager;

import com.yalantis.ucrop.UCrop;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContextWrapper;

import java.io.File;
import java.io.FileOutputStream;

import java.time.Duration;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import okhttp3.Dispatcher;
import rx.Scheduler;
import rx.plugins.RxJavaPlugins;
import rx.plugins.RxJavaSchedulersHook;
import rx.schedulers.Schedulers;

/**
 * The way a user reaches the live screens: MainActivity, its Live tab (a second tap broadcasts),
 * the login screen it leads to, and the screens each click starts. settle() waits for the app's
 * OkHttp calls and for the live screens' Rx requests, which run on a pool it can watch.
 */
public final class LiveTab {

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

    private LiveTab() {
    }

    /** MainActivity as it starts, on its Home tab. */
    public static MainActivity home() throws InterruptedException {
        // a new start of the app: nobody is logged in, in memory either
        LocalDataManager.getInstance().clearLoginInfo();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return main;
    }

    /** MainActivity with the Live tab shown. */
    public static MainActivity open() throws InterruptedException {
        MainActivity main = home();
        main.findViewById(R.id.livelayout).performClick();
        settle();
        return main;
    }

    /** Logs in on the login screen that from has just opened. */
    public static void logIn(Context from, String phone, String password) throws InterruptedException {
        LoginActivity login = next(from, LoginActivity.class);
        ((EditText) login.findViewById(R.id.edt_phonecode)).setText(phone);
        ((EditText) login.findViewById(R.id.edt_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        settle();
        assertEquals(true, login.isFinishing());
    }

    /** The Live tab, after logging in on the screen that a second tap opens for a new user. */
    public static MainActivity loggedIn(String phone, String password) throws InterruptedException {
        MainActivity main = open();
        main.findViewById(R.id.livelayout).performClick();
        logIn(main, phone, password);
        return main;
    }

    /** Builds the activity that from started last, which must be of type. */
    public static <T extends Activity> T next(Context from, Class<T> type) throws InterruptedException {
        return start(from, type).get();
    }

    /** next(), with the controller that takes the screen through its lifecycle. */
    public static <T extends Activity> ActivityController<T> start(Context from, Class<T> type) throws InterruptedException {
        settle();
        Intent intent = ((ShadowContextWrapper) Shadow.extract(from)).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        settle();
        return screen;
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

    private static void answer(Activity activity, Intent data) {
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, data);
    }

    /** Lets the requests come back and the main looper run what they posted, then a second of its clock. */
    public static void settle() throws InterruptedException {
        Dispatcher http = NetWorkOkHttp.getInstance().dispatcher();
        for (int quiet = 0, i = 0; quiet < 3 && i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean busy = http.runningCallsCount() + http.queuedCallsCount() + IO.getActiveCount() + IO.getQueue().size() > 0;
            quiet = busy ? 0 : quiet + 1;
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
