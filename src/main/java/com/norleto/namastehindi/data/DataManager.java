/*
 * Combines the API, database, preference and file helper contracts into one type.
 */
package com.norleto.namastehindi.data;

public interface DataManager extends
        ApiHelper,
        DbHelper,
        PreferenceHelper,
        FileManagerHelper{
}
