/*
 * A comment with its reply lists: the parent comment, the hot replies and all replies, each
 * read-only.
 */
package com.ku6.kankan.entity;

import java.util.List;

/**
 * 评论详情: 主贴、热门回复和全部回复
 */
public class CommentHotAndALLEntity {

    private CommentListEntity parent;
    private List<CommentListEntity> hotReply;
    private List<CommentListEntity> allReply;

    public CommentListEntity getParent() {
        return parent;
    }

    public List<CommentListEntity> getHotReply() {
        return hotReply;
    }

    public List<CommentListEntity> getAllReply() {
        return allReply;
    }
}
