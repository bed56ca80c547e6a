/*
 * Request body for an address, with chaining setters; unset fields stay null, and Gson leaves null
 * fields out of the JSON.
 */
package com.belromex.common.network.request;

public class AddressDTO extends BaseDTO {
    private String address;
    private String province;
    private String city;

    public AddressDTO setAddress(String address) {
        this.address = address;
        return this;
    }

    public AddressDTO setProvince(String province) {
        this.province = province;
        return this;
    }

    public AddressDTO setCity(String city) {
        this.city = city;
        return this;
    }
}
