package com.ku6.ku2016;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ku6.client.ui.R;
import com.ku6.ku2016.data.Constant;
import com.ku6.ku2016.data.DBController;
import com.ku6.ku2016.ui.view.activities.LoginActivity;
import com.ku6.ku2016.ui.view.activities.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import de.greenrobot.event.EventBus;
import ku6.ku6uploadlibrary.UploadManager;
import ku6.ku6uploadlibrary.notify.DataChanger;

/**
 * The way a user reaches the account screens: MainActivity, its Me tab, the login screen, and the
 * rows of the Me page, each followed to the screen it starts.
 */
public final class MeTab {

    private MeTab() {
    }

    /** MainActivity with the Me tab shown. */
    public static MainActivity open() throws InterruptedException {
        return start().get();
    }

    private static ActivityController<MainActivity> start() throws InterruptedException {
        freshProcess();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        LocalProxy.settle();
        main.get().findViewById(R.id.melayout).performClick();
        LocalProxy.settle();
        return main;
    }

    /** MainActivity's Me tab after logging in there with a phone and password. */
    public static MainActivity loggedIn(String phone, String password) throws InterruptedException {
        ActivityController<MainActivity> main = start();
        LoginActivity login = follow(main.get(), R.id.btn_login, LoginActivity.class);
        ((EditText) login.findViewById(R.id.edt_phonecode)).setText(phone);
        ((EditText) login.findViewById(R.id.edt_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        LocalProxy.settle();
        assertTrue(login.isFinishing());
        // back on the Me tab, which shows the user
        main.pause().resume();
        LocalProxy.settle();
        return main.get();
    }

    /**
     * The app starts in a new process: what earlier tests in this JVM left in its process-wide
     * state (the event bus, the upload queue, the history database, the flags in Constant) is as a
     * new process has it.
     */
    private static void freshProcess() {
        try {
            for (Field f : new Field[]{EventBus.class.getDeclaredField("defaultInstance"),
                    UploadManager.class.getDeclaredField("mInstance"), DataChanger.class.getDeclaredField("mInstance"),
                    DBController.class.getDeclaredField("mInstance")}) {
                f.setAccessible(true);
                f.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Constant.isHadUploadWatchHistory = false;
        Constant.isPlayWith4G = false;
    }

    /** Clicks the view and builds the activity it started. */
    public static <T extends Activity> T follow(Activity from, int viewId, Class<T> type) throws InterruptedException {
        View view = from.findViewById(viewId);
        view.performClick();
        return next(from, type);
    }

    /** Builds the activity that from started last. */
    public static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        LocalProxy.settle();
        return screen;
    }
}
