/*
 * Contract with one call that installs the app's data.
 */
package com.norleto.namastehindi.data;

public interface DbHelper {

    public void insertAppData();

}
