package com.ku6.kankan.entity;

/**
 * 修改签名的返回数据
 */
public class ChangeSignEntityData {
}
