package com.ku6.ku2016.entity;

/**
 * fetchVideo4Player 的回复；没有调用方读取它的内容。
 */
public class VideoModesEntity {
}
