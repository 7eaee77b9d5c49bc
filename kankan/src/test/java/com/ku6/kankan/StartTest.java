package com.ku6.kankan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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

import com.ku6.kankan.net.OkHttpClientManager;
import com.ku6.kankan.view.activity.HomeActivity;
import com.ku6.kankan.view.activity.SplashActivity;
import com.ku6.kankan.view.fragment.IndexFragment;
import com.ku6.kankan.view.fragment.MeFragment;
import com.ku6.kankan.view.fragment.WatchFragment;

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

import okhttp3.Dispatcher;
import standin.StandInServer;

/**
 * kankan's start command (README: mvn -B -pl kankan test -Dtest=StartTest): starts the stand-in
 * server, then the program as a user does, from SplashActivity through its permission request to HomeActivity, prints what the
 * screen shows and saves it as target/kankan-start.png. NATIVE graphics draw it with Robolectric's
 * own fonts, Chinese included (the LEGACY default measures any text as 2 px).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void splashAsksForPermissionsThenOpensHomeWithItsThreeTabs() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();

            // The permission screen: the user allows everything the splash asks for.
            ShadowActivity.PermissionsRequest request = shadowOf(splash.get()).getLastRequestedPermission();
            assertNotNull("the splash asks for its permissions", request);
            shadowOf(app).grantPermissions(request.requestedPermissions);
            splash.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[request.requestedPermissions.length]);
            shadowOf(Looper.getMainLooper()).idle();

            Intent next = shadowOf(splash.get()).getNextStartedActivity();
            assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(splash.get().isFinishing());

            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
            settle();

            FragmentManager fm = home.getSupportFragmentManager();
            assertTrue(fm.findFragmentByTag("page_home") instanceof IndexFragment);
            assertTrue(fm.findFragmentByTag("page_category") instanceof WatchFragment);
            assertTrue(fm.findFragmentByTag("page_live") instanceof MeFragment);
            assertTrue(fm.findFragmentByTag("page_home").isVisible());
            assertFalse(fm.findFragmentByTag("page_live").isVisible());

            List<String> tabs = texts(home.findViewById(R.id.bottom_navigation_bar), false);
            assertEquals("[首页, 关注, 我的]", tabs.toString());

            // The home tab shows the server's channels and the first videos of 推荐, most watched first.
            List<String> shown = texts(home.getWindow().getDecorView(), true);
            assertEquals("[推荐, 娱乐, 音乐, 科技, 生活, 游戏, 资讯, 时尚, 汽车, 动漫, VR]", shown.subList(0, 11).toString());
            assertEquals("VR演唱会 全景看舞台", shown.get(11));

            File png = screenshot(home, new File("target", "kankan-start.png"));
            System.out.println("Screen: " + home.getClass().getName());
            System.out.println("Tabs: " + tabs);
            System.out.println("Texts: " + shown);
            System.out.println("Screenshot: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    /**
     * Lets the requests the screens made come back and the main looper run what they posted.
     */
    private static void settle() throws InterruptedException {
        Dispatcher dispatcher = OkHttpClientManager.getInstance(RuntimeEnvironment.getApplication()).dispatcher();
        for (int i = 0; i < 100 && dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * The texts under view, in layout order; shownOnly leaves out what is hidden, transparent or
     * shrunk to nothing (the labels of the tabs not selected).
     */
    private static List<String> texts(View view, boolean shownOnly) {
        List<String> texts = new ArrayList<>();
        if (shownOnly && (!view.isShown() || view.getAlpha() == 0 || view.getScaleX() == 0)) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i), shownOnly));
            }
        }
        return texts;
    }

    private static File screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
        return file;
    }
}
