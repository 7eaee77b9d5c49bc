package com.ku6.kankan.entity;

/**
 * 发表评论的返回数据
 */
public class VideoCommentBackEntity {
}
