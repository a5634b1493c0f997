/*
 * Implements the login presenter contract, where attaching a view and a login click both do
 * nothing.
 */
package com.norleto.namastehindi.ui.login

open class LoginPresenter : LoginMvpPresenter {
    override fun onLoginClick() {

    }

    override fun attach(mvpView: LoginMvpView) {

    }

}
