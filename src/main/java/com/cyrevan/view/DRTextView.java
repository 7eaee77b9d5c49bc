/*
 * Shows a text node from the engine's view tree as an Android TextView. setNode copies alignment,
 * font size, style flags and padding from the node, while setBounds and setData place the view and
 * set its text, using RelativeLayout rules when the node gives no width. When the node's texture
 * names an image, onDraw asks the engine's cache to load it with this view as the callback.
 * onSuccess or onFailure then record the outcome and invalidate, so the next draw paints the
 * bitmap under the text, or the text alone.
 */
package com.cyrevan.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrevan.action.DRScript;
import com.cyrevan.engine.DRContext;
import com.cyrevan.http.DRHttpResult;
import com.cyrevan.macros.DRConst;
import com.cyrevan.util.DRLog;
import com.cyrevan.util.DRRect;
import com.cyrevan.util.DRUtil;
import com.cyrevan.view.assist.DRAlign;
import com.cyrevan.view.assist.DRFontStyle;
import com.cyrevan.view.assist.DRViewNode;

import java.util.Map;

public class DRTextView extends TextView implements DRHttpResult,DRViewInterface{
    private static final String tag = DRTextView.class.getSimpleName();
    private DRViewNode node = null;
    private Map events = null;
    private DRRect bounds = new DRRect();
    private DRContext engine = null;
    private Object data = null;
    private String name = null;
    private Bitmap image = null;
    /**
     * Set as soon as a request is issued, so onDraw asks for the image at most once for each node,
     * even if that request fails.
     */
    private boolean imageRequested = false;
    /**
     * Set when the image request fails or returns no usable bitmap, so the text is drawn without it.
     */
    private boolean imageFailed = false;

    public DRTextView(Context context) {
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
        // Reads node, so setNode must run first, as DRFactory.createView does. alignLayout runs
        // when either the node's own rect or the new rect has zero width or height, though it
        // changes layout only when the node's width is zero.
        this.bounds = rect;
        DRUtil.setLayoutRect(this,rect);
        if(node.getRect().width == 0 || node.getRect().height == 0 || rect.width== 0 || rect.height == 0 ) {
            alignLayout();
        }
    }

    @Override
    public final void setNode(DRViewNode node) {
        // Setting an equal node again skips all of this. A different node also clears the cached
        // bitmap and both image flags, so onDraw requests the new node's texture.
        if (this.node == null || node == null || !this.node.equals(node)) {
            this.node = node;
            image = null;
            imageRequested = false;
            imageFailed = false;
            // Left and right alignment add vertical centring only when vCenter is set, and any
            // alignment other than left or center is treated as right.
            if (DRAlign.DRAlignLeft == this.node.getAlign()) {
                this.setGravity(this.node.vCenter ? Gravity.LEFT | Gravity.CENTER_VERTICAL : Gravity.LEFT);
            } else if (this.node.getAlign() == DRAlign.DRAlignCenter) {
                this.setGravity(Gravity.CENTER);
            } else {
                this.setGravity(this.node.vCenter ? Gravity.RIGHT | Gravity.CENTER_VERTICAL : Gravity.RIGHT);
            }
            this.setEllipsize(TextUtils.TruncateAt.END);
            // Single-line mode is applied only when the texture has no image name; a textured view
            // keeps its current line setting.
            if(TextUtils.isEmpty(this.node.getTexture().getImage())) {
                this.setSingleLine(this.node.isSingleLine());
            }
            this.setTextSize(this.node.getFontSize());
            this.setTextColor((int) this.node.getAlpha());
            if( this.node.getFontStyle() != null) {
                // Each style bit is tested on its own, so underline, strike-through and bold can
                // combine. Each paint flag is set or cleared to match the node.
                this.getPaint().setUnderlineText((this.node.getFontStyle().getStyle() & (DRFontStyle.DRFontUnderLine.getValue())) > 0);

                this.getPaint().setStrikeThruText((this.node.getFontStyle().getStyle() & (DRFontStyle.DRFontDELETE.getValue())) > 0);

                this.getPaint().setFakeBoldText((this.node.getFontStyle().getStyle() & (DRFontStyle.DRFontBold.getValue())) > 0);
            } else {
                this.getPaint().setUnderlineText(false);
                this.getPaint().setStrikeThruText(false);
                this.getPaint().setFakeBoldText(false);
            }
            DRUtil.applyNodeStyle(this, node);
            this.setPadding((int) (this.node.getPadding().y * DRConst.defaultScale), (int) (this.node.getPadding().x * DRConst.defaultScale), (int) (this.node.getPadding().height * DRConst.defaultScale), (int) (this.node.getPadding().width * DRConst.defaultScale));
        }

    }

