/*
 * A Serializable class with no fields other than its fixed serialVersionUID.
 */
package com.ku6.ku2016.entity;

import java.io.Serializable;

/**
 * 评论所属的视频；没有调用方读取它的内容。
 */
public class VideoCommentVideo implements Serializable {
    private static final long serialVersionUID = 1L;
}
