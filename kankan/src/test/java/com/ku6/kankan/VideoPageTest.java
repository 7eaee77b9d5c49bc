/*
 * Opens a video page the way a link would, through HomeActivity receiving a FromMvid extra after
 * logging in, with ShadowMediaPlayer told about the video's play address so the player can start.
 * Each test then drives the page through taps on its views, the comment input dialog and
 * Robolectric's dialog and toast shadows, and asserts on the texts its lists bind. The comments
 * test runs as one sequence: the counts, pages and rows it checks depend on the comment posted and
 * deleted before them.
 */
package com.ku6.kankan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ku6.kankan.view.activity.DetailVideoPlayerActivity;
import com.ku6.kankan.view.activity.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;

import videomanage.ui.VideoPlayerView;

/**
 * The video page (DetailVideoPlayerActivity with VideoPlayDetailFragment), reached as a link to a
 * video reaches it: the splash hands the running HomeActivity the video id.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPageTest {

    private Screens screens;

    @Before
    public void start() throws Exception {
        screens = new Screens();
    }

    @After
    public void stop() {
        screens.close();
    }

    /**
     * MediaInfo gives the clip 60000 ms of length and no preparation delay; the address is built
     * from vid and has to match the one the player asks for, or the shadow has no media for it.
     */
    private DetailVideoPlayerActivity openVideo(String vid, String phone) throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://play.video.example/video/play?vid=" + vid),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        HomeActivity home = screens.home();
        screens.logIn(home, phone);
        // The extra goes to the home already running, as the splash passes it on, and home starts
        // the video page from it.
        screens.deliver(home, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("FromMvid", vid));
        return screens.next(home, DetailVideoPlayerActivity.class);
    }

    private static TextView text(View root, int id) {
        return (TextView) root.findViewById(id);
    }

    /**
     * Types into the input box at the bottom of the screen and sends.
     */
    private static void write(DetailVideoPlayerActivity page, String text) throws InterruptedException {
        // The input box lives in a DialogFragment tagged dialog, which the caller must have opened
        // first by tapping the comment field or a reply count.
        Dialog input = ((DialogFragment) page.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog();
        Screens.type(input.findViewById(R.id.edt_keymap_input), text);
        Screens.click(input.findViewById(R.id.tv_keymap_send));
    }

    @Test
    public void playsTheVideoShowsItsInfoAndRelatedOnesAndTakesLikeFollowAndShare() throws Exception {
        DetailVideoPlayerActivity page = openVideo("v401", "13912345678");
        assertTrue(((VideoPlayerView) page.findViewById(R.id.video_player_view)).getMediaPlayer().isPlaying());
        RecyclerView list = (RecyclerView) page.findViewById(R.id.rv_detailinfo);
        // Row 0 of rv_detailinfo is the video's info: title, uploader and play count.
        assertTrue(Screens.texts(list.getChildAt(0)).containsAll(Arrays.asList("小雅原创 夏夜晚风", "歌手小雅", "1.8万次播放")));
        // Row 1 holds the related videos; only its first three titles are checked.
        assertEquals(Arrays.asList("音乐节现场 万人合唱", "吉他弹唱 经典老歌", "地下通道的歌声"),
                Screens.each(list.getChildAt(1), R.id.tv_tittle).subList(0, 3));

        View like = page.findViewById(R.id.ll_like);
        // Like toggles: one tap counts 1, a second takes it back to 0.
        Screens.click(like);
        assertEquals("1", text(like, R.id.tv_likenum).getText().toString());
        Screens.click(like);
        assertEquals("0", text(like, R.id.tv_likenum).getText().toString());

        View follow = list.getChildAt(0).findViewById(R.id.btn_addwatch);
        // Follow toggles too, each state confirmed by its own toast.
        Screens.click(follow);
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        Screens.click(follow);
        assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());

        Screens.click(page.findViewById(R.id.iv_share));
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("分享到", shadowOf(board).getTitle().toString());
        // Item 3 of the share board is chosen, and the share then reports by toast that it was
        // cancelled.
        shadowOf(board).clickOnItem(3);
        Screens.settle();
        assertEquals("分享取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void commentsPageOnOneIsPostedAndDeletedAndACommentTakesAReplyALikeAndAReport() throws Exception {
        DetailVideoPlayerActivity page = openVideo("v401", "13800000003");
        RecyclerView list = (RecyclerView) page.findViewById(R.id.rv_detailinfo);
        // The server has 21 comments; the list holds the two header rows plus a first page of 20,
        // hence 2 + 20, and after scrolling to the end 2 + 21 once the last comment is loaded.
        assertEquals("21", text(page.findViewById(R.id.ll_comment_three), R.id.tv_commentnum).getText().toString());
        assertEquals(2 + 20, list.getAdapter().getItemCount());
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        Screens.settle();
        assertEquals(2 + 21, list.getAdapter().getItemCount());
        // A liked comment keeps its count when the list is bound again.
        Screens.click(list.getChildAt(list.getChildCount() - 1).findViewById(R.id.iv_good));
        // Rebinding every row shows the like is kept in the data, not only in the view that was
        // tapped.
        list.getAdapter().notifyDataSetChanged();
        Screens.settle();
        assertEquals("1", text(list.getChildAt(list.getChildCount() - 1), R.id.tv_zan_num).getText().toString());

        Screens.click(page.findViewById(R.id.edt_showcomment));
        // Posting raises the count from 21 to 22 and puts the comment in the list under the
        // logged-in name.
        write(page, "老王来听歌");
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        assertEquals("22", text(page.findViewById(R.id.ll_comment_three), R.id.tv_commentnum).getText().toString());
        View mine = Screens.row(list, "老王来听歌");
        assertTrue(Screens.texts(mine).contains("科技老王"));
        Screens.click(mine.findViewById(R.id.tv_delete));
        // Deleting asks first; the right-hand dialog button confirms, and the row is gone.
        Screens.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_right));
        assertNull(Screens.row(list, "老王来听歌"));

        // A comment without replies: its reply box opens over its replies page.
        Screens.click(Screens.row(list, "现场版更好听").findViewById(R.id.tv_replay_num));
        write(page, "同感");
        // The replies page is the fragment tagged commentFragment; the new reply shows there with
        // a like count of 0.
        RecyclerView replies = (RecyclerView) page.getSupportFragmentManager().findFragmentByTag("commentFragment")
                .getView().findViewById(R.id.rv_comment);
        View reply = Screens.row(replies, "同感");
        assertTrue(Screens.texts(reply).containsAll(Arrays.asList("全部回复", "科技老王", "0")));
        Screens.click(reply.findViewById(R.id.iv_good));
        // Liking the reply moves its count from 0 to 1.
        assertEquals("1", text(reply, R.id.tv_zan_num).getText().toString());

        // Reporting takes two taps, the reason row rl_select0 and then X_item_text7, after which a
        // toast confirms.
        Screens.click(Screens.row(replies, "现场版更好听").findViewById(R.id.tv_report));
        Dialog reasons = ShadowDialog.getLatestDialog();
        Screens.click(reasons.findViewById(R.id.rl_select0));
        Screens.click(reasons.findViewById(R.id.X_item_text7));
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCommentBoxClosesWhenTheScreenIsCreatedAgain() throws Exception {
        DetailVideoPlayerActivity page = openVideo("v401", "13800000003");
        Screens.click(page.findViewById(R.id.edt_showcomment));
        // The controller that built the page is needed to recreate it; the recreated activity is a
        // new object, read back through screen.get().
        ActivityController<?> screen = screens.controller(page);
        screen.recreate();
        Screens.settle();
        // After recreation no fragment tagged dialog remains, so the comment box does not come
        // back with the screen.
        assertNull(((DetailVideoPlayerActivity) screen.get()).getSupportFragmentManager().findFragmentByTag("dialog"));
    }
}
