/*
 * Holds one message record: id, type, read flag, sender and receiver ids, receive time, title,
 * content and an attached user_info object. Every field is text except user_info, whose type T the
 * caller picks when declaring the entity.
 */
package com.ku6.ku2016.entity;

public class SystemMessageEntity<T> {
	
	private String mesg_id;
	private String type_id;
	/**
	 * Stored as a String, not a boolean, so callers compare its text; it is null until set.
	 */
	private String hasread;
	private String send_user_id;
	private String recv_user_id;
	public String getRecv_user_id() {
		return recv_user_id;
	}
	public void setRecv_user_id(String recv_user_id) {
		this.recv_user_id = recv_user_id;
	}

	/**
	 * Typed by the class parameter T; a SystemMessageEntity<Foo> returns a Foo from getUser_info
	 * without a cast.
	 */
	private T user_info;
	
	public T getUser_info() {
		return user_info;
	}
	public void setUser_info(T user_info) {
		this.user_info = user_info;
	}
	public String getMesg_id() {
		return mesg_id;
	}
	public void setMesg_id(String mesg_id) {
		this.mesg_id = mesg_id;
	}
	public String getType_id() {
		return type_id;
	}
	public void setType_id(String type_id) {
		this.type_id = type_id;
	}
	public String getHasread() {
		return hasread;
	}
	public void setHasread(String hasread) {
		this.hasread = hasread;
	}
	public String getSend_user_id() {
		return send_user_id;
	}
	public void setSend_user_id(String send_user_id) {
		this.send_user_id = send_user_id;
	}

	private String recv_time;
	private String mesg_title;
	private String mesg_content;

	public String getRecv_time() {
		return recv_time;
	}

	public void setRecv_time(String recv_time) {
		this.recv_time = recv_time;
	}

	public String getMesg_title() {
		return mesg_title;
	}

	public void setMesg_title(String mesg_title) {
		this.mesg_title = mesg_title;
	}

	public String getMesg_content() {
		return mesg_content;
	}

	public void setMesg_content(String mesg_content) {
		this.mesg_content = mesg_content;
	}
}
