/*
 * Inherits all callback handling from Umeng's WXCallbackActivity, adding no behaviour of its own.
 */
package com.ku6.client.ui.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
