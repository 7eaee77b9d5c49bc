/*
 * Checks that LocalDataManager keeps a login across a restart of its singleton and forgets it
 * after clearLoginInfo. The restart helper nulls the static instance through reflection, so init
 * builds a new manager whose only source is the saved preferences.
 */
package com.norvero.show.ui.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.norvero.show.ui.data.bean.LoginInfo;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocalDataManagerTest {

    /**
     * What a restart does: a new singleton that has only the preferences to go by.
     */
    private static LocalDataManager restarted() throws Exception {
        // Depends on the private static field being named instance; a rename makes
        // getDeclaredField throw NoSuchFieldException.
        Field instance = LocalDataManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        LocalDataManager.init(RuntimeEnvironment.getApplication());
        return LocalDataManager.getInstance();
    }

    @Test
    public void aSavedLoginSurvivesARestartAndALogoutDoesToo() throws Exception {
        LocalDataManager.init(RuntimeEnvironment.getApplication());
        LoginInfo login = new Gson().fromJson("{\"userId\":\"1001\",\"token\":\"t-1001\",\"nickname\":\"小明\","
                + "\"currentRoomNum\":\"8001\",\"totalBalance\":500,\"canlive\":\"y\"}", LoginInfo.class);
        // Saving the same object again after changing its balance must replace the first save: the
        // restored balance is 380, not 500.
        LocalDataManager.getInstance().saveLoginInfo(login);
        login.setTotalBalance(380L);
        LocalDataManager.getInstance().saveLoginInfo(login);

        LoginInfo restored = restarted().getLoginInfo();
        assertEquals("1001", restored.getUserId());
        assertEquals("t-1001", restored.getToken());
        assertEquals("8001", restored.getCurrentRoomNum());
        assertEquals(Long.valueOf(380), restored.getTotalBalance());
        assertEquals("y", restored.getCanlive());

        LocalDataManager.getInstance().clearLoginInfo();
        // A fresh manager finding no login shows the clear reached the stored preferences, not
        // only the object held in memory.
        assertNull(restarted().getLoginInfo());
    }
}
