/*
 * Holds a shop account's profile as returned by the backend. It covers the owner's name, email,
 * national number, two image strings, postal address, bank details, a ProfileStatus and a
 * bank-account flag. It extends BaseModel. Every setter stores its argument and returns this, so a
 * profile can be filled in one chained expression.
 */
package com.belromex.common.network.response;

import com.belromex.common.enums.ProfileStatus;

public class ShopAccountProfileModel extends BaseModel {

    private String firstName;
    private String lastName;
    private String email;
    /**
     * Kept as a String, like the postal code and the bank numbers below, so leading zeros and long
     * digit runs pass through unchanged. No setter checks the format of any of them.
     */
    private String nationalNo;
    private String personalImage;
    private String idCardImage;
    private String address;
    private String postalCode;
    private String province;
    private String city;
    private String bankCardNumber;
    private String bankShabaNumber;
    private String bank;
    /**
     * Null until set, and the setter accepts null too, so readers must check it before switching
     * on the status.
     */
    private ProfileStatus profileStatus;
    /**
     * A primitive, so it reads false when never set rather than null.
     */
    private boolean bankAccountStatus;

    public String getFirstName() {
        return firstName;
    }

    /**
     * Each setter here stores the value as given, with no validation, trimming or copying, and
     * returns this for chaining. For example, new
     * ShopAccountProfileModel().setFirstName(a).setLastName(b) yields one object holding both
     * names.
     */
    public ShopAccountProfileModel setFirstName(String firstName) {
        this.firstName = firstName;
        return this;
    }

    public String getLastName() {
        return lastName;
    }

    public ShopAccountProfileModel setLastName(String lastName) {
        this.lastName = lastName;
        return this;
    }

    public String getEmail() {
        return email;
    }

    public ShopAccountProfileModel setEmail(String email) {
        this.email = email;
        return this;
    }

    public String getNationalNo() {
        return nationalNo;
    }

    public ShopAccountProfileModel setNationalNo(String nationalNo) {
        this.nationalNo = nationalNo;
        return this;
    }

    public String getPersonalImage() {
        return personalImage;
    }

    public ShopAccountProfileModel setPersonalImage(String personalImage) {
        this.personalImage = personalImage;
        return this;
    }

    public String getIdCardImage() {
        return idCardImage;
    }

    public ShopAccountProfileModel setIdCardImage(String idCardImage) {
        this.idCardImage = idCardImage;
        return this;
    }

    public String getAddress() {
        return address;
    }

    public ShopAccountProfileModel setAddress(String address) {
        this.address = address;
        return this;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public ShopAccountProfileModel setPostalCode(String postalCode) {
        this.postalCode = postalCode;
        return this;
    }

    public String getProvince() {
        return province;
    }

    public ShopAccountProfileModel setProvince(String province) {
        this.province = province;
        return this;
    }

    public String getCity() {
        return city;
    }

    public ShopAccountProfileModel setCity(String city) {
        this.city = city;
        return this;
    }

    public String getBankCardNumber() {
        return bankCardNumber;
    }

    public ShopAccountProfileModel setBankCardNumber(String bankCardNumber) {
        this.bankCardNumber = bankCardNumber;
        return this;
    }

    public String getBankShabaNumber() {
        return bankShabaNumber;
    }

    public ShopAccountProfileModel setBankShabaNumber(String bankShabaNumber) {
        this.bankShabaNumber = bankShabaNumber;
        return this;
    }

    public String getBank() {
        return bank;
    }

    public ShopAccountProfileModel setBank(String bank) {
        this.bank = bank;
        return this;
    }

    public ProfileStatus getProfileStatus() {
        return profileStatus;
    }

    public ShopAccountProfileModel setProfileStatus(ProfileStatus profileStatus) {
        this.profileStatus = profileStatus;
        return this;
    }

    /**
     * Uses the JavaBean is-prefix that is conventional for boolean getters.
     */
    public boolean isBankAccountStatus() {
        return bankAccountStatus;
    }

    public ShopAccountProfileModel setBankAccountStatus(boolean bankAccountStatus) {
        this.bankAccountStatus = bankAccountStatus;
        return this;
    }
}
