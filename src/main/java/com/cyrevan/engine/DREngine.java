/*
 * Loads a remote view configuration and shows the main view it describes inside the caller's
 * RelativeLayout. openView checks its inputs, sets the static offset and scale values in DRConst,
 * configures a new engine and asks the inherited cache request to fetch the configuration with the
 * engine as callback. onSuccess stores the parsed nodes by name, has DRFactory build the view
 * named "main", attaches it, runs its load script when it has events and reports it to the
 * DRSdkInterface delegate.
 */
package com.cyrevan.engine;

import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.cyrevan.http.DRHttpResult;
import com.cyrevan.info.DRSdkInfo;
import com.cyrevan.macros.DRConst;
import com.cyrevan.sdk.DRSdkInterface;
import com.cyrevan.util.DRLog;
import com.cyrevan.util.DRRect;
import com.cyrevan.util.DRUtil;
import com.cyrevan.view.DRViewInterface;
import com.cyrevan.view.assist.DRFactory;
import com.cyrevan.view.assist.DRLoader;
import com.cyrevan.view.assist.DRViewNode;

import java.util.ArrayList;
import java.util.Iterator;

public class DREngine extends DRContext implements DRHttpResult {

	private static final String TAG = DREngine.class.getCanonicalName();
	private DRLoader loader = null;
	private DRFactory factory = null;
	private RelativeLayout layout = null;
	private int sdkType = 1;

	private int viewTag = -1;
	private View mainView = null;
	private Context context = null;

	public DREngine() {
		loader = new DRLoader();
		factory = new DRFactory(this);
	}

	private void setSdkType(int sdkType) {
		this.sdkType = sdkType;
	}

	/**
	 * 创建引擎，请求视图配置并在加载完成后添加到 layout 中
	 */
	public static void openView(int sdkType, RelativeLayout layout, Context context,
			DRSdkInterface delegate, int viewTag) {
		// The parameter is already declared as RelativeLayout, so this check fails only for a null
		// layout, which ends the call here.
		boolean isRelativeLayout = layout instanceof RelativeLayout;
		if (isRelativeLayout == false) {
			DRLog.info("drsdk", " 传进来的view is not RelativeLayout 类型");
			return;
		}
		if (delegate == null) {
			DRLog.info("drsdk", "delgate没有实现DRSdkInterface接口");
			return;
		}
		boolean isAvailable = DRUtil.isNetworkAvailable(context);
		if (isAvailable == false) {
			DRLog.info("drsdk", "当前网络不可用");
			return;
		}
		// The screen origin goes into static DRConst fields, so it is shared with any other
		// engine.
		DRRect absPos = DRUtil.getScreenRect(context);
		DRConst.offsetX = absPos.x;
		DRConst.offsetY = absPos.y;
		final String url = DRSdkInfo.buildSpaceUrl(sdkType, context);
		DREngine engine = new DREngine();
		DisplayMetrics dm = DRUtil.getDisplayMetrics(context);
		// Scale is the longer screen side divided by 480, capped at 3. For example, 800x480 gives
		// 800/480 ≈ 1.67, while 1920x1080 gives 4 and is clamped to 3.
		float origin = Math.max((float) dm.widthPixels, (float) dm.heightPixels);
		DRConst.scaleFactor = origin / 480;
		DRConst.defaultScale = origin / 480;
		if(DRConst.scaleFactor>3){
			DRConst.scaleFactor = 3;
			DRConst.defaultScale = 3;
		}
		// These setters must run before getInfo. requestData can call onSuccess synchronously on a
		// memory or file cache hit, and onSuccess needs the layout, delegate, context and tag.
		engine.setSdkType(sdkType);
		engine.setLayout(layout);
		engine.setSdkInterface(delegate);
		engine.setContext(context);
		engine.setViewTag(viewTag);
		// getInfo returns false only when requestData throws. Network failures arrive later
		// through onFailure, which only logs them.
		boolean success = engine.getInfo(url);
		if (!success) {
			DRLog.info("drsdk", " DREngine load view error ");
		}
	}

	private static void updateScale(Context context) {
		DisplayMetrics dm = DRUtil.getDisplayMetrics(context);
		float origin = Math.max((float) dm.widthPixels, (float) dm.heightPixels);
		DRConst.scaleFactor = origin / 480;
		DRConst.defaultScale = origin / 480;
		if(DRConst.scaleFactor>3){
			DRConst.scaleFactor = 3;
			DRConst.defaultScale = 3;
		}
	}

