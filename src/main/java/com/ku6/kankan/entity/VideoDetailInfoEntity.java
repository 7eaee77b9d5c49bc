package com.ku6.kankan.entity;

/**
 * 视频详情
 */
public class VideoDetailInfoEntity {
}
