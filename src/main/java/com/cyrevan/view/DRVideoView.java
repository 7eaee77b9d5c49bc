/*
 * Wraps VideoView so the engine can treat a media node like its other views. The value given to
 * setData is turned into a path with toString and played at once. setNode only stores the node and
 * setBounds only positions the view, so no node styling or alignment is applied.
 */
package com.cyrevan.view;

import android.content.Context;
import android.widget.VideoView;

import com.cyrevan.action.DRScript;
import com.cyrevan.engine.DRContext;
import com.cyrevan.util.DRRect;
import com.cyrevan.util.DRUtil;
import com.cyrevan.view.assist.DRViewNode;

import java.util.Map;

public class DRVideoView extends VideoView implements DRViewInterface
{
    private DRViewNode node = null;
    private Map events = null;
    private DRRect bounds = new DRRect();
    private Object data = null;
    private DRContext engine = null;
    private String name = null;

    public DRVideoView(Context context) {
        super(context);
    }
    @Override
    public final void runLoadScript(){
        if(events != null) {
            DRScript action = (DRScript)events.get("loadscript");
            if (action != null) {
                action.restart();
            }
        }
    }
    @Override
    public final void setEngine(DRContext engine) {

        this.engine = engine;
    }
    @Override
    public final void setBounds(DRRect rect) {
        // Unlike DRTextView, no RelativeLayout fallback runs for zero sizes.
        this.bounds = rect;
        DRUtil.setLayoutRect(this, rect);
    }

    @Override
    public final void setNode(DRViewNode node) {
        if (this.node == null || node == null || !this.node.equals(node)) {
            this.node = node;
        }
    }

    @Override
    public final void setData(Object obj) {
        // Playback restarts only when the value differs from the stored one by equals; setting the
        // same path again leaves the current playback running.
        if(this.data == null || obj == null || !this.data.equals(obj)) {
            this.data = obj;
            setVideoPath(this.data.toString());
            start();
        }
    }
    @Override
    public final void setName(String name) {
        this.name = name;
    }
    @Override
    public final void setEvents(Map events) {
        this.events = events;
    }
    @Override
    public final Object getData() {
        return data;
    }

    @Override
    public final void applyLayout(){
        DRUtil.runScreenScripts(this);
    }

    @Override
    public final DRViewNode getNode() {

        return node;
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
        return events;
    }
    @Override
    public final DRRect getBounds() {
        return bounds;
    }
}
