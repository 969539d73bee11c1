/*
 * Holds the game's general settings as Gson fills them from the stored JSON. These are notice and
 * tip texts, the XhBanner and the real-name notice. Fields absent from the JSON stay null or 0.
 */
package com.dradevel.sdk.milusdk.bean;

/**
 * The game's general settings, stored at login and read through DataUtil.getGeneral.
 */
public class GeneralInfo {
    private String altNotice;
    private String authTopTips;
    private String authBottomTips;
    private String adultTips;
    private XhBanner xhBanner;
    private RealNameNotice realNameNotice;

    public String getAltNotice() {
        return altNotice;
    }

    public String getAuthTopTips() {
        return authTopTips;
    }

    public String getAuthBottomTips() {
        return authBottomTips;
    }

    public String getAdultTips() {
        return adultTips;
    }

    public XhBanner getXhBanner() {
        return xhBanner;
    }

    public RealNameNotice getRealNameNotice() {
        return realNameNotice;
    }

    public static class XhBanner {
        /**
         * An int flag rather than a boolean; it is 0 when the JSON leaves it out.
         */
        private int isJump;
        private String type;
        private String jumpUrl;

        public int getIsJump() {
            return isJump;
        }

        public String getType() {
            return type;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }
    }

    /**
     * Title and body of the real-name notice; either one is null when the JSON lacks it.
     */
    public static class RealNameNotice {
        private String content;
        private String title;

        public String getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }
    }
}
