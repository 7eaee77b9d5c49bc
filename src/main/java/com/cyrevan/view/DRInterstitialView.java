/*
 * Flipper view that the engine builds for an "inter" node. setData turns each image URL into a
 * full-size ImageView page whose bitmap arrives asynchronously from the engine's cache request,
 * and startCycling starts the rotation. The engine attaches engine, node, bounds, name and events
 * through the DRViewInterface setters, and setEngine must come before setData because the pages
 * load through the engine.
 */
package com.cyrevan.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.cyrevan.action.DRScript;
import com.cyrevan.engine.DRContext;
import com.cyrevan.http.DRHttpResult;
import com.cyrevan.util.DRLog;
import com.cyrevan.util.DRRect;
import com.cyrevan.util.DRUtil;
import com.cyrevan.view.assist.DRViewNode;

import java.util.ArrayList;
import java.util.Map;

/**
 * 轮播图（"inter"）：数据是图片地址的列表（或带 "image" 的字典），每张一页，startCycling 后淡入淡出轮换。
 */
public class DRInterstitialView extends ViewFlipper implements DRViewInterface {
    private static final String TAG = DRInterstitialView.class.getCanonicalName();

    private DRRect rect = new DRRect();
    /**
     * Events from the node description, keyed by name; the "loadscript" value is a DRScript.
     */
    private Map scripts = null;
    private DRContext engine = null;
    private Object data = null;
    private DRViewNode viewNode = null;
    private String name = null;

    public DRInterstitialView(Context context) {
        super(context);
    }

    public final void setFadeInAnimation(Animation animation) {
        setInAnimation(animation);
    }

    public final void setFadeOutAnimation(Animation animation) {
        setOutAnimation(animation);
    }

    public final void startCycling() {
        startFlipping();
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
    public final void setEngine(DRContext engine) {
        this.engine = engine;
    }

    @Override
    public final void setBounds(DRRect rect) {
        this.rect = rect;
        DRUtil.setLayoutRect(this, rect);
    }

    @Override
    public final void setNode(DRViewNode node) {
        // Style is applied again only when the node changes; an equal node is skipped, while null
        // is always stored and applied.
        if (viewNode == null || node == null || !viewNode.equals(node)) {
            viewNode = node;
            DRUtil.applyNodeStyle(this, node);
        }
    }

    @Override
    public final void setData(Object data) {
        this.data = data;
        // Old pages are removed first, so each call replaces the set; data must be an ArrayList,
        // and null or any other type throws.
        removeAllViews();
        for (Object item : (ArrayList) data) {
            // An item may be a map with an "image" entry or the URL itself; items without a URL
            // get no page, so there can be fewer pages than items.
            Object url = item instanceof Map ? ((Map) item).get("image") : item;
            if (url == null) {
                continue;
            }
            final ImageView page = new ImageView(getContext());
            page.setScaleType(ImageView.ScaleType.FIT_XY);
            // The page is added before its image loads, so it stays blank until success, and stays
            // blank on failure.
            addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            engine.getCacheRequest().load(url.toString(), new DRHttpResult() {
                @Override
                public void onFailure(int statusCode, Throwable error) {
                    DRLog.error(TAG, "DRInterstitialView image failure:" + error);
                }

                @Override
                public void onSuccess(int statusCode, String url, Object bitmap) {
                    // Each callback holds its own page, so results that arrive out of order still
                    // land on the right page.
                    if (statusCode == 200 && bitmap instanceof Bitmap) {
                        page.setImageBitmap((Bitmap) bitmap);
                    }
                }
            });
        }
    }

    @Override
    public final void setName(String name) {
        this.name = name;
    }

    @Override
    public final void setEvents(Map events) {
        scripts = events;
    }

    @Override
    public final Object getData() {
        return data;
    }

    @Override
    public final void applyLayout() {
        // Laying out here only reruns the screen scripts; bounds are set through setBounds.
        DRUtil.runScreenScripts(this);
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
}
