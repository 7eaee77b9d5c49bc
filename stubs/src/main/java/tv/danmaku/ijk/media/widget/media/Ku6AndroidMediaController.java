package tv.danmaku.ijk.media.widget.media;

import android.content.Context;

import tv.danmaku.ijk.media.example.widget.media.AndroidMediaController;

/**
 * Replacement for the media controller of the app's ijkplayer fork, which kankan only declares:
 * the sample media controller under the fork's name.
 */
public class Ku6AndroidMediaController extends AndroidMediaController {

    public Ku6AndroidMediaController(Context context) {
        super(context);
    }
}
