/*
 * Process-wide event bus: one lazily created instance holds a subject per tag. Each subject is
 * made on the first post under its tag and is never removed.
 */
package com.rm.gsdk.rxbus;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Event bus on RxJava subjects, one subject per tag.
 */
public class RxBus {
    /**
     * Volatile so the double-checked lock below publishes a fully built instance.
     */
    private static volatile RxBus defaultInstance;

    private final Map<String, Subject<Object>> subjects = new HashMap<>();

    public static RxBus getDefault() {
        if (defaultInstance == null) {
            synchronized (RxBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new RxBus();
                }
            }
        }
        return defaultInstance;
    }

    /**
     * Hands the event to everyone subscribed under the tag at this moment.
     */
    public void post(Object event, String tag) {
        Subject<Object> subject;
        synchronized (subjects) {
            subject = subjects.get(tag);
            if (subject == null) {
                // Serialized so posts from several threads reach subscribers one at a time.
                subject = PublishSubject.create().toSerialized();
                subjects.put(tag, subject);
            }
        }
        // Emitted outside the lock, so slow subscribers do not block lookups for other tags.
        subject.onNext(event);
    }
}
