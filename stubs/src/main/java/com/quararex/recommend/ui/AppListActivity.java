// Stand-in for the app-recommendation SDK behind com.quararex.recommend.api.RecommendAPI, not served anywhere.
// Plain: the recommendation list screen shows nothing.
package com.quararex.recommend.ui;

import android.app.Activity;

public class AppListActivity extends Activity {
}
