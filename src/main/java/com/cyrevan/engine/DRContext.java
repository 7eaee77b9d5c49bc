/*
 * Holds the shared state of a running engine: a variable map, a name-to-view map, a timer map, a
 * cache request and an sdk interface. resolve turns a key into a value by its type character,
 * walking dotted paths through variables, through the view tree and its data, or into device and
 * sdk info. interpolate uses resolve to fill ${...}, @{...} and #{...} placeholders in text. The
 * device-info paths cast this to DREngine, so they need the instance to be a DREngine.
 */
package com.cyrevan.engine;

import android.view.View;
import android.view.ViewGroup;

import com.cyrevan.file.DRCacheRequest;
import com.cyrevan.info.DRDeviceInfo;
import com.cyrevan.info.DRSdkInfo;
import com.cyrevan.sdk.DRSdkInterface;
import com.cyrevan.util.DRUtil;
import com.cyrevan.view.DRViewInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Timer;

public class DRContext {

	/**
	 * No lookup in this class reads this map.
	 */
	private Map values = null;
	/**
	 * Top-level names for '$' paths; the first dotted segment is read here.
	 */
	private Map variables = null;
	/**
	 * Maps a root name to a view; '@' and 'v' paths start here when no start view is given.
	 */
	private Map views = null;
	private DRCacheRequest cacheRequest = null;
	private DRSdkInterface sdkInterface = null;
	/**
	 * Maps a timer id to a java.util.Timer; the timer action fills it and cancelTimers cancels its
	 * entries.
	 */
	private Map timers = new HashMap();

	public DRContext() {
		this.variables = new HashMap();
		this.values = new HashMap();
		this.views = new HashMap();
		this.cacheRequest = new DRCacheRequest();
	}

