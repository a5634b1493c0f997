/*
 * Preference helper that takes a context but keeps nothing: reads return fixed values, and the
 * version setter discards its argument.
 */
package com.norleto.namastehindi.data;

import android.content.Context;

import com.norleto.namastehindi.di.ApplicationContext;

import javax.inject.Inject;

public class AppPreferenceHelper implements PreferenceHelper{


    @Inject
    public AppPreferenceHelper(@ApplicationContext Context context) {
    }



    @Override
    public int getAppVersionCode() {
        // Constant, so a value passed to setAppVersionCode is never read back here.
        return 4;
    }

    @Override
    public void setAppVersionCode(int versionCode) {

    }

    @Override
    public Long getCurrentUserId() {
        return 12838833L;
    }
}
