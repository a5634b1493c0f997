/*
 * Contract for sending a login request string and getting a string reply back.
 */
package com.norleto.namastehindi.data;

public interface ApiHelper {

    public String doServerLogin(String request);
}