    /**
     * Acts only when the node gives no width, so the text sizes itself and is pinned by
     * RelativeLayout rules instead. The current layout params must be RelativeLayout.LayoutParams,
     * or the cast throws ClassCastException.
     */
    private void alignLayout(){
        if(node.getRect().width == 0) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.getLayoutParams();
            if (node.getAlign() == DRAlign.DRAlignRight) {
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                // x is truncated to an int before scaling, and the product is truncated again:
                // with a scale of 2, an x of 10.7 becomes 10 and then a 20-pixel right margin.
                params.rightMargin = (int) ((int) node.getRect().x * DRConst.defaultScale);
                this.setLayoutParams(params);
            } else if (node.getAlign() == DRAlign.DRAlignCenter) {
                params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                this.setLayoutParams(params);
            } else {
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                params.leftMargin = (int) ((int) node.getRect().x * DRConst.defaultScale);
                this.setLayoutParams(params);
            }
        }
    }

    @Override
    public final void setData(Object obj) {
        // Only a value that differs from the stored one by equals updates the text. With a
        // non-empty format, the stored value becomes the result of engine.interpolate, so getData
        // returns that formatted value and later calls compare their argument against it rather
        // than against the raw value.
        if(this.data == null || obj == null || !this.data.equals(obj)) {
            this.data = obj;
            if(node.getFormat() != null && !node.getFormat().equals("")) {
                this.data = engine.interpolate(node.getFormat(),this);
            }
            this.setText(this.data.toString());
            if(node.getRect().width == 0 || node.getRect().height == 0 ) {
                alignLayout();
            }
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
    public final void applyLayout()
    {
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
    @Override
    protected void onDraw(Canvas canvas) {
        if (node.getTexture() != null) {
            // the background image is requested once and drawn after it has loaded
            if(!TextUtils.isEmpty(node.getTexture().getImage())) {
                if (image == null) {
                    if (!imageRequested) {
                        engine.getCacheRequest().load(node.getTexture().getImage(), this);
                        imageRequested = true;
                    }
                    // Returning here skips super.onDraw, so the text is not drawn either until the
                    // image arrives or its request fails.
                    if (!imageFailed) {
                        return;
                    }
                } else {
                    // The bitmap fills the measured size first, so super.onDraw paints the text on
                    // top of it.
                    DRUtil.drawTexture(node.getTexture(), canvas, new DRRect(0, 0, getMeasuredWidth(), getMeasuredHeight()), image);
                }
            }
        }
        super.onDraw(canvas);
    }

    @Override
    public void onFailure(int i, Throwable throwable) {
        // Marking the failure lets the next onDraw fall through to super.onDraw and draw the text
        // without an image; invalidate schedules that draw.
        DRLog.error(tag, "DRTextView request image failure:" + throwable);
        imageFailed = true;
        this.invalidate();
    }

    @Override
    public void onSuccess(int statusCode, String s, Object result) {
        // Only status 200 with a Bitmap result is kept. Any other status or result type is handled
        // like a failure, so the text still appears.
        if (statusCode == 200) {
            if (result != null && result instanceof Bitmap) {
                image = (Bitmap)result;
                this.invalidate();
                return;
            }
        }
        imageFailed = true;
        this.invalidate();
    }

}
