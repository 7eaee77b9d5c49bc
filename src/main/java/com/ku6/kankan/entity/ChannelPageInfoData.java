package com.ku6.kankan.entity;

/**
 * 频道页信息
 */
public class ChannelPageInfoData {
}
