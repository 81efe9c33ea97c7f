/*
 * Header for the red-packet API. It is a smaller set than ReqHeader, with deviceId and gameId in
 * place of imei, idfa, appId and the ad, version and token fields. All values are text, filled
 * only through setters, and any field never set stays null.
 */
package com.rm.gsdk.bean.req;

/**
 * 红包接口请求头, serialized with Gson as the "head" of a request.
 */
public class ReqPacketHeader {

    private String osInfo;//系统版本_sdk版本
    private String model;//手机型号
    private String networkType;//1:wifi 2:其他
    private String requestIp;
    private String deviceId;
    private String osType;//1:android
    private String gameId;
    private String channelId;
    /**
     * Text, like ReqHeader's timestamp; no format is enforced here.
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

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }
}
