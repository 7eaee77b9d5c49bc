// Stand-in for the Baidu Mobads icon wall (com.baidu.mobads.IconsAd). Plain: it loads nothing.
package com.baidu.mobads;

import android.app.Activity;

public class IconsAd {
    public IconsAd(Activity activity) {
    }

    public void loadAd(Activity activity) {
    }
}
