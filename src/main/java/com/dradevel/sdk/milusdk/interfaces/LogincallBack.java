/*
 * Plain holder passed to OnLoginListener.loginSuccess; its fields are public and can be changed.
 */
package com.dradevel.sdk.milusdk.interfaces;

/**
 * The alt a login entered with, its login time in seconds and the server's sign of both.
 */
public class LogincallBack {
    public String altUsername;
    /**
     * A primitive long, unlike MemberInfo.loginTime.
     */
    public long loginTime;
    public String sign;

    public LogincallBack(String altUsername, long loginTime, String sign) {
        this.altUsername = altUsername;
        this.loginTime = loginTime;
        this.sign = sign;
    }
}
