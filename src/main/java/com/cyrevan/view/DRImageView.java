/*
 * Shows a single image fetched through the engine's cache request, with this view as the result
 * callback. setData clears the current bitmap and then picks a URL. A plain value is used as its
 * string, while a map is read according to screen orientation. onSuccess sets the bitmap only if
 * the reply still matches the current data, so a slow reply for an older string URL cannot
 * overwrite a newer one.
 */
package com.cyrevan.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.cyrevan.action.DRScript;
import com.cyrevan.engine.DRContext;
import com.cyrevan.engine.DREngine;
import com.cyrevan.http.DRHttpResult;
import com.cyrevan.util.DRLog;
import com.cyrevan.util.DRRect;
import com.cyrevan.util.DRUtil;
import com.cyrevan.view.assist.DRViewNode;

import java.util.Map;

public class DRImageView extends ImageView implements DRHttpResult, DRViewInterface {

    private static final String TAG = DRImageView.class.getCanonicalName();

    private DRRect rect = new DRRect();
    private Map scripts = null;
    private DRContext engine = null;
    private Object data = null;
    private DRViewNode viewNode = null;
    private String name = null;
    private int width;
    private int height;

    public DRImageView(final Context context) {
        super(context);
    }

    @Override
    public final void runLoadScript() {
        if (scripts != null) {
            DRScript script = (DRScript) scripts.get("loadscript");
            if (script != null) {
                script.restart();
            }
        }
    }

    @Override
    public final void setEngine(final DRContext engine) {
        this.engine = engine;
    }

    @Override
    public final void setBounds(final DRRect rect) {
        this.rect = rect;
        DRUtil.setLayoutRect(this, this.rect);

    }

    @Override
    public final void setNode(final DRViewNode node) {
        if (viewNode == null || node == null || !viewNode.equals(node)) {
            this.viewNode = node;

            DRUtil.applyNodeStyle(this, node);
        }
    }

    // A map carries per-orientation images, falling back to "image"
    @Override
    public final void setData(final Object data) {
        this.data = data;
        // Clearing first keeps the previous picture off screen while the new one loads, and also
        // when no URL is found.
        setImageBitmap(null);
        if (data instanceof Map) {
            // Orientation 1 prefers "himage" and 0 prefers "vimage", each falling back to "image";
            // any other value loads nothing. A map with none of these keys also loads nothing,
            // leaving the view blank.
            if (DRUtil.getOrientation(((DREngine) engine).getContext()) == 1) {
                Object url = ((Map) data).get("himage");
                try {
                    if (url != null) {
                        engine.getCacheRequest().load(url.toString(), this);
                    } else {
                        url = ((Map) data).get("image");
                        if (url != null) {
                            engine.getCacheRequest().load(url.toString(), this);
                        }
                    }

                } catch (Exception e) {
                    DRLog.error(TAG, "DRImageView set image failure" + e);
                    
                }
            } else if (DRUtil.getOrientation(((DREngine) engine).getContext()) == 0) {
            	Object url = ((Map) data).get("vimage");
            	try {
            		if (url != null) {
            			engine.getCacheRequest().load(url.toString(), this);
            		} else {
                        url = ((Map) data).get("image");
                        if (url != null) {
                        	engine.getCacheRequest().load(url.toString(), this);
                        }
            		}
            		
            	} catch (Exception e) {
            		DRLog.error(TAG, "DRImageView set image failure:" + e);
                    
            	}
            }
        } else{
            try {
                // Null data throws here and is only logged.
                engine.getCacheRequest().load(data.toString(), this);
            } catch (Exception ex) {
                DRLog.error(TAG, "DRImageView set image failure:" + ex);
            }
        }
    }

    @Override
    public final void setName(final String name) {
        this.name = name;

    }

    @Override
    public final void setEvents(final Map events) {
        scripts = events;

    }

    @Override
    public final Object getData() {
        return data;
    }

    @Override
    public final void applyLayout() {
        DRUtil.runScreenScripts(this);
        // Running setData again after the screen scripts lets an orientation change switch a map
        // to its other image.
        setData(data);
    }

    @Override
    public final DRViewNode getNode() {
        return viewNode;
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final DRContext getEngine() {
        return engine;
    }

    @Override
    public final Map getEvents() {
        return scripts;
    }

    @Override
    public final DRRect getBounds() {
        return rect;
    }

    /**
     * Failures are only logged; the view stays blank because setData already cleared it.
     */
    @Override
    public void onFailure(int arg0, Throwable error) {
        DRLog.error(TAG, "DRImageView set image failure:" + error);

    }

    @Override
    public void onSuccess(int statusCode, String url, Object response) {
        // For string data the URL must equal the data, so after setData("a.png") then
        // setData("b.png"), a late reply for "a.png" is dropped. Map data has no such check, so
        // any successful reply is shown.
        if (statusCode == 200 && response != null
                && ((data instanceof String && data.equals(url)) || data instanceof Map)) {
            setImageBitmap((Bitmap) response);
        }

    }
}
