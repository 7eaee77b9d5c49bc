/*
 * Drives the app's launch end to end under Robolectric with native graphics. The splash's request
 * for PermissionsActivity is answered by building that activity, granting every permission it
 * asked for and feeding its result code back to the splash. The main looper is then advanced past
 * the countdown so the splash finishes and starts MainActivity. That screen is built from the
 * started intent, its four tab fragments and labels are checked, and its texts and a PNG of its
 * decor view are printed. StandInServer is started first and stopped in a finally block, so a
 * failing assertion still releases it.
 */
package com.ku6.ku2016;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ku6.client.ui.R;
import com.ku6.ku2016.ui.view.activities.MainActivity;
import com.ku6.ku2016.ui.view.activities.PermissionsActivity;
import com.ku6.ku2016.ui.view.activities.SplashActivity;
import com.ku6.ku2016.ui.view.fragment.CategoryPageFragment;
import com.ku6.ku2016.ui.view.fragment.HomePageFragment;
import com.ku6.ku2016.ui.view.fragment.LivePageFragment;
import com.ku6.ku2016.ui.view.fragment.MePageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/**
 * The app's start command (README: mvn -B -pl app test -Dtest=StartTest): starts the program as a
 * user does, from SplashActivity through the permission screen and the countdown to MainActivity,
 * prints what the screen shows and saves it as target/app-start.png. It starts the stand-in server,
 * which the surefire settings send the app's requests to.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void splashAsksForPermissionsThenOpensMainWithItsFourTabs() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // setup() runs create, start, resume and the first layout, so the splash has already
            // asked for permissions when the next lines look for the intent it started for a
            // result.
            ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();

            // The permission screen: the user allows everything the splash asks for.
            ShadowActivity.IntentForResult ask = shadowOf(splash.get()).getNextStartedActivityForResult();
            assertEquals(PermissionsActivity.class.getName(), ask.intent.getComponent().getClassName());
            PermissionsActivity permissions = Robolectric.buildActivity(PermissionsActivity.class, ask.intent).setup().get();
            ShadowActivity.PermissionsRequest request = shadowOf(permissions).getLastRequestedPermission();
            // Granting on the application shadow makes later permission checks pass. The result
            // array is all zeros, which is PackageManager.PERMISSION_GRANTED for each entry, so
            // onRequestPermissionsResult sees every requested permission as granted.
            shadowOf(app).grantPermissions(request.requestedPermissions);
            permissions.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[request.requestedPermissions.length]);
            // The splash is not told when the separately built permission activity finishes.
            // receiveResult hands the result code recorded on that activity to the splash's
            // onActivityResult, with the original request intent and null data.
            shadowOf(splash.get()).receiveResult(ask.intent, shadowOf(permissions).getResultCode(), null);

            // The five-second countdown.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            // Six seconds of looper time is one more than the countdown, so its delayed posts have
            // all run; by then the splash must have finished itself.
            assertTrue(splash.get().isFinishing());
            Intent next = shadowOf(splash.get()).getNextStartedActivity();
            // The splash may have started other activities first. The loop drains the
            // started-activity queue until it reaches MainActivity, leaving next null if none
            // matches.
            while (next != null && !MainActivity.class.getName().equals(next.getComponent().getClassName())) {
                next = shadowOf(splash.get()).getNextStartedActivity();
            }

            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            Screens.settle();

            FragmentManager fm = main.getSupportFragmentManager();
            // The pages are looked up by the tags they were added under. Home is the one shown at
            // start, and the Me page exists but stays hidden.
            assertTrue(fm.findFragmentByTag("page_home") instanceof HomePageFragment);
            assertTrue(fm.findFragmentByTag("page_category") instanceof CategoryPageFragment);
            assertTrue(fm.findFragmentByTag("page_live") instanceof LivePageFragment);
            assertTrue(fm.findFragmentByTag("page_me") instanceof MePageFragment);
            assertTrue(fm.findFragmentByTag("page_home").isVisible());
            assertFalse(fm.findFragmentByTag("page_me").isVisible());

            // The tab bar is taken as the parent of the home tab layout, so only the tab labels
            // are collected, in child order, and the assertion fixes both the labels and their
            // order.
            List<String> tabs = texts((View) main.findViewById(R.id.homelayout).getParent());
            assertEquals("[首页, 分类, 直播, 我的]", tabs.toString());

            // The file is written under target relative to the working directory.
            File png = screenshot(main, new File("target", "app-start.png"));
            System.out.println("Screen: " + main.getClass().getName());
            System.out.println("Tabs: " + tabs);
            System.out.println("Texts: " + texts(main.getWindow().getDecorView()));
            System.out.println("Screenshot: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    /**
     * The texts shown under view, in layout order.
     */
    private static List<String> texts(View view) {
        // Depth first: a view's own text comes before its children's, and children are walked by
        // index, which is layout order. A view that is not shown contributes nothing and its whole
        // subtree is skipped. Empty TextViews are left out. Buttons and EditTexts are TextViews,
        // so their text is collected too.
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

    private static File screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The decor view must already be laid out, because a zero width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // This creates target on a clean tree; the false return when the directory already exists
        // is ignored.
        file.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(file);
        try {
            // PNG is lossless, so the encoder ignores the quality argument of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
        return file;
    }
}
