package com.belromex.common.network.request;

/**
 * Search over the signed-in user's tasks.
 */
public class MyOrdersDTO extends SearchDTO {
}
