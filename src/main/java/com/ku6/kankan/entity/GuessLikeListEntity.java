package com.ku6.kankan.entity;

/**
 * 猜你喜欢
 */
public class GuessLikeListEntity {
}
