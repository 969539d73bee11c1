/*
 * Gson target for a list response's paging: currentPage 2 with perPage 10 covers rows 11 to 20 of
 * totalCount.
 */
package com.dradevel.sdk.milusdk.bean;

/**
 * The page a list response holds and the size of the whole list.
 */
public class PaginationInfo {
    private int currentPage;
    private int perPage;
    private int totalCount;

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPerPage() {
        return perPage;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
