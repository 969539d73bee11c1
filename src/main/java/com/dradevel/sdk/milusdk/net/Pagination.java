/*
 * A mutable page request: page 3 with offset 10 asks for rows 21 to 30.
 */
package com.dradevel.sdk.milusdk.net;

/**
 * The page a list request asks for: page number from 1 and rows per page.
 */
public class Pagination {
    public int page;
    public int offset;

    public Pagination(int page, int offset) {
        this.page = page;
        this.offset = offset;
    }
}
