/*
 * Gson target for a plain list of gift bags, each with an id, a name and a content text; unlike
 * the activity and voucher lists, it carries no pagination.
 */
package com.dradevel.sdk.milusdk.bean;

import java.util.List;

public class GiftBagInfo {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        private String name;
        private String content;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getContent() {
            return content;
        }
    }
}
