/*
 * Callback that receives a home page entity once a request has produced one.
 */
package com.ku6.ku2016.net;

import com.ku6.ku2016.entity.HomePageInfoEntity;

public interface GetAcRecommendHttpResult {
    void onReHomepageResult(HomePageInfoEntity entity);
}
