/*
 * Runs the real-name certification requests for an Attestation screen: texting a captcha to the
 * phone on file, and submitting the name, card number and captcha. Both go through ProfileManager
 * on io threads, report failures through BaseObserver, and are tracked so that unsubscribeTasks
 * cancels them.
 */
package com.norvero.show.ui.presentation.ui.main.me.transaction;

import com.norvero.show.ui.data.bean.BaseResponse;
import com.norvero.show.ui.domain.ProfileManager;
import com.norvero.show.ui.presentation.ui.base.BaseObserver;
import com.norvero.show.ui.presentation.ui.base.BasePresenter;

public class AttestationPresenter extends BasePresenter<Attestation> {

    private final ProfileManager profileManager = new ProfileManager();

    public AttestationPresenter(Attestation uiInterface) {
        super(uiInterface);
    }

    /**
     * Has the server text a captcha to the phone the user has on file.
     */
    public void getcode(String userid) {
        // Only failures reach the screen, as a network or data message; a sent captcha changes
        // nothing on screen.
        addSubscription(profileManager.sendcode(userid)
                .compose(this.<BaseResponse<String>>applyAsySchedulers())
                .subscribe(new BaseObserver<BaseResponse<String>>(getUiInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<String> result) {
                    }
                }));
    }

    public void getattestationsubmit(String userid, String name, String card, String code) {
        addSubscription(profileManager.getattestationsubmit(userid, name, card, code)
                .compose(this.<BaseResponse<Object>>applyAsySchedulers())
                .subscribe(new BaseObserver<BaseResponse<Object>>(getUiInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<Object> result) {
                        // Reached only for a reply with code 0. A rejected submission reaches the
                        // screen through showDataException instead.
                        getUiInterface().getSuccess(result);
                    }
                }));
    }
}
