package com.ku6.kankan.entity;

/**
 * ku6uid
 */
public class GetKu6UidEntity {
}
