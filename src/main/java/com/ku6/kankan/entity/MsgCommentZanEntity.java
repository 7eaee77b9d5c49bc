/*
 * Read-only holder for one entry of the user's message list: the acting user, a text, a time, an
 * optional comment id and the related video. Its kind is carried only by the int type, so callers
 * branch on type ranges rather than on separate classes.
 */
package com.ku6.kankan.entity;

/**
 * 我的消息: type 不大于 4 为评论, 小于 128 为赞, 其余为关注
 */
public class MsgCommentZanEntity {

    private long message_id;
    /**
     * Compared by range: for example 3 is a comment, 100 is a like, and 200 is a follow.
     */
    private int type;
    private long comment_id;
    private String uname;
    private String uhead;
    private String content;
    private long ctime;
    private MessageVideoEntity video;

    public long getMessage_id() {
        return message_id;
    }

    public int getType() {
        return type;
    }

    public long getComment_id() {
        return comment_id;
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

    public MessageVideoEntity getVideo() {
        return video;
    }
}
