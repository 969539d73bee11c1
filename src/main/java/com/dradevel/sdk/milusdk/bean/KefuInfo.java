/*
 * Field names match the server's snake_case JSON keys, because Gson maps keys to fields by name;
 * the getters keep the underscores. FaqBean and QuestionBean are Serializable, so a whole FAQ
 * group can go into an intent extra. DemoAdapter reads group titles and question lists from the
 * same beans.
 */
package com.dradevel.sdk.milusdk.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Customer-service contacts, the complaint phone and the FAQ groups.
 */
public class KefuInfo {
    private KefuInfoBean kefu_info;
    /**
     * Sits at the top level of the response, outside kefu_info.
     */
    private String complaint_tel;
    /**
     * DemoAdapter takes its group rows and their question lists from entries of this type.
     */
    private List<FaqBean> faq;

    public KefuInfoBean getKefu_info() {
        return kefu_info;
    }

    public String getComplaint_tel() {
        return complaint_tel;
    }

    public List<FaqBean> getFaq() {
        return faq;
    }

    public static class KefuInfoBean {
        private String online_time;
        private String qq;
        /**
         * A primitive, so it is false when the key is missing.
         */
        private boolean is_private_kefu;
        private String qq_title;
        private String kefu_weixin_title;
        private String kefu_weixin_qrcode;
        private String tel;
        private String email;
        private String facebook_link;
        private String facebook_name;
        private String line_name;
        private String qq_group;
        private String qq_group_key;
        private String wechat_public_number_title;

        public String getOnline_time() {
            return online_time;
        }

        public String getQq() {
            return qq;
        }

        public boolean getIs_private_kefu() {
            return is_private_kefu;
        }

        public String getQq_title() {
            return qq_title;
        }

        public String getKefu_weixin_title() {
            return kefu_weixin_title;
        }

        public String getKefu_weixin_qrcode() {
            return kefu_weixin_qrcode;
        }

        public String getTel() {
            return tel;
        }

        public String getEmail() {
            return email;
        }

        public String getFacebook_link() {
            return facebook_link;
        }

        public String getFacebook_name() {
            return facebook_name;
        }

        public String getLine_name() {
            return line_name;
        }

        public String getQq_group() {
            return qq_group;
        }

        public String getQq_group_key() {
            return qq_group_key;
        }

        public String getWechat_public_number_title() {
            return wechat_public_number_title;
        }
    }

    /**
     * One FAQ group; it travels to IssueslistActivity in an intent.
     */
    public static class FaqBean implements Serializable {
        private String title;
        /**
         * Gson fills this with an ArrayList, which is Serializable, so the group serializes along
         * with its questions.
         */
        private List<QuestionBean> list;

        public String getTitle() {
            return title;
        }

        public List<QuestionBean> getList() {
            return list;
        }
    }

    /**
     * Serializable because it travels inside FaqBean; adding a field that cannot be serialized
     * here would make putting a group into an intent fail.
     */
    public static class QuestionBean implements Serializable {
        private String question;
        private String answer;

        public String getQuestion() {
            return question;
        }

        public String getAnswer() {
            return answer;
        }
    }
}
