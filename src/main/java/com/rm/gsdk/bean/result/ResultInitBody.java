/*
 * Carries the init response fields that AppInitHelper uses to decide whether the SDK may start.
 * Each value is a string flag or URL. The helper compares flags to exact strings such as "1" and
 * "2", so a null or unexpected value counts as off. toString renders the whole object as JSON
 * through Gson.
 */
package com.rm.gsdk.bean.result;

import com.google.gson.GsonBuilder;

import android.support.annotation.NonNull;

public class ResultInitBody {

    //closeState 1:关闭
    private String closeState;
    private String closeUrl;//closeState=1时切换的链接
    private String serverStatus;
    /**
     * handleInitData checks "2" before "1"; any other value, including null, falls through to the
     * h5GameUrl check.
     */
    private String updateState;//2:强制更新 1:提示更新
    private String updateUrl;//更新时，切换的链接
    /**
     * AppInitHelper sets AppConfig.floatDisabled to true only when this is exactly "1".
     */
    private String isFloatDisable;//0:悬浮球可用 1:悬浮球不可用
    /**
     * Copied as-is into AppConfig.linkQq by AppInitHelper.applyConfig.
     */
    private String linkQq;//客服QQ
    private String thirdPartyPrams;
    /**
     * An &-separated list of key=value pairs, parsed by AppInitHelper.applyConfig; only the keys
     * it recognizes change AppConfig.
     */
    private String adPrams;
    /**
     * When this is non-empty and neither a close nor an update state applies, init success is
     * reported and YyWebViewActivity opens this URL.
     */
    private String h5GameUrl;
    private String linkTel;

    public String getAdPrams() {
        return adPrams;
    }

    public String getCloseState() {
        return closeState;
    }

    public String getCloseUrl() {
        return closeUrl;
    }

    public String getH5GameUrl() {
        return h5GameUrl;
    }

    public String getIsFloatDisable() {
        return isFloatDisable;
    }

    public String getLinkQq() {
        return linkQq;
    }

    public String getLinkTel() {
        return linkTel;
    }

    public String getServerStatus() {
        return serverStatus;
    }

    public String getThirdPartyPrams() {
        return thirdPartyPrams;
    }

    public String getUpdateState() {
        return updateState;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setAdPrams(String adPrams) {
        this.adPrams = adPrams;
    }

    public void setCloseState(String closeState) {
        this.closeState = closeState;
    }

    public void setCloseUrl(String closeUrl) {
        this.closeUrl = closeUrl;
    }

    public void setH5GameUrl(String h5GameUrl) {
        this.h5GameUrl = h5GameUrl;
    }

    public void setIsFloatDisable(String isFloatDisable) {
        this.isFloatDisable = isFloatDisable;
    }

    public void setLinkQq(String linkQq) {
        this.linkQq = linkQq;
    }

    public void setLinkTel(String linkTel) {
        this.linkTel = linkTel;
    }

    public void setServerStatus(String serverStatus) {
        this.serverStatus = serverStatus;
    }

    public void setThirdPartyPrams(String thirdPartyPrams) {
        this.thirdPartyPrams = thirdPartyPrams;
    }

    public void setUpdateState(String updateState) {
        this.updateState = updateState;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    @NonNull
    @Override
    public String toString() {
        String str = "";
        try {
            str = new GsonBuilder()
                    .disableHtmlEscaping()
                    .create()
                    .toJson(this)
                    .toString();
        } catch (Exception e) {
        }
        return str;
    }



}
