// Stand-in for the app-recommendation SDK behind com.quararex.recommend.api.RecommendAPI, not served anywhere.
// Plain: there are no SDK resources to load.
package com.quararex.recommend.util;

public class ResourceLoader {
    private static final ResourceLoader INSTANCE = new ResourceLoader();

    public static ResourceLoader getInstance() {
        return INSTANCE;
    }

    public void load() {
    }
}
