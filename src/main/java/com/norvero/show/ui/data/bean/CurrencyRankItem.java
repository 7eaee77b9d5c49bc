package com.norvero.show.ui.data.bean;

/**
 * One contributor of user/contributeList: total is the coins the user has given the anchor.
 */
public class CurrencyRankItem {
    private String uid;
    private String nickname;
    private String avatar;
    private String total;

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getTotal() {
        return total;
    }
}
