/*
 * Opens the comment tab of a video's detail screen under Robolectric and checks the listed
 * comments from StandInServer. It logs in from the comment box through Screens.logIn between pause
 * and resume. A blank comment must be refused and a real one sent, which clears the box and puts
 * the comment at the top of the list under the new user's nick. The comments helper joins each
 * row's nick and text.
 */
package com.ku6.ku2016.ui.view.fragment;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.ku6.client.ui.R;
import com.ku6.ku2016.Screens;
import com.ku6.ku2016.ui.view.activities.MainActivity;
import com.ku6.ku2016.ui.view.activities.VideoDetailPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class VideoDetailCommentFragmentTest {

    @Test
    public void theCommentsListAndALoggedInUsersCommentJoinsIt() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            MainActivity main = Screens.main();
            RecyclerView home = (RecyclerView) main.findViewById(R.id.rv_homerecycler);
            // Adapter position 2 must already be laid out, or findViewHolderForAdapterPosition
            // returns null.
            home.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ac_fragment_re_card_view).performClick();
            ActivityController<VideoDetailPageActivity> controller = Screens.open(main, VideoDetailPageActivity.class);
            VideoDetailPageActivity page = controller.get();
            ((TabLayout) page.findViewById(R.id.tl_videodetail)).getTabAt(1).select();
            Screens.settle();
            RecyclerView comments = (RecyclerView) page.findViewById(R.id.rv_videocomment);
            assertEquals("[厨房里的猫: 期待演唱会, 旅行者阿杰: 新专辑太好听了]", comments(comments).toString());

            // a user who is not logged in is sent to log in first
            EditText box = (EditText) page.findViewById(R.id.textcomment);
            // Clicking the box while logged out leads to the login; pausing and resuming around
            // Screens.logIn mirror the trip there and back.
            box.performClick();
            controller.pause();
            Screens.logIn(page, "13800000002", "ajie2016");
            controller.resume();

            // a comment of only spaces is refused
            box.setText("   ");
            // Enter sends the box's text; three spaces must give the empty-comment toast.
            box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            Screens.settle();
            assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());

            box.setText("小雅加油");
            box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            Screens.settle();
            assertEquals("评论已发送", ShadowToast.getTextOfLatestToast());
            // A sent comment empties the box, raises the count from two to three, and appears
            // first under the logged-in user's nick.
            assertEquals("", box.getText().toString());
            assertEquals(3, comments.getAdapter().getItemCount());
            assertEquals("旅行者阿杰: 小雅加油", comments(comments).get(0));
        } finally {
            server.stop();
        }
    }

    private static List<String> comments(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each laid-out row becomes "nick: comment", which matches the strings in the
            // assertions.
            texts.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_nick)).getText() + ": "
                    + ((TextView) list.getChildAt(i).findViewById(R.id.tv_comment)).getText());
        }
        return texts;
    }
}
