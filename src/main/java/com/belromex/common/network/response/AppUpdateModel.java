/*
 * Carries update information for an app: the latest version code, whether the update is forced,
 * whether a newer version exists, and a file reference as a string. Each setter returns the same
 * instance, so all four values can be set in one chained expression.
 */
package com.belromex.common.network.response;

public class AppUpdateModel extends BaseModel{

    /**
     * A plain int, so a new instance reports 0 until setLastVersionCode is called.
     */
    private int lastVersionCode;
    private boolean forceUpdate;
    private boolean newVersionAvailable;
    private String appFile;

    public int getLastVersionCode() {
        return lastVersionCode;
    }

    public AppUpdateModel setLastVersionCode(int lastVersionCode) {
        this.lastVersionCode = lastVersionCode;
        return this;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public AppUpdateModel setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
        return this;
    }

    public boolean isNewVersionAvailable() {
        return newVersionAvailable;
    }

    public AppUpdateModel setNewVersionAvailable(boolean newVersionAvailable) {
        this.newVersionAvailable = newVersionAvailable;
        return this;
    }

    public String getAppFile() {
        return appFile;
    }

    public AppUpdateModel setAppFile(String appFile) {
        this.appFile = appFile;
        return this;
    }
}
