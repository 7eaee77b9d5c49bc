/*
 * Shows one system message with its time and, on opening, tells the server that the message has
 * been read. The caller's time extra packs the time and the message id as "time;id", which
 * initAllMembersView splits before it fills the views and calls requestNet. Closing through the
 * back view or the back key sets result code 100, which the opener takes as a request to reload
 * its list.
 */
package com.ku6.ku2016.ui.view.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ku6.client.ui.R;
import com.ku6.ku2016.base.BaseAppCompatActivity;
import com.ku6.ku2016.entity.DataTResultEntity;
import com.ku6.ku2016.entity.NickEntity;
import com.ku6.ku2016.entity.ResultEntity;
import com.ku6.ku2016.entity.SystemMessageEntity;
import com.ku6.ku2016.net.NetWorkEngine;
import com.ku6.ku2016.utils.Ku6Log;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class MessageResultActivity extends BaseAppCompatActivity  {

	@Bind(R.id.category_back) ImageView categoryBack;
	@Bind(R.id.videodetail_title) TextView videodetailTitle;
	@Bind(R.id.tv_sub) TextView tvSub;
	@Bind(R.id.tv_time) TextView tvTime;
	@Bind(R.id.tv_message) TextView tvMessage;
	@Bind(R.id.pb_loading) ProgressBar pbLoading;
	private String messageInfo = null;
	private String time = null;
	private String messageId = null;

	@Override
	public void onClick(View v) {

	}

	@OnClick(R.id.category_back)
	public void onClick() {
		setResult(100);
		finish();
	}
	/**
	 * Starts the screen for a result with request code 100, so the given context must be an
	 * Activity or the cast throws.
	 */
	public static void startActivity(Context activity,String time,String messageInfo) {
		Intent intent = new Intent(activity, MessageResultActivity.class);
		intent.putExtra("messageInfo",messageInfo);
		intent.putExtra("time",time);
		((Activity)activity).startActivityForResult(intent, 100);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_messageresult);
		ButterKnife.bind(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initWidget() {

	}

	@Override
	protected void initAllMembersView(Bundle savedInstanceState) {
		{
			videodetailTitle.setText("信息详情");
			messageInfo = getIntent().getStringExtra("messageInfo");
			String timeAndMessageId = getIntent().getStringExtra("time");
			// The split is at the first ';', so "t;42" gives time "t" and messageId "42". Without
			// a ';', indexOf returns -1 and substring(0, -1) throws; a missing extra fails on the
			// null string.
			time = timeAndMessageId.substring(0,timeAndMessageId.indexOf(";"));
			messageId = timeAndMessageId.substring(timeAndMessageId.indexOf(";")+1);
			Ku6Log.e("messageId == "+messageId);
			tvMessage.setText(messageInfo);
			tvTime.setText(time);
			requestNet();
		}
	}

	/**
	 * 设置信息阅读
	 */
	private void requestNet() {
		// The read mark is sent without waiting. Its response is only logged and a failure is
		// ignored.
		NetWorkEngine.toGet_NEWdomain().setMessagesReadedByIds(messageId).enqueue(new retrofit2.Callback<ResultEntity>() {
			@Override
			public void onResponse(Call<ResultEntity> call, Response<ResultEntity> response) {
				Ku6Log.e("setMessagesReadedByIds_onResponse=="+response.raw());
			}

			@Override
			public void onFailure(Call<ResultEntity> call, Throwable t) {

			}
		});
	}

	private void updateView(DataTResultEntity<List<SystemMessageEntity<NickEntity>>> body) {
		if (body.getData()==null&&body.getData().size()<=0){
		}
	}

	@Override
	public void onBackPressed() {
		// Set before super.onBackPressed, whose finish delivers the result.
		setResult(100);
		super.onBackPressed();
		finish();
	}
	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
