/*
 * Sends the client's HTTP requests and returns each outcome as a two-element string array: element
 * 0 holds one of the NET_REQUEST_CODE constants as decimal text, and element 1 holds the response
 * body or "". post(NetParams) checks the parameters first. It then sends requests that carry form
 * files as multipart data through HttpURLConnection, and sends all other POSTs URL-encoded through
 * doPost with Apache DefaultHttpClient. doGet builds a query string and attaches the saved cookie
 * when a user is logged in. After a 200 reply to the login action, saveCookie stores the
 * Set-Cookie values through SharedPreference using the static context, so setContext must run
 * before doGet or a login request.
 */
package com.ku6.client.net;

import android.content.Context;
import android.util.Log;

import com.ku6.client.data.SharedPreference;
import com.ku6.client.tools.Ku6Log;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class NetRequest {

	/**
	 * Shared by every call and replaced by each setContext; doGet and saveCookie pass it to
	 * SharedPreference.
	 */
	private static Context mContext;
	
	/**
	 * Callers read element 0 back with Integer.valueOf, as NetServerTask does.
	 */
	public static final int NET_REQUEST_CODE_OK = 0; // 网络请求成功
	public static final int NET_REQUEST_CODE_ERROR_OTHER = 1; // 网络请求异常，即程序出现异常
	public static final int NET_REQUEST_CODE_ERROR_CONNECTTIMEOUT = 2; // 网络请求超时
	public static final int NET_REQUEST_CODE_ERROR_REQUESTSCODE = 3; // 网络请求返回码不是200
	public static final int NET_REQUEST_CODE_ERROR_URL = 4; //地址为空
	public static final int NET_REQUEST_CODE_ERROR_PARAM = 5; //参数错误
	
	/**
	 * NetServerTask calls this from its constructor, so the most recently built task decides which
	 * context the cookie reads and writes use.
	 */
	public static void setContext(Context context) {
		mContext = context;
	}
	/**
	 * 请求超时时间
	 */
	private final static int mConnectTimeOut = 10000; // 10秒钟

	/**
	 * Sends params as multipart/form-data with no file parts. A null URL returns ERROR_URL before
	 * any connection is opened.
	 */
	private static String[] post(String actionUrl, Map<String,String> params) {
		String[] strResult = new String[2];
		if(actionUrl == null){
			strResult[0] = String.valueOf(NET_REQUEST_CODE_ERROR_URL);
			strResult[1]  = "";
			return strResult;
		}
		Log.d("lhc","actionUrl = "+ actionUrl);
		
	    try {
		    // With the fixed boundary, params {a=1} produce "--*****\r\nContent-Disposition:
		    // form-data; name=\"a\"\r\n\r\n1\r\n" followed by the closing "--*****--\r\n".
		    String end = "\r\n";  
			String twoHyphens = "--";  
			String boundary = "*****";  
			String MULTIPART_FORM_DATA = "multipart/form-data";  
			URL url = new URL(actionUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(mConnectTimeOut);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setRequestProperty("Charset", "UTF-8");
			conn.setRequestProperty("Content-Type", MULTIPART_FORM_DATA + "; boundary=" + boundary); 
			StringBuilder sb = new StringBuilder();
			if(params!=null){
				for (Map.Entry<String, String> entry : params.entrySet()) {//构建表单字段内容  
				     sb.append(twoHyphens);  
				     sb.append(boundary);  
				     sb.append(end);  
				     sb.append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + end);  
				     sb.append(end);  
				     sb.append(entry.getValue());  
				     sb.append(end);  
			    }
			} 
			// Getting the output stream connects, so every request property must already be set
			// above.
			DataOutputStream outStream = new DataOutputStream(conn.getOutputStream());  
			outStream.write(sb.toString().getBytes());
			
			StringBuilder builder = new StringBuilder();
			builder.append(twoHyphens); 
			builder.append(boundary); 
			builder.append(twoHyphens); 
			builder.append(end); 
			byte[] end_data = builder.toString().getBytes();
			outStream.write(end_data); 
			outStream.flush(); 
			
			// getResponseCode finishes sending and blocks until the status line arrives; only 200
			// counts as success.
			int responseCode = conn.getResponseCode();
			if (responseCode == HttpURLConnection.HTTP_OK) {
				InputStream is = conn.getInputStream();
				int ch;
				StringBuilder requestResultData = new StringBuilder();
				while ((ch = is.read()) != -1) {
					requestResultData.append((char) ch);
				}
				outStream.close();
				conn.disconnect();
				Log.d("lhc", "requestResultData = "+requestResultData.toString());
				strResult[0] = String.valueOf(NET_REQUEST_CODE_OK);
				strResult[1] = requestResultData.toString();
			}else{
				Log.d("lhc", "－－－－－－－－－－－网络请求requestcode ＝ "+responseCode);
				strResult[0] = String.valueOf(NET_REQUEST_CODE_ERROR_REQUESTSCODE);
				strResult[1] = "";
			}
		} catch (org.apache.http.conn.ConnectTimeoutException e) {
			Log.d("lhc", "－－－－－－－－－－－网络请求超时");
			strResult[0] = String.valueOf(NET_REQUEST_CODE_ERROR_CONNECTTIMEOUT);
			strResult[1] = "";
		} catch (Exception e) {
			Log.d("lhc", "－－－－－－－－－－－网络请求异常");
			strResult[0] = String.valueOf(NET_REQUEST_CODE_ERROR_CONNECTTIMEOUT);
			strResult[1] = "";
		}
		return strResult;
	}

	/**
	 * 调用服务器协议
	 * 
	 * @param netParams
	 */
	public static String[] post(NetParams netParams) {
		String[] strResult = new String[2];
		// A null NetParams, or a null or empty URL, returns ERROR_PARAM without touching the
		// network.
		if(netParams == null || netParams.getActionUrl()==null || netParams.getActionUrl().equals("")){
			return new String[] {String.valueOf(NET_REQUEST_CODE_ERROR_PARAM) ,""};
		}else{
			Ku6Log.d("lhc", "actionUrl = "+ netParams.getActionUrl());
			//判断是否有上传文件
			FormFile[] formFiles = netParams.getFormFiles();
			// A non-empty FormFile array selects the multipart path; otherwise the fields go out
			// URL-encoded through doPost.
			if(formFiles!=null && formFiles.length>0){
				strResult = doPostForUploadFile(netParams);
			}else{
				strResult = doPost(netParams);
			}
		}
		
		return strResult;
	}
	
	
	/**
	 * netParams must be non-null because it is read before the try block. Failures inside the try
	 * become result codes rather than exceptions.
	 */
	public static String[] doPost(NetParams netParams) {
		 String[] strResult = new String[2];  
		 String actionUrl =  netParams.getActionUrl();
		 Map<String,String> paramsMap = netParams.getParam();
		 Ku6Log.d("lhc", "doPost  actionUrl = "+actionUrl);
		 
		 HttpPost httpRequest = new HttpPost(actionUrl);
		 List<NameValuePair> params = new ArrayList<NameValuePair>();
		 // A null map leaves the form empty. For example, {a=1, b=x y} becomes the body
		 // "a=1&b=x+y", in the map's iteration order.
		 if(netParams.getParam()!=null){
			 for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
				 // UrlEncodedFormEntity encodes the values.
				 params.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
			 }
		 }
		 try {
		 //请求29直接提交"data"参数的内容
		 if(netParams.getActionId() == NetConfig.NotifyPlay.ACTIONID){
			 // For this action the "data" value becomes the whole raw body. A null map or a
			 // missing entry throws inside the try and returns ERROR_OTHER.
			 httpRequest.setEntity(new StringEntity(paramsMap.get("data")));
		 }else{
			 httpRequest.setEntity(new UrlEncodedFormEntity(params,"UTF-8"));
		 }
		 // A new client is created for each call, and unlike doGet no saved cookie header is
		 // attached.
		 DefaultHttpClient httpclient = new DefaultHttpClient();
		 HttpResponse httpResponse =httpclient.execute(httpRequest); 
		 // Only status 200 reads the body; any other status, including other 2xx codes, gives
		 // ERROR_REQUESTSCODE with "".
		 if (httpResponse.getStatusLine().getStatusCode() == 200){
			strResult[0] = String.valueOf(NET_REQUEST_CODE_OK);
			strResult[1] = EntityUtils.toString(httpResponse.getEntity());
			// Cookies are stored only after a successful reply to the login action, replacing the
			// previously saved string.
			if(netParams.getActionId() == NetConfig.UserLogin.ACTIONID){
				saveCookie(httpResponse);
			}
		 }else{
			 strResult[0] = String.valueOf(NET_REQUEST_CODE_ERROR_REQUESTSCODE);
			 strResult[1] = "";
		 }
		 } catch (org.apache.http.conn.ConnectTimeoutException e) {
				strResult[0] = String.valueOf(NET_REQUEST_CODE_ERROR_CONNECTTIMEOUT);
				strResult[1] = "";
		 } catch (Exception e) {
			strResult[0] = String.valueOf(NET_REQUEST_CODE_ERROR_OTHER);
			strResult[1] = "";
		 }
		
		return strResult;
	}
	
	public static String[] doGet(NetParams netParams) {
		 String[] strResult = new String[2];
		 String actionUrl =  netParams.getActionUrl();
		 Map<String,String> paramsMap = netParams.getParam();
			if(paramsMap.size()>0){
				actionUrl +="?";
				for (Map.Entry<String, String> entry : paramsMap.entrySet()) {//构建查询字段内容  
					if(entry.getValue()!=null){
						actionUrl = actionUrl+entry.getKey()+"="+URLEncoder.encode(entry.getValue())+"&";
					}
			    }
				// Strips the trailing "&" left by the loop; if every value was null, the URL keeps
				// a bare "?".
				if(actionUrl.endsWith("&")){
					actionUrl = actionUrl.substring(0, actionUrl.lastIndexOf("&"));
				}
			}
			 Ku6Log.d("lhc", "doGet  actionUrl = "+actionUrl);
			 
			 HttpGet httpRequest = new HttpGet(actionUrl);
			 // The string written by saveCookie is sent back only while SharedPreference reports a
			 // logged-in user.
			 if(SharedPreference.isLogin(mContext)){
				 httpRequest.setHeader("cookie", SharedPreference.GetCookies(mContext));
			 }
			 try {
				 DefaultHttpClient httpclient = new DefaultHttpClient();
				 HttpResponse httpResponse =httpclient.execute(httpRequest); 
				 if (httpResponse.getStatusLine().getStatusCode() == 200){
					strResult[0] = String.valueOf(NET_REQUEST_CODE_OK);
					strResult[1] = EntityUtils.toString(httpResponse.getEntity());
					if(netParams.getActionId() == NetConfig.UserLogin.ACTIONID){
						saveCookie(httpResponse);
					}
				 }else{
					 strResult[0] = String.valueOf(NET_REQUEST_CODE_ERROR_REQUESTSCODE);
					 strResult[1] = "";
				 }
			} catch (org.apache.http.conn.ConnectTimeoutException e) {
				strResult[0] = String.valueOf(NET_REQUEST_CODE_ERROR_CONNECTTIMEOUT);
				strResult[1] = "";
			} catch (Exception e) {
				strResult[0] = String.valueOf(NET_REQUEST_CODE_ERROR_OTHER);
				strResult[1] = "";
			}
		return strResult;
	}
	
	/**
	 * 直接通过HTTP协议以multipart/form-data方式提交表单字段和文件到服务器
	 * 
	 * @param netParams
	 *            请求地址、请求参数（key为参数名，value为参数值）及上传文件
	 */
	private static String[] doPostForUploadFile(NetParams netParams) {
		// Writes all text fields first, then one part per FormFile, then the closing boundary. For
		// example, a file f.jpg under parameter name "pic" gets the header "Content-Disposition:
		// form-data;name=\"pic\";filename=\"f.jpg\"", then its Content-Type line and a blank line,
		// then its bytes.
		String[] strResult = new String[2];
		String actionUrl =  netParams.getActionUrl();
		Map<String,String> paramsMap = netParams.getParam();
		FormFile[] formFiles = netParams.getFormFiles();
		HttpURLConnection conn = null;
		DataOutputStream outStream = null;
		InputStream is = null;
		try {
			 String end = "\r\n";  
			 String twoHyphens = "--";  
			 String boundary = "*****";  
			 String MULTIPART_FORM_DATA = "multipart/form-data";  
			 Log.d("lhc", "doPostForUploadFile  actionUrl = "+actionUrl);
			 URL url = new URL(actionUrl);
			 conn = (HttpURLConnection) url.openConnection();
			 conn.setConnectTimeout(mConnectTimeOut);
			 conn.setDoInput(true);
			 conn.setDoOutput(true);
			 conn.setUseCaches(false);
			 conn.setRequestMethod("POST");
			 conn.setRequestProperty("Connection", "Keep-Alive");
			 conn.setRequestProperty("Charset", "UTF-8");
			 conn.setRequestProperty("Content-Type", MULTIPART_FORM_DATA + "; boundary=" + boundary); 
			 StringBuilder formsb = new StringBuilder();
			 if(paramsMap!=null){
				 for (Map.Entry<String, String> entry : paramsMap.entrySet()) {//构建表单字段内容  
				     formsb.append(twoHyphens);  
				     formsb.append(boundary);  
				     formsb.append(end);  
				     formsb.append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + end);  
				     formsb.append(end);  
				     formsb.append(entry.getValue());  
				     formsb.append(end);  
			    }
			} 
			outStream = new DataOutputStream(conn.getOutputStream());  
			outStream.write(formsb.toString().getBytes());
			//发送文件数据
			if(formFiles!=null && formFiles.length>0){
				for (FormFile file : formFiles) {  
					StringBuilder split = new StringBuilder();
					split.append(twoHyphens); 
					split.append(boundary); 
					split.append(end);  
					split.append("Content-Disposition: form-data;name=\""+file.getParameterName()+"\";filename=\""+ file.getFilname() + "\""+end);  
					split.append("Content-Type: "+file.getContentType()+end+end); 
					outStream.write(split.toString().getBytes()); 
					// A stream takes priority over the byte array. It is copied in 1 KB chunks and
					// closed here, so each FormFile stream can be sent only once; without a
					// stream, getData must be non-null.
					if (file.getInStream() != null) {  
						byte[] buffer = new byte[1024];  
						int len = 0;  
						while ((len = file.getInStream().read(buffer)) != -1) {  
							outStream.write(buffer, 0, len);  
						}  
						file.getInStream().close();  
					} else {  
						outStream.write(file.getData(), 0, file.getData().length);  
					}  
					// This CRLF ends the file bytes so that the next boundary starts on its own
					// line.
					outStream.write(end.getBytes());  
				}
			}
			
			StringBuilder builder = new StringBuilder();
			builder.append(twoHyphens); 
			builder.append(boundary); 
			builder.append(twoHyphens); 
			builder.append(end); 
			byte[] end_data = builder.toString().getBytes();
			outStream.write(end_data); 
			outStream.flush(); 
			
			int responseCode =  conn.getResponseCode();
			Log.d("lhc", "conn.getResponseCode()"+responseCode);
			if (responseCode == HttpURLConnection.HTTP_OK) {
	            is = conn.getInputStream();
	            int ch;
	            ByteArrayOutputStream sb2 = new ByteArrayOutputStream();
	            // The body is collected as raw bytes and decoded once as UTF-8, which keeps
	            // multi-byte characters whole.
	            while( (ch=is.read())!=-1 ){
	            	sb2.write(ch);
	            }
	            outStream.close();
	            conn.disconnect();
	            strResult[0] = String.valueOf(NET_REQUEST_CODE_OK);
				strResult[1] = new String(sb2.toByteArray(), "UTF-8");
			}else{
				strResult[0] = String.valueOf(NET_REQUEST_CODE_ERROR_REQUESTSCODE);
				strResult[1] = "";
			}
		} catch (java.net.SocketTimeoutException e) {
			strResult[0] = String.valueOf(NET_REQUEST_CODE_ERROR_CONNECTTIMEOUT);
			strResult[1] = "";
		} catch (Exception e) {
			strResult[0] = String.valueOf(NET_REQUEST_CODE_ERROR_OTHER);
			strResult[1] = "";
		} finally {
			// The finally block runs on every path, so streams already closed after a 200 reply
			// are closed again; closeQuietly absorbs that.
			closeQuietly(is);
			closeQuietly(outStream);
			if (conn != null) {
				conn.disconnect();
			}
		}
		return strResult;
	}

	/**
	 * Ignores null and swallows IOException, so cleanup never replaces a result that has already
	 * been chosen.
	 */
	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * 保存 cookie
	 * @param response
	 */
	private static void saveCookie(HttpResponse response) {
		// Keeps only the name=value part of each Set-Cookie header and overwrites the stored
		// string. For example, "sid=abc; Path=/" and "uid=7; HttpOnly" are saved as
		// "sid=abc;uid=7;". With zero headers, "" is saved.
		if (null == response) {
			return;
		}
		Header headers[] = response.getHeaders("Set-Cookie");
		if (null != headers) {
			String cookies = "";
			for (int i = 0; i < headers.length; ++i) {
				/** 
				 * strip off everything after the first semicolon
				 */
				String[] cookievalues = headers[i].getValue().split(";");

				cookies += cookievalues[0] + ";";
			}
			SharedPreference.SaveCookies(mContext, cookies);
		}
	}
	
}
