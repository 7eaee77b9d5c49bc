package com.norvero.show.ui.presentation.ui.main.ranking;

/**
 * One user of an income or contribution ranking: sex "0" is male, levelid names the rank_N icon.
 */
public class Rankingbean {
    private String uid;
    private String nickname;
    private String sex;
    private String levelid;
    private String total;
    private String avatar_yuan;

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSex() {
        return sex;
    }

    public String getLevelid() {
        return levelid;
    }

    public String getTotal() {
        return total;
    }

    public String getAvatar_yuan() {
        return avatar_yuan;
    }
}
