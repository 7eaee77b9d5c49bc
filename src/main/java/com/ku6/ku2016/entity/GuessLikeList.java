/*
 * Holds one list of GuessLikeListEntity objects with a plain getter and setter.
 */
package com.ku6.ku2016.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GuessLikeList {
    /**
     * Gson fills this field from the JSON key "104" rather than its Java name, so the field can be
     * renamed but the annotation must match the key.
     */
    @SerializedName("104")
    public List<GuessLikeListEntity> yiLingSi;


    public List<GuessLikeListEntity> getYiLingSi() {
        return yiLingSi;
    }

    public void setYiLingSi(List<GuessLikeListEntity> yiLingSi) {
        this.yiLingSi = yiLingSi;
    }
}