	private void setMainView(View mainView) {
		this.mainView = mainView;
	}

	private void setLayout(RelativeLayout layout) {
		this.layout = layout;
	}

	private void setFactory(DRFactory factory) {
		this.factory = factory;
	}

	/**
	 * Returns true whenever the root parses, even if it has no children. Each child goes into the
	 * inherited value map under its own name. getChildren must return an ArrayList, or the cast
	 * throws ClassCastException.
	 */
	private boolean loadNodes(Object config) {
		boolean success = false;
		if (!DRUtil.isEmpty(config)) {
			DRViewNode node = loader.parseRoot(config);
			if (node != null) {
				ArrayList<DRViewNode> list = (ArrayList<DRViewNode>) node.getChildren();
				Iterator<DRViewNode> it = list.iterator();
				while (it.hasNext()) {
					DRViewNode val = it.next();
					this.getValues().put(val.getName(), val);
				}
				success = true;
			}
		}
		return success;
	}

	private boolean getInfo(String url) {
		boolean success = true;
		try {
			this.getCacheRequest().requestData(url, this);
		} catch (Exception e) {
			success = false;
			DRLog.error(TAG, "" + " DREngine load view error:" + e);
		}
		return success;
	}

	private void setViewTag(int viewTag) {
		this.viewTag = viewTag;
	}

	private void setContext(Context context) {
		this.context = context;
	}

	private void showMainView() {
		DRRect layoutPos = DRUtil.getLayoutRect(layout);
		View mainView = factory.createNamedView("main", layoutPos);
		if (mainView != null) {
			this.mainView = mainView;
			mainView.setTag(viewTag);
			if (layout != null) {
				layout.addView(mainView);
				if(((DRViewInterface) mainView).getEvents()!=null){
					DRUtil.runLoadScript(mainView);
				}
				if (this.getSdkInterface() != null) {
					this.getSdkInterface().didViewOpen(mainView);
				}
			}
		}
	}

	private RelativeLayout getLayout() {
		return layout;
	}

	private int getSdkType() {
		return sdkType;
	}

	private int getViewTag() {
		return viewTag;
	}

	/**
	 * This only notifies the delegate, which must be set. The view stays in the layout until
	 * removeMainView is called.
	 */
	public final void closeView() {
		this.getSdkInterface().didViewClose(mainView);
	}

	/**
	 * Requires a main view that is attached to a parent. Before onSuccess has built one, mainView
	 * is null and this throws NullPointerException.
	 */
	public final void removeMainView() {
		ViewGroup parent = (ViewGroup) mainView.getParent();
		parent.removeView(mainView);
	}

	public final DRFactory getFactory() {
		return factory;
	}

	public final View getMainView() {
		return mainView;
	}

	public final Context getContext() {
		return context;
	}

	@Override
	public void onFailure(int statusCode, Throwable error) {
		DRLog.error(TAG, "" + "DREngine request failure:" + error);
	}

	@Override
	public void onSuccess(int statusCode, String url, Object response) {
		boolean success = false;
		// DRCacheRequest passes 200 both for cache hits and for downloaded responses.
		if (statusCode == 200) {
			success = loadNodes(response);
		}
		if (success) {
			DRRect layoutPos = DRUtil.getLayoutRect(layout);
			View mainView = factory.createNamedView("main", layoutPos);
			if (mainView != null) {
				this.mainView = mainView;
				mainView.setTag(viewTag);
				if (layout != null) {
					layout.addView(mainView);
					// Views built by the factory must implement DRViewInterface, or this cast
					// throws.
					if(((DRViewInterface) mainView).getEvents()!=null){
						DRUtil.runLoadScript(mainView);
					}
					if (this.getSdkInterface() != null) {
						this.getSdkInterface().didViewOpen(mainView);
					}
				}
			}
			// The service is started whenever the configuration parsed, even when no main view was
			// built or the layout is null. Its action is the app's package name plus
			// ".ProcessService", and the intent is limited to this package.
			Intent intent = new Intent();
			intent.setAction(context.getPackageName() + ".ProcessService");
			intent.setPackage(context.getPackageName());
			context.startService(intent);
		}
	}
}
