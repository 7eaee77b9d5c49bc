/*
 * Holds one user entry of the follow and fan lists. Gson fills it from the JSON that
 * NetWorkConfig's getSubscriptions and getFans calls return, matching each JSON key to the field
 * of the same name, such as has_tip or num_followers. Every field is a boxed type, so a key
 * missing from the response leaves that field null, except watched, which starts at false.
 */
package com.ku6.kankan.entity;

/**
* 类名: WatchedPeopleEntity 
* 功能: 已经关注的人的信息列表
*/
public class WatchedPeopleEntity {
	private Integer userid;//用户id
	private String nick;//用户昵称
	private String icon;//用户头像
	private String signature;//个性说明
	private Integer status;//[1正常,2待停用,3已注销]
	private Long regtime;//注册时间
	/**
	 * Gson builds the object through the implicit no-argument constructor, so this initial false
	 * survives unless the JSON carries a watched key. Only setWatched(null) can make it null.
	 */
	private Boolean watched = false;//当前用户是否被我关注
	private Integer has_tip; //如果这个用户有更新视频，则为1
	/**
	 * Kept as Integer, so a response without this key yields null, and unboxing that into an int
	 * throws NullPointerException. Compare with equals, or check for null first.
	 */
	private Integer is_subscribed;//0所有人都不关注，1我关注，2关注我，3互关
	private Long lastModified;
	private Integer _id;
	
	private Integer num_followings;//有的页面才有：已关注的人数
	private Integer num_followers;//有的页面才有：粉丝数
	public Integer getIs_subscribed() {
		return is_subscribed;
	}

	public void setIs_subscribed(Integer is_subscribed) {
		this.is_subscribed = is_subscribed;
	}

	public Integer getHas_tip() {
		return has_tip;
	}

	public void setHas_tip(Integer has_tip) {
		this.has_tip = has_tip;
	}

	public Boolean getWatched() {
		return watched;
	}

	public void setWatched(Boolean watched) {
		this.watched = watched;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Long getRegtime() {
		return regtime;
	}

	public void setRegtime(Long regtime) {
		this.regtime = regtime;
	}

	public Long getLastModified() {
		return lastModified;
	}

	public void setLastModified(Long lastModified) {
		this.lastModified = lastModified;
	}

	public Integer getUserid() {
		return userid;
	}

	public void setUserid(Integer userid) {
		this.userid = userid;
	}

	public Integer get_id() {
		return _id;
	}

	public void set_id(Integer _id) {
		this._id = _id;
	}

	public Integer getNum_followings() {
		return num_followings;
	}

	public void setNum_followings(Integer num_followings) {
		this.num_followings = num_followings;
	}

	public Integer getNum_followers() {
		return num_followers;
	}

	public void setNum_followers(Integer num_followers) {
		this.num_followers = num_followers;
	}

	
	
}
