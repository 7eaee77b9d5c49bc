/*
 * Groups a kw string, a recid string and a GuessLikeList. All three start null and change only
 * through the setters or package-level field access.
 */
package com.ku6.ku2016.entity;

public class GuessLikeDate {
    String kw;
    GuessLikeList list;
    String recid;

    public String getKw() {
        return kw;
    }

    public void setKw(String kw) {
        this.kw = kw;
    }

    public GuessLikeList getList() {
        return list;
    }

    public void setList(GuessLikeList list) {
        this.list = list;
    }

    public String getRecid() {
        return recid;
    }

    public void setRecid(String recid) {
        this.recid = recid;
    }
}
