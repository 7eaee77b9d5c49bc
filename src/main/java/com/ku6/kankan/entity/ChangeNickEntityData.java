package com.ku6.kankan.entity;

/**
 * 修改昵称的返回数据
 */
public class ChangeNickEntityData {
}
