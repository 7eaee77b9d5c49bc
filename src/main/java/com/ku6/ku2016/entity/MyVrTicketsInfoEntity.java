/*
 * Wraps one MyVrTicketsInfoMap. As a Serializable class, it can only be serialized if that map
 * type is serializable too.
 */
package com.ku6.ku2016.entity;

import java.io.Serializable;

/**
 * 已购 VR 门票 {map:{value:[...]}}。
 */
public class MyVrTicketsInfoEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private MyVrTicketsInfoMap map;

    public MyVrTicketsInfoMap getMap() {
        return map;
    }

    public void setMap(MyVrTicketsInfoMap map) {
        this.map = map;
    }
}
