package com.ku6.ku2016;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.ku6.ku2016.ui.view.activities.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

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
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent == null ? null : intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        LocalProxy.settle();
        return screen;
    }
}
