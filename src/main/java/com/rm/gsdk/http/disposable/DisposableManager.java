package com.rm.gsdk.http.disposable;

import java.util.WeakHashMap;

import b.a.s.a_2;
import b.a.s.b_2;

/**
 * <pre>
 *     desc   : 请求管理类
 * </pre>
 */
public final class DisposableManager {

    private DisposableManager() {
    }

    public static DisposableManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    // Holder class: the instance is created on first access
    private static class SingletonHolder {
        private static final DisposableManager INSTANCE = new DisposableManager();
    }

    /**
     * Keys are weak: an entry may vanish once nothing else references its tag, and dispose then
     * finds nothing.
     */
    private final WeakHashMap<String, a_2> disposablesByTag = new WeakHashMap<>();
    private final a_2 compositeDisposable = new a_2();

    public void dispose(String tag) {
        if (disposablesByTag.containsKey(tag)) {
            a_2 disposable = disposablesByTag.get(tag);
            disposable.a();
            // Removed after a() so a later add with this tag starts a fresh a_2 instead of reusing
            // this one.
            disposablesByTag.remove(tag);
        }
    }

    public void add(String tag, b_2 d) {
        a_2 subscription = disposablesByTag.get(tag);
        if (subscription == null) {
            subscription = new a_2();
            disposablesByTag.put(tag, subscription);
        }
        subscription.c(d);
    }
}
