/*
 * Inherits all share-callback handling from Umeng's ShareCallbackActivity unchanged.
 */
package com.ku6.client.ui.wxapi;

import com.umeng.socialize.media.ShareCallbackActivity;

public class ShareEntryActivity extends ShareCallbackActivity {

}
