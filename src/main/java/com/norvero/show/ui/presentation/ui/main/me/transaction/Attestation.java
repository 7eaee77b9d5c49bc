package com.norvero.show.ui.presentation.ui.main.me.transaction;

import com.norvero.show.ui.data.bean.BaseResponse;
import com.norvero.show.ui.presentation.ui.base.BaseUiInterface;

/**
 * The screen that AttestationPresenter reports to.
 */
public interface Attestation extends BaseUiInterface {

    void getattestationinfo(CeritifiedreviseBean ceritifiedrevisebean);

    /**
     * The server has accepted the submitted name, card number and captcha.
     */
    void getSuccess(BaseResponse<Object> baseResponse);
}
