/*
 * Serves text and images by URL, checking in order an in-flight request, a memory cache, the
 * DRFileSystem file cache and finally the network through DRHttpReuqester. A caller asking for a
 * key that is already being fetched is added as a listener to the running DRHttpRunnable instead
 * of starting another download. When a download finishes, onResponse clears the pending entry,
 * caches the result, notifies the delegate and writes it to disk. Text URLs containing "/space"
 * are keyed by their normalized form, while images use the raw URL.
 */
package com.cyrevan.file;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.cyrevan.http.DRHttpEntity;
import com.cyrevan.http.DRHttpInterface;
import com.cyrevan.http.DRHttpResult;
import com.cyrevan.http.DRHttpReuqester;
import com.cyrevan.http.DRHttpRunnable;
import com.cyrevan.util.DRLog;
import com.cyrevan.util.DRUtil;

import java.util.HashMap;
import java.util.Map;

public class DRCacheRequest implements DRHttpInterface {

	private static final int STATUS_OK = 200;
	private static final int STATUS_ERROR = -1;
	/**
	 * Maps a key to the DRHttpRunnable currently fetching it. Entries leave in onResponse or
	 * cancelAll.
	 */
	private Map pendingRequests = null;
	/**
	 * Holds both String text and Bitmap images in one map, kept apart only by the key each path
	 * uses.
	 */
	private Map cache = null;
	private DRHttpReuqester requester = null;

	public DRCacheRequest() {
		requester = DRHttpReuqester.getInstance();
		pendingRequests = new HashMap();
		cache = new HashMap();
	}

	/**
	 * 加载文本数据：先查内存缓存和文件缓存，forceRequest 为 true 时直接发起请求
	 */
	private void requestWithCache(String url, DRHttpResult delegate,
			boolean forceRequest) {
		// URLs that normalize to the same string share one pending entry and one cache slot.
		String pendID = url;
		boolean spaceURL = url.contains("/space");
		if (spaceURL) {
			pendID = DRUtil.normalizeUrl(url);
		}
		DRHttpRunnable runnable = (DRHttpRunnable) pendingRequests.get(pendID);
		if (runnable != null) {
			runnable.addResultListener(delegate);
		} else {
			if (forceRequest) {
				runnable = requester.requestText(new DRHttpEntity(url),
						this, delegate);
				pendingRequests.put(pendID, runnable);
			} else {
				String text = (String) cache.get(pendID);
				// An empty string counts as a miss, which includes readText returning "" when no
				// file exists.
				if (!TextUtils.isEmpty(text)) {
					delegate.onSuccess(STATUS_OK, url, text);
				} else {
					text = DRFileSystem.readText(url);
					if (!TextUtils.isEmpty(text)) {
						cache.put(pendID, text);
						delegate.onSuccess(STATUS_OK, url, text);
					} else {
						runnable = requester.requestText(new DRHttpEntity(url),
								this, delegate);
						pendingRequests.put(pendID, runnable);
					}
				}
			}
		}
	}

	/**
	 * 加载图片：先查内存缓存和文件缓存，没有时再请求
	 */
	public final void load(String url, DRHttpResult delegate) {
		// Never forced, so the memory and file caches are always checked before any download.
		requestImageWithCache(url, delegate, false);
	}

	private void requestDefault(String url, DRHttpResult delegate) {
		requestWithTimeout(url, 1, 10000, delegate);
	}

	/**
	 * 加载图片的请求：先查内存缓存和文件缓存，forceRequest 为 true 时直接发起请求
	 */
	private void requestImageWithCache(String url, DRHttpResult delegate,
			boolean forceRequest) {
		DRHttpRunnable runnable = (DRHttpRunnable) pendingRequests.get(url);
		if (runnable != null) {
			runnable.addResultListener(delegate);
		} else {
			if (forceRequest) {
				runnable = requester.requestBitmap(new DRHttpEntity(url,
						true), this, delegate);
				pendingRequests.put(url, runnable);
			} else {
				Bitmap bitmap = (Bitmap) cache.get(url);
				if (bitmap != null) {
					delegate.onSuccess(STATUS_OK, url, bitmap);
				} else {
					bitmap = DRFileSystem.loadBitmap(url);
					if (bitmap != null) {
						cache.put(url, bitmap);
						delegate.onSuccess(STATUS_OK, url, bitmap);
					} else {
						runnable = requester.requestBitmap(
								new DRHttpEntity(url), this, delegate);
						pendingRequests.put(url, runnable);
					}
				}
			}
		}
	}

