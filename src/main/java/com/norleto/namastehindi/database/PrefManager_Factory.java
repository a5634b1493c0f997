/*
 * Dagger factory that builds a new PrefManager on each get, taking the Context from the injected
 * provider at that moment, not at construction.
 */
package com.norleto.namastehindi.database;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PrefManager_Factory implements Factory<PrefManager> {
  /**
   * Read once for each get call.
   */
  private final Provider<Context> contextProvider;

  public PrefManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PrefManager get() {
    return newInstance(contextProvider.get());
  }

  public static PrefManager_Factory create(Provider<Context> contextProvider) {
    return new PrefManager_Factory(contextProvider);
  }

  public static PrefManager newInstance(Context context) {
    return new PrefManager(context);
  }
}
