/*
 * Callbacks through which an ad reports no ad, click, play, close and over events.
 */
package com.lorletec;

public interface LorletecAdListener {
	public void onNoAd();
	public void onAdClicked();
	public void onAdPlay();
	public void onAdClosed();
	public void onAdOver();
	
}
