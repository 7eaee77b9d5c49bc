/*
 * Builds a full-width popup from its own layout, shown at the bottom of the activity's window, and
 * turns taps on its three buttons into calls on one optional OnSelectListener. The caller creates
 * it with an activity, sets the listener and then calls show. onClick dismisses before anything
 * else, so the popup also closes when no listener is set or when cancel is tapped.
 */
package com.norvero.show.ui.presentation.ui.photoselect;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ku6.client.ui.R;

/**
 * The menu at the bottom of the screen that asks where a picture comes from: the camera or the
 * album. Either choice closes it before the listener is told.
 */
public class ImageUploadPopup extends PopupWindow implements View.OnClickListener {

    public interface OnSelectListener {
        void onCameraSelected();

        void onAlbumSelected();
    }

    private final Activity activity;
    private OnSelectListener onSelectListener;

    public ImageUploadPopup(Activity activity) {
        // The last argument, true, makes the window focusable, so it receives key events such as
        // Back.
        super(LayoutInflater.from(activity).inflate(R.layout.show_popup_image_upload, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        View view = getContentView();
        view.findViewById(R.id.show_upload_btn_camera).setOnClickListener(this);
        view.findViewById(R.id.show_upload_btn_album).setOnClickListener(this);
        view.findViewById(R.id.show_upload_btn_cancel).setOnClickListener(this);
        // With a background drawable set and outside touches allowed, a tap outside the popup
        // dismisses it.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public void show() {
        // The decor view only supplies the window token; Gravity.BOTTOM with offsets 0, 0 puts the
        // popup flush with the bottom edge.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (onSelectListener == null) {
            return;
        }
        // The cancel button matches neither id, so the dismiss above is all it does.
        if (v.getId() == R.id.show_upload_btn_camera) {
            onSelectListener.onCameraSelected();
        } else if (v.getId() == R.id.show_upload_btn_album) {
            onSelectListener.onAlbumSelected();
        }
    }
}
