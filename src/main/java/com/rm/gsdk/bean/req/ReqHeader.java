/*
 * Per-request header of the general API: device, network, app, channel, session token, time and
 * signature, all held as text. The fields can only be written through setters. Gson reads the
 * private fields themselves, so any field never set stays null.
 */
package com.rm.gsdk.bean.req;

/**
 * 请求头, serialized with Gson as the "head" of a request.
 */
public class ReqHeader {

    private String osInfo;//系统版本_sdk版本
    private String model;//手机型号
    /**
     * Codes are text, "1" and not the number 1, so the JSON carries a string.
     */
    private String networkType;//1:wifi 2:其他
    private String requestIp;
    private String imei;
    private String idfa;
    private String osType;//1:android
    private String appId;
    private String channelId;
    private String adId;
    private String adFlag;
    private String sdkVersion;
    private String gameVersion;
    private String token;
    private String tdid;
    /**
     * Kept as text, so the caller chooses the unit and format; nothing here checks it.
     */
    private String timestamp;
    private String verificationCode;//签名

    public void setOsInfo(String osInfo) {
        this.osInfo = osInfo;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setRequestIp(String requestIp) {
        this.requestIp = requestIp;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setIdfa(String idfa) {
        this.idfa = idfa;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdFlag(String adFlag) {
        this.adFlag = adFlag;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTdid(String tdid) {
        this.tdid = tdid;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }
}
