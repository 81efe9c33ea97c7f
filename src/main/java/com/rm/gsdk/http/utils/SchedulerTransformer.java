package com.rm.gsdk.http.utils;

import b.a.k;
import b.a.l;
import b.a.m;
import b.a.u.e_2;

/**
 * Sets the schedulers of an observable and logs its subscribe and finally events.
 */
public class SchedulerTransformer {
    /**
     * Returns a new stateless transformer on each call, so one instance can be shared across
     * streams.
     */
    public static <T> m<T, T> create() {
        return new m<T, T>() {
            @Override
            public l<T> a(k<T> observable) {
                return observable.b(b.a.y.a_2.a())
                        .c(b.a.y.a_2.a())
                        .a(new e_2<b.a.s.b_2>() {
                            @Override
                            public void accept(b.a.s.b_2 disposable) {
                                // Appends the isDisposed() state, e.g. "+++doOnSubscribe+++false".
                                HttpLogger
                                        .logInfo("+++doOnSubscribe+++" + disposable.isDisposed());
                            }
                        })
                        .a(new b.a.u.a_2() {
                            @Override
                            public void run() {
                                HttpLogger.logInfo("+++doFinally+++");
                            }
                        })
                        .a(b.a.r.b.a_2.a());
            }
        };
    }
}
