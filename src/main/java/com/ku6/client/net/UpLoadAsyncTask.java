/*
 * Streams one local file as the raw body of a POST to the upload URL held in a
 * GetUploadServerEntity, and reports the outcome through CallBack.uploadFail or uploadSucces on
 * the UI thread. An optional horizontal progress dialog shows the progress and offers a cancel
 * button. doInBackground copies the file in 1 KB chunks and publishes the running byte count to
 * onProgressUpdate. The isCanceled flag, set by the dialog or by onCancelled, stops the copy loop.
 * A watchdog runnable posted around each write closes the streams and connection if one write
 * takes longer than 30 seconds.
 */
package com.ku6.client.net;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Handler;

import com.ku6.client.entity.GetUploadServerEntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpLoadAsyncTask extends AsyncTask<GetUploadServerEntity, Long, Integer>{
	
	private Context mContext;
	 
	private ProgressDialog progressDialog;
	
	private GetUploadServerEntity upLoadEntity;
	
	private static final String USERAGENT = "Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2) Gecko/20100115 Firefox/3.6";
	
	private static final int STATE_SUCCESS = 0;
	
	private static final int STATE_FAIL = -1;
	
	/**
	 * A running total that starts at zero; it is both the progress value and the dialog position.
	 */
	private long uploadTotalBytes = 0; //已上传字节数
	
	private boolean mShowMessage;
	
	private CallBack mCallBack;
	
	private HttpURLConnection httpConnection;
	
	/**
	 * Volatile because the UI thread sets it while the worker thread's copy loop reads it.
	 */
	private volatile boolean isCanceled;
	
	private OutputStream dos;
	
	private InputStream is; //数据输入流
	
	/**
	 * Bound to the looper of the thread that constructs the task, so the watchdog runs there and
	 * not on the worker thread.
	 */
	private Handler mHandler = new Handler();
	
	// 写入超时时关闭流并断开连接
	private Runnable runnable = new Runnable() {
		
		// Closing the streams and disconnecting lets a stalled write end in an exception, which
		// doInBackground reports as STATE_FAIL.
		public void run() {
			try {
				if(dos!=null){
					dos.close();
				}
				if(is!=null){
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			if(httpConnection!=null){
				httpConnection.disconnect();
			}
		}
	};
	
	public UpLoadAsyncTask(Context context,boolean isShowMessage,CallBack callBack){
		mCallBack = callBack;
		mContext = context;
		mShowMessage = isShowMessage;
	}	
	
	@Override
	protected void onPreExecute() {
		if(mShowMessage){
			progressDialog = new ProgressDialog(mContext);
	        progressDialog.setTitle("视频上传");
	        progressDialog.setCanceledOnTouchOutside(false);
	        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
	        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener(){
	            public void onCancel(DialogInterface dialog) {
	                dialog.dismiss();
	                isCanceled = true;
	            }
	        });
	        progressDialog.setButton("取消", new DialogInterface.OnClickListener() {   
	            public void onClick(DialogInterface dialog, int which) {
	                dialog.dismiss();  
	                isCanceled = true;
	            }
	        });
	        // The dialog was just created and is not showing yet, so the show branch is the one
	        // taken. Showing it requires mContext to be an Activity that is not finishing.
	        if (progressDialog.isShowing()) { 		// 如果对话框已在显示就将它关闭  
	            progressDialog.dismiss();  
	        }  
	        else if (mContext != null && !((Activity)mContext).isFinishing()) {
	        	progressDialog.show();   
			}  
		}
	}
	
	@Override
	protected Integer doInBackground(GetUploadServerEntity... params) {
		upLoadEntity = params[0];
		int state = STATE_SUCCESS;
		try {
			URL url = new URL(upLoadEntity.getUploadFileUrl());
			
			File file = new File(upLoadEntity.getFilePath());
			
			httpConnection = (HttpURLConnection) url.openConnection();
			// Fixed-length mode sends the body without buffering it; this length and the
			// Content-Length header both come from file.length().
			httpConnection.setFixedLengthStreamingMode((int) file.length());  
			httpConnection.setConnectTimeout(30*1000);
			httpConnection.setRequestMethod("POST");
			httpConnection.setDoOutput(true); //允许向服务器写入数据
			httpConnection.setDoInput(true); //允许读取服务器的响应
			httpConnection.setRequestProperty("Content-Type", "text/xml");
			httpConnection.setRequestProperty("User-Agent", USERAGENT);
			httpConnection.setRequestProperty("Content-Length", String.valueOf(file.length()));
			httpConnection.setRequestProperty("Connection", "Keep-Alive");
			httpConnection.setRequestProperty("Accept-Charset", "utf-8");
			
			is = new FileInputStream(file);
			dos = httpConnection.getOutputStream();
			
			if(progressDialog!=null){
				// Using the file size as the dialog maximum makes setProgress work in bytes.
				progressDialog.setMax(Integer.valueOf(""+file.length()));
			}
			
			byte[] buffer = new byte[1024];
			int bufferLength = 0;
			while((bufferLength=is.read(buffer))!=-1){
				if(isCanceled){
					break;
				}
				uploadTotalBytes += bufferLength;
				// Posted before the write and removed after it, so the watchdog fires only when a
				// single chunk takes longer than 30 seconds to write.
				mHandler.postDelayed(runnable, 30*1000);
				dos.write(buffer, 0, bufferLength);
				mHandler.removeCallbacks(runnable);
				// For example, a 3,000-byte file publishes 1024, 2048, then 3000.
				publishProgress(uploadTotalBytes);
				try {
					// A pause of at least 5 ms per 1 KB chunk caps the rate near 200 KB/s. An
					// interrupt marks the upload failed and stops the loop.
					Thread.sleep(5);
				} catch (InterruptedException e) {
					e.printStackTrace();
					state = STATE_FAIL;
					Thread.currentThread().interrupt();
					break;
				}
			}
			dos.flush();
			if (httpConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {  
				state = STATE_FAIL;
		    }
			dos.close();
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
			state = STATE_FAIL;
			try {
				if(dos!=null){
					dos.close();
				}
			} catch (IOException ignored) {
			}
			try {
				if(is!=null){
					is.close();
				}
			} catch (IOException ignored) {
			}
		}
		// Runs on success and on failure alike.
		if(httpConnection!=null){
			httpConnection.disconnect();
		}
		return state;
	}
	
	@Override
	protected void onProgressUpdate(Long... values) {
		if(progressDialog!=null){
			progressDialog.setProgress(values[0].intValue());
		}
		super.onProgressUpdate(values);
	}
	
	@Override
	protected void onPostExecute(Integer result) {
		if(progressDialog!=null && progressDialog.isShowing()){
			progressDialog.dismiss();
		}
		// Only STATE_FAIL reports failure; every other result calls uploadSucces.
		if(result == STATE_FAIL){
			mCallBack.uploadFail();
        }else{
        	mCallBack.uploadSucces();
        }
		super.onPostExecute(result);
	}
	
	@Override
	protected void onCancelled() {
		// AsyncTask calls this method instead of onPostExecute after cancel(), so neither callback
		// runs. The flag stops the copy loop at its next chunk.
		if(progressDialog!=null){
			progressDialog.dismiss();
		}
		isCanceled = true;
		super.onCancelled();
	}
	
	public interface CallBack{
		void uploadFail();
		void uploadSucces();
	}
}
