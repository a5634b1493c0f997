/*
 * Handles the login screen, where the only wired action is guest sign-in, and holds the code that
 * registers the device for push messages. A click on the guest view goes to onClick, which fills a
 * guest LoginRequestVO, posts it through doPostUserDataOnServer and opens BottomNavigationActivity.
 * doPostUserDataOnServer posts the login, saves the request and response through DatabaseDoor, and
 * then calls sendRegistrationToServer. That method builds the device payload and hands it to
 * sendGCMIDToserver, which signs the request path with the stored user token before sending it.
 * That order matters because the signing step reads the token and user id that the login step
 * saved.
 */
package com.norleto.namastehindi.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.fasterxml.jackson.databind.util.JSONPObject
import com.google.firebase.iid.FirebaseInstanceId
import com.google.gson.JsonObject
import com.norleto.learn.hindi.R
import com.norleto.namastehindi.apis.ApiInterface
import com.norleto.namastehindi.apis.RetrofitApiClient
import com.norleto.namastehindi.database.DatabaseDoor
import com.norleto.namastehindi.model.vo.LoginRequestVO
import com.norleto.namastehindi.model.vo.LoginResponseVO
import com.norleto.namastehindi.utilities.Utils

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

import org.apache.commons.codec.binary.Base64

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

open class LoginAcitvity : AppCompatActivity(),
    View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.norleto.namastehindi.R.layout.activity_login)
        // The activity is the click listener itself, so taps on this view arrive in onClick below.
        val sign_in_guest: TextView = findViewById(com.norleto.namastehindi.R.id.sign_in_guest)
        sign_in_guest.setOnClickListener(this@LoginAcitvity)
    }

    override fun onClick(v: View?) {
        // The view is assumed non-null, and a null view throws here.
        val i = v!!.id

        if (i == R.id.sign_in_guest) {
            // Guest sign-in uses fixed values: an empty email, "Guest" as both name and source, a
            // set gender, and the current device info.
            val loginRequestVO = LoginRequestVO()
            loginRequestVO.email = ""
            loginRequestVO.name = "Guest"
            loginRequestVO.source = "Guest"
            loginRequestVO.gender = "Male"
            val deviceInfo = Utils.getDeviceInfo(this)
            loginRequestVO.deviceInfo = deviceInfo
            doPostUserDataOnServer(loginRequestVO)
            val intent = Intent(this@LoginAcitvity, BottomNavigationActivity::class.java)
            startActivity(intent)
            // The activity finishes so that Back from the main screen does not return to login.
            finish()
        }
    }

    /**
     * The response is stored and push registration starts only when the call returns a uid.
     */
    private fun doPostUserDataOnServer(loginRequestVO : LoginRequestVO) {

        // If the client is null, the safe calls make the call null and nothing is sent.
        var apiService: ApiInterface? = RetrofitApiClient.getClient()?.create(ApiInterface::class.java)
        var call: Call<LoginResponseVO>? = apiService?.sendLoginData(loginRequestVO)
        call?.enqueue(object : Callback<LoginResponseVO> {
            override fun onResponse(
                call: Call<LoginResponseVO>,
                response: Response<LoginResponseVO>
            ) {
                // Only status 400 takes the error branch, and its body is read but not kept; every
                // other code goes to the else branch, where an error status has no body and ends
                // the callback.
                if (response.code() == 400){
                    if (response.errorBody() != null) {
                        response.errorBody().toString()

                    }
                }else
                {
                    var loginResponseVO : LoginResponseVO = response.body() ?: return
                    if(loginResponseVO.uid!=null) {
                        // The user info must be saved before sendRegistrationToServer, because
                        // sendGCMIDToserver reads the token and user id from the same database.
                        DatabaseDoor.getDatabaseInstance(this@LoginAcitvity).insertUserInfo(loginRequestVO,loginResponseVO);
                        sendRegistrationToServer()
                    }
                }

            }

            // A network failure is ignored, so the user is not stored and registration does not
            // run.
            override fun onFailure(call: Call<LoginResponseVO>, t: Throwable) {}

        })

    }

    /**
     * Sends offdbdata with headers that carry an HMAC-SHA1 of url, keyed by the user token from
     * the database.
     */
    fun sendGCMIDToserver(context: Context, offdbdata: JsonObject, url: String) {

        try {
            val myDatabase = DatabaseDoor.getDatabaseInstance(context)
            val apiService : ApiInterface? = RetrofitApiClient.getClient()?.create(ApiInterface::class.java)
            val call: Call<JSONPObject>?
            val token: String = myDatabase.getUserToken()

            // Sign the URL with the user token; the Base64 result is made header-safe below.
            val secret: SecretKeySpec = SecretKeySpec(token.toByteArray(), "HmacSHA1")
            val mac: Mac = Mac.getInstance("HmacSHA1")
            mac.init(secret)
            val digest: ByteArray = mac.doFinal(url.toByteArray())
            val hashString: String = String(Base64.encodeBase64(digest))

            // The mapping is '+' to 'a', '/' to 'b' and '=' to 'c'. For example, a hash string
            // "x+y/z=" becomes "xaybzc".
            var xhktoken = (hashString.replace("+", "a"))
                .replace("/", "b")

            xhktoken = xhktoken.replace("=", "c")
            val android_id = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

            // x-hk-token joins the stored user id and the altered hash with a colon, for example
            // "42:xaybzc".
            var map = hashMapOf("Content-type" to "application/json",
                "x-hk-version" to "1",
                "device_id" to android_id,
                "x-hk-token" to myDatabase.userId + ":" + xhktoken)


            call = apiService?.sendFCMIDData(offdbdata,map)
            call?.enqueue(object : Callback<JSONPObject> {
                override fun onResponse(
                    call: Call<JSONPObject>,
                    response: Response<JSONPObject>
                ) {
                    // The body is checked only for null and is then dropped.
                    val jsonResponse: JSONPObject = response.body() ?: return


                }

                override fun onFailure(call: Call<JSONPObject>, t: Throwable) {}

            })

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the JSON body from the Firebase instance token and the device ANDROID_ID, using the
     * property names exactly as written.
     */
    private fun sendRegistrationToServer() {

        var reqobj = JsonObject()
        val deviceToken = FirebaseInstanceId.getInstance().token
        reqobj.addProperty("resgisteredId",deviceToken)
        val android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID)
        reqobj.addProperty("deviceId",android_id)


        // This path string is also the text that gets HMAC-signed, so the signed value and the
        // endpoint argument stay the same.
        sendGCMIDToserver(this, reqobj, "/hk/v1/learningapp/sync/gcmregisteration")


    }



}
