/*
 * Performs a view operation chosen by the first script parameter: hide, enable, close, bind,
 * script, show, loadani, content or frame. View names go through findView, which uses the
 * context's registered views or, with a leading 'v', starts from the script's own view. Each
 * branch checks its parameter count and returns false on a mismatch; a completed branch or an
 * unknown operation name returns true.
 */
package com.cyrevan.action;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.cyrevan.engine.DREngine;
import com.cyrevan.util.DRRect;
import com.cyrevan.util.DRUtil;
import com.cyrevan.view.DRProgress;
import com.cyrevan.view.DRViewInterface;
import com.cyrevan.view.assist.DRLoader;

import java.util.ArrayList;
import java.util.Map;

public class DRViewAction extends DRAction {

	/**
	 * The literal "self" returns the given view's own data; any other text is looked up as a
	 * dotted variable path through the engine's '$' resolution, such as "user.profile".
	 */
	private static Object resolveValue(String value, View view) {
		if ("self".equals(value)) {
			return ((DRViewInterface) view).getData();
		} else {
			return ((DRViewInterface) view).getEngine().resolve(value, '$',
					null);
		}
	}

	/**
	 * Detaches the named view from its parent, which is cast to ViewGroup.
	 */
	@SuppressWarnings("unchecked")
	private void removeView2(String vName, DRScript script) {
		View view = findView(vName, script);
		if (view != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
	}

	/**
	 * The data path is resolved as a '$' variable, so the found view plays no part in the lookup;
	 * a missing view or a null value leaves the view's data unchanged.
	 */
	@SuppressWarnings("unchecked")
	private void bindData(String vName, String dName, DRScript script) {
		View view = findView(vName, script);
		Object value = script.getContext().resolve(dName, '$', view);

		if (view != null && value != null) {
			((DRViewInterface) view).setData(value);
		}
	}

	/**
	 * Here dName must resolve to a Map, because its "ptype" entry is read without a null or type
	 * check; pt is used only when that entry is absent.
	 */
	@SuppressWarnings("unchecked")
	private void addView2(String vName, String pt, String dName, DRScript script) {
		DREngine mEngine = (DREngine) script.getContext();
		View view = script.getView();
		Object value = resolveValue(dName, view);
		String ptype = (String) ((Map) value).get("ptype");
		if (ptype == null) {
			ptype = pt;
		}
		View parent = findView(vName, script);
		if (parent != null) {
			DRViewInterface v = (DRViewInterface) mEngine.getFactory()
					.attachNamedView(ptype, parent, false);
			v.setData(value);
			((View) v).setTag(18);
			((ViewGroup) parent).addView((View) v);
		}
	}

	private void setVisibility(String vName, boolean hide, DRScript script) {
		View view = findView(vName, script);
		if (view != null) {
			view.setVisibility(hide ? View.GONE : View.VISIBLE);
		}
	}

	// A leading 'v' makes the path relative to the script's own view
	@SuppressWarnings("unchecked")
	private static View findView(String vName, DRScript script) {
		View view = null;
		// vName must be non-empty; "vlist.row" searches "list.row" from the script's view, while
		// "main.list" starts at the view registered as "main".
		if (vName.charAt(0) == 'v') {
			vName = vName.substring(1);
			view = script.getContext().findView(vName, script.getView());
		} else {
			view = script.getContext().findView(vName, null);
		}
		return view;
	}

	/**
	 * Restarts the event script stored under eid on the named view; a missing view, events map or
	 * event does nothing.
	 */
	private void runScript(String eid, String vName, DRScript script) {
		View view = findView(vName, script);
		if (view != null) {
			if (((DRViewInterface) view).getEvents() != null) {
				DRScript scr = (DRScript) ((DRViewInterface) view).getEvents()
						.get(eid);
				if (scr != null) {
					scr.restart();
				}
			}
		}
	}

	private void setClickable(String vName, boolean enable, DRScript script) {
		View view = findView(vName, script);
		if (view != null) {
			view.setClickable(enable);
		}
	}

	/**
	 * DRProgress is shown on or hidden from ViewGroup targets only; other views are ignored.
	 */
	private void setLoadingAnimation(String vName, boolean show, DRScript script) {
		View view = findView(vName, script);
		if (view != null) {
			if (view instanceof ViewGroup) {
				if (show) {
					DRProgress.show((ViewGroup) view);
				} else {
					DRProgress.hide((ViewGroup) view);
				}
			}
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public final boolean execute(ArrayList params, DRScript script, Map map) {
		// params[0] selects the operation; the remaining entries are its arguments, cast to String
		// in most branches.
		if (params.size() <= 0) {
			return false;
		}
		String act = (String) params.get(0);
		if ("hide".equals(act)) {
			if (params.size() != 3) {
				return false;
			}
			String vName = (String) params.get(1);
			Log.d("drsdk", "显示窗口：" + vName);
			// Only "true" in any case hides the view with GONE; any other text makes it VISIBLE.
			boolean hide = Boolean.parseBoolean((String) params.get(2));
			View view = findView(vName, script);
			if (view != null) {
				view.setVisibility(hide ? View.GONE : View.VISIBLE);
			}
		} else if ("enable".equals(act)) {
			if (params.size() != 3) {
				return false;
			}
			String vName = (String) params.get(1);
			boolean enable = Boolean.parseBoolean((String) params.get(2));
			View view = findView(vName, script);
			if (view != null) {
				view.setClickable(enable);
			}
		} else if ("close".equals(act)) {
			// A third parameter is accepted but not read.
			if (params.size() != 2 && params.size() != 3) {
				return false;
			}
			String vName = (String) params.get(1);
			// Closing "main" first cancels all timers and pending cache requests and closes the
			// engine's view, then still removes a view named "main" if one is found.
			if (vName.equals("main")) {
				script.getContext().cancelTimers();
				((DREngine) script.getContext()).closeView();
			}
			Log.d("drsdk", "关闭窗口：" + vName);
			View view = findView(vName, script);
			if (view != null) {
				((ViewGroup) view.getParent()).removeView(view);
			}
		} else if ("bind".equals(act)) {
			if (params.size() != 3) {
				return false;
			}
			String vName = (String) params.get(1);
			String dName = (String) params.get(2);
			View view = findView(vName, script);
			// '$' resolution reads variables only, so the view is passed but not used to locate
			// the data.
			Object value = script.getContext().resolve(dName, '$', view);

			if (view != null && value != null) {
				((DRViewInterface) view).setData(value);
			}
		} else if ("script".equals(act)) {
			// Params are [script, viewName, eventId].
			if (params.size() != 3) {
				return false;
			}
			String eid = (String) params.get(2);
			String vName = (String) params.get(1);
			View view = findView(vName, script);
			if (view != null) {
				if (((DRViewInterface) view).getEvents() != null) {
					DRScript scr = (DRScript) ((DRViewInterface) view)
							.getEvents().get(eid);
					if (scr != null) {
						scr.restart();
					}
				}
			}
		} else if ("show".equals(act)) {
			// Params are [show, parentName, ptype] plus an optional data path, so
			// ["show","main","card","self"] uses the script view's data and its "ptype" entry when
			// set.
			if (params.size() != 3 && params.size() != 4) {
				return false;
			}
			String vName = (String) params.get(1);
			String ptype = (String) params.get(2);
			String dName = null;
			if (params.size() == 4) {
				dName = (String) params.get(3);
			}
			Log.d("drsdk", "展示窗口：" + vName);
			DREngine mEngine = (DREngine) script.getContext();
			View view = script.getView();
			Object value = null;
			if (dName != null) {
				value = resolveValue(dName, view);
			}

			// A resolved value must be a Map. Its "ptype" entry, when present, overrides the
			// view type given in the params. Without a value the view keeps its own content.
			String pt = value != null ? (String) ((Map) value).get("ptype") : null;
			if (pt != null) {
				ptype = pt;
			}
			View parent = findView(vName, script);
			if (parent != null) {
				// The factory builds a view for ptype, which is tagged with 18 and appended to the
				// named parent.
				DRViewInterface v = (DRViewInterface) mEngine.getFactory()
						.attachNamedView(ptype, parent, false);
				// If the factory yields no view for ptype, the action still reports success.
				if (v == null) {
					return true;
				}
				if (value != null) {
					v.setData(value);
				}
				((View) v).setTag(18);
				((ViewGroup) parent).addView((View) v);
			}
		} else if ("loadani".equals(act)) {
			if (params.size() != 3) {
				return false;
			}
			String vName = (String) params.get(1);
			boolean show = Boolean.parseBoolean((String) params.get(2));
			View view = findView(vName, script);
			if (view != null) {
				if (view instanceof ViewGroup) {
					if (show) {
						DRProgress.show((ViewGroup) view);
					} else {
						DRProgress.hide((ViewGroup) view);
					}
				}
			}
		} else if ("content".equals(act)) {
			if (params.size() != 2) {
				return false;
			}
			// The interpolated text becomes the data of the script's own view, so "Score:
			// ${score}" with score 5 sets "Score: 5".
			String value = (String) params.get(1);
			View view = script.getView();
			String ret = script.getContext().interpolate(value,
					script.getView());
			Log.d("drsdk", "设置内容：" + ret);
			((DRViewInterface) view).setData(ret);
		} else if ("frame".equals(act)) {
			// Params are [frame, x, y, w, h]; String.valueOf accepts both numbers and strings, and
			// a null entry becomes the text "null".
			if (params.size() != 5) {
				return false;
			}
			ArrayList values = new ArrayList();
			String x = String.valueOf(params.get(1));
			String y = String.valueOf(params.get(2));
			String w = String.valueOf(params.get(3));
			String h = String.valueOf(params.get(4));
			values.add(x);
			values.add(y);
			values.add(w);
			values.add(h);
			DRRect rect = DRLoader.parseRect(values);
			DRViewInterface self = (DRViewInterface) script.view;
			// The parsed rect is stored on the node first, because the bounds below are computed
			// from getNode().getRect().
			self.getNode().setRect(rect);
			DRRect r = null;
			// The new rect is laid out against the parent's bounds, or against the screen when the
			// view has no parent, centred when the node asks for it.
			if (script.view.getParent() != null) {
				r = DRRect.from(((DRViewInterface) script.view.getParent())
						.getBounds());
			} else {
				r = DRRect.from(DRUtil.getScreenRect(((DREngine) script
						.getContext()).getContext()));
			}
			self.setBounds(DRUtil.resolveRect(r, self.getNode().getRect(), self
					.getNode().isCenter()));
		}
		return true;
	}

}
