/*
 * Decodes GIF bytes into a Movie and draws it stretched to the view. Until startAnimation runs,
 * the frame at time 0 is drawn; after it, each draw picks a frame by elapsed time and requests the
 * next draw, so the movie loops.
 */
package com.lorletec.utils.gif;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.widget.ImageView;

/**
 * 播放 GIF 字节的 ImageView：setBytes 解码，startAnimation 开始循环播放，按视图大小缩放。
 */
public class GifImageView extends ImageView {
    private Movie movie;
    private long startTime;
    private boolean playing;

    public GifImageView(Context context) {
        super(context);
    }

    public void setBytes(byte[] bytes) {
        // Null bytes clear the movie. Undecodable bytes make decodeByteArray return null, and the
        // ImageView's own drawing is used instead.
        movie = bytes == null ? null : Movie.decodeByteArray(bytes, 0, bytes.length);
        invalidate();
    }

    public void startAnimation() {
        startTime = SystemClock.uptimeMillis();
        // setBytes does not touch this flag or startTime.
        playing = movie != null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A zero width or height would divide by zero in the scale below.
        if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
            super.onDraw(canvas);
            return;
        }
        // A duration of 0 falls back to 1000 ms so the modulo below never divides by zero.
        int duration = movie.duration() > 0 ? movie.duration() : 1000;
        // With 2500 ms elapsed and a 1000 ms duration, the frame at 500 ms is shown.
        movie.setTime(playing ? (int) ((SystemClock.uptimeMillis() - startTime) % duration) : 0);
        canvas.save();
        // x and y scale separately, so aspect ratio is not kept. A 100x50 movie in a 300x300 view
        // scales by 3 and 6.
        canvas.scale((float) getWidth() / movie.width(), (float) getHeight() / movie.height());
        movie.draw(canvas, 0, 0);
        canvas.restore();
        if (playing) {
            postInvalidate();
        }
    }
}
