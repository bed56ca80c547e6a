package com.belromex.common.network.response;

/**
 * One row of a factor: number units of title at price each.
 */
public class FactorElement extends BaseModel {
    private String title;
    private int number;
    private int price;

    public String getTitle() {
        return title;
    }

    public int getNumber() {
        return number;
    }

    public int getPrice() {
        return price;
    }
}
