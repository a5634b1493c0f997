/*
 * Declares an empty class with no members or bindings.
 */
package com.norleto.namastehindi.di.module

class ContextModule
