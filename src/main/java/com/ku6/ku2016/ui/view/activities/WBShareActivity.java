package com.ku6.ku2016.ui.view.activities;

import com.umeng.socialize.media.WBShareCallBackActivity;

/**
 * desc   : 微博分享的 Activity
 */

public class WBShareActivity extends WBShareCallBackActivity {
}
