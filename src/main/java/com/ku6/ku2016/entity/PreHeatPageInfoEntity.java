/*
 * Carries a success flag, a message and a PreHeatPageInfoMap. success is a primitive boolean, so
 * when it is never set it reads false, the same as an explicit failure.
 */
package com.ku6.ku2016.entity;

/**
 * VR 预热页 {success, msg, map:{value:PreHeatPageInfoValue}}；是否已购票也用它，只看 success。
 */
public class PreHeatPageInfoEntity {
    private boolean success;
    private String msg;
    private PreHeatPageInfoMap map;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public PreHeatPageInfoMap getMap() {
        return map;
    }

    public void setMap(PreHeatPageInfoMap map) {
        this.map = map;
    }
}
