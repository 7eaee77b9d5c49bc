package com.ku6.kankan.entity;

/**
 * 首页信息
 */
public class HomePageInfoEntity {
}
