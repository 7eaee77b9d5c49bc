package com.norvero.show.ui.presentation.ui.room;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ku6.client.ui.R;
import com.norvero.show.ui.data.repository.SourceFactory;
import com.norvero.show.ui.presentation.ui.base.BaseActivity;
import com.norvero.show.ui.presentation.ui.room.player.PlayerFragment;
import com.norvero.show.ui.presentation.ui.room.publish.PublishFragment;

/**
 * A live room: type 1 watches a room (PlayerFragment), type 2 broadcasts the user's own room
 * (PublishFragment). The fragment gets its arguments from the intent as they are; the poster
 * shows behind it until the video covers it.
 */
public class RoomActivity extends BaseActivity {

    public static final int TYPE_PLAY = 1;
    public static final int TYPE_PUBLISH = 2;

    private static final String EXTRA_TYPE = "room_type";
    private static final String EXTRA_POSTER = "room_poster";
    private static final String EXTRA_FRAGMENT_ARGS = "room_fragment_args";

    private Fragment roomFragment;

    public static Intent createIntent(Context context, int type, String roomId, String anchorId, Bundle fragmentArgs) {
        return createIntent(context, type, roomId, anchorId, null, fragmentArgs);
    }

    public static Intent createIntent(Context context, int type, String roomId, String anchorId, String poster, Bundle fragmentArgs) {
        return createIntent(context, type, roomId, anchorId, poster, null, fragmentArgs);
    }

    /**
     * roomId, anchorId and roomtype are in the fragment's arguments too; the room reads them
     * from there.
     */
    public static Intent createIntent(Context context, int type, String roomId, String anchorId, String poster,
                                      String roomtype, Bundle fragmentArgs) {
        Intent intent = new Intent(context, RoomActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_POSTER, poster);
        intent.putExtra(EXTRA_FRAGMENT_ARGS, fragmentArgs);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.show_activity_room;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        SimpleDraweeView poster = $(R.id.show_room_iv_poster);
        poster.setImageURI(SourceFactory.wrapPathToUri(getIntent().getStringExtra(EXTRA_POSTER)));
        if (savedInstanceState == null) {
            Bundle args = getIntent().getBundleExtra(EXTRA_FRAGMENT_ARGS);
            roomFragment = getIntent().getIntExtra(EXTRA_TYPE, TYPE_PLAY) == TYPE_PUBLISH
                    ? PublishFragment.newInstance(args) : PlayerFragment.newInstance(args);
            getSupportFragmentManager().beginTransaction().add(R.id.show_room_container, roomFragment).commit();
        } else {
            roomFragment = getSupportFragmentManager().findFragmentById(R.id.show_room_container);
        }
    }

    @Override
    protected void init() {
    }

    /**
     * Leaving a broadcast first tells the server that the live show has ended.
     */
    @Override
    public void onBackPressed() {
        if (roomFragment instanceof PublishFragment) {
            ((PublishFragment) roomFragment).prepareExit();
        }
        finishRoomActivity();
    }

    public void finishRoomActivity() {
        finish();
    }

    /**
     * Results of screens that the fragment started through this activity (such as the ticket
     * payment, request 100) go on to the fragment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode >> 16) == 0 && roomFragment != null) {
            roomFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
