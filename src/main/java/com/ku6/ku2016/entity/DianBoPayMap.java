/*
 * Holds the purchase page's amount, kept as a string, and a nested film object.
 */
package com.ku6.ku2016.entity;

/**
 * 点播购买页的 map：金额与影片。
 */
public class DianBoPayMap {
    private String amount;
    private DianBoPayMapFilm film;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public DianBoPayMapFilm getFilm() {
        return film;
    }

    public void setFilm(DianBoPayMapFilm film) {
        this.film = film;
    }
}
