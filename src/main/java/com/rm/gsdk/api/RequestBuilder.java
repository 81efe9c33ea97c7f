/*
 * Builds the JSON strings sent to the SDK backends. Each one is an envelope {"head":…,"body":…} in
 * which the body is the caller's parameter map. The head carries device, network and app
 * identifiers plus a millisecond timestamp and a verification code computed from that same map and
 * timestamp. There are two header shapes: ReqHeader, with token and ad fields, from buildRequest
 * and buildRequestWithToken, and ReqPacketHeader from buildRequestJson. The payment path reflects
 * a body object into a map so it can be signed the same way. The singleton holds no state; every
 * call reads AppConfig and device info afresh.
 */
package com.rm.gsdk.api;

import com.rm.gsdk.base.AppConfig;
import com.rm.gsdk.bean.cp.PaymentInfo;
import com.rm.gsdk.bean.req.ReqContent;
import com.rm.gsdk.bean.req.ReqHeader;
import com.rm.gsdk.bean.req.ReqPacketHeader;
import com.rm.gsdk.bean.req.ReqWebPayBody;
import com.rm.gsdk.util.CryptoUtils;
import com.rm.gsdk.util.DeviceInfo;
import com.rm.gsdk.util.Md5Utils;
import com.rm.gsdk.util.NetworkUtils;
import com.rm.gsdk.util.NullSafeStringFactory;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.TreeMap;

/**
 * 请求参数建造者
 */
public class RequestBuilder {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile RequestBuilder instance;

    private RequestBuilder() {
    }

    public static RequestBuilder getInstance() {
        if (instance == null) {
            synchronized (RequestBuilder.class) {
                if (instance == null) {
                    instance = new RequestBuilder();
                }
            }
        }
        return instance;
    }


    /**
     * Signs with the token stored on the current AppConfig user, so that user must be non-null.
     */
    public <T> String buildRequest(TreeMap<String, T> data) {
        return buildRequestWithToken(data, null);
    }

    /**
     * A null token falls back to the stored user token. The header goes through toJson, which uses
     * the custom factory and no HTML escaping, while the body map goes through plain Gson.
     * Example: {"uid":"42"} yields {"head":{…},"body":{"uid":"42"}}.
     */
    public <T> String buildRequestWithToken(TreeMap<String, T> data, String token) {
        ReqHeader header = buildHeaderWithToken(data, token);
        String headerJson = toJson(header);
        String bodyJson = toJsonMap(data);
        headerJson.replace("\"{", "{");
        headerJson.replace("}\"", "}");
        bodyJson.replace("\"{", "{");
        bodyJson.replace("}\"", "}");
        return "{\"head\":" + headerJson + ",\"body\":" + bodyJson + "}";
    }

    private <T> ReqHeader buildHeader(TreeMap<String, T> data) {
        return buildHeaderWithToken(data, null);
    }

    /**
     * The same timestamp string is written to the header and passed to computeVerificationCode, so
     * the header's timestamp and code always agree.
     */
    private <T> ReqHeader buildHeaderWithToken(TreeMap<String, T> data, String token) {
        ReqHeader header = new ReqHeader();
        header.setOsInfo(DeviceInfo.getOsVersion() + "_" + DeviceInfo.getSdkVersion());
        header.setModel(DeviceInfo.getPhoneModel());
        // "1" when on Wi-Fi, "2" for every other state.
        header.setNetworkType(NetworkUtils.isWifi() ? "1" : "2");
        header.setRequestIp(NetworkUtils.getLocalIp(true));
        header.setImei(AppConfig.getDeviceId());
        header.setIdfa("");
        header.setOsType("1");
        header.setAppId(AppConfig.getAppId());
        header.setChannelId(AppConfig.getAppKey());
        header.setAdId(AppConfig.getSecret());
        header.setAdFlag(AppConfig.getChannel());
        header.setSdkVersion("3.0.1");
        header.setGameVersion(AppConfig.getDeviceKey());
        // A non-null token wins; only a null token triggers AppConfig.getUser(), which then must
        // not be null.
        header.setToken(token == null ? AppConfig.getUser().getToken() : token);
        header.setTdid(AppConfig.tdid);
        String timestamp = System.currentTimeMillis() + "";
        header.setTimestamp(timestamp);
        header.setVerificationCode(computeVerificationCode(data, timestamp));
        return header;
    }


