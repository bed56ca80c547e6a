package com.belromex.common.network.response;

/**
 * An account: the user's own after sign-up (sessionID), or an expert's on a task.
 */
public class AccountModel extends BaseModel {
    private String sessionID;
    private String cellPhone;
    private String firstName;
    private String lastName;
    private String personalImage;

    public String getSessionID() {
        return sessionID;
    }

    public String getCellPhone() {
        return cellPhone;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    /**
     * File name under static/protected.
     */
    public String getPersonalImage() {
        return personalImage;
    }
}
