/*
 * Collects a title, description and tags for the video file named by the launching intent's data
 * path, then uploads it in two network steps. Pressing upload checks the form and asks the server
 * for an upload target through requestNetData. The reply comes back through callBack, is kept in
 * uploadServerEntity and is passed to uploadFile, which builds the upload URL and runs
 * UpLoadAsyncTask. On success the page asks the server to encode the video and closes. On failure
 * a dialog offers a retry that reuses the stored entity instead of asking the server again.
 */
package com.ku6.client.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ku6.client.data.SharedPreference;
import com.ku6.client.entity.GetUploadServerEntity;
import com.ku6.client.net.NetConfig;
import com.ku6.client.net.NetParams;
import com.ku6.client.net.UpLoadAsyncTask;
import com.ku6.client.tools.IUtil;
import com.ku6.client.tools.Ku6Log;

import java.io.File;
import java.io.UnsupportedEncodingException;

/**
 * 上传视频界面
 */
public class UploadVideoPage extends BasePage {
	
	private Button btnUpload;
	private String filePath;
	private EditText title;
	private EditText description;
	private EditText allTag;
	private File file;
	/**
	 * Set only in callBack. A retry before any reply has arrived passes null from here, and
	 * uploadFile then just re-enables the button.
	 */
	private GetUploadServerEntity uploadServerEntity; // 存文件上传获取的结果数据
	private TextView mUserLicense;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.upload_video_page);
		// The activity must be started with an intent that carries a data Uri. initView runs
		// before initHeader because it builds file from this path, while btnUpload is bound only
		// in initHeader.
		filePath = getIntent().getData().getPath();
		initView();
		initHeader();
	}

	private void initHeader() {
		Button btnBack = (Button) findViewById(R.id.btn_back);
		btnUpload = (Button) findViewById(R.id.btn_upload);
		btnUpload.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				clickUpload(false);
			}
		});
		btnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	
	/**
	 * When isRetry is true, form checks and the upload-server request are skipped, and the file is
	 * sent again with the entity kept from the last callBack. Both branches of the Wi-Fi setting
	 * end in the same choice between retrying and requesting; only the Wi-Fi check differs.
	 */
	public void clickUpload(boolean isRetry){
		if(!checkNetWork()){
			setNetWork(false);
		}else{
			// Disabled to block duplicate submissions. It is enabled again by the Wi-Fi-only toast,
			// a refused form, a failed upload-server request or either upload callback.
			btnUpload.setClickable(false);
			// When this setting returns true, uploading needs a Wi-Fi connection; otherwise any
			// connection that passes checkNetWork is used.
			if (SharedPreference.getUploadFileNetworkType(this)) {
				if (isWifiConnect()){
				    if (!isRetry) {
				    	try {
							requestUploadServer();
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
				    } else {
				    	uploadFile(uploadServerEntity);
				    }
				} else {
					Toast.makeText(this, "您已设置仅通过wifi网络上传视频呦", Toast.LENGTH_SHORT).show();
					btnUpload.setClickable(true);
				}
			} else {
				if (!isRetry) {
			    	try {
						requestUploadServer();
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
			    } else {
			    	uploadFile(uploadServerEntity);
			    }
			}
		}
	}
	
	private void initView() {
		ImageView fileThumbnail = (ImageView) findViewById(R.id.file_thumbnail);
		title = (EditText) findViewById(R.id.title);
		description = (EditText) findViewById(R.id.description);
		allTag = (EditText) findViewById(R.id.all_tag);
		Bitmap thumbBitmap = IUtil.getVideoThumbnail(filePath, this);
		if (thumbBitmap != null) {
			fileThumbnail.setImageBitmap(thumbBitmap);
		}
		file = new File(filePath);
		// The title defaults to the file name up to its last dot, so clip.v2.3gp gives clip.v2. A
		// name with no dot leaves the title empty, which checkInputContent rejects unless the user
		// types one.
		if (!IUtil.isNullOrEmpty(file.getName())) {
			int lastIndex = file.getName().lastIndexOf(".");
			if (lastIndex != -1) {
				title.setText(file.getName().substring(0, lastIndex));
			}
		}
		description.setText("我刚刚拍摄的视频");
		allTag.setText("移动");
		mUserLicense = (TextView) findViewById(R.id.textView7);
		mUserLicense.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); 
		mUserLicense.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
	}
	
	/**
	 * 上传视频信息检验
	 */
	private boolean checkInputContent() {
		// Returns true when the form is invalid, so callers go on only on false. All three fields
		// are checked even after one fails, so several toasts can show at once.
		boolean invalid = false;
		if (IUtil.isNullOrEmpty(title.getText().toString())) {
			Toast.makeText(this, "标题不能为空", Toast.LENGTH_SHORT).show();
			invalid = true;
		} else {
			try {
				// Limits count GBK bytes, not characters. An ASCII character takes one byte and a
				// common Chinese character takes two, so "你好abc" is 7 bytes and 24 Chinese
				// characters fill the 48-byte limit.
				if (title.getText().toString().getBytes("GBK").length > 48) {
					Toast.makeText(this, "标题不能超过48个字符", Toast.LENGTH_SHORT).show();
					invalid = true;
				}
			} catch (UnsupportedEncodingException e) {
				// If the GBK charset is unavailable, the field counts as invalid instead of
				// skipping the length check.
				invalid = true;
				e.printStackTrace();
			}
		}
		if (IUtil.isNullOrEmpty(description.getText().toString())) {
			Toast.makeText(this, "描述不能为空", Toast.LENGTH_SHORT).show();
			invalid = true;
		} else {
			try {
				if (description.getText().toString().getBytes("GBK").length > 500) {
					Toast.makeText(this, "描述不能超过500个字符", Toast.LENGTH_SHORT).show();
					invalid = true;
				}
			} catch (UnsupportedEncodingException e) {
				invalid = true;
				e.printStackTrace();
			}
		}
		if (IUtil.isNullOrEmpty(allTag.getText().toString())) {
			Toast.makeText(this, "标签不能为空", Toast.LENGTH_SHORT).show();
			invalid = true;
		} else {
			try {
				if (allTag.getText().toString().getBytes("GBK").length > 40) {
					Toast.makeText(this, "标签不能超过40个字符", Toast.LENGTH_SHORT).show();
					invalid = true;
				}
			} catch (UnsupportedEncodingException e) {
				invalid = true;
				e.printStackTrace();
			}
		}
		return invalid;
	}
	
	/**
	 * 请求上传服务器地址
	 */
	private void requestUploadServer() throws UnsupportedEncodingException {
		// On invalid input the button is re-enabled here, because no network reply will come to do
		// it.
		if (!checkInputContent()) {
			NetParams netParams = new NetParams();
			netParams.setActionId(NetConfig.GetUploadServer.ACTIONID);
			// 参数初始化
			netParams.setActionUrl("http://utcc.videosite.example/ut.cc");
			// Values go into the map held by NetConfig.GetUploadServer, which then becomes the
			// request's parameters, so each call overwrites the previous call's entries for these
			// keys.
			NetConfig.GetUploadServer.param.put("category", "105000");
			NetConfig.GetUploadServer.param.put("uid", SharedPreference.getLoginUserInfo(this).getUid());
			NetConfig.GetUploadServer.param.put("title", title.getText().toString());
			NetConfig.GetUploadServer.param.put("desc", description.getText().toString());
			NetConfig.GetUploadServer.param.put("tag", allTag.getText().toString());
			netParams.setParam(NetConfig.GetUploadServer.param);
			// 获取上传服务地址的URL
			requestNetData(netParams);
		} else {
			btnUpload.setClickable(true);
		}
	}
	
	/**
	 * 通知服务器开始转码视频
	 */
	private void notifyServerEncode() {
		NetParams np = new NetParams();
		np.setActionId(NetConfig.NotifyServerEncode.ACTIONID);
		np.setActionUrl("http://m.videosite.example/wapinfo2.0/clientRequestV2.htm");
		// Needs uploadServerEntity to be set. This method runs only after a successful upload,
		// which needs a non-null entity.
		NetConfig.NotifyServerEncode.param.put("encodedVid", uploadServerEntity.getVid());
		NetConfig.NotifyServerEncode.param.put("uid", SharedPreference.getLoginUserInfo(this).getUid());
		np.setParam(NetConfig.NotifyServerEncode.param);
		requestNetData(np);
	}
	
	/**
	 * 回调的数据处理
	 */
	@Override
	public void callBack(int result, int actionID, Object netData) {
		super.callBack(result, actionID, netData);
		// Only the upload-server reply is handled here; the reply to the encode notification falls
		// to default. The entity is stored before uploadFile so that a later retry can reuse it.
		switch (actionID) {
		case NetConfig.GetUploadServer.ACTIONID:
			uploadServerEntity = (GetUploadServerEntity) netData;
			uploadFile(netData);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 上传视频
	 */
	public void uploadFile(Object netData){
		// A null reply ends the attempt and re-enables the button.
		if(netData != null){
			GetUploadServerEntity entity = (GetUploadServerEntity) netData;
			entity.setFilePath(file.getAbsolutePath());
			// The URL is the server IP followed by a fixed path and query. For IP host, sid abc,
			// uid 7 and a 1048576-byte file it is
			// host/mutilVideoUpload2.htm?sid=abc&uid=7&filesize=1048576&ext=.3gp&cfrom=client_android&startpos=0&blocksize=0&blockno=0&lastblock=0.
			// String.valueOf turns a null IP into the text null.
			entity.setUploadFileUrl(new StringBuilder(String.valueOf(entity.getIP()))
					.append("/mutilVideoUpload2.htm")
					.append("?").append("sid")
					.append("=").append(entity.getSid())
					.append("&").append("uid")
					.append("=").append(SharedPreference.getLoginUserInfo(this).getUid())
					.append("&").append("filesize")
					.append("=").append(file.length())
					.append("&").append("ext")
					.append("=").append(".3gp")
					.append("&").append("cfrom")
					.append("=").append("client_android")
					.append("&").append("startpos")
					.append("=").append(0)
					.append("&").append("blocksize")
					.append("=").append(0)
					.append("&").append("blockno")
					.append("=").append(0)
					.append("&").append("lastblock")
					.append("=").append(0)
					.toString());
			
			// The task runs with uploadServerEntity, the same object as entity on both paths into
			// this method, so the path and URL set above reach it. Both callbacks re-enable the
			// button before acting.
			new UpLoadAsyncTask(UploadVideoPage.this, true, new UpLoadAsyncTask.CallBack() {
				@Override
				public void uploadSucces() {
					Ku6Log.d("uploader","-------------=============uploadSucces");
						btnUpload.setClickable(true);
						uploadFileSucces();
				}

				@Override
				public void uploadFail() {
					Ku6Log.d("uploader","-------------=============uploadFail");
						btnUpload.setClickable(true);
						uploadFileFail();
				}
			}).execute(uploadServerEntity);
		} else {
			btnUpload.setClickable(true);
		}
	}

	private void uploadFileSucces() {
		VideoListModule.isUpdateUpload = true;
		Toast.makeText(UploadVideoPage.this, "上传成功,审核中...", Toast.LENGTH_SHORT).show();
		// The encode notification is sent before finish(), and its reply is not acted on.
		notifyServerEncode();
		finish();
	}

	private void uploadFileFail() {
		 AlertDialog.Builder alert = new AlertDialog.Builder(UploadVideoPage.this);
		 alert.setTitle("上传提示");
		 alert.setMessage("上传失败,是否重试？");
		 alert.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			 
			 public void onClick(DialogInterface dialog, int whichButton) {
				
				 // A retry checks the network and the Wi-Fi setting again, but it skips the form
				 // and reuses the stored entity, so edits made to the fields after the first
				 // request are not sent.
				 clickUpload(true);
				 
			 }
		 });
		 alert.setNegativeButton("取消",new DialogInterface.OnClickListener() {
			 
			 public void onClick(DialogInterface dialog, int whichButton) {
				 dialog.dismiss();
			 }
		 });
		 // The dialog is shown only while the activity is not finishing, because a dialog cannot
		 // be shown on a window that is going away.
		 if (UploadVideoPage.this != null && !UploadVideoPage.this.isFinishing()) {
			 alert.show();
		 }
	}
	

}
