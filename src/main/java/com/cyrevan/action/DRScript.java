/*
 * Runs a list of action nodes for one view as a small interpreter. Each node's name selects a
 * shared DRAction from a static table, which receives the node's arguments, its parameters and
 * this script. A position counter drives execution. Block and break nodes bound named sections
 * that linear execution skips and that code nodes enter through jumpToBlock. stop and resume let
 * an action pause the run, as a synchronous HTTP request does.
 */
package com.cyrevan.action;

import android.view.View;

import com.cyrevan.engine.DRContext;
import com.cyrevan.view.DRViewInterface;
import com.cyrevan.view.assist.DRActionNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DRScript {
    /**
     * Filled once by the first constructor and shared by every script, so the same action
     * instances serve all scripts.
     */
    private static Map actionTypes = null;

    DRContext context = null;

    View view = null;

    private ArrayList nodes;
    private int position = 0;
    private boolean stopped = false;
    /**
     * These map each block name to the index of its block node and of its break node, built at
     * construction; a repeated name keeps the last index.
     */
    private Map blockStarts = new HashMap();
    private Map blockEnds = new HashMap();

    private DRScript(View view, ArrayList nodes) {
        if (actionTypes == null) {
            actionTypes = new HashMap();
            actionTypes.put("view", new DRViewAction());
            actionTypes.put("open", new DROpenAction());
            actionTypes.put("http", new DRHttpAction());
            actionTypes.put("ani", new DRAnimationAction());
            actionTypes.put("notify", new DRNotificationAction());
            actionTypes.put("alert", new DRAlertAction());
            actionTypes.put("block", new DRBeginAction());
            actionTypes.put("break", new DREndAction());
            actionTypes.put("code", new DRCodeAction());
            actionTypes.put("set", new DRSetAction());
            actionTypes.put("delete", new DRDeleteAction());
            actionTypes.put("timer", new DRTimerAction());
            actionTypes.put("add", new DRAddAction());
            actionTypes.put("minus", new DRMinusAction());
            actionTypes.put("unuse", new DRUnuseAction());
            actionTypes.put("download", new DRDownloadAction());
            actionTypes.put("install", new DRInstallAction());
            actionTypes.put("toast", new DRToastAction());
            actionTypes.put("checkps", new DRProcessAction());
        }
        this.nodes = nodes;
        this.view = view;
        this.context = ((DRViewInterface) view).getEngine();
        for (int i = 0; i < nodes.size(); i++) {
            DRActionNode node = (DRActionNode) nodes.get(i);
            if (node.getName().equals("block")) {
                blockStarts.put(node.getActions().get(0).toString(), i);
            }
            if (node.getName().equals("break")) {
                blockEnds.put(node.getActions().get(0).toString(), i);
            }
        }
    }

    public static DRScript create(View view, ArrayList nodes) {
        return new DRScript(view, nodes);
    }

    private void runNodes() {
        while (position < nodes.size()) {
            DRActionNode node = (DRActionNode) nodes.get(position++);
            DRAction action = (DRAction) actionTypes.get(node.getName());
            if (action != null) {
                action.execute(node.getActions(), this, node.getParams());
            }
            // After a block node, position moves to its matching break, so the block body runs
            // only when entered through jumpToBlock; a block name with no break throws
            // NullPointerException.
            if (node.getName().equals("block")) {
                position = Integer.parseInt(blockEnds.get(node.getActions().get(0).toString()).toString());
            }
            // Checked after each node, so stop takes effect once the current node returns.
            if (stopped) {
                break;
            }
            if (position >= nodes.size()) {
                break;
            }
        }
    }

    public final void restart() {
        stopped = false;
        this.position = 0;
        runNodes();
    }

    public final void jumpToBlock(String blockName) {
        Object objPosition = blockStarts.get(blockName);
        if (objPosition != null) {
            // Execution restarts just after the block node, runs through its break and continues
            // with the nodes that follow; an unknown name leaves position unchanged.
            this.position = Integer.parseInt(objPosition.toString()) + 1;
            runNodes();
        }
    }

    public final void stop() {
        stopped = true;
    }

    public final void resume() {
        stopped = false;
        runNodes();
    }

    public final DRContext getContext() {
        return context;
    }

    public final View getView() {
        return view;
    }
}
