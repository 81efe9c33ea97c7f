/*
 * Base RxJava observer for API calls: it registers the subscription under its tag before onStart,
 * and turns every error into an ApiException passed to the abstract overload.
 */
package com.rm.gsdk.api.http.disposable;

import com.rm.gsdk.api.http.error.ApiException;
import com.rm.gsdk.http.disposable.DisposableManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 请求观察者: a request whose getTag() is not null can be cancelled with ApiFactory.cancel(tag).
 */
public abstract class BaseObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
        String tag = getTag();
        if (tag != null) {
            DisposableManager.getInstance().add(tag, d);
        }
        onStart();
    }

    /**
     * The tag the request is cancelled by; null (the default) keeps it out of DisposableManager.
     */
    protected String getTag() {
        return null;
    }

    public abstract void onStart();

    @Override
    public abstract void onComplete();

    @Override
    public void onError(Throwable e) {
        // The argument's static type is ApiException, so this calls the abstract overload rather
        // than recursing.
        onError(new ApiException(e));
    }

    public abstract void onError(ApiException e);
}
