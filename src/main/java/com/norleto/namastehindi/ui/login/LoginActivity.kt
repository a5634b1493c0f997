/*
 * Hosts the login screen; onCreate only runs the base activity setup and sets no layout or
 * content.
 */
package com.norleto.namastehindi.ui.login

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

open class LoginActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
