/*
 * Dagger factory whose get builds a new DatabaseDoor each time, separate from the static shared
 * instance and with no database opened yet.
 */
package com.norleto.namastehindi.database;

import dagger.internal.Factory;

public final class DatabaseDoor_Factory implements Factory<DatabaseDoor> {
  private static final DatabaseDoor_Factory INSTANCE = new DatabaseDoor_Factory();

  public static DatabaseDoor_Factory create() {
    return INSTANCE;
  }

  public static DatabaseDoor newInstance() {
    return new DatabaseDoor();
  }

  @Override
  public DatabaseDoor get() {
    return newInstance();
  }
}
