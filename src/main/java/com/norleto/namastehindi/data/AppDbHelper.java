/*
 * Database helper that accepts a DatabaseDoor but keeps nothing, and whose insert call does
 * nothing.
 */
package com.norleto.namastehindi.data;

import com.norleto.namastehindi.database.DatabaseDoor;

import javax.inject.Inject;

public class AppDbHelper implements DbHelper {


    @Inject
    public AppDbHelper(DatabaseDoor dataManager) {
    }

    @Override
    public void insertAppData() {

    }
}
