/*
 * Flattens the hot and all reply lists into one list of StickyCommentListEntity rows, tagging each
 * reply with its group title.
 */
package com.ku6.kankan.utils;

import com.ku6.kankan.entity.CommentListEntity;
import com.ku6.kankan.entity.StickyCommentListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论数据整理
 */
public class DataUtil {

    public static final String STICKY_HOT = "热门回复";
    public static final String STICKY_ALL = "全部回复";

    /**
     * 回复列表: 先是热门回复, 后是全部回复, 每条带上它所在分组的标题
     */
    public static List<StickyCommentListEntity> getCommentRelayList(List<CommentListEntity> hotReply, List<CommentListEntity> allReply) {
        // Always returns a new list, empty when both inputs are null or empty. A reply present in
        // both lists appears twice: hot [a] and all [a, b] give a under the hot title, then a and
        // b under the all title.
        List<StickyCommentListEntity> list = new ArrayList<>();
        if (hotReply != null) {
            for (CommentListEntity entity : hotReply) {
                list.add(new StickyCommentListEntity(STICKY_HOT, entity));
            }
        }
        if (allReply != null) {
            for (CommentListEntity entity : allReply) {
                list.add(new StickyCommentListEntity(STICKY_ALL, entity));
            }
        }
        return list;
    }
}
