/*
 * Checks the order in which BaseAppCompatActivity's onCreate calls its hooks. A subclass sets its
 * theme and content view before super.onCreate and records each hook call. The test expects
 * initWidget first, already able to find that content view, and then initAllMembersView with the
 * very Bundle passed to create.
 */
package com.ku6.ku2016.base;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.ku6.client.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseAppCompatActivityTest {

    @Test
    public void onCreateInitialisesWidgetsThenMembersWithTheLayoutSetBeforeSuper() {
        Bundle state = new Bundle();
        // create(state) runs only onCreate, so the list holds just the hooks called from it, with
        // nothing from start or resume.
        Screen screen = Robolectric.buildActivity(Screen.class).create(state).get();
        assertEquals(Arrays.asList("initWidget content=true", "initAllMembersView state=true"), screen.calls);
    }

    /** Sets its layout before super.onCreate, as the app's screens do. */
    public static class Screen extends BaseAppCompatActivity {
        final List<String> calls = new ArrayList<>();
        /**
         * generateViewId yields an id that no resource id uses, so a non-null findViewById proves
         * the view is the one set in this onCreate.
         */
        private final int contentId = View.generateViewId();
        private Bundle state;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            // The AppCompat theme is set before setContentView, because AppCompat requires an
            // AppCompat theme when it installs its decor.
            setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
            state = savedInstanceState;
            FrameLayout content = new FrameLayout(this);
            content.setId(contentId);
            setContentView(content);
            super.onCreate(savedInstanceState);
        }

        @Override
        public void initWidget() {
            calls.add("initWidget content=" + (findViewById(contentId) != null));
        }

        @Override
        protected void initAllMembersView(Bundle savedInstanceState) {
            // This is an identity comparison: the hook must receive the same Bundle object, not an
            // equal one.
            calls.add("initAllMembersView state=" + (savedInstanceState == state));
        }

        @Override
        public void onClick(View v) {
        }
    }
}