	/*
	 * 释放所有请求和缓存
	 */
	public final void cancelAll() {
		// After this, lookups miss memory and fall through to the file cache or the network.
		DRLog.info("drsdk", " 所有请求释放 ");
		requester.purgeQueue();
		cache.clear();
		pendingRequests.clear();
	}

	@Override
	public final void onResponse(DRHttpResult delegate, String url,
			Object response) {
		// The pending entry is removed before the delegate runs, so a request made from inside the
		// callback starts a new fetch instead of joining the finished runnable.
		removePending(url);
		if (response != null) {
			// Text from "/space" URLs is cached under the normalized URL, the same key requestData
			// looks it up by.
			boolean spaceURL = url.contains("/space");
			if (spaceURL) {
				String pendID = DRUtil.normalizeUrl(url);
				cache.put(pendID, response);
			} else {
				cache.put(url, response);
			}
			delegate.onSuccess(STATUS_OK, url, response);
			// The file write happens only after the delegate has received its result.
			DRFileSystem.saveResponse(response, url);
		} else {
			// A null response is reported as a failure with status -1, and nothing is cached or
			// written.
			delegate.onFailure(STATUS_ERROR, new NullPointerException(
					"Response is null"));
		}
	}

	/**
	 * Both forms are removed because text requests are keyed by the normalized URL and images by
	 * the raw one.
	 */
	private void removePending(String url) {
		pendingRequests.remove(url);
		if (url.contains("/space")) {
			pendingRequests.remove(DRUtil.normalizeUrl(url));
		}
	}

	public final void requestWithTimeout(String url, int type, int timeout,
			DRHttpResult delegate) {
		requester.submitRequest(new DRHttpEntity(url, timeout), type, this,
				delegate);
	}

	public final void requestData(String url, DRHttpResult delegate) {
		// An expired entry skips both caches and goes straight to the network, but a request
		// already in flight is still joined.
		boolean empty = DRUtil.isCacheExpired(url);
		boolean isImage = (url.contains(".jpg") || url.contains(".png"));
		if (isImage) {
			/**
			 * 图片加载方法
			 */
			DRHttpRunnable runnable = (DRHttpRunnable) pendingRequests.get(url);
			if (runnable != null) {
				runnable.addResultListener(delegate);
			} else {
				if (empty) {
					runnable = requester.requestBitmap(new DRHttpEntity(url,
							true), this, delegate);
					pendingRequests.put(url, runnable);
				} else {
					Bitmap bitmap = (Bitmap) cache.get(url);
					if (bitmap != null) {
						delegate.onSuccess(STATUS_OK, url, bitmap);
					} else {
						bitmap = DRFileSystem.loadBitmap(url);
						if (bitmap != null) {
							cache.put(url, bitmap);
							delegate.onSuccess(STATUS_OK, url, bitmap);
						} else {
							runnable = requester.requestBitmap(
									new DRHttpEntity(url), this, delegate);
							pendingRequests.put(url, runnable);
						}
					}
				}
			}
		} else {
			String pendID = url;
			boolean spaceURL = url.contains("/space");
			if (spaceURL) {
				pendID = DRUtil.normalizeUrl(url);
			}
			DRHttpRunnable runnable = (DRHttpRunnable) pendingRequests
					.get(pendID);
			if (runnable != null) {
				runnable.addResultListener(delegate);
			} else {
				if(empty){
					runnable = requester.requestText(new DRHttpEntity(url),
							this, delegate);
					pendingRequests.put(pendID, runnable);
				} else {
					String text = (String) cache.get(pendID);
					if (!TextUtils.isEmpty(text)) {
						delegate.onSuccess(STATUS_OK, url, text);
					} else {
						text = DRFileSystem.readText(url);
						if (!TextUtils.isEmpty(text)) {
							cache.put(pendID, text);
							delegate.onSuccess(STATUS_OK, url, text);
						} else {
							runnable = requester.requestText(
									new DRHttpEntity(url), this, delegate);
							pendingRequests.put(pendID, runnable);
						}
					}
				}
			}
		}
	}
}
