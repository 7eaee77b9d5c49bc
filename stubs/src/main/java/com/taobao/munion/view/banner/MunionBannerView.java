// Stand-in for the Alimama/Taobao Munion banner (com.taobao.munion.view.banner.MunionBannerView), not served.
// Plain: it shows nothing; a load reports the failed state.
package com.taobao.munion.view.banner;

import android.content.Context;
import android.widget.FrameLayout;

public class MunionBannerView extends FrameLayout {
    public enum BannerState {
        READY, FAIL
    }

    public interface OnStateChangeCallBackListener {
        void onStateChanged(BannerState state);
    }

    private OnStateChangeCallBackListener listener;
    private String munionId;

    public MunionBannerView(Context context) {
        super(context);
    }

    public void setMunionId(String munionId) {
        this.munionId = munionId;
    }

    public void setOnStateChangeCallBackListener(OnStateChangeCallBackListener listener) {
        this.listener = listener;
    }

    public void load() {
        if (listener != null) {
            listener.onStateChanged(BannerState.FAIL);
        }
    }
}
