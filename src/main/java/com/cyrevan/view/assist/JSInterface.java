package com.cyrevan.view.assist;

import android.content.Context;
import android.util.Log;

import com.cyrevan.action.DRScript;
import com.cyrevan.util.DRUtil;
import com.cyrevan.view.DRHtmlView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class JSInterface {
	DRHtmlView htmlView = null;
	private Context context;

	public JSInterface(Context context, DRHtmlView htmlView) {
		this.htmlView = htmlView;
	}

	/**
	 * Posting to the view queues loadUrl on the view's UI thread, whichever thread calls this.
	 */
	private void loadUrlOnUiThread(final String url) {
		htmlView.post(new Runnable() {
			@Override
			public void run() {
				htmlView.loadUrl(url);
			}
		});
	}

	public void exec(String url) {
		Log.d("shouldOverrideUrlLoading", url);

		try {
			// If decoding fails, the raw url is kept and dispatch continues.
			url = URLDecoder.decode(url, "UTF-8");
		} catch (Exception e) {
			Log.d("exec", e.toString());
		}

		if (!url.startsWith("url://")) {
			if (url.startsWith("drsdk://action")) {
				String json = url.substring(15);
				List<ArrayList<Object>> actions = null;
				try {
					actions = DRUtil.toList(new JSONArray(json));
				} catch (JSONException e) {
					return;
				}
				ArrayList<DRActionNode> nodes = new ArrayList<DRActionNode>();
				for (ArrayList<Object> action : actions) {
					DRActionNode node = DRLoader.buildAction(action);
					if (node != null)
						nodes.add(node);
				}
				DRScript script = DRScript.create(htmlView, nodes);
				if (script != null)
					script.restart();
			} else if (url.startsWith("drsdk://data")) {
				String[] parts = url.split("//");
				String[] subparts = parts[1].split("/");
				String target = subparts[0];
				String callback = subparts[1];
				// The callback is pasted into script text, so only a dotted identifier path such
				// as app.onData is accepted.
				if (!callback.matches("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*"))
					return;
				String[] targets = target.split("\\.");
				String targetClass = targets[1];
				String f = targets[2].replaceAll("\\#", "\\.");
				// scope character handed to the engine
				int type = 0;
				if (targetClass.equals("sdk")) {
					type = 35;
				} else if (targetClass.equals("data")) {
					type = 36;
				} else if (targetClass.equals("view")) {
					type = 64;
				} else {
					return;
				}
				Object result = htmlView.getEngine().resolve(f, (char) type, htmlView);
				if (result != null) {
					String json = result.toString();
					if (!DRUtil.isEmpty(json)) {
						try {
							// URL-encoding escapes quotes among other characters, so the JSON fits
							// inside the single-quoted literal, and the callback receives it still
							// encoded.
							final String jsScript = "javascript:" + callback + "('"
									+ URLEncoder.encode(json, "UTF-8") + "')";
							htmlView.post(new Runnable() {
								@Override
								public void run() {
									htmlView.loadUrl(jsScript);
								}
							});
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}
}
