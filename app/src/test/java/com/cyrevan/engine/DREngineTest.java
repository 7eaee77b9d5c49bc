/*
 * Unit tests for the view engine under Robolectric: text interpolation, building named views from
 * JSON node descriptions, running a view's load script, feeding a list, and an open action. The
 * view tests give the engine an activity as its context, parse a JSON array with DRLoader and put
 * each top-level node into the engine's values map under its name. createNamedView then builds a
 * view from that map, and findView looks views up by a dotted path.
 */
package com.cyrevan.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.cyrevan.info.DRSdkInfo;
import com.cyrevan.util.DRRect;
import com.cyrevan.util.DRUtil;
import com.cyrevan.view.DRSimpleView;
import com.cyrevan.view.DRTextView;
import com.cyrevan.view.DRViewInterface;
import com.cyrevan.view.assist.DRLoader;
import com.cyrevan.view.assist.DRViewNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class DREngineTest {

    @Test
    public void interpolationResolvesVariablesViewDataAndSdkInfoAndKeepsBarePrefixes() {
        DREngine engine = new DREngine();
        engine.getVariables().put("name", "Bo");
        engine.getVariables().put("user", Collections.singletonMap("city", "Xi'an"));
        DRSdkInfo.setAppId("app7");

        // The expected string traces each form: ${name} reads a variable and ${user.city} walks
        // into the map stored under user. #{sdk.appid} reads the value set on DRSdkInfo, and the
        // unknown ${missing} becomes empty. $ {x} and the bare $5 stay as written, because no
        // brace directly follows their dollar sign.
        assertEquals("Hi Bo from Xi'an, app app7, $ {x} costs $5.",
                engine.interpolate("Hi ${name} from ${user.city}, app #{sdk.appid}, $ {x} costs $5${missing}.", null));
    }

    @Test
    public void factoryBuildsViewsByTypeNamesThemAndResolvesChildFrames() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DREngine engine = new DREngine();
        // The context field is written by reflection so the factory has a live activity to build
        // views with.
        Field context = DREngine.class.getDeclaredField("context");
        context.setAccessible(true);
        context.set(engine, activity);
        DRViewNode root = new DRLoader().parseRoot("[{\"type\":\"view\",\"name\":\"main\",\"frame\":[\"0\",\"0\",\"100%\",\"100%\"],"
                + "\"view\":[{\"type\":\"text\",\"name\":\"title\",\"frame\":[\"10\",\"-0.25\",\"50%\",\"40\"],"
                + "\"format\":\"Hi ${who}\",\"content\":\"x\"}]}]");
        // Only the top-level nodes go into the values map; title is reached as a child of main.
        for (Object node : root.getChildren()) {
            engine.getValues().put(((DRViewNode) node).getName(), node);
        }
        engine.getVariables().put("who", "Bo");

        // The root gets 480 by 800, and the child frame is expected to follow from it: x 10, width
        // 50% of 480 = 240, height 40, and y -0.25 landing at 800 - 0.25 × 800 = 600.
        View main = engine.getFactory().createNamedView("main", new DRRect(0, 0, 480, 800));
        assertTrue(main instanceof DRSimpleView);
        View title = engine.findView("main.title", null);
        assertTrue(title instanceof DRTextView);
        assertEquals("title", ((DRViewInterface) title).getName());
        // The text node's format is what shows: Hi ${who} resolves against the variable set above
        // to Hi Bo, not its content x.
        assertEquals("Hi Bo", ((DRTextView) title).getText().toString());
        DRRect bounds = ((DRViewInterface) title).getBounds();
        assertEquals(10f, bounds.x, 0.01f);
        assertEquals(600f, bounds.y, 0.01f);
        assertEquals(240f, bounds.width, 0.01f);
        assertEquals(40f, bounds.height, 0.01f);
    }

    @Test
    public void aShowActionWithoutDataAttachesTheNamedViewWithItsContent() throws Exception {
        DREngine engine = engine("[{\"type\":\"view\",\"name\":\"main\",\"frame\":[\"0\",\"0\",\"100%\",\"100%\"],"
                + "\"event\":{\"load\":[[\"view\",\"show\",\"main\",\"tip\"]]}},"
                + "{\"type\":\"text\",\"name\":\"tip\",\"frame\":[\"0\",\"0\",\"100%\",\"40\"],\"content\":\"Hi\"}]");
        View main = engine.getFactory().createNamedView("main", new DRRect(0, 0, 480, 800));
        // The load event's show action names main and tip but passes no data, and the attached tip
        // view must still show its own content, Hi.
        DRUtil.runLoadScript(main);
        assertEquals("Hi", ((DRTextView) engine.findView("main.tip", null)).getText().toString());
    }

    @Test
    public void aListTakesAnEmptyMap() throws Exception {
        DREngine engine = engine("[{\"type\":\"table\",\"name\":\"list\",\"frame\":[\"0\",\"0\",\"100%\",\"100%\"]}]");
        View list = engine.getFactory().createNamedView("list", new DRRect(0, 0, 480, 800));
        ((DRViewInterface) list).setData(new HashMap());
        // With an empty map the list is expected to hold no rows beyond its headers, so its count
        // equals the header count.
        assertEquals(((ListView) list).getHeaderViewsCount(), ((ListView) list).getCount());
    }

    @Test
    public void openingAnAppThatIsNotInstalledStartsNothing() throws Exception {
        DREngine engine = engine("[{\"type\":\"view\",\"name\":\"main\",\"frame\":[\"0\",\"0\",\"100%\",\"100%\"],"
                + "\"event\":{\"load\":[[\"open\",\"com.example.absent\"]]}}]");
        DRUtil.runLoadScript(engine.getFactory().createNamedView("main", new DRRect(0, 0, 480, 800)));
        // The open action names a package that is not installed on the Robolectric device, so no
        // activity start may be recorded.
        assertNull(shadowOf((Activity) engine.getContext()).getNextStartedActivity());
    }

    /**
     * Builds an engine whose context is a fresh activity and whose values map holds every
     * top-level node of the JSON under its name.
     */
    private static DREngine engine(String json) throws Exception {
        DREngine engine = new DREngine();
        Field context = DREngine.class.getDeclaredField("context");
        context.setAccessible(true);
        context.set(engine, Robolectric.buildActivity(Activity.class).setup().get());
        for (Object node : new DRLoader().parseRoot(json).getChildren()) {
            engine.getValues().put(((DRViewNode) node).getName(), node);
        }
        return engine;
    }
}
