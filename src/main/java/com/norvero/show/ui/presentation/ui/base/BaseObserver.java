package com.norvero.show.ui.presentation.ui.base;

import com.norvero.show.ui.data.bean.BaseResponse;

import java.io.IOException;

import retrofit2.adapter.rxjava.HttpException;
import rx.Subscriber;

/**
 * Subscriber for the OpenAPI calls. onSuccess gets only successful replies: a BaseResponse whose
 * code is not 0 ends the subscription and goes to onError as a ResponseException, like a failed
 * request. The default
 * onError tells the screen: a network failure (no connection, HTTP error status) or the server's
 * message.
 */
public abstract class BaseObserver<T> extends Subscriber<T> {

    private final BaseUiInterface uiInterface;

    public BaseObserver(BaseUiInterface uiInterface) {
        this.uiInterface = uiInterface;
    }

    public abstract void onSuccess(T result);

    @Override
    public void onNext(T result) {
        if (result instanceof BaseResponse && ((BaseResponse) result).getCode() != 0) {
            BaseResponse response = (BaseResponse) result;
            // Ends the subscription first, so the reply's own completion is not reported as well.
            unsubscribe();
            onError(new ResponseException(response.getCode(), response.getMsg()));
            return;
        }
        onSuccess(result);
    }

    @Override
    public void onCompleted() {
        uiInterface.showLoadingComplete();
    }

    @Override
    public void onError(Throwable throwable) {
        uiInterface.showLoadingComplete();
        if (throwable instanceof IOException || throwable instanceof HttpException) {
            uiInterface.showNetworkException();
        } else {
            uiInterface.showDataException(throwable.getMessage());
        }
    }

    /**
     * A reply that came back with a non-zero code; the message is the server's msg.
     */
    public static class ResponseException extends RuntimeException {
        private final int code;

        public ResponseException(int code, String msg) {
            super(msg);
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
