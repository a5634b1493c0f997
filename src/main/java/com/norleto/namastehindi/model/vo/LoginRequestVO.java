/*
 * A mutable request body built through setters: four strings plus a nested DeviceInfo. Nothing is
 * validated, and getDeviceInfo returns the same object that was set, so later changes to it show
 * up in the request.
 */
package com.norleto.namastehindi.model.vo;

/**
 * Body of the account/createuser request; sent by field name.
 */
public class LoginRequestVO {
    private String email;
    private String name;
    private String gender;
    private String source;
    /**
     * Null until setDeviceInfo is called.
     */
    private DeviceInfo deviceInfo;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }
}
