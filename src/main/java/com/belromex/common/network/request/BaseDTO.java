/*
 * Base for request bodies with an id; setId returns this.
 */
package com.belromex.common.network.request;

public class BaseDTO {
    protected String id;

    public String getId() {
        return id;
    }

    public BaseDTO setId(String id) {
        this.id = id;
        return this;
    }
}
