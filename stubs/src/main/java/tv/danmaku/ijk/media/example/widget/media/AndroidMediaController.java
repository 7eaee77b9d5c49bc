package tv.danmaku.ijk.media.example.widget.media;

import android.content.Context;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.TextView;

/**
 * Replacement for ijkplayer's sample media controller, over android.widget.MediaController: the
 * play/pause and seek bar of the IjkVideoView it is given to, shown and hidden together with the
 * screen's action bar, plus a button that changes the player's size (the app's listener does the
 * change; zoomIn and zoomOut tell the button which way it goes).
 */
public class AndroidMediaController extends MediaController {

    private ActionBar actionBar;
    private View.OnClickListener changeSizeListener;
    private TextView changeSizeButton;

    public AndroidMediaController(Context context) {
        super(context);
        changeSizeButton = new TextView(context);
        changeSizeButton.setText("全屏");
        changeSizeButton.setPadding(24, 24, 24, 24);
        changeSizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (changeSizeListener != null) {
                    changeSizeListener.onClick(v);
                }
            }
        });
    }

    public void setSupportActionBar(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void setOnChangeSizeListener(View.OnClickListener listener) {
        this.changeSizeListener = listener;
    }

    /**
     * The player is small: the button offers full screen.
     */
    public void zoomIn() {
        changeSizeButton.setText("全屏");
    }

    /**
     * The player fills the screen: the button offers the small player.
     */
    public void zoomOut() {
        changeSizeButton.setText("小屏");
    }

    @Override
    public void setAnchorView(View view) {
        super.setAnchorView(view);
        addView(changeSizeButton, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
    }

    @Override
    public void show(int timeout) {
        super.show(timeout);
        if (actionBar != null) {
            actionBar.show();
        }
    }

    @Override
    public void hide() {
        super.hide();
        if (actionBar != null) {
            actionBar.hide();
        }
    }
}
