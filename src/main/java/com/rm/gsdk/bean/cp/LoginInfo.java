/*
 * Immutable pair of uid and token that RmGame.phoneLogin builds from the login answer for the
 * game.
 */
package com.rm.gsdk.bean.cp;

/**
 * Login result handed to the game.
 */
public class LoginInfo {
    private String uid;
    private String token;

    public LoginInfo(String uid, String token) {
        this.uid = uid;
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }
}
