/*
 * Plain holder for values tied to one filmid: message and debug text, urls, paytoken, rand, sign,
 * a double vod value and an int vodExpire. Each getter returns its field unchanged and each setter
 * overwrites it.
 */
package com.ku6.ku2016.entity;

public class VODAuthorDate {


	/**
	 * debug, filmid and message are package-private, so same-package code can set them without the
	 * setters; the rest are private.
	 */
	String debug;
	
	int filmid;
	String message;
	
	private String monthlyUrl;
	private String paytoken;
	private String rand;
	private String sign;
	/**
	 * A double, unlike the int and String fields around it; it defaults to 0.0.
	 */
	private double vod;
	private int vodExpire;
	private String vodUrl;
	
	public String getVodUrl() {
		return vodUrl;
	}
	public void setVodUrl(String vodUrl) {
		this.vodUrl = vodUrl;
	}
	public int getVodExpire() {
		return vodExpire;
	}
	public void setVodExpire(int vodExpire) {
		this.vodExpire = vodExpire;
	}
	public double getVod() {
		return vod;
	}
	public void setVod(double vod) {
		this.vod = vod;
	}
	public String getSign() {
		return sign;
	}
	public void setSign(String sign) {
		this.sign = sign;
	}
	public String getRand() {
		return rand;
	}
	public void setRand(String rand) {
		this.rand = rand;
	}
	public String getPaytoken() {
		return paytoken;
	}
	public void setPaytoken(String paytoken) {
		this.paytoken = paytoken;
	}
	public String getMonthlyUrl() {
		return monthlyUrl;
	}
	public void setMonthlyUrl(String monthlyUrl) {
		this.monthlyUrl = monthlyUrl;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public int getFilmid() {
		return filmid;
	}
	public void setFilmid(int filmid) {
		this.filmid = filmid;
	}
	public String getDebug() {
		return debug;
	}
	public void setDebug(String debug) {
		this.debug = debug;
	}
	
	
}
