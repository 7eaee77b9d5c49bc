/*
 * Serializable record of one comment and the video it belongs to: author, ids, category, content,
 * title, time, IP values, status values, several counts and a nested VideoCommentVideo. Fields mix
 * types: ids and status values are ints, the time and commentIp are longs, and the count fields
 * and most others are Strings. Every getter returns its field as stored and every setter
 * overwrites it, without checks or copying.
 */
package com.ku6.ku2016.entity;

import java.io.Serializable;

public class VideoCommentList implements Serializable{
	/**
	 * comment and commentContent are separate fields; setting one leaves the other unchanged.
	 */
	private String comment;
	private String commentAuthor;
	private int commentAuthorId;
	private String commentCategory;
	private int commentChannelid;
	private int commentCid;
	private String commentContent;
	/**
	 * Held as text, so a value like "12" must be parsed before arithmetic; the other count fields
	 * below are Strings too.
	 */
	private String commentCount;
	/**
	 * A long, so it can hold values above 2147483647, the int maximum, which the int fields here
	 * cannot.
	 */
	private long commentCtime;
	private int commentDebate;
	private int commentElite;
	private String commentHideip;
	/**
	 * commentIp is numeric and commetnIpstring is text; the two are stored separately and nothing
	 * here derives one from the other.
	 */
	private long commentIp;
	private String commentIpcity;
	private String commentIsanonymous;
	private String commentIsregister;
	private String commentOp;
	private String commentOpcount;
	private String commentPhotoid;
	/**
	 * commentReplyid and commentReplytype are both ints, both 0 until set; setting one does not
	 * touch the other.
	 */
	private int commentReplyid;
	private int commentReplytype;
	private String commentRpcount;
	private String commentRpocount;
	private String commentRpscount;
	private String commentSpcount;
	private int commentSpecialid;
	private int commentStatus;
	private String commentTitle;
	private int commentTopicid;
	private int commentUserid;
	private String commentVideoid;
	private String commetnIpstring;
	/**
	 * Separate from commentAuthorId and commentUserid; all three are ints defaulting to 0, so a
	 * stored 0 cannot be told apart from unset.
	 */
	private int id;
	private String partner;
	private String photo;
	/**
	 * Nested object, null until setVideo stores a reference.
	 */
	private VideoCommentVideo video;




