/*
 * Holds one comment's fields together with a result, status and message text; every field is a
 * String that starts as null and is changed only through its setter, with no checking or
 * conversion.
 */
package com.ku6.client.entity;

/**
 * 一条评论，或发表评论的结果。
 */
public class CommentEntity {
    private String id;
    private String photo;
    private String userpic;
    private String commentip;
    private String commentAuthor;
    private String commentContent;
    /**
     * commentTime and commentTimeDesc are separate fields and nothing here derives one from the
     * other, so setting one leaves the other as it was.
     */
    private String commentTime;
    private String commentTimeDesc;
    /**
     * result, status and msgText are independent strings; this class neither reads nor compares
     * their values.
     */
    private String result;
    private String status;
    private String msgText;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getUserpic() {
        return userpic;
    }

    public void setUserpic(String userpic) {
        this.userpic = userpic;
    }

    public String getCommentip() {
        return commentip;
    }

    public void setCommentip(String commentip) {
        this.commentip = commentip;
    }

    public String getCommentAuthor() {
        return commentAuthor;
    }

    public void setCommentAuthor(String commentAuthor) {
        this.commentAuthor = commentAuthor;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public void setCommentTime(String commentTime) {
        this.commentTime = commentTime;
    }

    public String getCommentTimeDesc() {
        return commentTimeDesc;
    }

    public void setCommentTimeDesc(String commentTimeDesc) {
        this.commentTimeDesc = commentTimeDesc;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsgText() {
        return msgText;
    }

    public void setMsgText(String msgText) {
        this.msgText = msgText;
    }
}
