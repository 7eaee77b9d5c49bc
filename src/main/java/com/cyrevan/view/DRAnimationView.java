/*
 * Plays a frame animation cut from one image strip loaded over the network. setData splits its
 * string into a URL, a frame count and a frame duration, keeps the two numbers, and passes the URL
 * to the engine's cache request with this view as the callback. onSuccess then slices the returned
 * bitmap using the stored numbers and starts an endlessly looping AnimationDrawable as the
 * background. The other DRViewInterface methods store the engine, bounds, node, name and event
 * scripts that the engine and DRUtil read back.
 */
package com.cyrevan.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.cyrevan.action.DRScript;
import com.cyrevan.engine.DRContext;
import com.cyrevan.http.DRHttpResult;
import com.cyrevan.util.DRLog;
import com.cyrevan.util.DRRect;
import com.cyrevan.util.DRUtil;
import com.cyrevan.view.assist.DRImagePiece;
import com.cyrevan.view.assist.DRViewNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DRAnimationView extends ImageView implements DRHttpResult,DRViewInterface{
	
	private static final String TAG = DRAnimationView.class.getCanonicalName();
	private String[] params = null;
	private DRRect rect = new DRRect();
	private Map scripts = null;
	private DRContext engine = null;
	private Object data = null;
	private DRViewNode viewNode = null;
	private String name = null;
	private Bitmap bitmap;
	private int frameCount;
	private ImageView imageView;
	private int frameDuration;
	private AnimationDrawable animation;

	public DRAnimationView(Context context) {
		super(context);
	}
	
	// Cuts the strip horizontally into equal frames and plays them in a loop
	private void buildFrames(Bitmap image, int count, int dt) {
		List<DRImagePiece> frames = new ArrayList<DRImagePiece>(count);
		int w = image.getWidth();
		int h = image.getHeight();

		// Integer division drops leftover columns: a 100-pixel-wide strip with count 3 gives
		// 33-pixel frames at x 0, 33 and 66, so the last column is never shown. Each frame spans
		// the full height of the strip.
		int lw = w / count;
		int lh = h;

		// Each call builds a new drawable, so every successful load replaces the previous
		// background instead of adding frames to it.
		animation = new AnimationDrawable();
		for (int i = 0; i < count; i++) {
			DRImagePiece imgFrame = new DRImagePiece();
			imgFrame.idx = i;
			imgFrame.img = Bitmap.createBitmap(image, i * lw, 0, lw, lh);
			frames.add(imgFrame);
			BitmapDrawable d = new BitmapDrawable(frames.get(i).img);
			animation.addFrame(d, dt);
		}
		animation.setOneShot(false);
		

		setBackgroundDrawable(animation);
		animation.start();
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
	
	// data is "url,frameCount,frameDuration"
	@Override
	public final void setData(Object data) {
		this.data = data;
		try {
			
			params = data.toString().split(",");
			// Fields are read as base-10 ints, duration first. A string with fewer than three
			// parts, a non-number or null data throws into the catch below, which only logs and
			// leaves any field not yet parsed unchanged.
			frameDuration =Integer.parseInt(params[2],10);
			frameCount =Integer.parseInt(params[1],10);
			String url=params[0];
			 engine.getCacheRequest().load(url.toString(),this);
			
		}catch (Exception e) {
			 DRLog.error(TAG, "DRAnimationView set image failure"+e);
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
	
	
	public final void stopAnimation(){
		if(animation!=null){
			animation.stop();
		}
		
	}

	@Override
	public final Object getData() {
		return data;
	}

	@Override
	public final void applyLayout(){
		DRUtil.runScreenScripts(this);
		
		// Sending the stored data again re-requests the strip, so each layout pass can rebuild the
		// animation on success.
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

	@Override
	public void onFailure(int arg0, Throwable error) {
		DRLog.error(TAG, "DRAnimationView set image failure"+error);
		
	}

	@Override
	public void onSuccess(int statusCode, String arg1,Object response) {
		// Only a 200 status with a body is used. The response is cast to Bitmap, and the counts
		// come from the latest setData, not from the request that produced this reply.
		if(statusCode==200&&response!=null){
			buildFrames((Bitmap) response,frameCount,frameDuration);
			
		}
		
		
	}

}
