/*
 * Narrows ServiceResponse so its data is an ArrayList of T, and adds a Pagination object carried
 * alongside those results.
 */
package com.belromex.common.network.service;

import java.util.ArrayList;

public class SearchServiceResponse<T> extends ServiceResponse<ArrayList<T>> {
    private Pagination pagination;

    public Pagination getPagination() {
        return pagination;
    }

    public SearchServiceResponse setPagination(Pagination pagination) {
        this.pagination = pagination;
        return this;
    }
}
