/*
 * Carries one type string as its only payload; it has no getter.
 */
package com.rm.gsdk.bean;

/**
 * Event posted on the RxBus after a login that needs the auth/risk follow-up.
 */
public class AuthBusBean {
    private String type;

    public AuthBusBean(String type) {
        this.type = type;
    }
}
