/*
 * Holds one live user's profile, balances and counters as received, with a plain getter and setter
 * for every field and no validation. Almost all values are strings, including balances and counts,
 * so numeric use needs parsing, and a null or non-numeric value makes Integer.parseInt throw. sex
 * is a primitive int defaulting to 0, while total_earnbean is an Integer that can be null, so the
 * two numeric fields show absence differently.
 */
package com.ku6.ku2016.entity;

public class LiveUserInfoData {
	/**
	 * The balances anchorBalance, beanbalance and coinbalance are strings, so joining them with +
	 * concatenates text rather than summing: "10" + "5" gives "105". Parse them first.
	 */
	private String anchorBalance;
	private String avatar;
	private String avatartime;
	private String beanbalance;
	/**
	 * broadcasting and canlive are strings, not booleans, so a flag check compares text; no
	 * accepted values are defined here.
	 */
	private String broadcasting;
	private String canlive;
	private String city;
	private String coinbalance;
	private String curroomnum;
	private String earnbean;
	private String emceelevel;
	/**
	 * Counts such as followees_cnt, followers_cnt and playback_cnt are strings;
	 * Integer.parseInt("12") yields 12, but Integer.parseInt(null) throws NumberFormatException.
	 */
	private String followees_cnt;
	private String followers_cnt;
	private String id;
	private String intro;
	/**
	 * is_attention holds text, so its accessors are getIs_attention and setIs_attention rather
	 * than a boolean is-getter.
	 */
	private String is_attention;
	private String mobile;
	private String nickname;
	private String playback_cnt;
	/**
	 * Primitive int, so a user whose sex was never set reads as 0, with no way to tell it from an
	 * explicit 0.
	 */
	private int sex;
	private String sign;
	private String snap;
	private String status;
	private String total_contribution;
	/**
	 * The only Integer field: getTotal_earnbean can return null, and assigning that to an int
	 * unboxes it and throws NullPointerException.
	 */
	private Integer total_earnbean;
	private String ucuid;
	private String vip;
	
	
	public String getAnchorBalance() {
		return anchorBalance;
	}
	public void setAnchorBalance(String anchorBalance) {
		this.anchorBalance = anchorBalance;
	}
	public String getAvatar() {
		return avatar;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public String getAvatartime() {
		return avatartime;
	}
	public void setAvatartime(String avatartime) {
		this.avatartime = avatartime;
	}
	public String getBeanbalance() {
		return beanbalance;
	}
	public void setBeanbalance(String beanbalance) {
		this.beanbalance = beanbalance;
	}
	public String getBroadcasting() {
		return broadcasting;
	}
	public void setBroadcasting(String broadcasting) {
		this.broadcasting = broadcasting;
	}
	public String getCanlive() {
		return canlive;
	}
	public void setCanlive(String canlive) {
		this.canlive = canlive;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getCoinbalance() {
		return coinbalance;
	}
	public void setCoinbalance(String coinbalance) {
		this.coinbalance = coinbalance;
	}
	public String getCurroomnum() {
		return curroomnum;
	}
	public void setCurroomnum(String curroomnum) {
		this.curroomnum = curroomnum;
	}
	public String getEarnbean() {
		return earnbean;
	}
	public void setEarnbean(String earnbean) {
		this.earnbean = earnbean;
	}
	public String getEmceelevel() {
		return emceelevel;
	}
	public void setEmceelevel(String emceelevel) {
		this.emceelevel = emceelevel;
	}
	public String getFollowees_cnt() {
		return followees_cnt;
	}
	public void setFollowees_cnt(String followees_cnt) {
		this.followees_cnt = followees_cnt;
	}
	public String getFollowers_cnt() {
		return followers_cnt;
	}
	public void setFollowers_cnt(String followers_cnt) {
		this.followers_cnt = followers_cnt;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getIntro() {
		return intro;
	}
	public void setIntro(String intro) {
		this.intro = intro;
	}
	public String getIs_attention() {
		return is_attention;
	}
	public void setIs_attention(String is_attention) {
		this.is_attention = is_attention;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getPlayback_cnt() {
		return playback_cnt;
	}
	public void setPlayback_cnt(String playback_cnt) {
		this.playback_cnt = playback_cnt;
	}
	public int getSex() {
		return sex;
	}
	public void setSex(int sex) {
		this.sex = sex;
	}
	public String getSign() {
		return sign;
	}
	public void setSign(String sign) {
		this.sign = sign;
	}
	public String getSnap() {
		return snap;
	}
	public void setSnap(String snap) {
		this.snap = snap;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getTotal_contribution() {
		return total_contribution;
	}
	public void setTotal_contribution(String total_contribution) {
		this.total_contribution = total_contribution;
	}
	public Integer getTotal_earnbean() {
		return total_earnbean;
	}
	public void setTotal_earnbean(Integer total_earnbean) {
		this.total_earnbean = total_earnbean;
	}
	public String getUcuid() {
		return ucuid;
	}
	public void setUcuid(String ucuid) {
		this.ucuid = ucuid;
	}
	public String getVip() {
		return vip;
	}
	public void setVip(String vip) {
		this.vip = vip;
	}
	
	
}
