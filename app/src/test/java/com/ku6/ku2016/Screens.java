package com.ku6.ku2016;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.EditText;

import com.ku6.client.ui.R;
import com.ku6.ku2016.ui.view.activities.LoginActivity;
import com.ku6.ku2016.ui.view.activities.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The way a user goes through the app in the job tests: MainActivity as the splash opens it (the
 * permissions allowed), then each screen that the one before started, with its requests to the
 * stand-in server answered.
 */
public final class Screens {

    private Screens() {
    }

    public static MainActivity main() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        LocalProxy.settle();
        return main;
    }

    /**
     * Opens the screen that from started last, which must be of the given class.
     */
    public static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        return open(from, type).get();
    }

    /**
     * Like next, with the controller that pauses and resumes the screen.
     */
    public static <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) throws InterruptedException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent == null ? null : intent.getComponent().getClassName());
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        LocalProxy.settle();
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
        LocalProxy.settle();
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
        LocalProxy.settle();
        LocalProxy.settle();
    }
}
