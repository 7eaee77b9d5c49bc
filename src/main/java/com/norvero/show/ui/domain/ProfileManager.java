package com.norvero.show.ui.domain;

import com.ku6.ku2016.entity.BuyDianboAliPayEntity;
import com.norvero.show.ui.data.bean.BaseResponse;
import com.norvero.show.ui.data.bean.LoginInfo;
import com.norvero.show.ui.data.bean.room.HavePayedbean;
import com.norvero.show.ui.data.bean.room.Playroom_on;
import com.norvero.show.ui.data.bean.room.Roomnamebean;
import com.norvero.show.ui.data.bean.room.SendUidbean;
import com.norvero.show.ui.data.bean.transaction.RechargeInfo;
import com.norvero.show.ui.data.repository.RemoteDataSource;
import com.norvero.show.ui.data.repository.SourceFactory;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rx.Observable;

/**
 * The user's own requests: tickets, room info, real-name and phone checks, recharge. Each
 * Observable sends its request when subscribed.
 */
public class ProfileManager {

    private final RemoteDataSource source = SourceFactory.create();

    /**
     * Asks the server whether this user holds a ticket for the room (Ticket/checkIn); only its
     * answer decides whether a paid room plays.
     */
    public Observable<BaseResponse<HavePayedbean>> getisHavePayed(String roomId, String uid, String token) {
        return source.getisHavePayed(roomId, uid, token);
    }

    public Observable<BaseResponse<Roomnamebean>> getRoomname(String uid) {
        return source.getroomname(uid);
    }

    public Observable<BaseResponse<Playroom_on>> getplayon(String uid) {
        return source.getplayon(uid);
    }

    /**
     * Uploads the image file at path as the room's poster, in the multipart field "file".
     */
    public Observable<BaseResponse<String>> uploadRoomPic(String path) {
        File file = new File(path);
        RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
        return source.uploadRoomPic(MultipartBody.Part.createFormData("file", file.getName(), body));
    }

    public Observable<BaseResponse<SendUidbean>> sendPlayuid(String uid) {
        return source.sendPlayuid(uid);
    }

    /**
     * Has the server text a captcha to phone for the real-name check (Approve/sendSMS).
     */
    public Observable<BaseResponse<String>> sendCaptcha(String phone) {
        return source.SMsendCaptcha(phone);
    }

    /**
     * Has the server text a captcha to the phone the user has on file (WxPay/sendSMS).
     */
    public Observable<BaseResponse<String>> sendcode(String uid) {
        return source.sendcode(uid);
    }

    public Observable<BaseResponse<Object>> getattestationsubmit(String uid, String name, String card, String captcha) {
        return source.getattestationsubmit(uid, name, card, captcha);
    }

    /**
     * Replaces the certified phone with phone, proved by the captcha texted to it (Approve/updPhone).
     */
    public Observable<BaseResponse<Object>> updateCertifiedPhone(String uid, String phone, String captcha) {
        return source.SubmitCertification(uid, phone, captcha);
    }

    public Observable<BaseResponse<RechargeInfo>> getRechargeInfo() {
        return source.getRechargeInfo();
    }

    /**
     * A signed Alipay order for chargeAmount yuan; the coins are credited by the server once
     * Alipay tells it the order is paid.
     */
    public Observable<BuyDianboAliPayEntity> generateRechargeOrder(String chargeAmount, String uid) {
        return source.generateRechargeOrder(chargeAmount, uid);
    }

    /**
     * The user as the server now has it, balance included (user/autoLogin).
     */
    public Observable<BaseResponse<LoginInfo>> autoLogin(String token) {
        return source.autoLogin(token);
    }
}
