/*
 * Holds the account's alts as alias and altUsername pairs, plus an AlertInfo whose flags decide
 * whether the alert shows, jumps and offers text to copy.
 */
package com.dradevel.sdk.milusdk.bean;

import java.util.List;

/**
 * The account's alts, with the alert the server wants shown on the alt screen.
 */
public class getXhList {
    /**
     * Null when the response has no list key.
     */
    private List<xhlist> list;
    private AlertInfo alertInfo;

    public List<xhlist> getList() {
        return list;
    }

    public AlertInfo getAlertInfo() {
        return alertInfo;
    }

    public static class xhlist {
        private String alias;
        private String altUsername;

        public String getAlias() {
            return alias;
        }

        public String getAltUsername() {
            return altUsername;
        }
    }

    public static class AlertInfo {
        /**
         * A primitive, so it is false when the response omits it.
         */
        private boolean isShow;
        private String jumpType;
        /**
         * Its meaning depends on jumpType; this bean does not interpret it.
         */
        private String value;
        private String img;
        private String title;
        private String content;
        private String button;
        private boolean isCopy;
        /**
         * Kept separate from content, so the copied text need not equal the body text.
         */
        private String copyContent;
        /**
         * A boolean here, whereas GeneralInfo.XhBanner carries its jump flag as an int.
         */
        private boolean isJump;

        public boolean isShow() {
            return isShow;
        }

        public String getJumpType() {
            return jumpType;
        }

        public String getValue() {
            return value;
        }

        public String getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getButton() {
            return button;
        }

        public boolean isCopy() {
            return isCopy;
        }

        public String getCopyContent() {
            return copyContent;
        }

        public boolean isJump() {
            return isJump;
        }
    }
}
