/*
 * Search results screen: it reads the query from the launching intent, builds a VideoListModule in
 * search mode, starts its search, and forwards search-column network results to it.
 */
package com.ku6.client.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ku6.client.net.NetConfig;

public class SearchListPage extends BasePage {
    private String searchKey;
    VideoListModule videoListModule;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_list);
        // The launching intent must carry extras; SearchPage puts the typed text under
        // "searchKey".
        searchKey = this.getIntent().getExtras().getString("searchKey");
        initContentUi();
    }
    private void initContentUi(){
        ImageView back = (ImageView)findViewById(R.id.search_list_back);
        back.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        videoListModule = new VideoListModule(this, findViewById(R.id.search_list_content_layout), VideoListModule.TYPE_SEARCH);
        videoListModule.initSearchData(searchKey);
    }

    @Override
    public void callBack(int resultCode, int actionId, Object netData) {
        super.callBack(resultCode, actionId, netData);
        // Results for any other action id go only to the base class handler.
        switch (actionId) {
            case NetConfig.SearchColumn.ACTIONID:
                videoListModule.updataUI(netData);
                break;
        }
    }

}
