/*
 * Paged search request: filters and orderBy lists plus page and size; addFilter and addOrder
 * create the list on first use, so callers need not set one first.
 */
package com.belromex.common.network.request;

import java.util.ArrayList;
import java.util.List;

public class SearchDTO extends BaseDTO {

    private List<FilterDTO> filters;
    /**
     * page and size are ints that start at 0 if never set, and Gson still writes them as 0.
     */
    private int page;
    private int size;
    private List<OrderByDTO> orderBy;

    public List<FilterDTO> getFilters() {
        return filters;
    }

    public SearchDTO setFilters(List<FilterDTO> filters) {
        this.filters = filters;
        return this;
    }

    /**
     * A list passed to setFilters is added to in place, so an unmodifiable list makes add throw;
     * addOrder behaves the same.
     */
    public void addFilter(FilterDTO filterDTO) {
        if (getFilters() == null) {
            filters = new ArrayList<>();
        }
        filters.add(filterDTO);
    }

    public int getPage() {
        return page;
    }

    public SearchDTO setPage(int page) {
        this.page = page;
        return this;
    }

    public int getSize() {
        return size;
    }

    public SearchDTO setSize(int size) {
        this.size = size;
        return this;
    }

    public List<OrderByDTO> getOrderBy() {
        return orderBy;
    }

    public SearchDTO setOrderBy(List<OrderByDTO> orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    public void addOrder(OrderByDTO orderByDTO) {
        if (getOrderBy() == null) {
            orderBy = new ArrayList<>();
        }
        orderBy.add(orderByDTO);
    }

}
