/*
 * Holds a comment reply as an int status and a nested VideoCommentData with the total count, a
 * topic id and the comments delivered.
 */
package com.ku6.ku2016.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表 {status:1, data:{count, topicaid, list}}；发评论的回复也用它，status 300 表示失败。
 */
public class VideoCommentEntity {
    /**
     * A primitive int, so it reads 0 when never set.
     */
    private int status;
    private VideoCommentData data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public VideoCommentData getData() {
        return data;
    }

    public void setData(VideoCommentData data) {
        this.data = data;
    }

    /**
     * topicaid 是发评论时用的话题 id。
     */
    public static class VideoCommentData {
        /**
         * Set separately from list, so it need not equal list.size(); list holds only the comments
         * that were delivered.
         */
        private int count;
        private String topicaid;
        /**
         * Starts empty, so getList is non-null by default; setList(null) can still make it null.
         */
        private List<VideoCommentList> list = new ArrayList<VideoCommentList>();

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getTopicaid() {
            return topicaid;
        }

        public void setTopicaid(String topicaid) {
            this.topicaid = topicaid;
        }

        public List<VideoCommentList> getList() {
            return list;
        }

        public void setList(List<VideoCommentList> list) {
            this.list = list;
        }
    }
}
