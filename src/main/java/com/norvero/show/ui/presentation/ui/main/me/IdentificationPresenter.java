/*
 * Sends the real-name captcha request for any screen, running it on io threads and reporting
 * failures through BaseObserver to the given BaseUiInterface. A successful send needs no screen
 * update.
 */
package com.norvero.show.ui.presentation.ui.main.me;

import com.norvero.show.ui.data.bean.BaseResponse;
import com.norvero.show.ui.domain.ProfileManager;
import com.norvero.show.ui.presentation.ui.base.BaseObserver;
import com.norvero.show.ui.presentation.ui.base.BasePresenter;
import com.norvero.show.ui.presentation.ui.base.BaseUiInterface;

public class IdentificationPresenter extends BasePresenter<BaseUiInterface> {

    private final ProfileManager profileManager = new ProfileManager();

    public IdentificationPresenter(BaseUiInterface uiInterface) {
        super(uiInterface);
    }

    /**
     * Has the server text a captcha to phone; the screen runs its own countdown meanwhile.
     */
    public void sendCaptcha(String phone) {
        // Added to the presenter's subscriptions, so unsubscribeTasks cancels the request if the
        // screen goes away first.
        addSubscription(profileManager.sendCaptcha(phone)
                .compose(this.<BaseResponse<String>>applyAsySchedulers())
                .subscribe(new BaseObserver<BaseResponse<String>>(getUiInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<String> result) {
                    }
                }));
    }
}