    /**
     * Form-encodes as UTF-8, so spaces become '+'. An UnsupportedEncodingException leaves the
     * result as "". A null str is not caught here and throws NullPointerException from URLEncoder.
     */
    public static String urlEncode(String str) {
        String encode = "";
        try {
            encode = URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encode;
    }



    /**
     * Reflects the object's own declared fields, not inherited ones, into a TreeMap sorted by
     * field name. Static and final fields are skipped and null values become "". Any reflection
     * failure stops the loop and returns the entries gathered so far.
     */
    private <T> TreeMap<String, String> toFieldMap(T object) {
        TreeMap<String, String> map = new TreeMap<String, String>();
        try {
            for (Field field : object.getClass().getDeclaredFields()) {
                if (Modifier.isFinal(field.getModifiers()) || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                String name = field.getName();
                String value = "";
                if (field.get(object) != null) {
                    value = String.valueOf(field.get(object));
                }
                map.put(name, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }


    /**
     * Turns the object into a sorted field map so it can be signed like a parameter map. The
     * ReqHeader path means the stored user token is used.
     */
    private <T> ReqHeader buildHeaderFromObject(T data) {
        return buildHeader(toFieldMap(data));
    }

    private static <T> String toJsonMap(TreeMap<String, T> data) {
        return new com.google.gson.Gson().toJson(data);
    }

    /**
     * Differs from buildHeaderWithToken: no token, ad or version fields, and the device id goes in
     * deviceId and the app id in gameId.
     */
    private <T> ReqPacketHeader buildPacketHeader(TreeMap<String, T> data) {
        ReqPacketHeader header = new ReqPacketHeader();
        header.setOsInfo(DeviceInfo.getOsVersion() + "_" + DeviceInfo
                .getSdkVersion());
        header.setModel(DeviceInfo.getPhoneModel());
        header.setNetworkType(NetworkUtils.isWifi() ? "1" : "2");
        header.setRequestIp(NetworkUtils.getLocalIp(true));
        header.setDeviceId(AppConfig.getDeviceId());
        header.setOsType("1");
        header.setGameId(AppConfig.getAppId());
        header.setChannelId(AppConfig.getAppKey());
        String timestamp = System.currentTimeMillis() + "";
        header.setTimestamp(timestamp);
        header.setVerificationCode(computeVerificationCode(data, timestamp));
        return header;
    }

    /**
     * Used by PacketManager; same envelope layout as buildRequestWithToken but with the packet
     * header shape.
     */
    public <T> String buildRequestJson(TreeMap<String, T> data) {
        ReqPacketHeader header = buildPacketHeader(data);
        String headerJson = toJson(header);
        String bodyJson = toJsonMap(data);
        headerJson.replace("\"{", "{");
        headerJson.replace("}\"", "}");
        bodyJson.replace("\"{", "{");
        bodyJson.replace("}\"", "}");
        return "{\"head\":" + headerJson + ",\"body\":" + bodyJson + "}";
    }

    /**
     * A new Gson is built on every call, registering NullSafeStringFactory and keeping HTML
     * characters unescaped.
     */
    public String toJson(Object object) {
        return new com.google.gson.GsonBuilder().registerTypeAdapterFactory(new NullSafeStringFactory()).disableHtmlEscaping().create().toJson(object);
    }

    /**
     * Concatenates key then value for each entry in the TreeMap's sorted key order and appends the
     * timestamp. It hashes that string with md5Hex and encrypts the hex with its own last eight
     * characters as key. Example: {b:"2", a:"1"} and timestamp "123" hash "a1b2123". A null map
     * value is appended as the text "null". Any exception returns null, which then becomes the
     * header's code.
     */
    private <T> String computeVerificationCode(TreeMap<String, T> data, String timestamp) {
        try {
            Iterator<String> it = data.keySet().iterator();
            StringBuilder sb = new StringBuilder();
            while (it.hasNext()) {
                // 获得key
                String key = it.next();
                sb.append(key);
                sb.append(data.get(key));
            }
            String valueTemp = Md5Utils.md5Hex(sb.append(timestamp).toString());
            int length = valueTemp.length();
            // A hash shorter than eight characters would make substring throw, which the catch
            // turns into a null result.
            String secretKey = valueTemp.substring(length - 8, length);
            return CryptoUtils.encrypt(valueTemp, secretKey);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds the web-payment request: the body is a ReqWebPayBody from PaymentInfo with fixed
     * flags (isTest "0", orderPlatform "0", orderType "2", isApp "0") and the user name from
     * AppConfig. Unlike the map-based builders, head and body sit in a ReqContent serialized
     * together by toJson.
     */
    public String buildPaymentRequest(PaymentInfo paymentInfo) {
        ReqContent<ReqWebPayBody> reqContent = new ReqContent<>();
        ReqWebPayBody webPayBody = new ReqWebPayBody();
        webPayBody.setCpBillNo(paymentInfo.getCpBillNo());
        webPayBody.setExtraInfo(paymentInfo.getExtraInfo());
        webPayBody.setIsTest("0");
        webPayBody.setOrderAmount(paymentInfo.getOrderAmount());
        webPayBody.setOrderPlatform("0");
        webPayBody.setOrderType("2");
        webPayBody.setRemark(paymentInfo.getRemark());
        webPayBody.setRoleName(paymentInfo.getRoleName());
        webPayBody.setServerId(paymentInfo.getServerId());
        webPayBody.setSubject(paymentInfo.getSubject());
        webPayBody.setRoleLevel(paymentInfo.getRoleLevel());
        webPayBody.setRoleId(paymentInfo.getRoleId());
        webPayBody.setUid(paymentInfo.getUid());
        webPayBody.setUserName(AppConfig.getUser().getUserName());
        webPayBody.setIsApp("0");
        // The body must be fully populated before this line, because the code is computed from its
        // fields at this moment. Its null fields are signed as "", not "null" as in the map path.
        reqContent.setHead(buildHeaderFromObject(webPayBody));
        reqContent.setBody(webPayBody);
        return toJson(reqContent);
    }
}
