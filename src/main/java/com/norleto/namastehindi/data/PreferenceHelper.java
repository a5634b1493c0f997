/*
 * Contract for reading and writing the app version code and reading the current user id.
 */
package com.norleto.namastehindi.data;

public interface PreferenceHelper {

    public int getAppVersionCode();

    public void setAppVersionCode(int versionCode);

    public Long getCurrentUserId();

}
