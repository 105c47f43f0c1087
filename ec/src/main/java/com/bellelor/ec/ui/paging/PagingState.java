/*
 * Mutable paging counters shared by PagingController's load and loadMore: page number, total
 * count, page size and loaded count. Setters return this for chaining, and nextPage adds one to
 * the page number after each successful load.
 */
package com.bellelor.ec.ui.paging;

public class PagingState {
    private int pageNumber;
    private int totalCount;
    private int pageSize;
    private int loadedCount;

    /**
     * Everything starts at zero, so loadMore before any load sees loadedCount 0 >= totalCount 0
     * and ends load-more at once.
     */
    public PagingState() {
        this.pageNumber = 0;
        this.totalCount = 0;
        this.pageSize = 0;
        this.loadedCount = 0;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public PagingState setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
        return this;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public PagingState setTotalCount(int totalCount) {
        this.totalCount = totalCount;
        return this;
    }

    public int getPageSize() {
        return pageSize;
    }

    public PagingState setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public int getLoadedCount() {
        return loadedCount;
    }

    public PagingState setLoadedCount(int loadedCount) {
        this.loadedCount = loadedCount;
        return this;
    }

    public PagingState nextPage() {
        // Called after each successful load or loadMore, so the number always points at the page
        // not yet fetched.
        this.pageNumber++;
        return this;
    }

    /**
     * reset this paging state.
     */
    public void reset() {
        // Starts at page 1 rather than 0 as the constructor does; PagingController overwrites all
        // but loadedCount right after calling this.
        this.pageNumber = 1;
        this.pageSize = 0;
        this.totalCount = 0;
        this.loadedCount = 0;
    }
}
