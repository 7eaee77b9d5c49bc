package com.ku6.kankan.entity;

/**
 * 统计接口的返回数据
 */
public class DataStringResultEntity {
}
