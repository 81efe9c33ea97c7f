/*
 * Payment adapter that forwards each pay request, with the activity given at construction, to the
 * LuomaSDK singleton; it reports every method as supported.
 */
package com.u8.sdk;

import android.app.Activity;

public class LuomaPay implements IPay {
    private Activity context;

    public LuomaPay(Activity ctx) {
        this.context = ctx;
    }

    @Override
    public void pay(PayParams data) {
        LuomaSDK.getInstance().pay(context,data);
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return true;
    }
}
