// Stand-in for the app-recommendation SDK behind com.quararex.recommend.api.RecommendAPI, not served anywhere.
package com.quararex.recommend.model;

import java.util.ArrayList;

public class AppList extends ArrayList<AppItem> {
}
