package com.belromex.common.network.response;

/**
 * Base for payloads that carry an id, like BaseDTO on the request side.
 */
public class BaseModel {
    protected String id;

    public String getId() {
        return id;
    }
}
