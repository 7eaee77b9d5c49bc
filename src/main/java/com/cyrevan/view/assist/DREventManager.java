/*
 * Provides one shared instance that wires click handling onto views. On each click, the listener
 * restarts the script stored under "click" in the view's event map, and does nothing when that map
 * or script is missing.
 */
package com.cyrevan.view.assist;

import android.view.View;

import com.cyrevan.action.DRScript;
import com.cyrevan.view.DRViewInterface;

import java.util.Map;

public class DREventManager {

    private static DREventManager instance = null;
    private DREventManager(){

    }
    public static DREventManager getInstance() {
        // Returns an existing instance without locking. The lock is taken only when none exists
        // yet, and the second null check keeps two threads from each creating one.
        if(instance != null) {
            return instance;
        } else {
            synchronized(DREventManager.class) {
                if(instance == null) {
                    instance = new DREventManager();
                }
            }
        }
        return instance;
    }
    public final void bindClick(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every view passed to bindClick must implement DRViewInterface; any other view
                // throws ClassCastException when clicked.
                DRViewInterface drViewInterface = (DRViewInterface)view;
                Map events = drViewInterface.getEvents();
                if(events != null) {
                    DRScript action = (DRScript)events.get("click");
                    if(action != null) {
                        action.restart();
                    }
                }
            }
        });
    }
}
