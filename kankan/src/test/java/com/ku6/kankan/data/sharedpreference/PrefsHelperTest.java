package com.ku6.kankan.data.sharedpreference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.ku6.kankan.entity.LoginEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefsHelperTest {

    @Before
    public void setUp() {
        PrefsHelper.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void unsetValuesReadAsTheirDefaults() {
        assertNull(PrefsHelper.GetDhid());
        assertEquals(0, PrefsHelper.getUnReadNum());
        assertTrue(PrefsHelper.GetContinuePlay());
        assertNull(PrefsHelper.getLoginInfo());
    }

    @Test
    public void loginInfoIsKeptUntilRemoved() {
        LoginEntity login = new Gson().fromJson("{\"uid\":\"1001\",\"accessToken\":\"t1\",\"nick\":\"小明\"}", LoginEntity.class);
        PrefsHelper.setLoginInfo(login);
        PrefsHelper.saveUnReadNum(3);

        assertEquals("1001", PrefsHelper.getLoginInfo().getUid());
        assertEquals("t1", PrefsHelper.getLoginInfo().getAccessToken());
        assertEquals("小明", PrefsHelper.getLoginInfo().getNick());
        assertEquals(3, PrefsHelper.getUnReadNum());

        PrefsHelper.removeLoginInfo();
        assertNull(PrefsHelper.getLoginInfo());
    }
}
