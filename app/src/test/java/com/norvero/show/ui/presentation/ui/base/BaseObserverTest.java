/*
 * Feeds BaseObserver single replies or errors through RxJava Observables and records, in order,
 * which BaseUiInterface callbacks fire and what onSuccess receives. In all three cases the loading
 * is ended first; then either onSuccess, the server's msg or the network notice follows.
 */
package com.norvero.show.ui.presentation.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvero.show.ui.data.bean.BaseResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import rx.Observable;

public class BaseObserverTest {

    /**
     * Starts empty in each test, since JUnit builds a new test instance for every test method.
     */
    private final List<String> calls = new ArrayList<>();

    private final BaseUiInterface ui = new BaseUiInterface() {
        @Override
        public void showLoadingComplete() {
            calls.add("complete");
        }

        @Override
        public void showDataException(String msg) {
            calls.add("data:" + msg);
        }

        @Override
        public void showNetworkException() {
            calls.add("network");
        }
    };

    private String received;

    /**
     * Overrides only onSuccess, so every other path runs through BaseObserver's own handling and
     * shows up in calls.
     */
    private BaseObserver<BaseResponse<String>> observer() {
        return new BaseObserver<BaseResponse<String>>(ui) {
            @Override
            public void onSuccess(BaseResponse<String> result) {
                received = result.getData();
            }
        };
    }

    /**
     * The TypeToken keeps the generic argument, so Gson decodes data as a String rather than as an
     * untyped object.
     */
    private static BaseResponse<String> reply(String json) {
        return new Gson().fromJson(json, new TypeToken<BaseResponse<String>>() { }.getType());
    }

    @Test
    public void codeZeroReachesOnSuccessAndEndsTheLoading() {
        Observable.just(reply("{\"code\":0,\"msg\":\"ok\",\"data\":\"rtmp://push/1\"}")).subscribe(observer());

        assertEquals("rtmp://push/1", received);
        assertEquals(Arrays.asList("complete"), calls);
    }

    @Test
    public void otherCodesShowTheServersMessageInsteadOfOnSuccess() {
        Observable.just(reply("{\"code\":1001,\"msg\":\"房间不存在\",\"data\":null}")).subscribe(observer());

        assertNull(received);
        // A nonzero code skips onSuccess and hands msg to showDataException after the loading
        // ends.
        assertEquals(Arrays.asList("complete", "data:房间不存在"), calls);
    }

    @Test
    public void aFailedConnectionIsANetworkException() {
        Observable.<BaseResponse<String>>error(new IOException("refused")).subscribe(observer());

        assertNull(received);
        // An IOException from the source is reported as a network problem, not as a data error.
        assertEquals(Arrays.asList("complete", "network"), calls);
    }
}
