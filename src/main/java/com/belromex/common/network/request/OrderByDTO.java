/*
 * One sort key for SearchDTO: a field name and a Boolean direction that, left null, Gson's default
 * leaves out of the JSON.
 */
package com.belromex.common.network.request;

public class
OrderByDTO {

    private String name;
    private Boolean isASC;

    public String getName() {
        return name;
    }

    public OrderByDTO setName(String name) {
        this.name = name;
        return this;
    }

    public Boolean getASC() {
        return isASC;
    }

    public OrderByDTO setASC(Boolean ASC) {
        isASC = ASC;
        return this;
    }
}
