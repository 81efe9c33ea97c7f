// Stand-in for RxVolley's request callback (com.kymjs.rxvolley, not served by a registry). All
// calls arrive on the main thread; subclasses override the ones they need.
package com.kymjs.rxvolley.client;

public abstract class HttpCallback {

    public void onPreStart() {
    }

    public void onSuccess(String t) {
    }

    public void onFailure(int errorNo, String strMsg, String url) {
    }

    public void onFinish() {
    }
}
