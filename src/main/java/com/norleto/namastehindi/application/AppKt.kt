@file:JvmName("AppKt")

package com.norleto.namastehindi.application

/**
 * Throws on first access if App.onCreate has not yet set App.prefsManager; after that the value is
 * cached even if the companion field changes.
 */
val prefsManager by lazy { App.prefsManager!! }
