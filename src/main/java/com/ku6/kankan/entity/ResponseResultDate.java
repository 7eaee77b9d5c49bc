package com.ku6.kankan.entity;

/**
 * 删除视频等接口返回的 {result}, result 为 "ok" 表示成功
 */
public class ResponseResultDate<T> {

    private T result;

    public T getResult() {
        return result;
    }
}
