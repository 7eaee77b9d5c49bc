/*
 * Static helpers for a view layer built from node descriptions. They turn JSON text into nested
 * Map and List values, reduce URLs to a path plus selected parameters, and check cache timestamps.
 * They also resolve child rectangles against a parent, push them into RelativeLayout margins,
 * apply node colours, borders and event scripts, and draw stretched bitmaps. Layout runs through
 * layoutChildren, which calls resolveRect for each child and hands the result to setBounds.
 * Scripts are stored by event name in each view's event map, which applyNodeStyle fills and the
 * run methods later look up and restart.
 */
package com.cyrevan.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.cyrevan.action.DRScript;
import com.cyrevan.engine.DREngine;
import com.cyrevan.file.DRCacheProperty;
import com.cyrevan.info.DRSdkInfo;
import com.cyrevan.macros.DRConst;
import com.cyrevan.view.DRViewInterface;
import com.cyrevan.view.assist.DREventManager;
import com.cyrevan.view.assist.DRTexture;
import com.cyrevan.view.assist.DRTextureInfo;
import com.cyrevan.view.assist.DRTextureType;
import com.cyrevan.view.assist.DRViewNode;

import java.lang.reflect.Array;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DRUtil {
	private static int _iCacheValue = 1;
	private static int _iOrientation;

	/**
	 * The first non-whitespace character decides the shape: '[' yields a List, anything else a
	 * Map. Null or empty input and malformed JSON both give null, because the JSONException is
	 * caught and dropped.
	 */
	public static Object parseJson(Object data) {
		Object result = null;
		try {
			if (!isEmpty(data)) {
				if (data.toString().trim().charAt(0) == '[')
					result = toList(new JSONArray(data.toString()));
				else
					result = toMap(new JSONObject(data.toString()));
			}
		} catch (JSONException e) {
		}
		return result;
	}

	/**
	 * Converts element by element in index order, recursing into nested arrays and objects so the
	 * result holds only List, Map and plain values; org.json's NULL sentinel is kept as it is.
	 */
	public static List toList(JSONArray array) {
		List result = new ArrayList();
		for (int i = 0; i < array.length(); i++) {
			Object value = array.opt(i);
			if (value instanceof JSONArray) {
				value = toList((JSONArray) value);
				result.add(value);
			} else if (value instanceof JSONObject) {
				value = toMap((JSONObject) value);
				result.add(value);
			} else {
				result.add(value);
			}
		}
		return result;
	}

	/**
	 * Same recursive conversion for objects; the key order of the result follows HashMap, not the
	 * JSON text.
	 */
	private static Map toMap(JSONObject object) {
		Map map = new HashMap();

		Iterator keys = object.keys();
		while (keys.hasNext()) {
			String key = (String) keys.next();
			Object value = object.opt(key);

			if (value instanceof JSONArray)
				map.put(key, toList((JSONArray) value));
			else if (value instanceof JSONObject)
				map.put(key, toMap((JSONObject) value));
			else
				map.put(key, value);
		}
		return map;
	}

	/**
	 * Checks the string form, so any object whose toString is empty also counts as empty.
	 */
	public static boolean isEmpty(Object str) {
		boolean empty = false;
		if (str == null || str.toString().length() == 0)
			empty = true;
		return empty;
	}

	public static String normalizeUrl(String url) {
		String originTarget = getUrlPath(url);
		Map originParams = parseQueryParams(url);
		String sorterParams = "";
		StringBuilder sb = new StringBuilder();
		for (String key : (Set<String>) originParams.keySet()) {
			if ("sid".equals(key) || "version".equals(key))
				sb.append("&").append(key).append("=")
						.append((String) originParams.get(key));
		}
		sorterParams = sb.toString();
		String result = originTarget + "?" + sorterParams;
		sorterParams = result.replace("?&", "?");
		return sorterParams;
	}

	/**
	 * Splits on '&' and then on '='; for "a=b=c" only the first two parts are used, so a maps to
	 * b. A null query string gives an empty map.
	 */
	private static Map parseQueryParams(String url) {
		Map result = new HashMap();
		String originParams = getQueryString(url);
		if (originParams != null) {
			String[] paramsArray = originParams.split("[&]");
			for (String item : paramsArray) {
				String[] keyAndValue = item.split("[=]");
				if (keyAndValue.length > 1)
					result.put(keyAndValue[0], keyAndValue[1]);
				else if (("").equals(keyAndValue[0]))
					result.put(keyAndValue[0], "");
			}
		}
		return result;
	}

	/**
	 * Returns only the segment between the first and second '?'; with no '?' the result is null.
	 * The text is lowercased first, values included.
	 */
	private static String getQueryString(String url) {
		String result = null;
		String finalUrl = url.trim().toLowerCase(Locale.getDefault());
		String[] pathQuery = finalUrl.split("[?]");
		if (finalUrl.length() <= 1 || pathQuery.length <= 1
				|| pathQuery[1] == null)
			result = null;
		else
			result = pathQuery[1];
		return result;
	}

	/**
	 * Takes the part before the first '?', lowercased.
	 */
	private static String getUrlPath(String url) {
		String result = null;
		String finalUrl = url.trim().toLowerCase(Locale.getDefault());
		String[] pathQuery = finalUrl.split("[?]");
		if (finalUrl.length() <= 0 || pathQuery.length < 1
				|| pathQuery[0] == null)
			result = null;
		else
			result = pathQuery[0];
		return result;
	}

	// Values within [-1, 1] are relative to the host, others are absolute and scaled.
	public static DRRect resolveRect(DRRect host, DRRect rect, boolean bCenter) {
		// Absolute values are multiplied by DRConst.density, and relative ones by the host size.
		// Example with host (0,0,400,300): x of 0.5 gives 200, and x of 20 with density 2 gives
		// 40.
		DRRect rectResult = new DRRect();
		if (rect.x < -1 || rect.x > 1)
			rectResult.x = host.x + rect.x * DRConst.density;
		else
			rectResult.x = host.x + host.width * rect.x;
		if (rect.y < -1 || rect.y > 1)
			rectResult.y = host.y + rect.y * DRConst.density;
		else
			rectResult.y = host.y + host.height * rect.y;
		if (rect.width < -1 || rect.width > 1)
			rectResult.width = rect.width * DRConst.density;
		else
			rectResult.width = host.width * rect.width;
		if (rect.height < -1 || rect.height > 1)
			rectResult.height = rect.height * DRConst.density;
		else
			rectResult.height = host.height * rect.height;
		// A negative result counts back from the host's far edge. With host (0,0,400,300) and x of
		// -0.25, x is first -100 and then 400-100 = 300. Sizes work the same way, so a width of
		// -20 at density 1 means 20 less than the host width.
		if (rectResult.x < 0)
			rectResult.x = host.x + host.width + rectResult.x;
		if (rectResult.y < 0)
			rectResult.y = host.y + host.height + rectResult.y;
		if (rectResult.width < 0)
			rectResult.width = host.width + rectResult.width;
		if (rectResult.height < 0)
			rectResult.height = host.height + rectResult.height;
		// Centering treats x and y as the centre point: a 100-wide rect at x 300 ends up starting
		// at 250.
		if (bCenter) {
			rectResult.x -= rectResult.width / 2;
			rectResult.y -= rectResult.height / 2;
		}
		return rectResult;
	}

	/**
	 * A missing "time" entry counts as expired. Stored times are milliseconds compared against
	 * System.currentTimeMillis.
	 */
	public static boolean isCacheExpired(String key) {
		DRCacheProperty.getInstance();
		String exp_time = DRCacheProperty.readValue(key, "time");
		boolean expired = false;
		if (isEmpty(exp_time)) {
			expired = true;
		} else {
			String value = "";
			float value_formatter_double = DRConst.imageExpireTime;
			// Keys containing .jpg or .png use DRConst.imageExpireTime. All others read the shared
			// "modify_time_space" setting, defaulting to 60000 ms; a non-numeric stored value
			// makes Float.parseFloat throw NumberFormatException.
			if (!key.contains(".jpg") && !key.contains(".png")) {
				DRCacheProperty.getInstance();
				value = DRCacheProperty.readValue("modify_time",
						"modify_time_space");
				if (isEmpty(value))
					value = String.valueOf(60000.0F);
				value_formatter_double = Float.parseFloat(value);
			}
			// Example: a stored time of 1,000,000, a current time of 1,070,000 and a 60000 limit
			// give 70000 > 60000, so the entry is expired.
			expired = (System.currentTimeMillis() - Double.valueOf(exp_time)) > value_formatter_double;
		}
		return expired;
	}

	/**
	 * Restarts the "viewload" script when the view has an event map holding one; the view must
	 * implement DRViewInterface or the cast throws.
	 */
	public static void runViewLoadScript(View view) {
		DRViewInterface target = (DRViewInterface) view;
		if (target.getEvents() != null) {
			DRScript script = (DRScript) target.getEvents().get("viewload");
			if (script != null) {
				script.restart();
			}
		}
	}

	/**
	 * A width or height that truncates to 0 becomes WRAP_CONTENT. x and y become the left and top
	 * margins, so these only position the view inside a RelativeLayout.
	 */
	public static void setLayoutRect(View view, DRRect rect) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				(int) rect.width == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) rect.width,
				(int) rect.height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) rect.height);
		params.leftMargin = (int) rect.x;
		params.topMargin = (int) rect.y;
		view.setLayoutParams(params);
	}

	/**
	 * Reads the margins back; the view's params must be RelativeLayout.LayoutParams or the cast
	 * throws ClassCastException.
	 */
	public static DRRect getLayoutRect(View view) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
		return new DRRect(params.leftMargin, params.topMargin, params);
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the result is null, which is reported as unavailable.
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		if (networkInfo == null) {
			return false;
		}
		return networkInfo.isAvailable();
	}

	/**
	 * Appends the app id, then folds each char as hash*33 - 6 + char in a long, wrapping on
	 * overflow; the decimal string of the result is the key. The first step from 0 gives char - 6.
	 */
	public static String hashKey(String str) {
		long hash = 0;
		String text = String.valueOf(str);
		String text2 = text + DRSdkInfo.getAppId();
		int len = text2.length();
		for (int i = 0; i < len; i++) {
			hash = hash + (hash << 5) - 6 + text2.charAt(i);
		}
		return hash + "";
	}

	/**
	 * Same fold but starting from 528, so the first step is 528*33 - 6 + char = 17418 + char.
	 */
	public static String hashKeyWithSeed(String str) {
		String text = String.valueOf(str);
		long hash = 528;
		String text2 = text + DRSdkInfo.getAppId();
		int len = text2.length();
		for (int i = 0; i < len; i++) {
			hash = hash + (hash << 5) - 6 + text2.charAt(i);
		}
		return hash + "";
	}

	/**
	 * Fills the metrics from the window service's default display.
	 */
	public static DisplayMetrics getDisplayMetrics(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		return dm;
	}

	/**
	 * Builds an origin-based rectangle covering the full display size in pixels.
	 */
	public static DRRect getScreenRect(Context context) {
		DisplayMetrics dm = getDisplayMetrics(context);
		return new DRRect(0, 0, dm.widthPixels, dm.heightPixels);
	}

	/**
	 * Orientation 0 restarts "vscreen", 1 restarts "hscreen", and -1 (neither landscape nor
	 * portrait) restarts neither. Afterwards each direct DRViewInterface child re-applies its
	 * layout.
	 */
	public static void runScreenScripts(View view) {
		DRViewInterface target = (DRViewInterface) view;
		int orientation = DRUtil
				.getOrientation(((DREngine) target.getEngine()).getContext());
		if (target.getEvents() != null
				&& orientation == 0) {
			DRScript script = (DRScript) target.getEvents().get("vscreen");
			if (script != null) {
				script.restart();
			}
		}

		if (target.getEvents() != null
				&& orientation == 1) {
			DRScript script = (DRScript) target.getEvents().get("hscreen");
			if (script != null) {
				script.restart();
			}
		}

		if (target instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) target).getChildCount(); ++i) {
				View child = ((ViewGroup) target).getChildAt(i);
				if (child instanceof DRViewInterface) {
					((DRViewInterface) child).applyLayout();
				}
			}
		}
	}

	// Returns 1 for landscape, 0 for portrait and -1 otherwise.
	public static int getOrientation(Context context) {
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			return 1;
		} else if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			return 0;
		}
		return -1;
	}
	
	private static void showToast(final Context context,
			final CharSequence message) {
		// Shows a long toast; as with any Toast, the calling thread needs a Looper.
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}

	public static void applyNodeStyle(View component, DRViewNode node) {
		float radius = 0;
		float strokeWidth = 0;
		int strokeColor = 0;
		DRViewInterface target = (DRViewInterface) component;
		// A texture colour of 0 is treated as unset and gives a transparent background.
		if (node.getTexture() != null && node.getTexture().getColor() != 0) {
			component.setBackgroundColor((int) node.getTexture().getColor());
		} else {
			component.setBackgroundColor(Color.TRANSPARENT);
		}
		// A non-zero radius or border colour replaces the plain background with a
		// GradientDrawable. The border style supplies the stroke width, and the fill repeats the
		// texture colour, or 0 when there is no texture.
		if ((node.getRadius() != 0)
				|| (node.getBorder() != null && node.getBorder().getColor() != 0)) {
			strokeWidth = (node.getBorder() != null ? node.getBorder()
					.getStyle() : 0);
			radius = node.getRadius();
			strokeColor = (int) (node.getBorder() != null ? node.getBorder()
					.getColor() : 0);
			GradientDrawable shape = new GradientDrawable();
			shape.setCornerRadius(radius);
			shape.setStroke((int) strokeWidth, strokeColor);
			shape.setColor(node.getTexture() != null ? (int) node.getTexture().getColor() : 0);
			component.setBackgroundDrawable(shape);
		}
		// A fresh map replaces any previous events before it is filled, so events from an earlier
		// node are dropped. Each key's action list becomes a DRScript bound to the component, and
		// only "click" also registers a click binding with DREventManager.
		if (node.getEvents() != null && node.getEvents().size() > 0) {
			target.setEvents(new HashMap());
			Map events = node.getEvents();
			Set keys = events.keySet();
			DRScript script = null;
			DREventManager eventManager = DREventManager.getInstance();
			for (Object key : keys) {
				ArrayList actions = (ArrayList) events.get(key);
				script = DRScript.create(component, actions);
				target.getEvents().put(key, script);
				if (key.equals("click")) {
					eventManager.bindClick(component);
				}
			}
		}
	}

	/**
	 * Collects only non-system packages, so an installed app flagged FLAG_SYSTEM is reported as
	 * absent. The name match is exact and case-sensitive.
	 */
	public static boolean hasUserApp(Context context, String appName) {
		List pName = new ArrayList();
		List<PackageInfo> pkgAppsList = context.getPackageManager()
				.getInstalledPackages(0);
		for (PackageInfo info : pkgAppsList) {
			if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
				pName.add(info.packageName);
			}
		}

		boolean isAppInstalled = false;
		if (pName != null && pName.size() > 0) {
			for (Object str : pName) {
				String pagName = (String) str;
				if (appName.equals(pagName)) {
					isAppInstalled = true;
					break;
				}
			}
		}

		return isAppInstalled;
	}

	/**
	 * Applies the same filtering as hasUserApp and returns the package names.
	 */
	private static List getUserPackages(Context context) {
		List pName = new ArrayList();
		List<PackageInfo> pkgAppsList = context.getPackageManager()
				.getInstalledPackages(0);
		for (PackageInfo info : pkgAppsList) {
			if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
				pName.add(info.packageName);
			}
		}
		return pName;
	}

	public static void launchApp(Context context, String packageName) {
		// getLaunchIntentForPackage returns null for a package with no launcher activity, and
		// nothing is launched then.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent == null)
			return;
		// FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a context that is not
		// an Activity.
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	
	/**
	 * Each direct DRViewInterface child gets bounds resolved from its node's rect and centre flag,
	 * measured against a copy of the parent's bounds. A target that is not a ViewGroup, and plain
	 * child views, are left untouched.
	 */
	public static void layoutChildren(DRViewInterface target) {
		if (target instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) target;
			for (int i = 0; i < group.getChildCount(); ++i) {
				View child = group.getChildAt(i);
				if (child instanceof DRViewInterface) {
					DRRect rect = resolveRect(DRRect.copyOf(target.getBounds()), 
							((DRViewInterface) child).getNode().getRect(), 
							((DRViewInterface) child).getNode().isCenter());
					((DRViewInterface) child).setBounds(rect);
				}
			}
		}
	}

	/**
	 * Restarts the "load" script when one is registered.
	 */
	public static void runLoadScript(View view) {
		DRViewInterface target = (DRViewInterface) view;
		DRScript script = (DRScript) target.getEvents().get("load");
		if (script != null) {
			script.restart();
		}
	}

	// Draws the bitmap stretched as a three- or nine-part image depending on the texture type.
	public static void drawTexture(DRTexture texture, Canvas canvas, DRRect bounds, Bitmap content) {
    	// The sliced modes place their pieces from the canvas origin using only the size of
    	// bounds; only the fallback branch uses the bounds position.
    	DRSize contentSize = new DRSize(content.getWidth(), content.getHeight());
		DRTextureInfo info = texture.getInfo();
		DRSize itemNewSize = bounds.getSize();
		DRTextureInfo targetInfo = new DRTextureInfo(info);
		// Horizontal mode scales the left and right caps by the height ratio and stretches the
		// middle to fill. Example: a 30x10 bitmap with 10-pixel caps drawn into 200x20 bounds
		// gives 20-pixel caps and a 160-pixel middle.
		if(info.type == DRTextureType.DRTextureHorizontal) {
			targetInfo.left = info.left * (itemNewSize.height / contentSize.height);
			targetInfo.right = info.right * (itemNewSize.height / contentSize.height);
			DRRect src0 = new DRRect(0, 0, info.left, contentSize.height);
			DRRect dst0 = new DRRect(0, 0, targetInfo.left, itemNewSize.height);
			DRRect src1 = new DRRect(info.left, 0, contentSize.width - info.left - info.right, contentSize.height);
			DRRect dst1 = new DRRect(targetInfo.left, 0, itemNewSize.width - targetInfo.left - targetInfo.right, itemNewSize.height);
			DRRect src2 = new DRRect(contentSize.width - info.right, 0, info.right, contentSize.height);
			DRRect dst2 = new DRRect(itemNewSize.width - targetInfo.right, 0, targetInfo.right, itemNewSize.height);
			Paint p = new Paint();
		    p.setAntiAlias(true);
		    canvas.drawBitmap(content, src0.toRect(), dst0.toRect(), p);
		    canvas.drawBitmap(content, src1.toRect(), dst1.toRect(), p);
		    canvas.drawBitmap(content, src2.toRect(), dst2.toRect(), p);	        
		} else if(info.type == DRTextureType.DRTextureVertical) {
			targetInfo.top = info.top * (itemNewSize.height / contentSize.height);
			targetInfo.bottom = info.bottom * (itemNewSize.height / contentSize.height);
			DRRect src0 = new DRRect(0, 0, contentSize.width, info.top);
			DRRect dst0 = new DRRect(0, 0, itemNewSize.width, targetInfo.top);
			DRRect src1 = new DRRect(0, info.top, contentSize.width, contentSize.height - info.top - info.bottom);
			DRRect dst1 = new DRRect(0, targetInfo.top, itemNewSize.width, itemNewSize.height - targetInfo.top - targetInfo.bottom);
			DRRect src2 = new DRRect(0, contentSize.height - info.bottom, contentSize.width, info.bottom);
			DRRect dst2 = new DRRect(0, itemNewSize.height - targetInfo.bottom, itemNewSize.width, targetInfo.bottom);
			Paint p = new Paint();
		    p.setAntiAlias(true);
		    canvas.drawBitmap(content, src0.toRect(), dst0.toRect(), p);
		    canvas.drawBitmap(content, src1.toRect(), dst1.toRect(), p);
		    canvas.drawBitmap(content, src2.toRect(), dst2.toRect(), p);
		} else if(info.type == DRTextureType.DRTextureFull) {
			DRRect src0 = new DRRect(0, 0, info.left, info.top);
			DRRect dst0 = new DRRect(0, 0, targetInfo.left, targetInfo.top);

			int srcMiddleWidth = (int) (contentSize.width - info.left - info.right);
			int dstMiddleWidth = (int) (itemNewSize.width - targetInfo.left - targetInfo.right);  
			DRRect src1 = new DRRect(info.left, 0, srcMiddleWidth, info.top);
			DRRect dst1 = new DRRect(targetInfo.left, 0,
					dstMiddleWidth, targetInfo.top);
			DRRect src2 = new DRRect(contentSize.width - info.right, 0, info.right, 
					info.top);
			DRRect dst2 = new DRRect(itemNewSize.width - targetInfo.right, 0, targetInfo.right, targetInfo.top);

			int srcMiddleHeight = (int) (contentSize.height - info.top - info.bottom);
			int dstMiddleHeight = (int) (itemNewSize.height - targetInfo.top - targetInfo.bottom);			
			DRRect src3 = new DRRect(0, info.top, info.left, srcMiddleHeight);
			DRRect dst3 = new DRRect(0, targetInfo.top, targetInfo.left,
					dstMiddleHeight);
			DRRect src4 = new DRRect(info.left, info.top, srcMiddleWidth, srcMiddleHeight);
			DRRect dst4 = new DRRect(targetInfo.left, targetInfo.top, dstMiddleWidth,
					dstMiddleHeight);
			DRRect src5 = new DRRect(srcMiddleWidth + info.left, info.top, info.right, srcMiddleHeight);
			DRRect dst5 = new DRRect(dstMiddleWidth + targetInfo.left, targetInfo.top, targetInfo.right, dstMiddleHeight);

			DRRect src6 = new DRRect(0, contentSize.height - info.bottom, info.left, info.bottom);
			DRRect dst6 = new DRRect(0, itemNewSize.height - targetInfo.bottom, targetInfo.left, targetInfo.bottom);
			DRRect src7 = new DRRect(info.left, contentSize.height - info.bottom, contentSize.width - info.left - info.right, info.bottom);
			DRRect dst7 = new DRRect(targetInfo.left, itemNewSize.height - targetInfo.bottom, itemNewSize.width - targetInfo.left - targetInfo.right, targetInfo.bottom);
			DRRect src8 = new DRRect(contentSize.width - info.right, contentSize.height - info.bottom, info.right, info.bottom);
			DRRect dst8 = new DRRect(itemNewSize.width - targetInfo.right, itemNewSize.height - targetInfo.bottom, targetInfo.right, targetInfo.bottom);
			Paint p = new Paint();
			p.setAntiAlias(true);
			canvas.drawBitmap(content, src0.toRect(), dst0.toRect(), p);
			canvas.drawBitmap(content, src1.toRect(), dst1.toRect(), p);
			canvas.drawBitmap(content, src2.toRect(), dst2.toRect(), p);
			canvas.drawBitmap(content, src3.toRect(), dst3.toRect(), p);
			canvas.drawBitmap(content, src4.toRect(), dst4.toRect(), p);
			canvas.drawBitmap(content, src5.toRect(), dst5.toRect(), p);
			canvas.drawBitmap(content, src6.toRect(), dst6.toRect(), p);
			canvas.drawBitmap(content, src7.toRect(), dst7.toRect(), p);
			canvas.drawBitmap(content, src8.toRect(), dst8.toRect(), p);
		} else {
			Paint p = new Paint();
			canvas.drawBitmap(content, contentSize.toRect(), bounds.toRect(), p);
		}
	}
	
	private static DRSize getBitmapSize(Bitmap content) {
		return (new DRSize(content.getWidth(), content.getHeight()));
	}
	
	/**
	 * Uses English day and month names; the literal " GMT" is appended after formatting.
	 */
	private static String formatHttpDate(long date) {
		SimpleDateFormat df = new SimpleDateFormat(
				"EEE,d MMM yyyy hh:mm:ss Z", Locale.ENGLISH);
		Date today = new Date(date);
		String strDate = df.format(today);
		return strDate + " GMT";
	}

	/**
	 * Mutates and returns source. The x and y insets shift the origin and shrink the size, while
	 * width and height only shrink it. Example: padding (10,5,10,5) on (0,0,100,50) gives
	 * (10,5,80,40).
	 */
	private static DRRect applyPadding(DRRect padding, DRRect source) {
		if (padding.x != 0) {
			source.x += padding.x;
			source.width -= padding.x;
		}

		if (padding.y != 0) {
			source.y += padding.y;
			source.height -= padding.y;
		}

		if (padding.width != 0) {
			source.width -= padding.width;
		}

		if (padding.height != 0) {
			source.height -= padding.height;
		}
		return source;
	}
	
	/**
	 * Keeps width and height but drops margins and any other layout settings, since
	 * AbsListView.LayoutParams is built only from the size.
	 */
	public static void convertToAbsListParams(View view) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		view.setLayoutParams(new AbsListView.LayoutParams(params.width, params.height));
	}

	/**
	 * Maps a size of 0 to WRAP_CONTENT, matching setLayoutRect.
	 */
	private static RelativeLayout.LayoutParams toRelativeParams(View view) {
		return new RelativeLayout.LayoutParams(
				view.getLayoutParams().width == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : view.getLayoutParams().width,
				view.getLayoutParams().height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : view.getLayoutParams().height);
	}
	
	/**
	 * The result keeps the original's component type, has length end - start, and slots past the
	 * original's end stay null. Example: length 3, start 1 and end 5 give four slots, two copied
	 * and two null. start > end throws IllegalArgumentException, and start outside 0..length
	 * throws ArrayIndexOutOfBoundsException.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static Object[] copyOfRange(Object[] original, int start, int end) {
		int originalLength = original.length;
		if (start > end) {
			throw new IllegalArgumentException();
		}
		if (start < 0 || start > originalLength) {
			throw new ArrayIndexOutOfBoundsException();
		}
		int resultLength = end - start;
		int copyLength = Math.min(resultLength, originalLength - start);
		Object[] result = (Object[]) Array.newInstance(original.getClass()
				.getComponentType(), resultLength);
		System
				.arraycopy(original, start, result, 0,
						copyLength);
		return result;
	}
	
	/**
	 * Appends '.' after every item, then trims the final one, so ["a","b"] gives "a.b" and an
	 * empty array gives "". A null item throws NullPointerException.
	 */
	public static String joinWithDot(Object[] array, char separator) {
		String text = "";
		for(Object item : array) {
			text += item.toString() + '.';
		}
		if(array.length != 0) {
			text = text.substring(0, text.length() - 1);
		}
		return text;
	}
	
	/**
	 * Returns null, not an empty list, when from is at or past the end. Example: a list of size 3
	 * with from 1 gives its last two elements.
	 */
	public static ArrayList copyFrom(ArrayList oldSet, int from) {
		ArrayList newList = null;
		if (oldSet.size() <= from) {
			newList = null;
		} else {
			newList = new ArrayList();
			for (int i = from; i < oldSet.size(); ++i) {
				newList.add(oldSet.get(i));
			}
		}
		return newList;
	}

	/**
	 * Every char in separator acts as a delimiter and empty tokens are skipped, so "a,,b" with ","
	 * gives ["a","b"]. countTokens sizes the array exactly before filling.
	 */
	public static String[] tokenize(String content, String separator) {
		int index = 0;
		StringTokenizer st = new StringTokenizer(content, separator);
		String[] result = new String[st.countTokens()];
		while (st.hasMoreTokens()) {
			result[index++] = st.nextToken();
		}
		return result;
	}
}
