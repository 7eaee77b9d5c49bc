// Stand-in for the app-recommendation SDK behind com.quararex.recommend.api.RecommendAPI, not served anywhere.
// Plain: statistics go nowhere.
package com.quararex.recommend.stats;

public class StatsReporter {
    public static void report(String event) {
    }

    public static void reportEnd(String event) {
    }
}
