/*
 * Holds the real name and ID number for the game; it exposes setters only.
 */
package com.rm.gsdk.bean.cp;

/**
 * Real-name data handed to RmGame.sIResultIdAuth after a successful verification.
 */
public class AuthInfo {
    private String realName;
    private String idNo;

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }
}
