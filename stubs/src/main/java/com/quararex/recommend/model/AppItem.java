// Stand-in for the app-recommendation SDK behind com.quararex.recommend.api.RecommendAPI, not served anywhere.
package com.quararex.recommend.model;

public class AppItem {
    public String packageName;
    public int version;
    public boolean needsUpdate;
}
