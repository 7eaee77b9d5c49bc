/*
 * Builds Android view trees from DRViewNode descriptions held in the engine's values map, and
 * stores each built root in the engine's views map under the same key. createView picks the view
 * class from the node's type, resolves its rect against the parent's bounds and configures it.
 * buildChildTree recurses depth-first, adding each child to its parent and running its load script
 * before building that child's own children.
 */
package com.cyrevan.view.assist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cyrevan.engine.DRContext;
import com.cyrevan.engine.DREngine;
import com.cyrevan.macros.DRConst;
import com.cyrevan.util.DRRect;
import com.cyrevan.util.DRUtil;
import com.cyrevan.view.DRAnimationView;
import com.cyrevan.view.DREditText;
import com.cyrevan.view.DRHtmlView;
import com.cyrevan.view.DRImageView;
import com.cyrevan.view.DRInterstitialView;
import com.cyrevan.view.DRListView;
import com.cyrevan.view.DRSimpleView;
import com.cyrevan.view.DRTextView;
import com.cyrevan.view.DRVideoView;
import com.cyrevan.view.DRViewInterface;

import java.util.ArrayList;

public class DRFactory {
    private DRContext engine;


    public DRFactory(DRContext engine) {
        this.engine = engine;
    }
    /**
     * Returns null when the key has no node or the root's type is unsupported, and stores only a
     * non-null view in the engine's views map. rect is the parent area that the root's rect is
     * resolved against. The root is not added to any parent and its load script is not run here,
     * while every descendant is attached and has its script run.
     */
    public final View createNamedView(String suid,DRRect rect) {
        DRViewNode node = (DRViewNode)engine.getValues().get(suid);
        View view = null;
        if(node != null) {
            view = buildTree(node,rect);
        }
        if(view != null) {
            engine.getViews().put(suid,view);
        }
        return view;
    }
    /**
     * The built view is not added to parent, which only supplies the bounds its rect is resolved
     * against; the new view's children are still attached to it.
     */
    public final View attachNamedView(String suid,View parent,boolean attach2Parent) {
        DRViewNode node = (DRViewNode)engine.getValues().get(suid);
        View childView  = node != null ? buildChildTree(node,parent,false) : null;
        if(childView != null) {
            engine.getViews().put(suid,childView);
        }
        return childView;
    }

    private View buildTree(DRViewNode node) {
        return buildTree(node, new DRRect());
    }

    private View buildTree(DRViewNode node,DRRect parentRect) {
        View rootView = createView(node,parentRect);
        if(rootView != null) {
            for(DRViewNode viewNode : (ArrayList<DRViewNode>) node.getChildren()) {
                buildChildTree(viewNode,rootView,true);
            }
        }
        return rootView;
    }

    private View buildChildNodes(DRViewNode parentNode,View parentView,boolean attach2Parent) {

        DRRect parentRect = null;
        if(parentView instanceof DRViewInterface) {
            parentRect = DRRect.copy(((DRViewInterface)parentView).getBounds());
        } else {
            parentRect = new DRRect(0,0,DRConst.offsetX,DRConst.offsetY);
        }
        View childView =  createView(parentNode,parentRect);
        if(attach2Parent && childView != null) {
            ((ViewGroup)(parentView)).addView(childView);
            DRUtil.runViewLoadScript(childView);
        }
        if(parentNode.getChildren() != null && parentNode.getChildren().size() != 0) {
            for(DRViewNode childNode : (ArrayList<DRViewNode>) parentNode.getChildren()) {
                buildChildTree(childNode,childView,true);
            }
        }
        return childView;
    }

    private View buildChildTree(DRViewNode node,View parentView,boolean attach2Parent ){
        DRRect parentRect = null;
        // A parent that is not a DRViewInterface, such as a plain container, gets a rect from the
        // origin to DRConst.offsetX by DRConst.offsetY.
        if(parentView instanceof DRViewInterface) {
            parentRect = DRRect.copy(((DRViewInterface)parentView).getBounds());
        } else {
            parentRect = new DRRect(0,0,DRConst.offsetX,DRConst.offsetY);
        }
        View childView =  createView(node,parentRect);
        // Attaching casts the parent to ViewGroup, and the load script runs only after the child
        // is in its parent.
        if(attach2Parent && childView != null) {
            ((ViewGroup)(parentView)).addView(childView);
            DRUtil.runViewLoadScript(childView);
        }
        // A null childView stops the recursion, so descendants of a node with an unsupported type
        // are never built.
        if(childView != null && node.getChildren() != null && node.getChildren().size() != 0) {
            for(DRViewNode childNode : (ArrayList<DRViewNode>) node.getChildren()) {
                buildChildTree(childNode,childView,true);
            }
        }
        return childView;
    }

    private View createView(DRViewNode node,DRRect parentRect)
    {
        DRViewInterface drViewInterface = null;
        // The rect is resolved before the type is checked, so it is computed even for types that
        // produce no view.
        DRRect rect = DRUtil.resolveRect(parentRect, node.getRect(), node.isCenter());
        // The engine must be a DREngine, because it supplies the Context that each view is created
        // with.
        Context context = ((DREngine) engine).getContext();

        // View types not listed here produce no view, and null is returned.
        switch(node.getViewType()) {
            case DRViewSimple: {
                drViewInterface = new DRSimpleView(context);
                break;
            }
            case DRViewImage:{
                drViewInterface = new DRImageView(context);
                break;
            }
            case DRViewAnimation:{
                drViewInterface = new DRAnimationView(context);
                break;
            }
            case DRViewText:{
                drViewInterface = new DRTextView(context);
                break;
            }
            case DRViewMedia:{
                drViewInterface = new DRVideoView(context);
                break;
            }
            case DRViewHtml:{
                drViewInterface = new DRHtmlView(context);
                break;
            }
            case DRViewTable:{
                drViewInterface = new DRListView(context);
                break;
            }
            case DREditText:{
                drViewInterface = new DREditText(context);
                break;
            }
            case DRViewInterstitial:{
                drViewInterface = new DRInterstitialView(context);
                break;
            }
        }
        if(drViewInterface != null) {
            // Order matters here: DRTextView.setBounds reads the node, and setData uses both the
            // engine and the node, so the engine and node are set first and data last.
            drViewInterface.setEngine(engine);
            drViewInterface.setNode(node);
            drViewInterface.setBounds(rect);
            // The node's name becomes the view's name.
            if(node.getName() != null) {
                drViewInterface.setName(node.getName());
            }
            // A node without content gets no setData call at build time.
            if(node.getContent() != null ) {
                drViewInterface.setData(node.getContent());
            }
        }
        return (View)drViewInterface;
    }


}
