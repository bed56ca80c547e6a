package com.belromex.common.network.request;

/**
 * Search over services, e.g. filtered on category.id.
 */
public class KserviceDTO extends SearchDTO {
}
