/*
 * Holds the single changePayUrl string returned by a pay-check response.
 */
package com.rm.gsdk.bean.result;

public class ResultPayCheckBody {

    private String changePayUrl;

    public String getChangePayUrl() {
        return changePayUrl;
    }

    public void setChangePayUrl(String changePayUrl) {
        this.changePayUrl = changePayUrl;
    }
}
