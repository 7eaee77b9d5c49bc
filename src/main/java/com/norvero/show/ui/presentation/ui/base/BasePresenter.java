package com.norvero.show.ui.presentation.ui.base;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds the screen it reports to and the requests it has running, so that the screen can cancel
 * them all when it goes away.
 */
public abstract class BasePresenter<UI extends BaseUiInterface> {

    private final UI uiInterface;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public BasePresenter(UI uiInterface) {
        this.uiInterface = uiInterface;
    }

    protected UI getUiInterface() {
        return uiInterface;
    }

    public void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    /**
     * Runs the request on the io threads and delivers its result on the main thread.
     */
    protected <T> Observable.Transformer<T, T> applyAsySchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Cancels every request added so far; their callbacks no longer run.
     */
    public void unsubscribeTasks() {
        subscriptions.clear();
    }
}
