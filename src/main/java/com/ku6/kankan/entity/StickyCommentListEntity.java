/*
 * Pairs one reply with the title of the group it belongs to, so a sticky-header list can tell
 * where each group starts.
 */
package com.ku6.kankan.entity;

/**
 * 评论回复列表的一行: 回复和它所属分组的标题 (热门回复 / 全部回复)
 */
public class StickyCommentListEntity {

    /**
     * DataUtil fills this with STICKY_HOT or STICKY_ALL.
     */
    public String sticky;
    private CommentListEntity mCommentListEntity;

    public StickyCommentListEntity(String sticky, CommentListEntity commentListEntity) {
        this.sticky = sticky;
        this.mCommentListEntity = commentListEntity;
    }

    public CommentListEntity getmCommentListEntity() {
        return mCommentListEntity;
    }
}
