// Stand-in for the U8 host framework's login token. The real host gets it from its own server;
// here U8SDK makes it from the user plug-in's login JSON.
package com.u8.sdk.verify;

public class UToken {
    private int userID;
    private String sdkUserID;
    private String token;
    private String extension;

    public UToken(int userID, String sdkUserID, String token, String extension) {
        this.userID = userID;
        this.sdkUserID = sdkUserID;
        this.token = token;
        this.extension = extension;
    }

    public int getUserID() {
        return userID;
    }

    public String getSdkUserID() {
        return sdkUserID;
    }

    public String getToken() {
        return token;
    }

    public String getExtension() {
        return extension;
    }
}
