/*
 * Holds one page of comments: paging and topic values as Strings plus a list of CommentEntity
 * items. The list is created with the object and has no setter, so callers fill it by adding to
 * the list the getter returns.
 */
package com.ku6.client.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 一页评论。
 */
public class CommentsEntity {
    private String time;
    private String status;
    private String id;
    /**
     * count, page and size are kept as text; nothing here parses them as numbers, so any numeric
     * check is left to the code that reads them.
     */
    private String count;
    private String page;
    private String size;
    private String mode;
    private String topicid;
    private String type;
    private String vtype;
    /**
     * Built once per instance and never reassigned, so it is never null; a page with no comments
     * leaves it empty.
     */
    private List<CommentEntity> commentEntityList = new ArrayList<CommentEntity>();

    /**
     * Returns the field itself rather than a copy, so adds and removes made through it change this
     * object.
     */
    public List<CommentEntity> getCommentEntityList() {
        return commentEntityList;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getTopicid() {
        return topicid;
    }

    public void setTopicid(String topicid) {
        this.topicid = topicid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVtype() {
        return vtype;
    }

    public void setVtype(String vtype) {
        this.vtype = vtype;
    }
}
