/*
 * Drives the real-name form against a local StandInServer: a second Live tap raises a dialog that
 * leads to IdentificationActivity, the fields and both ID pictures are filled, the code the server
 * texted is read back from its state, and the submit is awaited until the form finishes.
 */
package com.norvero.show.ui.presentation.ui.main.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.ku6.client.ui.R;
import com.ku6.ku2016.Screens;
import com.ku6.ku2016.ui.view.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * A user who may not broadcast taps Live again and is led to the real-name check, which texts a
 * code to the phone and sends the form with both pictures to the server.
 */
@RunWith(RobolectricTestRunner.class)
// the form shows the ID pictures, which only the native graphics decode
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IdentificationActivityTest {

    @Test
    public void aUserWhoMayNotBroadcastSendsTheRealNameForm() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            MainActivity main = Screens.loggedIn(R.id.livelayout, R.id.livelayout, "13800000002", "ajie2016");
            // For this account the repeated Live tap raises an AlertDialog whose positive button
            // opens IdentificationActivity.
            main.findViewById(R.id.livelayout).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            IdentificationActivity form = Screens.next(main, IdentificationActivity.class);

            type(form, R.id.identification_et_name, "王阿杰");
            type(form, R.id.identification_et_cellphone, "13800000002");
            type(form, R.id.identification_et_id, "11010519491231002X");
            form.findViewById(R.id.identification_image_pin).performClick();
            // Lets the code request reach the server, which must have recorded the code before it
            // can be read back on the next line.
            Screens.settle();
            type(form, R.id.identification_et_pin, server.state().codeSentTo("13800000002"));
            Screens.pickPicture(form, R.id.identification_btn_upload_front);
            Screens.pickPicture(form, R.id.identification_btn_upload_back);

            form.findViewById(R.id.identification_btn_submit).performClick();
            // Polls at most 50 times, so a submit that never finishes fails on the asserts instead
            // of hanging.
            for (int i = 0; i < 50 && !form.isFinishing(); i++) {
                Screens.settle();
            }
            assertEquals("提交认证成功", ShadowToast.getTextOfLatestToast());
            assertTrue(form.isFinishing());
        } finally {
            server.stop();
        }
    }

    /**
     * Fills a field by id; the view must be an EditText or the cast throws.
     */
    private static void type(IdentificationActivity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }
}
