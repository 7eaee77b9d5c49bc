package com.ku6.kankan.entity;

/**
 * 注册接口的返回数据
 */
public class MsgInfo_StatusEntity {
}
