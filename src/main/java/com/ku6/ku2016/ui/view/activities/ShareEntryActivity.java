/*
 * An empty subclass; all behaviour comes from the share library's callback activity.
 */
package com.ku6.ku2016.ui.view.activities;

import com.umeng.socialize.media.ShareCallbackActivity;

public class ShareEntryActivity extends ShareCallbackActivity {

    public ShareEntryActivity() {
    }

}
