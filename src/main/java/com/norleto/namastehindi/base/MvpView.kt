/*
 * Contract a screen implements so shared code can show progress, errors, messages, keyboard and
 * session handling.
 */
package com.norleto.namastehindi.base

import androidx.annotation.StringRes

interface MvpView {

    fun showLoading()

    fun hideLoading()

    fun onError(@StringRes resId: Int)

    fun onError(message: String)

    fun showMessage(message: String)

    fun showMessage(@StringRes resId: Int)

    fun isNetworkConnected(): Boolean

    fun hideKeyboard()

    fun openActivityOnTokenExpire()


}
