// Stand-in for the MSA device-id SDK's com.bun.miitmdid.core.MdidSdkHelper (native part: the empty
// libmsaoaidsec built from stubs/native). The stand-in device supports no OAID: InitSdk answers with
// the SDK's result codes and calls no listener, so the caller falls back to an empty supplier.
package com.bun.miitmdid.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {
    public static final int SDK_VERSION_CODE = 20220815;

    /** Result codes of InitSdk. */
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;
    public static final int INIT_ERROR_CERT_ERROR = 1008616;

    private static boolean sCertInit;

    /**
     * Accepts any non-empty certificate text; there is nothing here to check it against.
     */
    public static boolean InitCert(Context context, String certContent) {
        sCertInit = !TextUtils.isEmpty(certContent);
        return sCertInit;
    }

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        int code = sCertInit ? INIT_ERROR_DEVICE_NOSUPPORT : INIT_ERROR_CERT_ERROR;
        if (isLogOn) {
            Log.d("MdidSdkHelper", "InitSdk code=" + code);
        }
        return code;
    }
}
