/*
 * Contract shared by the engine's views. DRFactory.createView calls setEngine, setNode, setBounds,
 * setName and setData in that order. Implementations may rely on that order, as DRTextView does
 * when it reads the node in setBounds.
 */
package com.cyrevan.view;

import com.cyrevan.engine.DRContext;
import com.cyrevan.util.DRRect;
import com.cyrevan.view.assist.DRViewNode;

import java.util.Map;

public  interface DRViewInterface {
    public void runLoadScript();
    public void setEngine(DRContext engine);
    public void setBounds(DRRect rect);
    public void setNode(DRViewNode node);
    public void setData(Object obj);
    public void setName(String name);
    public void setEvents(Map events);
    public Object getData();
    public void applyLayout();
    public DRViewNode getNode();
    public String getName() ;
    public DRContext getEngine();
    public Map getEvents() ;
    public DRRect getBounds() ;
}
