/*
 * Reacts to a Firebase instance token refresh by logging the new token and posting it, with this
 * device's Android ID, to the server.
 */
package com.norleto.namastehindi.services

import android.provider.Settings
import android.util.Log

import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.FirebaseInstanceIdService
import com.google.gson.JsonObject
import com.norleto.namastehindi.apis.RetrofitApiClient

class MyFirebaseInstanceIDService : FirebaseInstanceIdService() {

    private val TAG = "MyFirebaseIIDService"

    /**
     * Send Remote registration call to server
     *
     */
    private fun sendRegistrationToServer() {
        val jsonObject = JsonObject()
        val sInstance = FirebaseInstanceId.getInstance()
        jsonObject.addProperty("resgisteredId", sInstance.token)
        // ANDROID_ID ties the posted token to this device.
        jsonObject.addProperty("deviceId", Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID))
        RetrofitApiClient.sendGCMIDToserver(this,jsonObject,"/hk/v1/learningapp/sync/gcmregisteration")
    }

    /**
     * Handle Token refresh
     */
    override fun onTokenRefresh() {
        val instance = FirebaseInstanceId.getInstance()
        val refreshedToken = instance.token

        // The !! throws if the token is null, so the upload below is then skipped.
        Log.d(TAG, "Refreshed token: ${refreshedToken!!}")

        sendRegistrationToServer()
    }

}
