/*
 * Holds a single err string in its own Serializable type; err is compared as text, not as a
 * number.
 */
package com.ku6.ku2016.entity;

import java.io.Serializable;

/**
 * 保存 QQ 昵称回复的 meta：err 为 "50002" 时表示昵称已被占用。
 */
public class QQUserInfoMetaErrStringEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String err;

    public String getErr() {
        return err;
    }

    public void setErr(String err) {
        this.err = err;
    }
}
