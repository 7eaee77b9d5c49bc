/*
 * Hosts a web page whose URL is the view's data, with JavaScript turned on. On newer Android
 * versions a JSInterface bridge is exposed to the page as "drsdk". Layout, node and script
 * handling follow the same DRViewInterface pattern as the other views here, storing state that the
 * engine and DRUtil read back.
 */
package com.cyrevan.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.webkit.WebView;

import com.cyrevan.action.DRScript;
import com.cyrevan.engine.DRContext;
import com.cyrevan.engine.DREngine;
import com.cyrevan.util.DRRect;
import com.cyrevan.util.DRUtil;
import com.cyrevan.view.assist.DRViewNode;
import com.cyrevan.view.assist.JSInterface;

import java.util.Map;

public class DRHtmlView extends WebView implements DRViewInterface{
	private DRRect rect = new DRRect();
	private Map scripts = null;
	private DRContext engine = null;
	private Object data = null;
	private DRViewNode viewNode = null;
	private String name = null;

	public DRHtmlView(Context context) {
		super(context);

	}
	
	@Override
	public final void runLoadScript() {
		if (scripts != null) {
			DRScript script = (DRScript) scripts.get("loadscript");
			if(script != null) {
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

		DRUtil.setLayoutRect(this, this.rect);
		
	}
	@Override
	public final void setNode(DRViewNode node) {
		if (viewNode == null || node == null || !viewNode.equals(node)){
			viewNode = node;

			DRUtil.applyNodeStyle(this, node);
		}
	}
	
	@Override
	public final void setData(Object data) {
		// A page loads only when the data changes, so setting the same URL again leaves the
		// current page and its navigation untouched.
		if (this.data == null || data == null || !this.data.equals(data)) {
			this.data = data;
			// Before Android 4.2 every public method of the object, reflection included, is open to
			// the loaded page; from 4.2 on only annotated methods are.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				// The cast assumes the engine is a DREngine and was set before the first setData
				// call.
				this.addJavascriptInterface(new JSInterface(((DREngine) engine).getContext(),this), "drsdk");
			}
			this.setBackgroundColor(Color.parseColor("#EEEEEE"));
			// These settings are applied on each new URL before loadUrl, so they are in force for
			// the page being loaded.
			this.getSettings().setJavaScriptEnabled(true);

			this.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		
			this.loadUrl(data.toString());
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
	public final void applyLayout(){
		// Unlike the image views, layout does not send the data again, so a layout pass never
		// reloads the page.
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
