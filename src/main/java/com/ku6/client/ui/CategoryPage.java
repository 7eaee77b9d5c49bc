/*
 * Shows a list of video sub-categories loaded from the server and hands the one the user taps back
 * to the caller. onCreate builds the back button and the list, then starts the request. The reply
 * comes back through callBack, which passes replies carrying this page's action id on to updateUi.
 */
package com.ku6.client.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.ku6.client.adapter.CategoryAdapter;
import com.ku6.client.entity.CategoryEntity;
import com.ku6.client.net.NetConfig;
import com.ku6.client.net.NetParams;

import java.util.ArrayList;

public class CategoryPage extends BasePage {

	private Intent mIntent;
	private ListView categoryList;
	private ArrayList<CategoryEntity> categoryEntityList;
	private CategoryAdapter categoryListAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.category_page);
		// The launching intent is kept so that the selected category can be returned in it.
		mIntent = getIntent();

		initTopBar();

		initContentUi();
	}

	private void initTopBar() {
		ImageView topback = (ImageView) findViewById(R.id.category_back);
		topback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Leaving by the back button sets no result, so the caller sees the default
				// cancelled result.
				finish();
			}
		});
	}

	private void initContentUi() {
		categoryList = (ListView) findViewById(R.id.category_listView);
		categoryListAdapter = new CategoryAdapter(this);
		categoryList.setAdapter(categoryListAdapter);
		categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes the adapter's data directly. The chosen entity goes back as the
				// CategoryEntity extra along with RESULT_OK.
				mIntent.putExtra("CategoryEntity", categoryListAdapter.data
						.get(position));
				setResult(Activity.RESULT_OK, mIntent);
				finish();
			}
		});

		NetParams netParams = new NetParams();
		netParams.setActionId(NetConfig.CategoryColumn.ACTIONID);
		netParams.setActionUrl("http://my.videos.example/android/cats");
		requestNetData(netParams);
	}

	/**
	 * Null or empty data leaves the progress bar showing. Only the first entry's sub-categories are
	 * shown.
	 */
	private void updateUi(Object netData) {
		categoryEntityList = (ArrayList<CategoryEntity>) netData;
		if (categoryEntityList != null && !categoryEntityList.isEmpty()) {
			// Entries are appended to the adapter's list rather than replacing it.
			categoryListAdapter.data.addAll(categoryEntityList.get(0)
					.getSubCategory());
			categoryListAdapter.notifyDataSetChanged();
			findViewById(R.id.category_progressBar).setVisibility(View.GONE);
		}
	}

	@Override
	public void callBack(int resultCode, int actionId, Object netData) {
		// super runs first, so a timeout still shows its toast before this page's own dispatch.
		super.callBack(resultCode, actionId, netData);
		switch (actionId) {
		case NetConfig.CategoryColumn.ACTIONID:
			updateUi(netData);
			break;
		}
	}

}
