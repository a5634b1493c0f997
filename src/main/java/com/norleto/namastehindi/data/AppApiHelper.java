/*
 * Answers every login request with the same fixed string and ignores the request itself.
 */
package com.norleto.namastehindi.data;

import javax.inject.Inject;

public class AppApiHelper implements ApiHelper {


    @Inject
    public AppApiHelper() {

    }

    @Override
    public String doServerLogin(String request) {
        return "name";
    }
}
