/*
 * Inflates the toast layout, puts the text into it and wraps it in a Toast with the given
 * duration. Callers still have to call show() on the result.
 */
package com.norvero.show.ui.presentation.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ku6.client.ui.R;

/**
 * A toast in the live screens' own look: light text on a dark, rounded box.
 */
public class CustomToast {

    public static Toast makeCustomText(Context context, CharSequence text, int duration) {
        View view = LayoutInflater.from(context).inflate(R.layout.show_custom_toast, null);
        ((TextView) view.findViewById(R.id.show_custom_toast_text)).setText(text);
        // The view is inflated with the caller's context, while the Toast itself is built on the
        // application context.
        Toast toast = new Toast(context.getApplicationContext());
        toast.setView(view);
        toast.setDuration(duration);
        return toast;
    }

    public static Toast makeCustomText(Context context, int resId, int duration) {
        // getText keeps any styling that the string resource carries.
        return makeCustomText(context, context.getText(resId), duration);
    }
}
