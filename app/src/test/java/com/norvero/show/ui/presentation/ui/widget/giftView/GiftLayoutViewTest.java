/*
 * Checks the gift grid's single selection. Two gifts are parsed from JSON and loaded into the
 * view, taps go through performItemClick, and every selection change is recorded from the
 * listener. The test then compares both the selected gift and the full sequence of true/false
 * notifications.
 */
package com.norvero.show.ui.presentation.ui.widget.giftView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvero.show.ui.data.bean.gift.Gift;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GiftLayoutViewTest {

    @Test
    public void aTapSelectsAGiftAndASecondTapOnItClearsTheSelection() {
        Fresco.initialize(RuntimeEnvironment.getApplication());
        GiftLayoutView view = new GiftLayoutView(RuntimeEnvironment.getApplication());
        List<Gift> gifts = new Gson().fromJson("[{\"id\":\"1\",\"name\":\"鲜花\",\"price\":10},{\"id\":\"2\",\"name\":\"跑车\",\"price\":500}]",
                new TypeToken<List<Gift>>() { }.getType());
        final List<Boolean> changes = new ArrayList<>();
        view.setGiftDatas(gifts);
        view.setGiftSelectChangeListener(new GiftClickListener() {
            @Override
            public void onEmotionSelected(boolean isSelect) {
                changes.add(isSelect);
            }
        });

        // The position argument picks the gift: position 1 is the second JSON entry, id "2".
        view.performItemClick(null, 1, 1);
        assertEquals("2", view.getSelectedGift().getId());
        // Tapping a different gift moves the selection and reports true again rather than a false
        // for the one left.
        view.performItemClick(null, 0, 0);
        assertEquals("1", view.getSelectedGift().getId());
        // Tapping the gift that is already selected clears the selection, and the listener gets
        // false.
        view.performItemClick(null, 0, 0);
        assertNull(view.getSelectedGift());

        view.performItemClick(null, 1, 1);
        // Reloading the same list drops the selection without a notification.
        view.setGiftDatas(gifts);
        assertNull(view.getSelectedGift());
        // Trace: tap id 2 gives true, tap id 1 gives true, tap id 1 again gives false, and tap id
        // 2 gives true. The reload adds nothing.
        assertEquals(Arrays.asList(true, true, false, true), changes);
    }
}
