package com.ku6.kankan.entity;

/**
 * 相似视频
 */
public class VideoSimilarEntity {
}
