package com.norvero.show.ui.data.bean;

/**
 * The logged-in user of the live screens, kept by LocalDataManager.
 * canlive "y" means the user has passed the real-name check and may broadcast; totalBalance is
 * the coin balance that gifts are paid from.
 */
public class LoginInfo {
    private String userId;
    private String token;
    private String avatar;
    private String nickname;
    private String currentRoomNum;
    private Long totalBalance;
    private String canlive;
    private String userRoomname;

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getCurrentRoomNum() {
        return currentRoomNum;
    }

    public Long getTotalBalance() {
        return totalBalance;
    }

    public void setTotalBalance(Long totalBalance) {
        this.totalBalance = totalBalance;
    }

    public String getCanlive() {
        return canlive;
    }

    public void setUserRoomname(String userRoomname) {
        this.userRoomname = userRoomname;
    }
}
