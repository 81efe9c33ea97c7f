/*
 * Bridges a Cocos2d-x JavaScript game and the U8 SDK on Android. Static methods called from script
 * forward login, logout, pay, extra-data submission, ads, clipboard, vibration and app download to
 * the SDK and Android services. Results return to the script as JavaScript strings evaluated on
 * the GL thread through toCocos or toCocosCall. init must run first: it stores the activity and
 * context in static fields that most other methods dereference, and it registers the
 * U8InitListener whose callbacks deliver login, logout and pay results. Configuration values such
 * as base URL, app ID and flags are read from GameConfig.
 */
package org.cocos2dx.javascript.u8;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;

import com.duoyou.ad.openapi.DyAdApi;
import com.kymjs.rxvolley.RxVolley;
import com.kymjs.rxvolley.client.HttpCallback;
import com.rm.gsdk.RmGame;
import com.rm.gsdk.listener.AlipayAuthListener;
import com.u8.sdk.PayParams;
import com.u8.sdk.ProductQueryResult;
import com.u8.sdk.U8SDK;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.platform.U8InitListener;
import com.u8.sdk.platform.U8Platform;
import com.u8.sdk.utils.EncryptUtils;
import com.u8.sdk.verify.UToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.cocos2dx.javascript.Logger;
import org.cocos2dx.javascript.Utils;
import org.cocos2dx.javascript.admobie.AdMobieFactory;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class U8Adapter {

    /**
     * Set by init and used for thread posting, system services, dialogs and SDK calls; it is null
     * until init runs, and only toCocos, toCocosCall, closePlane and toDuoyou check for that.
     */
    private static Cocos2dxActivity mActivity;
    /**
     * Public so other code can set it; when non-null, the login success payload carries it under
     * "url".
     */
    public static JSONObject mSocketUrl;
    /**
     * Context passed to init; downloadApp and getFriendid use it instead of mActivity.
     */
    private static Context mContext;
    /**
     * Replaced by every onLoginResult callback with the token the SDK delivered.
     */
    private static UToken mUToken;
    public static String TAG = "U8Adapter";
    private static int mFinalCount;
    /**
     * Volatile because the UI thread writes it while the calling thread reads it; it keeps the
     * last non-empty clipboard text and is not cleared when the clipboard later holds nothing.
     */
    public static volatile String clipboardContent;

    public static void cleanExternalCache(Context context) {
        // The cache is removed only when the external storage is mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // The path lives under the internal files directory; deleteDirWithFile does nothing if
            // it is absent.
            String cache_path = context.getFilesDir().getAbsolutePath() + "/blackjack-remote-asset";
            deleteDirWithFile(new File(cache_path));
        }

    }

    /**
     * Tells the script the panel closed; before init it returns without doing anything.
     */
    public static void closePlane() {
        if(mActivity == null)
        {
            return;
        }
        mActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                toCocos("SdkCallback.sdkClosePlane()");
            }
        });
    }

    /**
     * Depth-first removal: files are deleted and subdirectories recursed into first, because
     * File.delete only removes a directory once it is empty; the directory itself goes last.
     */
    private static void deleteDirWithFile(File dir) {
        if (dir != null && dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles();
            int count = files.length;

            for (int index = 0; index < count; ++index) {
                File file = files[index];
                if (file.isFile()) {
                    file.delete();
                } else if (file.isDirectory()) {
                    deleteDirWithFile(file);
                }
            }

            dir.delete();
        }
    }


    /**
     * Runs on the UI thread and configures the DownloadManagerUtils singleton: no roaming, visible
     * notification, saved as test.apk. The listener reports start and success to the server
     * through submitDownload. init must have run, since both mActivity and mContext are used.
     */
    public static void downloadApp(final String address) {

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DownloadManagerUtils
                        .getInstance()
                        .init(address, mContext)
                        .setAllowedOverRoaming(false)
                        .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
                        .setTitle("下载")/* 设置下载的标题 */
                        .setFilePath("test.apk")
                        .addDownloadListener(new DownloadListener() {
                            @Override
                            public void downloading() {
                                Logger.d("下载中");
                            }

                            @Override
                            public void fail() {
                                Logger.d("下载失败");

                            }

                            @Override
                            public void pause() {
                                Logger.d("暂停");
                            }

                            @Override
                            public void pending() {
                                Logger.d("延迟");
                            }

                            @Override
                            public void start() {
                                // Type 1 marks a started download and type 2 a finished one; the
                                // other states are only logged.
                                submitDownload(1,address);
                                Logger.d("开始");
                            }

                            @Override
                            public void successful() {
                                Logger.d("下载成功");
                                submitDownload(2,address);


                            }
                        })
                        .start();
            }
        });
    }

    /**
     * Defers to the SDK's own exit dialog when it has one; otherwise it shows a local confirmation
     * dialog.
     */
    public static void exit() {
        Logger.d(TAG, "exit");
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                if (U8SDK.getInstance().hasExitDialog()) {
                    U8Platform.getInstance().exitSDK();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                    builder.setTitle("退出确认");
                    builder.setMessage("您确定要退出吗？");
                    builder.setCancelable(true);
                    // The positive button only dismisses the dialog; leaving happens through the
                    // neutral button below.
                    builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.setNeutralButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // exitSDK runs first, then the activity finishes, and System.exit(0)
                            // ends the process so nothing after it runs.
                            U8Platform.getInstance().exitSDK();
                            U8Adapter.mActivity.finish();
                            System.exit(0);
                        }
                    });
                    builder.show();
                }

            }
        });
    }

    /**
     * Opens the installed APK (sourceDir) as a zip and looks for the first entry whose name starts
     * with META-INF/QF_Channel. Each line of that entry is parsed as JSON and its QF_Channel key
     * is taken, so the last line wins. Example: a line {"QF_Channel":"abc"} yields "abc". A
     * missing or empty entry, or a read failure, yields "dad".
     */
    public static String getChannel() {
        String channel = "";
        String file_path = mActivity.getApplicationInfo().sourceDir;
        ZipFile zFile = null;

        try {
            zFile = new ZipFile(file_path);
            Enumeration entries = zFile.entries();

            while (entries.hasMoreElements()) {
                ZipEntry zipEntry = (ZipEntry) entries.nextElement();
                if (zipEntry.getName().startsWith("META-INF/QF_Channel")) {
                    // A zero-size entry is skipped, but the break still applies, so no later
                    // matching entry is examined.
                    if (zipEntry.getSize() > 0L) {
                        BufferedReader buffer = new BufferedReader(new InputStreamReader(zFile.getInputStream(zipEntry)));

                        String line;
                        while ((line = buffer.readLine()) != null) {
                            System.out.println(line);
                            // A malformed line throws JSONException, which is caught below; the
                            // value from any earlier line is kept.
                            JSONObject jsonObject = new JSONObject(line);
                            channel = jsonObject.getString("QF_Channel");
                        }

                        buffer.close();
                    }
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // The zip is closed in finally whether reading succeeded or threw.
            try {
                if (zFile != null) {
                    zFile.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        if(channel == null || channel.length() <= 0)
            channel = "dad";
        return channel;
    }

    /**
     * Comes from GameConfig for the SDK context, separately from getChannel, which reads the APK.
     */
    public static String getChannelId() {
        return  GameConfig.getInstance(U8SDK.getInstance().getContext()).getCurrChannel();
    }

    /**
     * Wraps the read in a FutureTask, posts it to the UI thread and blocks on get() until it
     * finishes. If the caller is already on the UI thread, runOnUiThread runs the task at once, so
     * get() does not deadlock. Any exception from get() is printed and the stored value is
     * returned anyway.
     */
    public static String getClipboardContent() {
        Logger.d(TAG, "getClipboardContent");

        // The read runs on the UI thread; a caller on another thread (the GL thread) waits for it.
        FutureTask<Void> read = new FutureTask<Void>(new Runnable() {
            public void run() {
                ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    ClipData clip = clipboard.getPrimaryClip();
                    if (clip != null) {
                        // Only the first item of the clip is read.
                        ClipData.Item item = clip.getItemAt(0);
                        if (item != null && item.getText() != null && !TextUtils.isEmpty(item.getText().toString())) {
                            clipboardContent = item.getText().toString();
                        }
                    }
                }
            }
        }, null);
        mActivity.runOnUiThread(read);
        try {
            read.get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return clipboardContent;


    }

    public static String getFriendid() {


        // Reads the "inviter" key from private preferences and returns "" when it is absent.
        String friendid = mContext.getSharedPreferences("MY_PREFERENCE", Context.MODE_PRIVATE).getString("inviter", "");
        Log.e("获取的friendid", friendid);
        return friendid;
    }

    private static String getHuoSuAppId() {
        return GameConfig.getInstance(mActivity).getHuoSuAppId();
    }

    /**
     * Concatenates "userID=", uid, "token=", token and the app key with no separators, then takes
     * the MD5. Example: uid 42, token "t" and key "k" hash "userID=42token=tk". Any change to this
     * layout changes the hash.
     */
    private static String getSign(int uid, String token) {
        String origin = "userID=" + uid + "token=" + token + U8SDK.getInstance().getAppKey();
        Logger.d("sign ====>" + origin);
        return EncryptUtils.md5(origin);
    }

    /**
     * The statics are assigned synchronously before SDK init is posted to the UI thread, so
     * methods called right after init already see them. The listener turns SDK events into script
     * callbacks.
     */
    public static void init(Cocos2dxActivity activity, Context context) {
        Logger.d(TAG, "init");
        mActivity = activity;
        mContext = context;
        activity.runOnUiThread(new Runnable() {
            public void run() {

                U8Platform.getInstance().init(mActivity, new U8InitListener() {
                    public void onInitResult(int code, String msg) {
                        Logger.d(TAG, "init result.code:" + code + ";msg:" + msg);
                    }

                    public void onLogout() {
                        Logger.d(TAG, "onLogout");
                        // Logout reported by the SDK, including one started by logout or
                        // swichLogin, reaches the script here.
                        toCocos("SdkCallback.sdkLogoutSucess()");
                    }

                    public void onSwitchAccount(UToken uToken) {
                    }

                    public void onPayResult(int code, String msg) {
                        Logger.d(TAG, "pay result. code:" + code + ";msg:" + msg);
                        // Code 10 maps to sdkPayResult('0') and every other code to
                        // sdkPayResult('1'); for example, code 3 sends '1'.
                        if (code == 10) {
                            toCocos("SdkCallback.sdkPayResult('0')");
                        } else {
                            toCocos("SdkCallback.sdkPayResult('1')");
                        }

                    }

                    // Code 4 builds the full payload with type 0, and code 5 sends only type 1.
                    // Any other code still reaches toCocosCall, with an empty "{}" payload. A
                    // JSONException anywhere skips the callback entirely.
                    public void onLoginResult(int code, UToken uToken) {
                        Logger.e(TAG, "onLoginResult code is " + code);
                        mUToken = uToken;
                        JSONObject callbackInfo = new JSONObject();

                        try {
                            switch (code) {
                                case 4:
                                    callbackInfo.put("type", 0);
                                    JSONObject msg = new JSONObject();
                                    Logger.d(TAG, "JIUZI" + "  is  " + GameConfig.getInstance(mActivity).getIsJz());
                                    msg.put("uid", uToken.getUserID());
                                    Logger.d(TAG, uToken.getExtension());
                                    // When isJz is "true", the whole extension is parsed as the
                                    // "extension" object. Otherwise its first and last characters
                                    // are dropped before parsing into "auth"; for example,
                                    // [{"a":1}] becomes {"a":1}.
                                    if (GameConfig.getInstance(mActivity).getIsJz() != null && GameConfig.getInstance(mActivity).getIsJz().equals("true")){
                                        msg.put("isJz", true);
                                        String ext = uToken.getExtension();
                                        if (!TextUtils.isEmpty(ext)) {
                                            JSONObject params = new JSONObject(ext);
                                            callbackInfo.put("extension", params);
                                        }
                                    }else {
                                        String ext = uToken.getExtension();
                                        if (!TextUtils.isEmpty(ext)) {
                                            JSONObject params = new JSONObject(ext.substring(1,ext.length()-1));
                                            callbackInfo.put("auth", params);
                                        }
                                    }
                                    msg.put("cid", U8SDK.getInstance().getCurrChannel());
                                    msg.put("did", Utils.getDeviceId(mActivity));
                                    msg.put("aid", GameConfig.getInstance(mActivity).getAppID());
                                    JSONObject extData = new JSONObject();
                                    extData.put("token", uToken.getToken());
                                    // The sign uses the U8 user ID, while ext_data's uid holds the
                                    // SDK user ID.
                                    extData.put("sign", getSign(uToken.getUserID(), uToken.getToken()));
                                    extData.put("uid", uToken.getSdkUserID());
                                    msg.put("ext_data", extData);
                                    callbackInfo.put("msg", msg);
                                    if (mSocketUrl != null) {
                                        callbackInfo.put("url", mSocketUrl);
                                    }

                                    break;
                                case 5:
                                    callbackInfo.put("type", 1);
                                    break;
                            }
                            // toCocosCall escapes the JSON so it survives as one single-quoted
                            // script string.
                            toCocosCall("SdkCallback.sdkLoginSucess", callbackInfo.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }

                    public void onProductQueryResult(List<ProductQueryResult> productQueryResults) {
                        Logger.d("QFSDK", "product query result:" + productQueryResults.size());
                    }

                });
            }
        });
    }

    public static boolean isDebug() {
        return true;
    }

    /**
     * Only starts the flow; the result arrives later through onLoginResult.
     */
    public static void login() {
        Logger.d(TAG, "login");
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                U8Platform.getInstance().login(mActivity);
            }
        });
    }

    /**
     * Called on the caller's thread, not posted; the script hears of it through onLogout.
     */
    public static void logout() {
        Logger.d(TAG, "logout");
        U8Platform.getInstance().logout();
    }

    public static void luomaAlipayAuth() {
        Log.d(TAG, "luomaAlipayAuth");

        // Uses the SDK context rather than mActivity; success sends '1' and failure sends '0' to
        // alipayAuthResult.
        RmGame.alipayAuth(U8SDK.getInstance().getContext(), new AlipayAuthListener() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "auth onSuccess");
                toCocos("SdkCallback.alipayAuthResult('1')");
            }

            @Override
            public void onFailed(String desc) {
                Log.d(TAG, "auth onFailed===>" + desc);
                toCocos("SdkCallback.alipayAuthResult('0')");
            }
        });
    }

    public static boolean needChangeUI() {

        // parseBoolean is true only for "true", ignoring case; null or any other text gives false.
        boolean needChangeUi = Boolean.parseBoolean(GameConfig.getInstance(mActivity).getNeedChangeUI());
        Logger.d(TAG, "needChangeUi is " + needChangeUi);
        return needChangeUi;
    }

    /**
     * Builds PayParams from the script's JSON; the result comes back through onPayResult. Every
     * key read here must exist, including purchId even when empty. A missing key throws
     * JSONException, so nothing is paid and no callback reaches the script.
     */
    public static void pay(final String payment_info) {
        Logger.d(TAG, "pay json is " + payment_info);

        try {
            JSONObject json = new JSONObject(payment_info);
            PayParams payParams = new PayParams();
            payParams.setBuyNum(1);
            payParams.setOrderID(json.getString("orderid"));
            // The order ID doubles as the extension.
            payParams.setExtension(json.getString("orderid"));
            payParams.setPrice(json.getInt("productprice"));
            String purchId = json.getString("purchId");
            // A non-empty purchId takes precedence over productid.
            payParams.setProductId(TextUtils.isEmpty(purchId) ? json.getString("productid") : purchId);
            payParams.setProductName(json.getString("productdes"));
            payParams.setProductDesc(json.getString("productdes"));
            payParams.setRoleId(String.valueOf(json.getInt("id")));
            payParams.setRoleLevel(json.getInt("level"));
            payParams.setRoleName(json.getString("name"));
            // Server ID and name are fixed values, matching those set in submitExtra.
            payParams.setServerId("1");
            payParams.setServerName("server_10");
            payParams.setVip(String.valueOf(json.getInt("vip")));

            U8Platform.getInstance().pay(mActivity, payParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The configured value must be a decimal integer; otherwise parseInt throws
     * NumberFormatException, which is not caught here. It is parsed twice, once for the log and
     * once for the return.
     */
    public static int sdkChannT() {
        
        Logger.e(TAG,"渠道标示：" + Integer.parseInt(GameConfig.getInstance(mActivity).getSDKChannT()));

        return Integer.parseInt(GameConfig.getInstance(mActivity).getSDKChannT());
    }

    /**
     * Posts the write to the UI thread and returns before the clipboard has changed; the clip is
     * plain text labelled "text".
     */
    public static void setClipboardContent(final String msg) {
        Logger.d(TAG, msg);
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    ClipData clip = ClipData.newPlainText("text", msg);
                    clipboard.setPrimaryClip(clip);
                }
            }
        });
    }


    /**
     * Vibrates for 1000 ms.
     */
    public static void shakeOnce() {
        ((Vibrator) mActivity.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(1000);

    }

    public static void shareQQ() {


    }

    public static void shareQQZone() {
    }

    public static void shareWX(String msg) {
    }

    public static void startPlane() {

    }

    /**
     * Sends a GET to the configured base URL with the device ID, the URL-encoded download address,
     * the channel and the type. getChannel rescans the APK on every call. The callbacks only log,
     * so a failure is not retried or reported.
     */
    public static void submitDownload(int type, String url) {

        RxVolley.get(GameConfig.getInstance(mActivity).getBaseUrl() + "index.php/index/openapi/downloadGameRecord?device_id=" + Utils.getDeviceId(mActivity) + "&download_url=" + Uri.encode(url) + "&channelId=" + getChannel() + "&type=" + type, new HttpCallback() {
            @Override
            public void onFailure(int errorNo, String strMsg, String url) {


                super.onFailure(errorNo, strMsg, url);
                Logger.d(TAG, "onFailure errorNo " + errorNo + "  strMsg " + strMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                Logger.d(TAG, "onFinish");
            }

            @Override
            public void onPreStart() {
                super.onPreStart();
                Logger.d(TAG, "onPreStart");
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                Logger.d(TAG, "onSuccess data is " + t);
            }
        });

    }

    /**
     * Builds UserExtraData from the script's JSON. isNew 1 gives data type 2, and any other value
     * gives type 3; for example, isNew 0 gives 3. Missing keys throw JSONException, which is
     * printed, and nothing is submitted.
     */
    public static void submitExtra(String msg) {

        Logger.d(TAG, "submitData is " + msg);
        try {
            JSONObject json = new JSONObject(msg);
            UserExtraData extraData = new UserExtraData();
            if (json.getInt("isNew") == 1) {
                extraData.setDataType(2);
            } else {
                extraData.setDataType(3);
            }
            extraData.setServerID(1);
            extraData.setServerName("server_10");
            extraData.setRoleID(String.valueOf(json.getInt("id")));
            extraData.setRoleName(json.getString("name"));
            extraData.setRoleLevel(String.valueOf(json.getInt("level")));
            extraData.setVip(String.valueOf(json.getInt("vip")));
            // Creation and level-up times are both the current epoch time in seconds, so the two
            // always match.
            extraData.setRoleCreateTime(System.currentTimeMillis() / 1000L);
            extraData.setRoleLevelUpTime(System.currentTimeMillis() / 1000L);
            U8Platform.getInstance().submitExtraData(extraData);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Logs out and logs in again on the caller's thread using the SDK context, unlike login, which
     * posts to the UI thread.
     */
    public static void swichLogin() {
        Logger.d(TAG, "swichLogin");
        U8Platform.getInstance().logout();
        U8Platform.getInstance().login(U8SDK.getInstance().getContext());
    }

    /**
     * Any exception from the lookup or the launch, such as for an uninstalled package, is caught
     * and only logged, so the caller gets no result.
     */
    public static void toAppForPackage(String packageName) {
        try {
            PackageManager packageManager = mActivity.getPackageManager();
            Intent launchIntent = packageManager.getLaunchIntentForPackage(packageName);
            mActivity.startActivity(launchIntent);
        } catch (Exception e) {

            Logger.d(TAG, "检查是否安装应用");
        }

    }

    /**
     * Every backslash is stripped before logging and evaluation, so scripts sent here cannot rely
     * on escapes; for example, a\'b runs as a'b. Before init it only logs and returns.
     */
    public static void toCocos(final String script) {
        Logger.d(TAG, script.replace("\\", ""));
        if(mActivity == null)
        {
            Logger.d(TAG, "this Activity is null");
            return;
        }
        mActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(script.replace("\\", ""));
            }
        });
    }

    /**
     * Calls function with argument as a single-quoted JavaScript string literal. Backslash, both
     * quote kinds, CR, LF and U+2028/U+2029 (JavaScript line terminators) are escaped. Unlike
     * toCocos, this method does not strip backslashes, so the escapes reach the script intact.
     */
    private static void toCocosCall(String function, String argument) {
        StringBuilder sb = new StringBuilder(function).append("('");
        for (int i = 0; i < argument.length(); i++) {
            char c = argument.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                default:
                    if (c < 0x20) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        sb.append("')");
        final String script = sb.toString();
        Logger.d(TAG, script);
        if(mActivity == null)
        {
            Logger.d(TAG, "this Activity is null");
            return;
        }
        mActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
    }

    /**
     * Opens the DyAdApi ad list on the UI thread with a fixed user ID string and 0.
     */
    private static void toDuoyou() {
        if(mActivity == null)
        {
            Logger.d(TAG, "this Activity is null");
            return;
        }
        Logger.d(TAG, "toDuoyou");
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                DyAdApi.getDyAdApi().jumpAdList(mActivity, "DUOYOU_USER_ID", 0);
            }
        });
    }

    /**
     * showAdType picks the implementation from AdMobieFactory. If parsing fails, it falls back to
     * implementation 1 with a null code. watchAdType is still null there if the failure came
     * before it was read; for example, a missing showAdCode keeps watchAdType but uses type 1.
     */
    public static void watchad(final String msg) {
        Logger.d(TAG, msg);
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                String watchAdType = null;
                try {
                    JSONObject p = new JSONObject(msg);
                    watchAdType = p.getString("watchAdType");
                    int showAdType = p.getInt("showAdType");
                    String showAdCode = p.getString("showAdCode");
                    new AdMobieFactory().getAdMobie(showAdType).showRewardVideo(mActivity, watchAdType, showAdCode);
                } catch (JSONException e) {
                    new AdMobieFactory().getAdMobie(1).showRewardVideo(mActivity, watchAdType, null);
                    e.printStackTrace();
                }
            }
        });
    }
}
