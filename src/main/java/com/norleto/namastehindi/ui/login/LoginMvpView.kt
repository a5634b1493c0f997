/*
 * Contract for the login view; it declares no callbacks, so a presenter can call nothing on it.
 */
package com.norleto.namastehindi.ui.login

interface LoginMvpView {
}
