/*
 * Gson target for the member's state: VIP grade, test and check flags, and the real-name result.
 */
package com.dradevel.sdk.milusdk.bean;

/**
 * The member's state; an enter response fills only loginTime and sign.
 */
public class MemberInfo {
    private int vipGrade;
    /**
     * Gson reads the key isTest into this field by the field's name; the getter's name plays no
     * part.
     */
    private boolean isTest;
    private boolean isCheckAuth;
    private boolean isCheckAdult;
    private RealNameAuthentication realNameAuthentication;
    /**
     * A boxed Long, so it stays null when the response omits it, unlike the primitives above,
     * which fall back to 0 or false.
     */
    private Long loginTime;
    private String sign;

    public int getVipGrade() {
        return vipGrade;
    }

    public boolean isTest() {
        return isTest;
    }

    public boolean isCheckAuth() {
        return isCheckAuth;
    }

    public boolean isCheckAdult() {
        return isCheckAdult;
    }

    public RealNameAuthentication getRealNameAuthentication() {
        return realNameAuthentication;
    }

    public Long getLoginTime() {
        return loginTime;
    }

    public String getSign() {
        return sign;
    }

    public static class RealNameAuthentication {
        private boolean isAuthenticated;
        private boolean isAdult;

        public boolean isAuthenticated() {
            return isAuthenticated;
        }

        public boolean isAdult() {
            return isAdult;
        }
    }
}
