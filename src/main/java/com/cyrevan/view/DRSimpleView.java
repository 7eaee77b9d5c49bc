/*
 * A RelativeLayout view node that passes map data to its named children. It can also paint its
 * node's texture image, loaded on demand. setData gives each child the value under its name, and
 * the whole map to a child named "*", then runs its own load script. onDraw requests the texture
 * once and draws it after onSuccess stores the bitmap.
 */
package com.cyrevan.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.cyrevan.action.DRScript;
import com.cyrevan.engine.DRContext;
import com.cyrevan.http.DRHttpResult;
import com.cyrevan.util.DRLog;
import com.cyrevan.util.DRRect;
import com.cyrevan.util.DRUtil;
import com.cyrevan.view.assist.DRViewNode;

import java.util.Map;

/**
 * 简单模式的视图容器
 */
public class DRSimpleView extends RelativeLayout implements DRHttpResult,
		DRViewInterface {

	private static final String TAG = DRSimpleView.class.getCanonicalName();

	public DRSimpleView(Context context) {
		super(context);
	}

	private DRRect rect = new DRRect();

	private Map scriptMap = null;
	private DRContext engineContext = null;
	private Object data = null;
	private DRViewNode node = null;
	private String id = null;
	/**
	 * bitmap caches the loaded texture, and loading stops repeated requests; setNode resets both.
	 */
	private Bitmap bitmap = null;
	private boolean loading = false;

	@Override
	public final void runLoadScript() {
		if (scriptMap != null) {
			DRScript script = (DRScript) scriptMap.get("loadscript");
			if (script != null) {
				script.restart();
			}
		}
	}

	@Override
	public final void setEngine(DRContext engine) {
		this.engineContext = engine;
	}

	@Override
	public final void setBounds(DRRect rect) {
		this.rect = rect;
		DRUtil.setLayoutRect(this, rect);
		// Children are laid out against the bounds just applied.
		DRUtil.layoutChildren(this);
	}

	@Override
	public final void setNode(DRViewNode node) {
		// A null node or a different node always re-applies the style.
		if (this.node == null || node == null || !this.node.equals(node)) {
			this.node = node;
			// Clearing these makes the next onDraw request the new node's texture.
			bitmap = null;
			loading = false;
			DRUtil.applyNodeStyle(this, node);
		}
	}

	@Override
	public final void setData(Object data) {
		// Data equal to the current non-null data is skipped.
		if (this.data == null || data == null || !this.data.equals(data)) {
			this.data = data;
			if (this.data instanceof Map) {
				Map obj = (Map) data;

				DRViewInterface child = null;
				for (int i = 0; i < this.getChildCount(); i++) {
					child = (DRViewInterface) this.getChildAt(i);
					// Every child must implement DRViewInterface. A child with a name gets only a
					// non-null value stored under that key.
					if (child.getName() != null) {
						Object value = obj.get(child.getName());
						if (value != null) {
							child.setData(value);
							child.runLoadScript();
						}
					}
					// A child named "*" receives the whole map instead of a single entry.
					if ("*".equals(child.getName())) {
						child.setData(obj);
						child.runLoadScript();
					}
				}
			}
			// The view's own load script runs after its children's, even when the data is not a
			// Map.
			this.runLoadScript();
		}
	}

	@Override
	public final void setName(String name) {
		this.id = name;
	}

	@Override
	public final void setEvents(Map events) {
		scriptMap = events;
	}

	@Override
	public final Object getData() {
		return data;
	}

	@Override
	public final void applyLayout() {
		DRUtil.runScreenScripts(this);
	}

	@Override
	public final DRViewNode getNode() {
		return node;
	}

	@Override
	public final String getName() {
		return id;
	}

	@Override
	public final DRContext getEngine() {
		return engineContext;
	}

	@Override
	public final Map getEvents() {
		return scriptMap;
	}

	@Override
	public final DRRect getBounds() {
		return rect;
	}

	@Override
	public void onFailure(int statusCode, Throwable error) {
		DRLog.error(TAG, "DRSimpleView request image failure:" + error);
	}

	@Override
	public void onSuccess(int statusCode, String content, Object result) {
		if (statusCode == 200 && result != null && result instanceof Bitmap) {
			// Storing the bitmap and invalidating makes onDraw draw the texture.
			bitmap = (Bitmap) result;
			this.invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// When the node has a texture image, it replaces the default drawing. The first draw
		// starts the request, and the loading flag stops repeat requests until setNode resets it.
		if (this.node != null && this.node.getTexture() != null
				&& !TextUtils.isEmpty(this.node.getTexture().getImage())) {
			try {
				if (bitmap == null) {
					if (!loading) {
						// 发起请求
						this.engineContext.getCacheRequest().load(
								this.node.getTexture().getImage(), this);
						loading = true;
					}
				} else {
					// The texture is drawn to fill the whole canvas.
					DRRect ctxRect = new DRRect(0, 0, canvas.getWidth(),
							canvas.getHeight());
					DRUtil.drawTexture(this.node.getTexture(), canvas, ctxRect, bitmap);
				}
			} catch (Exception e) {
				DRLog.error(TAG, "" + e);
			}
		} else {
			super.onDraw(canvas);
		}
	}
}
