/*
 * Declares an empty class whose only member is a private log tag.
 */
package com.norleto.namastehindi.base;

public class BasePresenter  {

    private static final String TAG = "BasePresenter";

}
