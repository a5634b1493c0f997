/*
 * Four device strings, each with a plain getter and setter and no validation. Every field stays
 * null until its setter is called.
 */
package com.norleto.namastehindi.model.vo;

/**
 * The device a user signs in from, sent with the login request.
 */
public class DeviceInfo {
    private String deviceName;
    private String appVersion;
    /**
     * Stored as given; empty or repeated ids are not checked.
     */
    private String deviceId;
    private String osVersion;

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }
}
