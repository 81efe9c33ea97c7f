package com.rm.gsdk.http.disposable;

import java.util.WeakHashMap;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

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
    private final WeakHashMap<String, CompositeDisposable> disposablesByTag = new WeakHashMap<>();
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public void dispose(String tag) {
        if (disposablesByTag.containsKey(tag)) {
            disposablesByTag.get(tag).dispose();
            // Removed after dispose() so a later add with this tag starts a fresh CompositeDisposable instead of reusing
            // this one.
            disposablesByTag.remove(tag);
        }
    }

    public void add(String tag, Disposable d) {
        // Taken out and put back, so the entry is keyed by the caller's live tag and not by an equal
        // tag of a page that is gone.
        CompositeDisposable subscription = disposablesByTag.remove(tag);
        if (subscription == null) {
            subscription = new CompositeDisposable();
        }
        disposablesByTag.put(tag, subscription);
        subscription.add(d);
    }
}
