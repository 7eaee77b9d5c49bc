package com.google.vrtoolkit.cardboard;

import android.app.Activity;

/**
 * Stand-in for the Google Cardboard SDK's activity base, which is told the screen's CardboardView.
 */
public class CardboardActivity extends Activity {

    public void setCardboardView(CardboardView view) {
    }
}
