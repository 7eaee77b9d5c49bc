/*
 * Shared base activity for network-driven pages. It hides the title bar, starts requests on
 * NetServerTask with itself as the callback target, and shows a toast on a connect timeout.
 * Subclasses override callBack, call super first, then dispatch on the action id. It also offers
 * connectivity checks, a settings dialog for when no network is available, and a sideways drag
 * handler for a MoveRelativeLayout.
 */
package com.ku6.client.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.ku6.client.net.CallBackInterface;
import com.ku6.client.net.NetParams;
import com.ku6.client.net.NetRequest;
import com.ku6.client.net.NetServerTask;
import com.ku6.client.tools.Ku6Log;

public class BasePage extends FragmentActivity implements CallBackInterface {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	/**
	 * moveLayout must be a MoveRelativeLayout, or the casts below throw ClassCastException. Its
	 * Boolean tag always mirrors the value this listener returns.
	 */
	public void initMenuBtn(final View moveLayout) {
		moveLayout.setOnTouchListener(new View.OnTouchListener() {
			int lastX;
			int lastY;
			// flag stays 0 until the first move of the current press has been classified, and it
			// is reset on each ACTION_DOWN.
			int flag = 0;
			boolean consumed = false;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int eventAction = event.getAction();

				int X = (int) event.getRawX();
				int Y = (int) event.getRawY();

				switch (eventAction) {

				case MotionEvent.ACTION_DOWN: // 按下事件，记录按下时手指所在的坐标
					consumed = false;
					((MoveRelativeLayout) moveLayout).setTag(false);
					flag = 0;
					lastX = X;
					lastY = Y;
					Ku6Log.d("lhc", "=====================");
					break;

				case MotionEvent.ACTION_MOVE:// 移动事件
					int dx = (int) event.getRawX() - lastX;
					int dy = (int) event.getRawY() - lastY;
					Ku6Log.d("lhc", "---------------  " + dy);
					// Only the first move of a press decides. Any vertical change leaves the
					// events unconsumed, while a purely horizontal step claims them.
					if (flag == 0) {
						flag = 1;
						if (dy != 0) {
							Ku6Log.d("lhc", "11111111111111111");
							consumed = false;
							((MoveRelativeLayout) moveLayout).setTag(false);
						} else {
							Ku6Log.d("lhc", "2222222222222222222");
							consumed = true;
							((MoveRelativeLayout) moveLayout).setTag(true);
						}
					}
					// Top and bottom stay put while left and right both shift by dx, so the width
					// is kept. For example, a finger going from rawX 100 to 130 moves a view
					// spanning 0 to 300 so that it spans 30 to 330.
					int l = v.getLeft() + dx;
					int b = v.getBottom();
					int r = v.getRight() + dx;
					int t = v.getTop();
					v.layout(l, t, r, b);

					// lastX is refreshed on every move, so dx is the step since the previous event
					// rather than since the press.
					lastX = (int) event.getRawX();
					lastY = (int) event.getRawY();
					break;
				case MotionEvent.ACTION_UP:
					consumed = true;
					((MoveRelativeLayout) moveLayout).setTag(true);
					Ku6Log.d("lhc", "aaaaaaaaaaaaaaaaaaa");
					break;
				}
				return consumed;
			}
		});
	}

	public void requestNetData(NetParams netParams) {
		// A new task is made for each request, with this page as both its context and its
		// callback.
		NetServerTask netServerTask = new NetServerTask(this, this);
		netServerTask.execute(netParams);
	}

	@Override
	public void callBack(int resultCode, int actionId, Object netData) {
		Ku6Log.d("lhc", "resultCode = " + resultCode + ":" + actionId);
		// Only a connect timeout is handled here, and every other result code is left to
		// subclasses.
		switch (resultCode) {
		case NetRequest.NET_REQUEST_CODE_ERROR_CONNECTTIMEOUT:
			Toast.makeText(BasePage.this, "网络请求超时", Toast.LENGTH_SHORT).show();
			break;
		}
	}

	public boolean checkNetWork() {
		ConnectivityManager cwjManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeInfo = cwjManager.getActiveNetworkInfo();
		activeInfo = cwjManager.getActiveNetworkInfo();
		// Returns true for any active network, whether or not it has finished connecting.
		if (activeInfo != null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 网络设置功能
	 * **/
	public void setNetWork(final boolean isCloseCurrentPage) {
		AlertDialog.Builder builder = new AlertDialog.Builder(BasePage.this).setTitle("网络不可用")
				.setMessage("是否对网络进行设置?");
		// The settings button opens general settings when SDK_INT is above 10 and wireless
		// settings otherwise, with request code 0. It never closes this page.
		builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 设置按钮的逻辑
				if (android.os.Build.VERSION.SDK_INT > 10) {
					startActivityForResult(new Intent(
							android.provider.Settings.ACTION_SETTINGS), 0);
				} else {
					startActivityForResult(new Intent(
							android.provider.Settings.ACTION_WIRELESS_SETTINGS),
							0);
				}
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 取消按钮的逻辑 关闭当前界面
				if (isCloseCurrentPage) {
					finish();
				}
			}
		});
		// Backing out of the dialog is treated the same as pressing cancel.
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				// 对话框被取消时 关闭当前界面
				if (isCloseCurrentPage) {
					finish();
				}
			}
		});
		builder.show();
	}

	public boolean isWifiConnect() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		activeNetInfo = connectivityManager.getActiveNetworkInfo();
		// Returns false when there is no active network or when the active one is not Wi-Fi.
		if (activeNetInfo != null) {
			if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				return true;
			}
		}
		return false;
	}
}
