/*
 * One search condition: a field name, an OperatorType and the value as a string; setters return
 * this, so a filter builds in one chain, for example
 * setField("city").setOperator(EQ).setValue("x").
 */
package com.belromex.common.network.request;

import com.belromex.common.enums.OperatorType;

public class FilterDTO {
    private String field;
    private OperatorType operator;
    private String value;

    public String getField() {
        return field;
    }

    public FilterDTO setField(String field) {
        this.field = field;
        return this;
    }

    public String getValue() {
        return value;
    }

    public FilterDTO setValue(String value) {
        this.value = value;
        return this;
    }

    public OperatorType getOperator() {
        return operator;
    }

    public FilterDTO setOperator(OperatorType operator) {
        this.operator = operator;
        return this;
    }
}
