/*
 * Holds a named group of actions together with a parameter map. The name starts empty and both
 * collections start as null, and each setter assigns its argument directly, without checks.
 */
package com.cyrevan.view.assist;

import java.util.ArrayList;
import java.util.Map;

public class DRActionNode
{
    private String name = "";
    private ArrayList actions = null;
    private Map params = null;

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setActions(ArrayList actions) {
        this.actions = actions;
    }

    public final void setParams(Map params) {
        this.params = params;
    }

    public final Map getParams() {
        return params;
    }

    public final ArrayList getActions() {

        return actions;
    }
}
