package com.belromex.common.network.service;

/**
 * Paging info that comes beside a search result list. The app reads none of it.
 */
public class Pagination {
}
