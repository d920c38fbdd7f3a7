/*
 * Carries three numbers for paging the file list: a long id, the page size and the total. They are
 * set together by the constructor or one at a time by the setters, and the empty constructor
 * leaves all three at 0.
 */
package com.lornenex.app.lib.device.module;

/** Paging state of the dashcam's file list. */
public class FilePageInfo {
    private long id;
    private int pageSize;
    private int total;

    public FilePageInfo() {
    }

    public FilePageInfo(long id, int pageSize, int total) {
        this.id = id;
        this.pageSize = pageSize;
        this.total = total;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
