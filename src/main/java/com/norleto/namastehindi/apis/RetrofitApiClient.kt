/*
 * Builds one shared Retrofit client and sends device, purchase and lesson-score data to the server
 * through ApiInterface. Each send first calls getHashMap, which reads the stored user token and id
 * from DatabaseDoor and signs the url argument with HMAC-SHA1. It returns the API proxy together
 * with the headers. Calls run asynchronously through enqueue, and when a purchase or lesson call
 * fails, the Jackson-serialized object is stored in DatabaseDoor and a job is scheduled through
 * Utils. Any exception thrown before enqueue is printed, and the data is then neither sent nor
 * stored.
 */
package com.norleto.namastehindi.apis

import android.content.Context
import android.provider.Settings

import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.util.JSONPObject
import com.google.gson.JsonObject
import com.norleto.namastehindi.database.DatabaseDoor
import com.norleto.namastehindi.model.vo.LessonScoreHistorySync
import com.norleto.namastehindi.utilities.Utils
import com.norleto.namastehindi.utilities.util.Purchase
import com.snappydb.SnappydbException

import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.util.HashMap

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitApiClient {


    companion object {

        /**
         * Shared by every caller; it stays null until the first getClient call and is reused after
         * that.
         */
        var retrofit: Retrofit? = null

        // The setting namastehindi.api.url points the app at another server (e.g. the replacement in stubs/)
        val BASE_URL_LIVE: String = System.getProperty("namastehindi.api.url", "https://api.hindi-learning.example")

        fun getClient(): Retrofit? {
            // BASE_URL_LIVE is read once, so changing the property after the first build does not
            // affect this cached client.
            if (retrofit == null) {
                retrofit = Retrofit.Builder()
                        .baseUrl(BASE_URL_LIVE)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build()
            }
            return retrofit
        }

        @Throws(SnappydbException::class, InvalidKeyException::class, NoSuchAlgorithmException::class)
        fun getHashMap(context: Context, url: String): Pair<ApiInterface?, HashMap<String, String>> {
            val dbinstance: DatabaseDoor? = DatabaseDoor.getDatabaseInstance(context)
            val apiInterface = getClient()?.create(ApiInterface::class.java)
            val servercode = dbinstance!!.userToken
            // The bytes of the stored user token are the HMAC key, so the signature changes
            // whenever the token does.
            val sk = servercode.toByteArray()
            val key = SecretKeySpec(sk, "HmacSHA1")
            val mac = Mac.getInstance("HmacSHA1")
            mac.init(key)
            // Only the url string is signed; the request body and headers do not enter the
            // signature.
            val macBytes = mac.doFinal(url.toByteArray())
            val byt: ByteArray? = org.apache.commons.codec.binary.Base64.encodeBase64(macBytes)
            // An HMAC-SHA1 result is 20 bytes, which Base64 encodes as 28 ASCII characters ending
            // in a single '='.
            var signature = String(byt!!)
            val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            // Replace Base64 characters that the server does not accept in the token header
            signature = signature.replace("+", "a")
            signature = signature.replace("/", "b")
            // A 28-character signature keeps its length, and its final '=' becomes 'c'.
            signature = signature.replace("=", "c")
            val header = HashMap<String, String>()
            header["Content-type"] = "application/json"
            header["x-hk-version"] = "1"
            header["device_id"] = androidId
            // The token header carries the user id and the signature, joined by a colon.
            header["x-hk-token"] = dbinstance.userId + ":" + signature
            return Pair(apiInterface, header)
        }


        /**
         * Responses and failures are both ignored here, and nothing is kept for a later attempt.
         */
        fun sendGCMIDToserver(context: Context, offdbdata: JsonObject, url: String) {
            try {
                val (apiInterface, header) = getHashMap(context, url)
                val call: Call<JSONPObject>? = apiInterface?.sendFCMIDData(offdbdata, header)
                call?.enqueue(object : Callback<JSONPObject> {
                    override fun onFailure(call: Call<JSONPObject>, t: Throwable) {
                    }

                    override fun onResponse(call: Call<JSONPObject>, response: Response<JSONPObject>) {
                        response.body()
                    }
                })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun sendPremiumDataToserver(context: Context, offdbdata: Purchase, url: String) {
            try {
                val (apiInterface, header) = getHashMap(context, url)
                val mapper = ObjectMapper()
                // This Jackson JSON of the whole Purchase is what gets stored on failure, while
                // the request itself sends the smaller Gson object built below.
                val json = mapper.writeValueAsString(offdbdata)
                var jobj = JsonObject()
                jobj.addProperty("mToken", offdbdata.token)
                jobj.addProperty("mDeveloperPayload", offdbdata.developerPayload)
                jobj.addProperty("mItemType", offdbdata.itemType)
                jobj.addProperty("mOrderId", offdbdata.orderId)
                jobj.addProperty("mSku", offdbdata.sku)
                jobj.addProperty("mPurchaseTime", offdbdata.purchaseTime)
                jobj.addProperty("mPurchaseState", offdbdata.purchaseState)
                jobj.addProperty("mDeveloperPayload", offdbdata.developerPayload)
                val call: Call<JSONPObject>? = apiInterface?.sendPremiumData(jobj, header)
                call?.enqueue(object : Callback<JSONPObject> {
                    override fun onFailure(call: Call<JSONPObject>, t: Throwable) {
                        // On failure, the purchase JSON is saved with insertPremiumData and then
                        // Utils.schedulePremiumJob is called with the context.
                        DatabaseDoor.getDatabaseInstance(context).insertPremiumData(json)
                        Utils.schedulePremiumJob(context)
                    }

                    override fun onResponse(call: Call<JSONPObject>, response: Response<JSONPObject>) {
                        response.body()
                    }
                })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun syncLessonScoreDataToserver(context: Context, offdbdata: LessonScoreHistorySync, url: String) {
            try {
                val (apiInterface, header) = getHashMap(context, url)
                val call: Call<JSONPObject>? = apiInterface?.sendLessonData(offdbdata, header)
                val mapper = ObjectMapper()
                // Serialized before enqueue so the failure callback has the JSON ready to save.
                val json = mapper.writeValueAsString(offdbdata)

                call?.enqueue(object : Callback<JSONPObject> {
                    override fun onFailure(call: Call<JSONPObject>, t: Throwable) {
                        // On a failed lesson sync, the JSON is saved with insertSyncData and then
                        // Utils.scheduleJob is called.
                        DatabaseDoor.getDatabaseInstance(context).insertSyncData(json)
                        Utils.scheduleJob(context)
                    }

                    override fun onResponse(call: Call<JSONPObject>, response: Response<JSONPObject>) {
                        response.body()
                    }
                })
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

}
