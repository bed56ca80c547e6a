/*
 * Describes a device as a request body with four string fields, filled through the four-argument
 * constructor or the setters; the no-argument constructor leaves all four null.
 */
package com.belromex.common.network.request;

import com.google.gson.annotations.SerializedName;

public class DeviceDTO {
    /**
     * Gson writes and reads this field under the key ostype rather than OSType, and OSVersion
     * likewise under osversion.
     */
    @SerializedName("ostype")
    private String OSType;

    @SerializedName("osversion")
    private String OSVersion;

    private String model;

    private String serialNumber;

    /**
     * Arguments go in the order OS type, OS version, model, serial number; all are strings, so a
     * swap still compiles.
     */
    public DeviceDTO(String oSType, String oSVersion, String model, String serialNumber) {
        OSType = oSType;
        OSVersion = oSVersion;
        this.model = model;
        this.serialNumber = serialNumber;
    }


    public DeviceDTO() {
    }


    public String getOSType() {
        return OSType;
    }

    public void setOSType(String OSType) {
        this.OSType = OSType;
    }

    public String getOSVersion() {
        return OSVersion;
    }

    public void setOSVersion(String OSVersion) {
        this.OSVersion = OSVersion;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }
}
