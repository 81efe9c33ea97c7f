/*
 * Obtains the device OAID through the MdidSdkHelper SDK and caches it in a singleton. The
 * constructor loads the native library and refuses to run against a helper whose SDK_VERSION_CODE
 * differs from HELPER_VERSION_CODE. getOaid triggers initOaid on first use. initOaid sets up the
 * certificate once, then starts the SDK with this object as listener. The value arrives through
 * onSupport, either from the SDK callback or from a direct call on error paths. Because the result
 * can arrive asynchronously, getOaid may return null on its first call.
 */
package org.cocos2dx.javascript.u8;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.bun.miitmdid.pojo.IdSupplierImpl;
import com.u8.sdk.U8SDK;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.cocos2dx.javascript.Logger;

public class OaidObject implements IIdentifierListener {


    private static OaidObject oaidObject;

    private OaidObject(){
        System.loadLibrary("msaoaidsec");
        // A mismatch throws, so getInstance passes the exception on and leaves oaidObject null;
        // every later call tries the construction again.
        if (MdidSdkHelper.SDK_VERSION_CODE != HELPER_VERSION_CODE) {
            Logger.e(TAG, "SDK version incorrect.");
            throw new RuntimeException("SDK version incorrect");
        }
    }

    public static OaidObject getInstance(){
        if (oaidObject == null) oaidObject = new OaidObject();
        return oaidObject;
    }

    public static final String ASSET_FILE_NAME_CERT = ".cert.pem";

    /**
     * Becomes true only after InitCert succeeds, so a failed certificate setup is retried on each
     * initOaid call.
     */
    private boolean isCertInit = false;

    public static final int HELPER_VERSION_CODE = 20220815;
    public boolean isSDKLogOn = true;


    public static final String TAG = "DemoHelper";

    private String oaid;

    // Asset File Cert Loader
    public static String loadPemFromAssetFile(Context ctx, String assetName) {
        // Every line, the last included, gets a trailing newline. On a read error the method logs
        // and returns an empty string, which is then passed to InitCert.
        try (InputStream is = ctx.getAssets().open(assetName);
             BufferedReader r = new BufferedReader(new InputStreamReader(is))) {
            StringBuilder total = new StringBuilder();
            for (String line; (line = r.readLine()) != null; ) {
                total.append(line).append('\n');
            }
            return total.toString();
        } catch (IOException e) {
            Logger.e(TAG, "loadPemFromAssetFile failed");
            return "";
        }

    }


    public String getOaid(){
        Logger.d("getOaid  oaid ====>"+oaid);
        // Initializes with the U8SDK application context when no value is cached. If the SDK
        // answers asynchronously, this call still returns null, and a later call returns the value
        // that onSupport has set.
        if (oaid == null) {
            initOaid(U8SDK.getInstance().getApplication());
        }
        return oaid;
     }

    public void initOaid(Context context){
        long ts = System.currentTimeMillis();
        if (!isCertInit) {
            // The asset name is the package name followed by ".cert.pem", e.g.
            // com.example.game.cert.pem.
            String oaid_cert_content = loadPemFromAssetFile(context, context.getPackageName() + ASSET_FILE_NAME_CERT);
            isCertInit = MdidSdkHelper.InitCert(context, oaid_cert_content);
            if (!isCertInit) {
                Logger.d(TAG, "getDeviceIds: cert init failed");
            }
        }
        int errCode = MdidSdkHelper.InitSdk(context, isSDKLogOn, this);
        Logger.d(TAG, "call sdk time used(ms): " + (System.currentTimeMillis() - ts));
        IdSupplier supplier = new IdSupplierImpl();
        // In the delayed branch the value comes later through the listener. The error branches
        // call onSupport with a locally created IdSupplierImpl, so oaid is assigned from it right
        // away.
        if (errCode == 1008614) {
            Logger.d(TAG, "result delay (async)");
        } else if (errCode == 1008615) {
            Logger.d(TAG, "sdk call error");
            onSupport(supplier);
        } else if (errCode == 1008611) {
            Logger.d(TAG, "manufacturer not supported");
            onSupport(supplier);
        } else if (errCode == 1008612) {
            Logger.d(TAG, "device not supported");
            onSupport(supplier);
        } else if (errCode == 1008613) {
            Logger.d(TAG, "failed to load config file");
            onSupport(supplier);
        } else if (errCode == 1008610) {
            Logger.d(TAG, "result ok (sync)");
        } else if (errCode == 1008616) {
            Logger.d(TAG, "cert not init or check not pass");
            onSupport(supplier);
        } else {
            Logger.d(TAG, "getDeviceIds: unknown code: " + errCode);
        }
    }

    @Override
    public void onSupport(IdSupplier supplier) {
        // A null supplier leaves any earlier oaid in place.
        if (supplier == null) {
            Logger.d(TAG, "onSupport: supplier is null");
            return;
        }
        // Logs the value as it was before it is replaced.
        Logger.d("onSupport  oaid ====>"+oaid);

        oaid = supplier.getOAID();
    }
}
