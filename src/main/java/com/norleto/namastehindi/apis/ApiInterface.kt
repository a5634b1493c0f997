/*
 * Declares the Retrofit endpoints, and each path is resolved against the base URL that
 * RetrofitApiClient sets. Request bodies are serialized by the Gson converter the client
 * registers. Four of the methods take a header map, which RetrofitApiClient.getHashMap builds with
 * the signed token. sendLoginData sends only its body. Each method returns a Call, and the caller
 * enqueues it.
 */
package com.norleto.namastehindi.apis

import com.fasterxml.jackson.databind.util.JSONPObject
import com.google.gson.JsonObject
import com.norleto.namastehindi.model.vo.LessonScoreHistorySync
import com.norleto.namastehindi.model.vo.LoginRequestVO
import com.norleto.namastehindi.model.vo.LoginResponseVO
import com.norleto.namastehindi.model.vo.NotificationData

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface ApiInterface {

    @POST("/hk/v1/learningapp/sync/gcmregisteration")
    fun sendFCMIDData(@Body jsonObject: JsonObject, @retrofit2.http.HeaderMap headers: Map<String, String>): Call<JSONPObject>

    @GET("/hk/v1/learningapp/dailylearn/notification/get")
    fun getNotificationDescription(@retrofit2.http.Query("id") id: String, @retrofit2.http.HeaderMap headers: Map<String, String>): Call<NotificationData>

    @POST("/hk/v1/learningapp/payment/transactionInfo")
    fun sendPremiumData(@Body jsonObject: JsonObject, @retrofit2.http.HeaderMap headers: Map<String, String>): Call<JSONPObject>

    @POST("/hk/v1/learningapp/account/createuser")
    fun sendLoginData(@Body loginRequestVO: LoginRequestVO): Call<LoginResponseVO>

    @POST("/hk/v1/learningapp/account/lessonsync")
    fun sendLessonData(@Body lessonSync: LessonScoreHistorySync, @retrofit2.http.HeaderMap headers: Map<String, String>): Call<JSONPObject>


}