	/**
	 * Returns the stored reference, so changes made through it show up in this comment record.
	 */
	public VideoCommentVideo getVideo() {
		return video;
	}
	public void setVideo(VideoCommentVideo video) {
		this.video = video;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public String getCommentAuthor() {
		return commentAuthor;
	}
	public void setCommentAuthor(String commentAuthor) {
		this.commentAuthor = commentAuthor;
	}
	public int getCommentAuthorId() {
		return commentAuthorId;
	}
	public void setCommentAuthorId(int commentAuthorId) {
		this.commentAuthorId = commentAuthorId;
	}
	public String getCommentCategory() {
		return commentCategory;
	}
	public void setCommentCategory(String commentCategory) {
		this.commentCategory = commentCategory;
	}
	public int getCommentChannelid() {
		return commentChannelid;
	}
	public void setCommentChannelid(int commentChannelid) {
		this.commentChannelid = commentChannelid;
	}
	public int getCommentCid() {
		return commentCid;
	}
	public void setCommentCid(int commentCid) {
		this.commentCid = commentCid;
	}
	public String getCommentContent() {
		return commentContent;
	}
	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}
	public String getCommentCount() {
		return commentCount;
	}
	public void setCommentCount(String commentCount) {
		this.commentCount = commentCount;
	}
	/**
	 * Returns the raw long; no conversion to a date happens here.
	 */
	public long getCommentCtime() {
		return commentCtime;
	}
	public void setCommentCtime(long commentCtime) {
		this.commentCtime = commentCtime;
	}
	public int getCommentDebate() {
		return commentDebate;
	}
	public void setCommentDebate(int commentDebate) {
		this.commentDebate = commentDebate;
	}
	public int getCommentElite() {
		return commentElite;
	}
	public void setCommentElite(int commentElite) {
		this.commentElite = commentElite;
	}
	public String getCommentHideip() {
		return commentHideip;
	}
	public void setCommentHideip(String commentHideip) {
		this.commentHideip = commentHideip;
	}
	/**
	 * Returns the stored long as is; the text form lives in commetnIpstring.
	 */
	public long getCommentIp() {
		return commentIp;
	}
	public void setCommentIp(long commentIp) {
		this.commentIp = commentIp;
	}
	public String getCommentIpcity() {
		return commentIpcity;
	}
	public void setCommentIpcity(String commentIpcity) {
		this.commentIpcity = commentIpcity;
	}
	public String getCommentIsanonymous() {
		return commentIsanonymous;
	}
	public void setCommentIsanonymous(String commentIsanonymous) {
		this.commentIsanonymous = commentIsanonymous;
	}
	public String getCommentIsregister() {
		return commentIsregister;
	}
	public void setCommentIsregister(String commentIsregister) {
		this.commentIsregister = commentIsregister;
	}
	public String getCommentOp() {
		return commentOp;
	}
	public void setCommentOp(String commentOp) {
		this.commentOp = commentOp;
	}
	public String getCommentOpcount() {
		return commentOpcount;
	}
	public void setCommentOpcount(String commentOpcount) {
		this.commentOpcount = commentOpcount;
	}
	public String getCommentPhotoid() {
		return commentPhotoid;
	}
	public void setCommentPhotoid(String commentPhotoid) {
		this.commentPhotoid = commentPhotoid;
	}
	public int getCommentReplyid() {
		return commentReplyid;
	}
	public void setCommentReplyid(int commentReplyid) {
		this.commentReplyid = commentReplyid;
	}
	public int getCommentReplytype() {
		return commentReplytype;
	}
	public void setCommentReplytype(int commentReplytype) {
		this.commentReplytype = commentReplytype;
	}
	/**
	 * These count getters return Strings, null when never set, rather than numbers.
	 */
	public String getCommentRpcount() {
		return commentRpcount;
	}
	public void setCommentRpcount(String commentRpcount) {
		this.commentRpcount = commentRpcount;
	}
	public String getCommentRpocount() {
		return commentRpocount;
	}
	public void setCommentRpocount(String commentRpocount) {
		this.commentRpocount = commentRpocount;
	}
	public String getCommentRpscount() {
		return commentRpscount;
	}
	public void setCommentRpscount(String commentRpscount) {
		this.commentRpscount = commentRpscount;
	}
	public String getCommentSpcount() {
		return commentSpcount;
	}
	public void setCommentSpcount(String commentSpcount) {
		this.commentSpcount = commentSpcount;
	}
	public int getCommentSpecialid() {
		return commentSpecialid;
	}
	public void setCommentSpecialid(int commentSpecialid) {
		this.commentSpecialid = commentSpecialid;
	}
	/**
	 * An int defaulting to 0; setCommentStatus enforces no range.
	 */
	public int getCommentStatus() {
		return commentStatus;
	}
	public void setCommentStatus(int commentStatus) {
		this.commentStatus = commentStatus;
	}
	public String getCommentTitle() {
		return commentTitle;
	}
	public void setCommentTitle(String commentTitle) {
		this.commentTitle = commentTitle;
	}
	public int getCommentTopicid() {
		return commentTopicid;
	}
	public void setCommentTopicid(int commentTopicid) {
		this.commentTopicid = commentTopicid;
	}
	public int getCommentUserid() {
		return commentUserid;
	}
	public void setCommentUserid(int commentUserid) {
		this.commentUserid = commentUserid;
	}
	/**
	 * commentVideoid is text and the nested video object is separate; nothing here keeps the two
	 * in step.
	 */
	public String getCommentVideoid() {
		return commentVideoid;
	}
	public void setCommentVideoid(String commentVideoid) {
		this.commentVideoid = commentVideoid;
	}
	/**
	 * Accessor names follow the field spelling commetnIpstring exactly.
	 */
	public String getCommetnIpstring() {
		return commetnIpstring;
	}
	public void setCommetnIpstring(String commetnIpstring) {
		this.commetnIpstring = commetnIpstring;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	/**
	 * partner is plain text with no format checked.
	 */
	public String getPartner() {
		return partner;
	}
	public void setPartner(String partner) {
		this.partner = partner;
	}
	public String getPhoto() {
		return photo;
	}
	/**
	 * Stores the reference as given; passing null clears the photo value.
	 */
	public void setPhoto(String photo) {
		this.photo = photo;
	}


	

	

}
