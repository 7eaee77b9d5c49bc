/*
 * One comment: author, content, time, like and reply counts, and whether this user has liked it.
 * It is Serializable so it can go in Intent extras.
 */
package com.ku6.kankan.entity;

import java.io.Serializable;

/**
 * 一条评论
 */
public class CommentListEntity implements Serializable {

    /**
     * A fixed version id keeps serialized comments readable while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private int cid;
    private int uid;
    private String uname;
    private String uhead;
    private String content;
    private long ctime;
    private int like_count;
    private int reply_count;
    private boolean has_like;

    public int getCid() {
        return cid;
    }

    public int getUid() {
        return uid;
    }

    public String getUname() {
        return uname;
    }

    public String getUhead() {
        return uhead;
    }

    public String getContent() {
        return content;
    }

    public long getCtime() {
        return ctime;
    }

    public int getLike_count() {
        return like_count;
    }

    /**
     * Only the like count and the like flag have setters, so a like can be shown locally without
     * reloading.
     */
    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public int getReply_count() {
        return reply_count;
    }

    public boolean getHas_like() {
        return has_like;
    }

    public void setHas_like(boolean has_like) {
        this.has_like = has_like;
    }
}
