/*
 * Response payload for an address: the id from BaseModel plus the address text.
 */
package com.belromex.common.network.response;

public class AddressModel extends BaseModel {
    private String address;

    public String getAddress() {
        return address;
    }
}
