/*
 * Runs a grid of recommended users inside a layout given by its host, whose Context must be a
 * BasePage because requests and connection checks go through it. The constructor sets the top bar
 * to show a sub-page title and binds the grid to a UserListAdapter. requestData sends a request
 * only while no users are loaded, and it shows the progress bar. updataUI takes the response, adds
 * its users to the adapter, and sets the progress bar and empty prompt. Tapping a user opens
 * UserVideoPage for that entry.
 */
package com.ku6.client.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ku6.client.adapter.UserListAdapter;
import com.ku6.client.entity.UserInfosEntity;
import com.ku6.client.net.NetConfig;
import com.ku6.client.net.NetParams;

public class UserListModule {
	private Context context;
	private RelativeLayout layout;
	private GridView userList;
	private TextView noDataPrompt;
	private UserListAdapter userListAdapter;
	private UserInfosEntity usersEntity;
	
	public UserListModule(Context context, RelativeLayout layout) {
		this.context = context;
		this.layout = layout;
		initTopBar();
		initUI();
	}
	
	/**
	 * 头部设置
	 */
	public void initTopBar() {
		TextView title = (TextView) layout.findViewById(R.id.top_title);
		TextView subPagetitle = (TextView) layout
				.findViewById(R.id.top_child_page_title);
		ImageView corner = (ImageView) layout.findViewById(R.id.top_corner);
		title.setVisibility(View.INVISIBLE);
		subPagetitle.setVisibility(View.VISIBLE);
		corner.setVisibility(View.INVISIBLE);
		subPagetitle.setText("精选达人");
	}

	/**
	 * 初始化UI
	 */
	public void initUI() {
		noDataPrompt = (TextView) layout.findViewById(R.id.shout_noDataShow);
		userList = (GridView) layout.findViewById(R.id.shout_gridview);

		userListAdapter = new UserListAdapter(context, userList);
		userList.setAdapter(userListAdapter);

		userList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				Intent intent = new Intent(context, UserVideoPage.class);
				// position indexes the adapter's own data list, the same list that updataUI adds
				// to.
				intent.putExtra("UserInfoEntity", userListAdapter.data.get(position));
				context.startActivity(intent);
			}
		});
	}
	
	
	public void requestData() {
		// Once a response with users has been stored, no further request is sent, so repeated
		// calls load the list only once.
		if (usersEntity == null || (usersEntity.getUserInfos().size() <= 0)) {
			noDataPrompt.setVisibility(View.GONE);
			layout.findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
			NetParams np = new NetParams();
			np.setActionId(NetConfig.ShootUserColumn.ACTIONID);
			np.setActionUrl("http://my.videosite.example/android/recommendusers");
			np.setParam(NetConfig.ShootUserColumn.param);
			((BasePage)context).requestNetData(np);
		}
	}
	
	/**
	 * 刷新达人列表界面UI
	 * 
	 * @param netData
	 */
	public void updataUI(Object netData) {
		// A failed response also replaces the stored entity, and requestData then sees it when
		// deciding whether to ask again.
		usersEntity = (UserInfosEntity) netData;
		/**
		 * 如果集合的result为ok，则为成功访问得网络数据，否则将网络状态分为有网络和无网络
		 */
		if (usersEntity != null && usersEntity.getResult() != null
				&& usersEntity.getResult().equals("ok")) {
			// Users are added to the end, not swapped in, so the adapter keeps its earlier
			// entries.
			userListAdapter.data.addAll(usersEntity.getUserInfos());
			userListAdapter.notifyDataSetChanged();
		} else {
			// With no network, the helper hides the progress bar itself, hence the early return.
			// With a network but a failed result, the empty prompt shows only if the grid has
			// nothing in it.
			if (!((BasePage)context).checkNetWork()) {
				setNoNetPromptState();
				return;
			} else {
				if (userListAdapter.data.size() <= 0) {
					noDataPrompt.setVisibility(View.VISIBLE);
				}
			}
		}
		layout.findViewById(R.id.progressBar).setVisibility(View.GONE);
	}
	
	/**
	 * 设置无网络提示的状态
	 */
	private void setNoNetPromptState() {
		Toast.makeText(context, "网络不给力", Toast.LENGTH_SHORT).show();
		layout.findViewById(R.id.progressBar).setVisibility(View.GONE);
		// Existing entries stay visible without the prompt; the prompt shows only over an empty
		// grid.
		if (userListAdapter.data.size() > 0) {
			noDataPrompt.setVisibility(View.GONE);
		} else {
			noDataPrompt.setVisibility(View.VISIBLE);
		}
	}
}