	/**
	 * Returns the first view that implements DRViewInterface and whose getName equals child, while
	 * "*" matches the first such view; plain views are skipped and no match gives null.
	 */
	@SuppressWarnings("unchecked")
	private static View findChildView(String child, ArrayList childViews) {
		for (View view : (ArrayList<View>) childViews) {
			if (view instanceof DRViewInterface) {
				if (child.equals("*")) {
					return view;
				} else {
					if (child.equals(((DRViewInterface) view).getName())) {
						return view;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Does the same lookup as the '#' branch of resolve: "device" or "sdk" alone gives the full
	 * parameter set, one more segment gives a single value, and any other shape gives null.
	 */
	private Object getInfo(String key) {
		String[] keys = key.split("\\.");
		if (keys.length != 1 && keys.length != 2) {
			return null;
		}
		String first = keys[0];
		if (first.equals("device")) {
			return keys.length == 1 ? DRDeviceInfo
					.buildQueryParams(((DREngine) this).getContext())
					: DRDeviceInfo.getInfoValue(keys[1],
							((DREngine) this).getContext());
		} else if (first.equals("sdk")) {
			return keys.length == 1 ? DRSdkInfo.buildIdentityParams()
					: DRSdkInfo.getIdentityValue(keys[1]);
		}
		return null;
	}

	/**
	 * Walks dotted keys through nested Maps. Without a starting object the first key is read from
	 * variables, so "user.name" with variables {user={name=Bo}} gives "Bo". A missing key or a
	 * non-Map along the way gives null.
	 */
	@SuppressWarnings("unchecked")
	private Object resolveVariable(String value, Object resolve) {
		String[] keys = value.split("\\.");
		int index = 0;
		if (resolve == null) {
			Object object = variables.get(keys[0]);
			if (object == null) {
				return null;
			} else {
				index++;
				resolve = object;
			}
		}
		for (; index < keys.length; index++) {
			String key = keys[index];
			if (resolve == null || !(resolve instanceof Map)) {
				return null;
			}
			Map r = (Map) resolve;
			resolve = r.get(key);
		}
		return resolve;
	}

	/**
	 * Without startView the first segment picks a registered view. Each later segment is "self"
	 * (stay), "parent" (go up) or a child name matched among direct children, so
	 * "main.list.parent" returns main again. Any unmatched child name makes the whole result null.
	 */
	public final View findView(String viewId, View startView) {
		String[] keys = viewId.split("\\.");
		int index = 0;
		if (startView == null) {
			View view = null;
			if (!viewId.contains(".")) {
				view = (View) this.views.get(viewId);
			} else {
				view = (View) this.views.get(keys[0]);
			}
			if (view == null) {
				return null;
			} else {
				index++;
				startView = view;
			}
		}
		for (; index < keys.length; index++) {
			String key = keys[index];
			if ("self".equals(key)) {
				continue;
			} else if ("parent".equals(key)) {
				startView = (View) startView.getParent();
			} else {
				ArrayList viewArray = new ArrayList();
				// Segments other than "self" and "parent" need the current view to be a ViewGroup.
				for (int i = 0; i < ((ViewGroup) startView).getChildCount(); i++) {
					viewArray.add(((ViewGroup) startView).getChildAt(i));
				}
				View view = findChildView(key, viewArray);
				if (view == null) {
					startView = null;
					break;
				}
				startView = view;
			}
		}
		return startView == null ? null : startView;
	}

	public final DRCacheRequest getCacheRequest() {
		return this.cacheRequest;
	}

	/**
	 * Resolves a key by its prefix: '$' variables, '@' view data, '#'
	 * device/sdk info, 'v' views.
	 */
	@SuppressWarnings("unchecked")
	public final Object resolve(String key, char type, View startView) {
		// '$' ignores startView and always reads from the variables map.
		if (type == '$') {
			return resolveVariable(key, null);
		} else if (type == '@') {
			String[] keys = key.split("\\.");
			int index = 0;
			View startView2 = null;
			// With a start view every segment is relative to it; otherwise the first segment names
			// a registered view.
			if (startView == null) {
				View v = (View) this.views.get(keys[0]);
				if (v == null) {
					return null;
				} else {
					index++;
					startView2 = v;
				}
			} else {
				startView2 = startView;
			}
			for (; index < keys.length; index++) {
				String segment = keys[index];
				if ("self".equals(segment)) {
					continue;
				} else if ("parent".equals(segment)) {
					startView2 = (View) startView2.getParent();
				} else {
					ArrayList views2 = new ArrayList();
					for (int i = 0; i < ((ViewGroup) startView2).getChildCount(); i++) {
						views2.add(((ViewGroup) startView2).getChildAt(i));
					}
					View view = findChildView(segment, views2);
					if (view == null) {
						// When no child matches and the current view's data is a Map, the
						// remaining segments, this one included, are resolved against that data
						// through resolveVariable, so "main.title" with main's data {title=Hi}
						// gives "Hi".
						if (((DRViewInterface) startView2).getData() instanceof Map) {
							String[] restKeys = (String[]) DRUtil.copyOfRange(keys,
									index, keys.length);
							String restPath = DRUtil.joinWithDot(restKeys, '.');
							return resolveVariable(restPath,
									((DRViewInterface) startView2).getData());
						} else {
							// With non-Map data the unmatched segment is skipped and the walk
							// stays on the same view.
							continue;
						}
					}
					startView2 = view;
				}
			}
			if (startView2 != null) {
				// The result is the data of the view where the walk ends, not the view itself.
				return ((DRViewInterface) startView2).getData();
			} else {
				return null;
			}
		} else if (type == '#') {
			String[] keys = key.split("\\.");
			// Only "device" or "sdk" with at most one sub-key are answered; "sdk" alone gives the
			// identity params and "device.x" gives one device value.
			if (keys.length != 1 && keys.length != 2) {
				return null;
			}
			String first = keys[0];
			if (first.equals("device")) {
				return keys.length == 1 ? DRDeviceInfo
						.buildQueryParams(((DREngine) this).getContext())
						: DRDeviceInfo.getInfoValue(keys[1],
								((DREngine) this).getContext());
			} else if (first.equals("sdk")) {
				return keys.length == 1 ? DRSdkInfo.buildIdentityParams()
						: DRSdkInfo.getIdentityValue(keys[1]);
			}
			return null;
		} else if (type == 'v') {
			// 'v' returns the View itself through findView instead of its data.
			return findView(key, startView);
		}
		return null;
	}

	private void setCacheRequest(DRCacheRequest cacheRequest) {
		this.cacheRequest = cacheRequest;
	}

	private void setVariables(Map variables) {
		this.variables = variables;
	}

	private void setValues(Map data) {
		this.values = data;
	}

	/**
	 * Walks the same path as the '@' branch of resolve, staying on the current view when a segment
	 * matches no child and its data is not a Map.
	 */
	@SuppressWarnings("unchecked")
	private Object resolveViewValue(String key, View startView) {
		String[] keys = key.split("\\.");
		int index = 0;
		if (startView == null) {
			View view = (View) views.get(keys[0]);
			if (view == null) {
				return null;
			} else {
				index++;
				startView = view;
			}
		}

		for (; index < keys.length; index++) {
			String segment = keys[index];
			if ("self".equals(segment)) {
				continue;
			} else if ("parent".equals(segment)) {
				startView = (View) startView.getParent();
			} else {
				ArrayList views2 = new ArrayList();
				for (int i = 0; i < ((ViewGroup) startView).getChildCount(); i++) {
					views2.add(((ViewGroup) startView).getChildAt(i));
				}
				View view = findChildView(segment, views2);
				if (view == null) {
					if (((DRViewInterface) startView).getData() instanceof Map) {
						String[] restKeys = (String[]) DRUtil.copyOfRange(keys,
								index, keys.length);
						String restPath = DRUtil.joinWithDot(restKeys, '.');
						return resolveVariable(restPath,
								((DRViewInterface) startView).getData());
					}
				} else {
					startView = view;
				}
			}
		}
		return startView == null ? null : ((DRViewInterface) startView)
				.getData();
	}

	private void setViews(Map views) {
		this.views = views;
	}

	private void setTimers(Map timers) {
		this.timers = timers;
	}

	public final void setSdkInterface(DRSdkInterface drSdkInterface) {
		this.sdkInterface = drSdkInterface;
	}

	/**
	 * Replaces ${...}, @{...} and #{...} placeholders with their resolved
	 * values.
	 */
	@SuppressWarnings("unused")
	public final String interpolate(String content, View startView) {
		// These three characters open a placeholder only when the next character is '{', so "$5"
		// stays "$5".
		char[] prefix = { '$', '@', '#' };
		String result = "";
		int literalStart = 0;
		int literalLength = 0;
		// Pending literal text starts at literalStart and runs for literalLength chars; it is copied
		// only when a placeholder opens or at the end. "Hi ${name}!" with name "Bo" gives "Hi
		// Bo!".
		for (int i = 0; i < content.length(); i++) {
			char token = content.charAt(i);
			boolean contain = false;
			int j = 0;
			for (j = 0; j < prefix.length; j++) {
				if (token == prefix[j]) {
					contain = true;
					break;
				}
			}
			if (contain) {
				if (i + 1 < content.length() && content.charAt(i + 1) == '{') {
					String value = "";
					String temp = "";
					// Pending literal text is flushed before the placeholder's value, so the
					// output keeps the input order.
					if (literalLength > 0) {
						temp = content.substring(literalStart, literalStart + literalLength);
						result += temp;
						literalStart += literalLength;
					}
					// Skips the prefix and '{'; the name is collected up to '}' and resolved with
					// the prefix as its type.
					i += 2;
					for (; i < content.length(); i++) {
						char c = content.charAt(i);
						if (c == '}') {
							Object object = resolve(value, token, startView);
							// A null resolution inserts nothing, so "a${missing}b" gives "ab".
							if (object != null) {
								result += object;
							}
							literalStart = i + 1;
							literalLength = 0;
							break;
						} else {
							value += c;
						}
					}
				} else {
					literalLength++;
				}
			} else {
				literalLength++;
			}
		}
		// Also keeps an unclosed placeholder as written: "a ${x" has no '}', literalStart stays at
		// the '$', and the result is "a ${x".
		if (literalStart < content.length()) {
			result += content.substring(literalStart);
		}
		return result;
	}

	public final Map getVariables() {
		return this.variables;
	}

	public final Map getValues() {
		return this.values;
	}

	public final Map getViews() {
		return this.views;
	}

	public final DRSdkInterface getSdkInterface() {
		return this.sdkInterface;
	}

	public final Map getTimers() {
		return this.timers;
	}

	/**
	 * Cancels all pending cache requests, then every stored timer; entries stay in the map, and
	 * Timer.cancel on an already cancelled timer has no effect.
	 */
	public final void cancelTimers() {
		cacheRequest.cancelAll();

		Set keys = timers.keySet();
		for (Iterator iterator = keys.iterator(); iterator.hasNext();) {
			Object object = iterator.next();
			Timer timer = (Timer) timers.get(object);
			if (timer != null)
				timer.cancel();
		}
	}
}
