/*
 * One page of the game's activities as a list response returns it, with the paging data for the
 * whole list.
 */
package com.dradevel.sdk.milusdk.bean;

import java.util.List;

public class GetGameActivityListInfo {
    /**
     * Null, not empty, when the response has no list key.
     */
    private List<ListBean> list;
    private PaginationInfo pagination;

    public List<ListBean> getList() {
        return list;
    }

    public PaginationInfo getPagination() {
        return pagination;
    }

    public static class ListBean {
        private String id;
        private String title;
        private String content;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
