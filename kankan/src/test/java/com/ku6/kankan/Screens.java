package com.ku6.kankan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ku6.kankan.data.Constant;
import com.ku6.kankan.data.LocalDataManager;
import com.ku6.kankan.net.OkHttpClientManager;
import com.ku6.kankan.view.activity.BaseActivity;
import com.ku6.kankan.view.activity.HomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dispatcher;
import standin.StandInServer;

/**
 * What the kankan job tests share: the stand-in server, the screens a test opened (closed again
 * at its end, so no screen of one test hears the events of the next), waiting for replies, and
 * reading and touching the screen as a user does.
 */
final class Screens {

    private static final List<ActivityController<?>> opened = new ArrayList<>();
    final StandInServer server;

    Screens() throws Exception {
        opened.clear();
        LocalDataManager.getInstance().clearLoginInfo();
        Constant.isFirstRun = true;
        server = StandInServer.start();
    }

    /**
     * HomeActivity with the intent the splash screen sends it.
     */
    HomeActivity home() throws Exception {
        return open(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
    }

    <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        settle();
        return controller.get();
    }

    /**
     * Opens the screen the given one started last, which must be of the given type.
     */
    <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(type.getSimpleName() + " started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    /**
     * Hands a running screen a new intent, as Android does for a single-task screen.
     */
    void deliver(Activity to, Intent intent) throws Exception {
        controller(to).newIntent(intent);
        settle();
    }

    /**
     * The controller of a running screen, to take it through what Android does to it.
     */
    ActivityController<?> controller(Activity activity) {
        for (ActivityController<?> controller : opened) {
            if (controller.get() == activity) {
                return controller;
            }
        }
        throw new AssertionError(activity + " is not open");
    }

    void close() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            try {
                opened.get(i).pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // finished by the test
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
        LocalDataManager.getInstance().clearLoginInfo();
    }

    /**
     * Lets the requests the screens made come back and the main looper run what they posted.
     */
    static void settle() throws InterruptedException {
        Dispatcher dispatcher = OkHttpClientManager.getInstance(RuntimeEnvironment.getApplication()).dispatcher();
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0 && i > 2) {
                break;
            }
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        frames();
    }

    /**
     * Draws the open screens twice, as the display would, so that scrolling views that move on
     * drawing (the login panel) reach where they go.
     */
    private static void frames() {
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 2; i++) {
            for (ActivityController<?> controller : opened) {
                if (!controller.get().isDestroyed()) {
                    controller.get().getWindow().getDecorView().draw(canvas);
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void click(View view) throws InterruptedException {
        assertNotNull(view);
        view.performClick();
        settle();
    }

    static void type(View field, String text) {
        ((EditText) field).setText(text);
    }

    /**
     * The texts under view, in layout order, of what is shown.
     */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (!view.isShown()) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /**
     * The texts of the views with this id under root, in layout order (a list's laid-out rows).
     */
    static List<String> each(View root, int id) {
        List<String> texts = new ArrayList<>();
        if (root.getId() == id && root instanceof TextView) {
            texts.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.addAll(each(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return texts;
    }

    /**
     * Taps the tab of the home screen's bottom bar that has this label.
     */
    static void tab(HomeActivity home, String label) throws InterruptedException {
        click(clickable(home.findViewById(R.id.bottom_navigation_bar), label));
    }

    /**
     * The clickable view under root that shows this text (itself or its nearest clickable
     * parent), or null.
     */
    static View clickable(View root, String text) {
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = clickable(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return root.isClickable() && texts(root).contains(text) ? root : null;
    }

    /**
     * The laid-out row of a list that shows this text, or null.
     */
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Logs in through the login panel as a user with this phone: asks for the code, reads the
     * SMS the server kept for the phone, types it in.
     */
    void logIn(BaseActivity activity, String phone) throws Exception {
        activity.showLoginDialog();
        settle();
        View panel = activity.getLoginView();
        type(panel.findViewById(R.id.edt_phone), phone);
        click(panel.findViewById(R.id.tv_send_phonecode));
        type(panel.findViewById(R.id.edt_password), server.state().codeSentTo(phone));
        click(panel.findViewById(R.id.btn_login));
        assertNotNull("logged in", LocalDataManager.getInstance().getLoginInfo());
    }
}
