package com.ku6.ku2016;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.ku6.client.ui.R;
import com.ku6.ku2016.net.NetWorkOkHttp;
import com.ku6.ku2016.ui.view.activities.LoginActivity;
import com.ku6.ku2016.ui.view.activities.MainActivity;
import com.norvero.show.ui.domain.LocalDataManager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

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

    private static final ThreadPoolExecutor IO = new ThreadPoolExecutor(4, 4, 1, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());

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

    /** MainActivity with the Live tab shown. */
    public static MainActivity open() throws InterruptedException {
        // a new start of the app: nobody is logged in, in memory either
        LocalDataManager.getInstance().clearLoginInfo();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        main.findViewById(R.id.livelayout).performClick();
        settle();
        return main;
    }

    /** The Live tab, after logging in on the screen that a second tap opens for a new user. */
    public static MainActivity loggedIn(String phone, String password) throws InterruptedException {
        MainActivity main = open();
        main.findViewById(R.id.livelayout).performClick();
        LoginActivity login = next(main, LoginActivity.class);
        ((EditText) login.findViewById(R.id.edt_phonecode)).setText(phone);
        ((EditText) login.findViewById(R.id.edt_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        settle();
        assertEquals(true, login.isFinishing());
        return main;
    }

    /** Builds the activity that from started last, which must be of type. */
    public static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        return start(from, type).get();
    }

    /** next(), with the controller that takes the screen through its lifecycle. */
    public static <T extends Activity> ActivityController<T> start(Activity from, Class<T> type) throws InterruptedException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        settle();
        return screen;
    }

    /** Lets the requests come back and the main looper run what they posted, then a second pass. */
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
