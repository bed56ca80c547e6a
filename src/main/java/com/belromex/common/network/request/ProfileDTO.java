/*
 * Profile request body extending BaseDTO with ten string fields for address, contact, name,
 * national number and two image strings; each setter returns ProfileDTO so calls chain.
 */
package com.belromex.common.network.request;

/**
 * Call ProfileDTO setters before setId, since setId returns BaseDTO: new
 * ProfileDTO().setCity(c).setId(i) compiles, but setId(i).setCity(c) does not.
 */
public class ProfileDTO extends BaseDTO {

    /**
     * Gson writes the inherited id under the key id beside these fields, and by default leaves out
     * any that are null.
     */
    private String address;
    private String postalCode;
    private String province;
    private String city;
    private String email;
    private String firstName;
    private String lastName;
    private String nationalNo;
    private String personalImage;
    private String idCardImage;


    public String getAddress() {
        return address;
    }

    public ProfileDTO setAddress(String address) {
        this.address = address;
        return this;
    }

    public String getCity() {
        return city;
    }

    public ProfileDTO setCity(String city) {
        this.city = city;
        return this;
    }

    public String getEmail() {
        return email;
    }

    public ProfileDTO setEmail(String email) {
        this.email = email;
        return this;
    }

    public String getFirstName() {
        return firstName;
    }

    public ProfileDTO setFirstName(String firstName) {
        this.firstName = firstName;
        return this;
    }


    public String getIdCardImage() {
        return idCardImage;
    }

    public ProfileDTO setIdCardImage(String idCardImage) {
        this.idCardImage = idCardImage;
        return this;
    }

    public String getLastName() {
        return lastName;
    }

    public ProfileDTO setLastName(String lastName) {
        this.lastName = lastName;
        return this;
    }

    public String getNationalNo() {
        return nationalNo;
    }

    public ProfileDTO setNationalNo(String nationalNo) {
        this.nationalNo = nationalNo;
        return this;
    }

    public String getPersonalImage() {
        return personalImage;
    }

    public ProfileDTO setPersonalImage(String personalImage) {
        this.personalImage = personalImage;
        return this;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public ProfileDTO setPostalCode(String postalCode) {
        this.postalCode = postalCode;
        return this;
    }

    public String getProvince() {
        return province;
    }

    public ProfileDTO setProvince(String province) {
        this.province = province;
        return this;
    }
}
