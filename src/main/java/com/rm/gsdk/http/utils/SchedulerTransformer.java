/*
 * Builds a reusable transformer that runs the upstream work and its disposal on the io scheduler,
 * logs subscription and termination through HttpLogger, and delivers results on the Android main
 * thread.
 */
package com.rm.gsdk.http.utils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Consumer;

/**
 * Sets the schedulers of an observable and logs its subscribe and finally events.
 */
public class SchedulerTransformer {
    public static <T> ObservableTransformer<T, T> create() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> observable) {
                // doFinally comes before observeOn, so its log runs on the upstream side and can
                // appear before the main-thread observer has handled the terminal event.
                return observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .doOnSubscribe(new Consumer<io.reactivex.disposables.Disposable>() {
                            @Override
                            public void accept(io.reactivex.disposables.Disposable disposable) {
                                // Logs the disposable's disposed flag as it stands at subscribe
                                // time.
                                HttpLogger
                                        .logInfo("+++doOnSubscribe+++" + disposable.isDisposed());
                            }
                        })
                        .doFinally(new io.reactivex.functions.Action() {
                            @Override
                            public void run() {
                                HttpLogger.logInfo("+++doFinally+++");
                            }
                        })
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
            }
        };
    }
}
