/*
 * Holds a login response as Gson fills it; memberInfo and general are nested objects that DataUtil
 * later reads back from their stored JSON.
 */
package com.dradevel.sdk.milusdk.bean;

/**
 * A login's answer: the session token and what DataUtil serves afterwards.
 */
public class LoginInfo {
    private String token;
    private String userName;
    private String icon;
    private MemberInfo memberInfo;
    private GeneralInfo general;

    public String getToken() {
        return token;
    }

    public String getUserName() {
        return userName;
    }

    public String getIcon() {
        return icon;
    }

    public MemberInfo getMemberInfo() {
        return memberInfo;
    }

    public GeneralInfo getGeneral() {
        return general;
    }
}
