/*
 * Contract for a login presenter: it takes a view and reacts to login clicks.
 */
package com.norleto.namastehindi.ui.login

interface LoginMvpPresenter {
    fun attach(mvpView: LoginMvpView)
    fun onLoginClick()
}
