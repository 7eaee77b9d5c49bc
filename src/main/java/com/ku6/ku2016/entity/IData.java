package com.ku6.ku2016.entity;

/**
 * 实体类接口
 *
 */
public interface IData {

}
