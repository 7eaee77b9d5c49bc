/*
 * Walks the Me tab's login flows on HomeActivity. An SMS code is requested from the server, first
 * typed wrongly and refused, then typed correctly. The user then logs out from the account screen
 * reached through settings. Finally the WiFi key login, with its app absent, ends cancelled. Login
 * state is checked through LocalDataManager after each step.
 */
package com.ku6.kankan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.ku6.kankan.data.LocalDataManager;
import com.ku6.kankan.view.LoginView;
import com.ku6.kankan.view.activity.HomeActivity;
import com.ku6.kankan.view.activity.MygnitteSActivity;
import com.ku6.kankan.view.activity.UserInfoAcitivity;
import com.ku6.kankan.wifi.WkAppNoInstalled;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * Logging in on the Me tab (MeFragment with the LoginView panel) by SMS code and by WiFi key,
 * and out again (settings, account).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private Screens screens;

    @Before
    public void start() throws Exception {
        screens = new Screens();
    }

    @After
    public void stop() {
        screens.close();
    }

    @Test
    public void theSmsCodeLogsInAWrongOneIsRefusedLogoutAndTheWifiKeyIsCancelled() throws Exception {
        HomeActivity home = screens.home();
        Screens.tab(home, "我的");
        // The fragment tagged page_live is the Me tab's page; its login view shows while nobody is
        // logged in.
        View me = home.getSupportFragmentManager().findFragmentByTag("page_live").getView();
        assertTrue(me.findViewById(R.id.login).isShown());

        Screens.click(me.findViewById(R.id.login_select_phone));
        LoginView panel = home.getLoginView();
        assertTrue(panel.isShow());
        Screens.type(panel.findViewById(R.id.edt_phone), "13800000002");
        Screens.click(panel.findViewById(R.id.tv_send_phonecode));
        // The server keeps the code it sent to each phone, so the test reads it there instead of
        // from an SMS.
        String code = screens.server.state().codeSentTo("13800000002");
        assertEquals(6, code.length());
        // After the send and one settle, the resend label counts down and reads 29 seconds.
        assertEquals("重新获取(29s)", ((TextView) panel.findViewById(R.id.tv_send_phonecode)).getText().toString());

        // Picks a six-digit code sure to differ from the real one: 654321 when the real code is
        // 123456, otherwise 123456.
        Screens.type(panel.findViewById(R.id.edt_password), code.equals("123456") ? "654321" : "123456");
        Screens.click(panel.findViewById(R.id.btn_login));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(LocalDataManager.getInstance().isLogin());

        Screens.type(panel.findViewById(R.id.edt_password), code);
        Screens.click(panel.findViewById(R.id.btn_login));
        // The right code closes the panel, and the Me page shows this user's nick and signature.
        assertFalse(panel.isShow());
        assertTrue(Screens.texts(me).containsAll(Arrays.asList("旅行者阿杰", "用镜头记录路上的风景")));
        assertFalse(me.findViewById(R.id.login).isShown());

        Screens.click(me.findViewById(R.id.rl_mysetting));
        MygnitteSActivity settings = screens.next(home, MygnitteSActivity.class);
        Screens.click(settings.findViewById(R.id.rl_userinfo_manager));
        UserInfoAcitivity account = screens.next(settings, UserInfoAcitivity.class);
        assertTrue(Screens.texts(account).contains("旅行者阿杰"));
        Screens.click(account.findViewById(R.id.btn_logout));
        // Logging out finishes the account screen and brings the Me page's login view back.
        assertTrue(account.isFinishing());
        assertFalse(LocalDataManager.getInstance().isLogin());
        assertTrue(me.findViewById(R.id.login).isShown());

        // The WiFi key app is not on this device: its web sign-in opens and answers as a user
        // who cancels; nobody is logged in.
        Screens.click(me.findViewById(R.id.login_select_wifi));
        WkAppNoInstalled wifi = screens.next(home, WkAppNoInstalled.class);
        assertEquals("[WiFi钥匙登录已取消]", Screens.texts(wifi).toString());
        assertFalse(LocalDataManager.getInstance().isLogin());
    }
}
