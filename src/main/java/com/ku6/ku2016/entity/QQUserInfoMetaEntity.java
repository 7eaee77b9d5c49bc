/*
 * Holds only an err string; it is Serializable, with serialVersionUID fixed at 1L.
 */
package com.ku6.ku2016.entity;

import java.io.Serializable;

/**
 * QQ 登录回复的 meta：err 为错误码。
 */
public class QQUserInfoMetaEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String err;

    public String getErr() {
        return err;
    }

    public void setErr(String err) {
        this.err = err;
    }
}
