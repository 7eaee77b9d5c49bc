/*
 * Lays out three 40×20 views with 2 px side margins and 5 px top and bottom margins in a 100 px
 * wide XCFlowLayout, checking where the line breaks, where children land and how tall the layout
 * measures.
 */
package com.ku6.ku2016.widget;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class XCFlowLayoutTest {

    @Test
    public void wrapsATagThatDoesNotFitOntoTheNextLine() {
        XCFlowLayout layout = new XCFlowLayout(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 3; i++) {
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(40, 20);
            lp.leftMargin = 2;
            lp.rightMargin = 2;
            lp.topMargin = 5;
            lp.bottomMargin = 5;
            layout.addView(new View(RuntimeEnvironment.getApplication()), lp);
        }
        // Two tags take 88 of the 100 pixels; the third goes to the second line.
        layout.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, layout.getMeasuredWidth(), layout.getMeasuredHeight());

        // Each tag takes 40+2+2 = 44 px, so a third on the first line would need 132 > 100; each
        // line is 20+5+5 = 30 px high, so two lines measure 60.
        assertEquals(60, layout.getMeasuredHeight());
        // The second tag starts after the first's 44 px plus its own 2 px left margin, 46; the
        // wrapped tag sits 30 + 5 = 35 from the top.
        assertEquals(46, layout.getChildAt(1).getLeft());
        assertEquals(5, layout.getChildAt(1).getTop());
        assertEquals(2, layout.getChildAt(2).getLeft());
        assertEquals(35, layout.getChildAt(2).getTop());
    }
}
