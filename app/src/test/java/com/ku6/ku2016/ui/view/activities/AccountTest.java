/*
 * Walks the account screens from the Me tab of a started MainActivity, with StandInServer
 * answering the app's requests. The server's state supplies the verification code it sent to each
 * phone, so tests type what a user would receive. Moving from one screen to the next goes through
 * the Screens helpers. The local helpers set text or click and then settle, so each step's effects
 * are in place before the next assertion. Results are read from toasts, from whether screens
 * finish, from the saved login in Ku6SharedPreference and LocalDataManager, and from the Me tab
 * after MainActivity is paused and resumed.
 */
package com.ku6.ku2016.ui.view.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ku6.client.ui.R;
import com.ku6.ku2016.Screens;
import com.ku6.ku2016.data.Ku6SharedPreference;
import com.ku6.ku2016.entity.LoginEntity;
import com.ku6.ku2016.net.NetWorkEngine;
import com.ku6.ku2016.net.NetWorkOkHttp;
import com.norvero.show.ui.data.bean.LoginInfo;
import com.norvero.show.ui.domain.LocalDataManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import standin.StandInServer;

/**
 * The account jobs from the Me tab, through the screens, against the stand-in server: register,
 * log in (phone and password, QQ), forgotten password, bind a phone, edit the profile.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private StandInServer server;
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        main = Screens.start();
        // Every test begins on the Me tab, which holds the register and login buttons the tests
        // open.
        main.get().findViewById(R.id.melayout).performClick();
        Screens.settle();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void registerWithTheCodeSentThenLogIn() throws Exception {
        RegisterActivity register = Screens.follow(main.get(), R.id.btn_register, RegisterActivity.class);
        type(register, R.id.edt_phonenum, "13900000123");
        // The sure button is clickable for a phone that is not yet registered; the refusal test
        // below checks the opposite for a registered number.
        assertTrue(register.findViewById(R.id.btn_sure).isClickable());
        RegisterInfoActivity info = Screens.follow(register, R.id.btn_sure, RegisterInfoActivity.class);
        type(info, R.id.edt_phonecode, server.state().codeSentTo("13900000123"));
        type(info, R.id.edt_password, "newpass1");
        type(info, R.id.edt_confirmpassword, "newpass1");
        type(info, R.id.edt_nick, "新来的");
        LoginActivity login = Screens.follow(info, R.id.btn_sure, LoginActivity.class);
        // A successful registration closes the info screen and opens the login screen.
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(info.isFinishing());

        logIn(login, "13900000123", "newpass1");
        assertTrue(login.isFinishing());
        // The nick must reach both stores: the app's saved login and LocalDataManager's login
        // info.
        assertEquals("新来的", Ku6SharedPreference.getLoginUserInfo(login).getNick());
        assertEquals("新来的", LocalDataManager.getInstance().getLoginInfo().getNickname());
    }

    @Test
    public void registerRefusesARegisteredPhoneAWrongCodeAndAnEmptyField() throws Exception {
        RegisterActivity register = Screens.follow(main.get(), R.id.btn_register, RegisterActivity.class);
        type(register, R.id.edt_phonenum, "13800000002");
        // For a phone that is already registered, the sure button is disabled and the notice
        // shown.
        assertFalse(register.findViewById(R.id.btn_sure).isClickable());
        assertEquals(View.VISIBLE, register.findViewById(R.id.tv_haveregistered).getVisibility());

        type(register, R.id.edt_phonenum, "13900000124");
        RegisterInfoActivity info = Screens.follow(register, R.id.btn_sure, RegisterInfoActivity.class);
        type(info, R.id.edt_password, "newpass1");
        type(info, R.id.edt_confirmpassword, "newpass1");
        type(info, R.id.edt_nick, "新来的");
        click(info, R.id.btn_sure);
        // The first attempt leaves the code field empty and must be refused before the code is
        // checked.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        String code = server.state().codeSentTo("13900000124");
        // The typed code always differs from the one the server sent: 000000, or 111111 when
        // 000000 was the real code.
        type(info, R.id.edt_phonecode, code.equals("000000") ? "111111" : "000000");
        click(info, R.id.btn_sure);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(info.isFinishing());
        // A refused code keeps the form open and starts no other screen.
        assertEquals(null, shadowOf(info).getNextStartedActivity());
    }

    @Test
    public void logInWithPhoneAndPasswordShowsTheUserOnTheMeTab() throws Exception {
        LoginActivity login = Screens.follow(main.get(), R.id.btn_login, LoginActivity.class);
        logIn(login, "13800000001", "xiaoya123");

        assertTrue(login.isFinishing());
        LoginInfo live = LocalDataManager.getInstance().getLoginInfo();
        assertEquals("1001", live.getUserId());
        assertEquals("y", live.getCanlive());
        // The live login is also kept as JSON under loginInfo in BeautyLivePrefs, and the check
        // looks for the user id field in it.
        String kept = RuntimeEnvironment.getApplication().getSharedPreferences("BeautyLivePrefs", 0).getString("loginInfo", "");
        assertTrue(kept, kept.contains("\"userId\":\"1001\""));
        // The Me tab is read only after MainActivity is paused and resumed, as when the user comes
        // back to it from the login screen.
        main.pause().resume();
        assertEquals("歌手小雅", text(main.get(), R.id.tv_username));
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.rl_mylive).getVisibility());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndQQSignInIsCancelled() throws Exception {
        LoginActivity login = Screens.follow(main.get(), R.id.btn_login, LoginActivity.class);
        logIn(login, "13800000001", "wrongpass");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());

        click(login, R.id.ll_qq);
        assertEquals("授权取消", ShadowToast.getTextOfLatestToast());
        // Neither the wrong password nor the QQ attempt leaves anything logged in, in either
        // store.
        assertFalse(login.isFinishing());
        assertFalse(Ku6SharedPreference.isLogin(login));
        assertEquals(null, LocalDataManager.getInstance().getLoginInfo());
    }

    @Test
    public void aForgottenPasswordIsResetWithTheCodeSentAndTheNewOneLogsIn() throws Exception {
        LoginActivity login = Screens.follow(main.get(), R.id.btn_login, LoginActivity.class);
        ForgetPassWordActivity forget = Screens.follow(login, R.id.btn_forgetpassword, ForgetPassWordActivity.class);
        type(forget, R.id.edt_phonenum, "13800000002");
        assertTrue(forget.findViewById(R.id.btn_sure).isClickable());
        ForgetPassWord_CheckPhoneNum_Activity check = Screens.follow(forget, R.id.btn_sure, ForgetPassWord_CheckPhoneNum_Activity.class);
        assertEquals("13800000002", text(check, R.id.tv_phonenum));
        type(check, R.id.edt_codenum, server.state().codeSentTo("13800000002"));
        click(check, R.id.btn_sure);
        // The intent is peeked, not consumed, so Screens.next can still take it. It is used again
        // below to open a second change screen that carries the same code.
        Intent withCode = shadowOf(check).peekNextStartedActivity();
        ForgetChangePassActivity change = Screens.next(check, ForgetChangePassActivity.class);
        type(change, R.id.edt_password, "ajie2017");
        type(change, R.id.edt_confirmpassword, "ajie2017");
        login = Screens.follow(change, R.id.btn_sure, LoginActivity.class);

        // the code is spent now: the form shows the server's answer and stays
        ForgetChangePassActivity again = Robolectric.buildActivity(ForgetChangePassActivity.class, withCode).setup().get();
        type(again, R.id.edt_password, "ajie2018");
        type(again, R.id.edt_confirmpassword, "ajie2018");
        click(again, R.id.btn_sure);
        assertEquals("验证已失效", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());

        // The old password is refused now, and the new one logs in as user 1002.
        logIn(login, "13800000002", "ajie2016");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        logIn(login, "13800000002", "ajie2017");
        assertTrue(login.isFinishing());
        assertEquals("1002", LocalDataManager.getInstance().getLoginInfo().getUserId());
    }

    @Test
    public void aForgottenPasswordIsResetAlsoWhenItsScreensAreTurned() throws Exception {
        LoginActivity login = Screens.follow(main.get(), R.id.btn_login, LoginActivity.class);
        ForgetPassWordActivity forget = Screens.follow(login, R.id.btn_forgetpassword, ForgetPassWordActivity.class);
        type(forget, R.id.edt_phonenum, "13800000002");
        forget.findViewById(R.id.btn_sure).performClick();
        // recreate rebuilds each screen as a rotation would, and the phone and code must survive
        // it for the reset to go through.
        ForgetPassWord_CheckPhoneNum_Activity check = Screens.open(forget, ForgetPassWord_CheckPhoneNum_Activity.class).recreate().get();
        type(check, R.id.edt_codenum, server.state().codeSentTo("13800000002"));
        check.findViewById(R.id.btn_sure).performClick();
        ForgetChangePassActivity change = Screens.open(check, ForgetChangePassActivity.class).recreate().get();
        type(change, R.id.edt_password, "ajie2017");
        type(change, R.id.edt_confirmpassword, "ajie2017");
        login = Screens.follow(change, R.id.btn_sure, LoginActivity.class);
        logIn(login, "13800000002", "ajie2017");
        assertTrue(login.isFinishing());
    }

    @Test
    public void aUserWithoutPhoneBindsOneWithTheCodeSentAndIsLoggedIn() throws Exception {
        LoginActivity login = Screens.follow(main.get(), R.id.btn_login, LoginActivity.class);
        logIn(login, "moviefan", "fan12345");
        // An account without a phone is sent on to phone binding after logging in, and it already
        // counts as logged in there.
        BindPhoneActivity bind = Screens.next(login, BindPhoneActivity.class);
        type(bind, R.id.edt_phonenum, "13900000200");
        BindPhone_CheckPhoneNum_Activity check = Screens.follow(bind, R.id.btn_sure, BindPhone_CheckPhoneNum_Activity.class);
        // The code is requested again from the check screen before the server's record of it is
        // read.
        click(check, R.id.tv_reget_phonecode);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        type(check, R.id.edt_codenum, server.state().codeSentTo("13900000200"));
        click(check, R.id.btn_sure);

        assertTrue(check.isFinishing());
        assertTrue(bind.isFinishing());
        assertEquals("1005", LocalDataManager.getInstance().getLoginInfo().getUserId());
        assertEquals("0", NetWorkEngine.toGetResigterLoginInfo().GetIsPhoneRegister("13900000200").execute().body().getStatus());
        main.pause().resume();
        assertEquals("老影迷", text(main.get(), R.id.tv_username));
    }

    @Test
    public void leavingBindPhoneWithoutBindingLogsOut() throws Exception {
        LoginActivity login = Screens.follow(main.get(), R.id.btn_login, LoginActivity.class);
        logIn(login, "moviefan", "fan12345");
        BindPhoneActivity bind = Screens.next(login, BindPhoneActivity.class);
        assertTrue(Ku6SharedPreference.isLogin(bind));

        bind.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle();
        assertTrue(bind.isFinishing());
        assertFalse(Ku6SharedPreference.isLogin(bind));
        main.pause().resume();
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.ll_register_login).getVisibility());
    }

    /**
     * A live room opens phone binding with a password for a user whose account has none yet
     * (bind status 3); the new phone and that password then log in.
     */
    @Test
    public void bindingWithAPasswordSetsTheNewPassword() throws Exception {
        LoginActivity login = Screens.follow(main.get(), R.id.btn_login, LoginActivity.class);
        logIn(login, "moviefan", "fan12345");
        // Here the binding screen is started from MainActivity with BINDPHONEWITHCODE, so
        // Screens.next looks on MainActivity. In this variant, sure leads to the screen that also
        // sets a password.
        BindPhoneActivity.startActivity(main.get(), BindPhoneActivity.BINDPHONEWITHCODE);
        BindPhoneActivity bind = Screens.next(main.get(), BindPhoneActivity.class);
        type(bind, R.id.edt_phonenum, "13900000300");
        BindPhonewithPasswordActivity withPassword = Screens.follow(bind, R.id.btn_sure, BindPhonewithPasswordActivity.class);
        type(withPassword, R.id.edt_phonecode, server.state().codeSentTo("13900000300"));
        type(withPassword, R.id.edt_password, "fan54321");
        type(withPassword, R.id.edt_confirmpassword, "fan54321");
        click(withPassword, R.id.btn_sure);
        assertTrue(withPassword.isFinishing());
        assertTrue(bind.isFinishing());

        // A fresh login through the API, with a new token, shows that the server itself stored the
        // new phone and password.
        LoginEntity again = NetWorkEngine.toGetResigterLoginInfo().Ku6Login(
                NetWorkEngine.toGetResigterLoginInfo().GetLoginToken("2", "YOUR_APP_KEY").execute().body().getToken(),
                "13900000300", "fan54321").execute().body();
        assertEquals("1005", again.getUid());
        assertEquals("1", again.getBindPhoneStatus());
    }

    @Test
    public void theProfileSavesNickGenderAndAvatarAndAnEmptyNickIsRefusedThenCorrected() throws Exception {
        logIn(Screens.follow(main.get(), R.id.btn_login, LoginActivity.class), "13800000004", "meishi666");
        main.pause().resume();
        UserInfoAcitivity profile = Screens.follow(main.get(), R.id.iv_usericon, UserInfoAcitivity.class);
        type(profile, R.id.edt_nick, "猫的厨房");
        click(profile, R.id.tv_sex);
        // In the gender dialog, alert_window_one gives gender 0, shown as 男, while
        // alert_window_mid gives gender 1, shown as 女.
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_window_one).performClick();
        click(profile, R.id.ib_gotochangepic);
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_window_one).performClick();
        // the album answers with a picture, and the crop screen crops it
        File picture = File.createTempFile("avatar", ".png");
        FileOutputStream out = new FileOutputStream(picture);
        // An 8 by 8 PNG is written to the file whose URI the album result carries.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        Screens.answer(profile, new Intent().setData(Uri.fromFile(picture)));
        Intent toCrop = shadowOf(profile).peekNextStartedActivityForResult().intent;
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, toCrop).setup().get();
        crop.findViewById(R.id.btn_crop_sure).performClick();
        // Cropping does not finish within one settle, so settle is repeated, up to 100 times,
        // until the crop screen finishes.
        for (int i = 0; i < 100 && !crop.isFinishing(); i++) {
            Screens.settle();
        }
        // The crop result carries the cropped file's path under path. That same file is compared
        // below with what the server serves at the new icon URL.
        Screens.answer(profile, shadowOf(crop).getResultIntent());
        click(profile, R.id.btn_suretochange);

        assertEquals("个人信息保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(profile.isFinishing());
        main.pause().resume();
        assertEquals("猫的厨房", text(main.get(), R.id.tv_username));
        LoginEntity user = Ku6SharedPreference.getLoginUserInfo(profile);
        assertEquals("0", user.getGender());
        // the server keeps the avatar and serves it where the app now shows it from
        byte[] sent = Files.readAllBytes(new File(shadowOf(crop).getResultIntent().getStringExtra("path")).toPath());
        assertArrayEquals(sent, NetWorkOkHttp.getInstance().newCall(NetWorkOkHttp.getRequest(user.getIcon())).execute().body().bytes());

        profile = Screens.follow(main.get(), R.id.iv_usericon, UserInfoAcitivity.class);
        assertEquals("男", text(profile, R.id.tv_sex));
        type(profile, R.id.edt_nick, "");
        click(profile, R.id.btn_suretochange);
        assertEquals("名称不能为空", ShadowToast.getTextOfLatestToast());
        // The refused save leaves the loading indicator hidden and the screen open.
        assertEquals(View.GONE, profile.findViewById(R.id.pb_loading).getVisibility());
        assertFalse(profile.isFinishing());

        // corrected in the same screen, the nick and the gender chosen last are kept
        type(profile, R.id.edt_nick, "猫的小厨房");
        click(profile, R.id.tv_sex);
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_window_mid).performClick();
        click(profile, R.id.btn_suretochange);
        assertEquals("个人信息保存成功", ShadowToast.getTextOfLatestToast());
        main.pause().resume();
        assertEquals("猫的小厨房", text(main.get(), R.id.tv_username));
        // A fresh passport login shows the server kept the corrected nick and gender 1, taken from
        // the mid choice.
        LoginEntity again = NetWorkEngine.toGetResigterLoginInfo().Ku6Login(
                NetWorkEngine.toGetResigterLoginInfo().GetLoginToken("2", "YOUR_APP_KEY").execute().body().getToken(),
                "13800000004", "meishi666").execute().body();
        assertEquals("猫的小厨房", again.getNick());
        assertEquals("1", again.getGender());
    }

    @Test
    public void theProfileRecreatedByARotationStillSavesWithTheStoredGender() throws Exception {
        logIn(Screens.follow(main.get(), R.id.btn_login, LoginActivity.class), "13800000002", "ajie2016");
        main.pause().resume();
        main.get().findViewById(R.id.iv_usericon).performClick();
        // The profile that the click started is rebuilt as a rotation would rebuild it. It must
        // still show the stored gender 1 and save it unchanged when nothing is edited.
        UserInfoAcitivity profile = Screens.open(main.get(), UserInfoAcitivity.class).recreate().get();
        assertEquals("女", text(profile, R.id.tv_sex));
        click(profile, R.id.btn_suretochange);
        assertEquals("个人信息保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", Ku6SharedPreference.getLoginUserInfo(profile).getGender());
    }

    // ---- helpers


    private static void logIn(LoginActivity login, String name, String password) throws Exception {
        // The login form's first field takes either a phone number or an account name such as
        // moviefan.
        type(login, R.id.edt_phonecode, name);
        type(login, R.id.edt_password, password);
        click(login, R.id.btn_login);
    }

    private static void type(Activity screen, int id, String text) throws Exception {
        ((EditText) screen.findViewById(id)).setText(text);
        // Settling after each change lets the screen's reaction to the new text run before the
        // next step.
        Screens.settle();
    }

    private static void click(Activity screen, int id) throws Exception {
        screen.findViewById(id).performClick();
        Screens.settle();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
