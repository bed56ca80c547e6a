/*
 * Holds a user profile: address, city, province and postal code, email, names, national number,
 * two image strings, bank details and a profile status. Every setter assigns one field and returns
 * this, so a profile can be filled in one chain. A new instance has null strings and false for
 * bankAccountStatus.
 */
package com.belromex.common.network.response;

public class ProfileModel extends BaseModel{

    private String address;
    private String bank;
    /**
     * A flag stored apart from the bank strings. Setting bank, bankCardNumber or bankShabaNumber
     * does not change it, and changing it does not touch them.
     */
    private boolean bankAccountStatus;
    /**
     * Card and Shaba numbers are strings, so leading zeros survive. No format or length is checked
     * here.
     */
    private String bankCardNumber;
    private String bankShabaNumber;
    private String city;
    private String email;
    private String firstName;
    /**
     * The image fields hold a string as given, and this class builds no URL from it.
     */
    private String idCardImage;
    private String lastName;
    /**
     * Also a string accepted without validation; any value, including null, is stored as is.
     */
    private String nationalNo;
    private String personalImage;
    /**
     * Kept as a string, so a code such as "01234" keeps its leading zero.
     */
    private String postalCode;
    /**
     * A free string rather than an enum, so any text is accepted and comparisons must match it
     * exactly.
     */
    private String profileStatus;
    private String province;

    public ProfileModel() {
    }

    public String getAddress() {
        return address;
    }

    public ProfileModel setAddress(String address) {
        this.address = address;
        return this;
    }

    public String getBank() {
        return bank;
    }

    public ProfileModel setBank(String bank) {
        this.bank = bank;
        return this;
    }

    public boolean isBankAccountStatus() {
        return bankAccountStatus;
    }

    public ProfileModel setBankAccountStatus(boolean bankAccountStatus) {
        this.bankAccountStatus = bankAccountStatus;
        return this;
    }

    public String getBankCardNumber() {
        return bankCardNumber;
    }

    public ProfileModel setBankCardNumber(String bankCardNumber) {
        this.bankCardNumber = bankCardNumber;
        return this;
    }

    public String getBankShabaNumber() {
        return bankShabaNumber;
    }

    public ProfileModel setBankShabaNumber(String bankShabaNumber) {
        this.bankShabaNumber = bankShabaNumber;
        return this;
    }

    public String getCity() {
        return city;
    }

    public ProfileModel setCity(String city) {
        this.city = city;
        return this;
    }

    public String getEmail() {
        return email;
    }

    public ProfileModel setEmail(String email) {
        this.email = email;
        return this;
    }

    public String getFirstName() {
        return firstName;
    }

    public ProfileModel setFirstName(String firstName) {
        this.firstName = firstName;
        return this;
    }

    public String getIdCardImage() {
        return idCardImage;
    }

    public ProfileModel setIdCardImage(String idCardImage) {
        this.idCardImage = idCardImage;
        return this;
    }

    public String getLastName() {
        return lastName;
    }

    public ProfileModel setLastName(String lastName) {
        this.lastName = lastName;
        return this;
    }

    public String getNationalNo() {
        return nationalNo;
    }

    public ProfileModel setNationalNo(String nationalNo) {
        this.nationalNo = nationalNo;
        return this;
    }

    public String getPersonalImage() {
        return personalImage;
    }

    public ProfileModel setPersonalImage(String personalImage) {
        this.personalImage = personalImage;
        return this;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public ProfileModel setPostalCode(String postalCode) {
        this.postalCode = postalCode;
        return this;
    }

    public String getProfileStatus() {
        return profileStatus;
    }

    public ProfileModel setProfileStatus(String profileStatus) {
        this.profileStatus = profileStatus;
        return this;
    }

    public String getProvince() {
        return province;
    }

    public ProfileModel setProvince(String province) {
        this.province = province;
        return this;
    }
}
