/*
 * Request body for account calls. The setters return this so they chain, and fields left unset
 * stay null, which Gson omits from the JSON by default.
 */
package com.belromex.common.network.request;

public class AccountDTO extends BaseDTO {
    private String cellPhone;
    private String firstName;
    private String lastName;

    public AccountDTO setCellPhone(String cellPhone) {
        this.cellPhone = cellPhone;
        return this;
    }

    public AccountDTO setFirstName(String firstName) {
        this.firstName = firstName;
        return this;
    }

    public AccountDTO setLastName(String lastName) {
        this.lastName = lastName;
        return this;
    }
}
