/*
 * Takes every behaviour from Umeng's WeChat callback activity, adding nothing of its own.
 */
package com.ku6.ku2016.ui.view.activities;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
