/*
 * Runs one NetRequest GET or POST off the UI thread and parses the body with Parse for the
 * request's action id. It then passes the status code, action id and parsed object to
 * CallBackInterface on the UI thread. The constructor also sets NetRequest's shared static
 * context.
 */
package com.ku6.client.net;

import android.content.Context;
import android.os.AsyncTask;

import com.ku6.client.parse.Parse;

/**
 * @描述 后台任务，处理网络请求
 */
public class NetServerTask extends AsyncTask<NetParams, Integer, Object> {
	
    private Parse mParse;
    private NetParams mNetParams;
    private CallBackInterface mCallBackInterface;
    private String[] strResult;
    
    public NetServerTask(Context context,CallBackInterface callBackInterface) {
		super();
		mCallBackInterface = callBackInterface;
		NetRequest.setContext(context);
		mParse = new Parse();
	}

	/**
	 * 运行在UI线程中，在调用doInBackground()之前执行
	 */
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	/**
	 * 后台运行的方法，可以运行非UI线程,可以调用publishProgress方法更新实时的任务进度
	 * @param params
	 * @return
	 */
	@Override
	protected Object doInBackground(NetParams... params) {
		Object parseResult;
		mNetParams = params[0];
		// getSubmit must be non-null; only the exact string "get" selects doGet, and every other
		// value goes to doPost.
		if (mNetParams.getSubmit().equals("get")) {
			strResult = NetRequest.doGet(params[0]);
		} else {
			strResult = NetRequest.doPost(params[0]);
		}
		// Parsing runs even on failure, when the body is "".
		parseResult = mParse.parseData(params[0].getActionId(),strResult[1]);
		return parseResult;
	}

	/**
	 * 运行在ui线程中，在调用publishProgress()时触发，执行时机由开发者调用publishProgress 决定
	 */
	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
	}

	/**
	 * 后台运行结束的时候调用（UI线程）
	 */
	@Override
	protected void onPostExecute(Object result) {
		// strResult was filled in doInBackground, which AsyncTask finishes before calling this
		// method.
		mCallBackInterface.callBack(Integer.valueOf(strResult[0]), mNetParams.getActionId(), result);
		super.onPostExecute(result);
	}
}
