/*
 * Keeps the signed-in user's login data and a set of app settings behind one lazily created shared
 * instance. Login info is held in an in-memory field that mirrors the copy PrefsHelper persists:
 * saving writes both, clearing empties both along with the cookie, and the readers fill the field
 * from preferences on first use. Every other method passes a single value straight through to the
 * matching PrefsHelper call, with no caching of its own.
 */
package com.ku6.kankan.data;

import android.support.annotation.NonNull;

import com.ku6.kankan.data.sharedpreference.PrefsHelper;
import com.ku6.kankan.entity.LoginEntity;

/**
 * Local data manager.
 * <p>
 * Singleton class.
 */

public class LocalDataManager {

    /**
     * Created on the first getInstance call and then returned to every later caller for the life
     * of the process.
     */
    private static LocalDataManager instance;
    /**
     * Cache of the persisted login info; null means either signed out or not yet loaded, so each
     * reader retries the preference lookup whenever it is null.
     */
    private LoginEntity mLoginInfo;

    private LocalDataManager() {
    }

    public static LocalDataManager getInstance() {
        // The outer check skips locking once the instance exists; the inner check, made while
        // holding the lock, stops a thread that waited on the lock from creating a second
        // instance.
        if (instance == null) {
            synchronized (LocalDataManager.class) {
                if (instance == null) {
                    instance = new LocalDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * The field and the preference entry are both updated, so later reads in this process use the
     * cached object and a new process can load the same data.
     */
    public void saveLoginInfo(@NonNull final LoginEntity loginInfo) {
        mLoginInfo = loginInfo;
        PrefsHelper.setLoginInfo(loginInfo);
    }

    /**
     * All three steps are needed: leaving the field set would keep isLogin returning true for this
     * process, and leaving the preference entry would bring the login back on the next lazy load.
     */
    public void clearLoginInfo() {
        mLoginInfo = null;
        // Overwrites the stored cookie with an empty string rather than removing its key.
        saveCookie("");
        PrefsHelper.removeLoginInfo();
    }

    public String getCookie() {
        return PrefsHelper.GetCookies();
    }

    public void saveCookie(String cookie) {
        PrefsHelper.SaveCookies(cookie);
    }

    /**
     * Get login info, loading it from preferences if it is not cached yet.
     */
    public LoginEntity getLoginInfo() {
        if (mLoginInfo == null) {
            mLoginInfo = PrefsHelper.getLoginInfo();
        }
        return mLoginInfo;
    }

    /**
     * Check if in login status.
     */
    public boolean isLogin() {
        if (mLoginInfo == null) {
            mLoginInfo = PrefsHelper.getLoginInfo();
        }
        return mLoginInfo != null;
    }

    /**
     * Check if the login info has both uid and access token.
     */
    public boolean isLogin_UserIdToken() {
        if (mLoginInfo == null) {
            mLoginInfo = PrefsHelper.getLoginInfo();
        }
        // Example: stored info with a uid but a null access token makes isLogin return true while
        // this method returns false.
        return mLoginInfo != null && mLoginInfo.getUid() != null && mLoginInfo.getAccessToken() != null;
    }

    public boolean getIsFirstRun() {
        return PrefsHelper.getIsFirstRun();
    }

    public void setIsFirstRun(boolean isFirstRun) {
        PrefsHelper.setIsFirstRun(isFirstRun);
    }

    public void setVideoLike(int islike) {
        PrefsHelper.SaveLike(islike);
    }

    public int getVideoLike() {
        return PrefsHelper.GetLike();
    }

    public void setCommentNum(int num) {
        PrefsHelper.SaveNum(num);
    }

    public int getCommentNum() {
        return PrefsHelper.GetNum();
    }

    public void setLikeNum(int num) {
        PrefsHelper.SaveLikeNum(num);
    }

    public int getLikeNum() {
        return PrefsHelper.GetLikeNum();
    }
    public void SetOpenOrClosePush(boolean isOpen){
        PrefsHelper.SetPushState(isOpen);
    }

    public void SetDhid(String dhid){
        PrefsHelper.SetDhid(dhid);
    }

    public String GetDhid(){
        return PrefsHelper.GetDhid();
    }

    public void SetContinuePlay(boolean continuePlay){
        PrefsHelper.SetContinuePlay(continuePlay);
    }

    public boolean  GetContinuePlay(){
        return PrefsHelper.GetContinuePlay();
    }

    public boolean GetOpenOrClosePush(){
        return PrefsHelper.GetPushState();
    }

    public void setMessageUnReadNum(int unReadNum) {
        PrefsHelper.saveUnReadNum(unReadNum);
    }

    public int getMessageUnReadNum() {
        return PrefsHelper.getUnReadNum();
    }

    public void setMessageReadString(String readString) {
        PrefsHelper.saveReadString(readString);
    }

    public String getMessageReadString() {
        return PrefsHelper.getReadString();
    }

    public void setMessageSystemNotificationReadString(String readString) {
        PrefsHelper.saveReadSystemNotificationString(readString);
    }

    public String getMessageSystemNotificationReadString() {
        return PrefsHelper.getReadSystemNotificationString();
    }
}
