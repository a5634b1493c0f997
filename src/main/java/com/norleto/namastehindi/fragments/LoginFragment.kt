/*
 * Signs a user in with a Google or Facebook account, posts the resulting profile to the app's
 * server, and on a good reply stores the returned user data locally before moving on. The two
 * providers take separate paths. A Google result comes back through onActivityResult to
 * firebaseAuthWithGoogle. A Facebook result reaches the registered callback, then
 * handleFacebookAccessToken, which asks the Graph API for the profile. Both paths build a
 * LoginRequestVO and meet in doPostUserDataOnServer. The Google client is built in
 * onActivityCreated, so signIn and signOut depend on that having run first.
 */
package com.norleto.namastehindi.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.iid.FirebaseInstanceId
import com.google.gson.JsonObject
import com.norleto.learn.hindi.R
import com.norleto.namastehindi.activities.BottomNavigationActivity
import com.norleto.namastehindi.activities.LoginAcitvity
import com.norleto.namastehindi.activities.ProfileSettingActivity
import com.norleto.namastehindi.apis.ApiInterface
import com.norleto.namastehindi.apis.RetrofitApiClient
import com.norleto.namastehindi.database.DatabaseDoor
import com.norleto.namastehindi.model.vo.LoginRequestVO
import com.norleto.namastehindi.model.vo.LoginResponseVO
import com.norleto.namastehindi.utilities.Utils

import java.util.Arrays

import retrofit2.Call

class LoginFragment : Fragment() {
    private var mParam1: String? = null
    private var mParam2: String? = null
    /**
     * Stays null until onActivityCreated builds it from the sign-in options.
     */
    private var mGoogleApiClient: GoogleSignInClient? = null
    /**
     * Stays null until the Facebook image is tapped, and a new manager is made on each tap, so
     * onActivityResult forwards results to it only after a tap.
     */
    private var mCallbackManager : CallbackManager? = null
    /**
     * Marks the activity result that belongs to the Google sign-in screen; onActivityResult sends
     * any other request code to the Facebook callback manager.
     */
    private val RC_SIGN_IN = 9001
    /**
     * Reads the two optional strings that newInstance packs into the arguments; if there are no
     * arguments, both fields stay null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            mParam1 = arguments!!.getString(ARG_PARAM1)
            mParam2 = arguments!!.getString(ARG_PARAM2)
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(com.norleto.namastehindi.R.layout.fragment_login, container, false)
    }

    /**
     * The views are looked up with view!!, so this needs the layout returned by onCreateView to be
     * in place.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        var terms = view!!.findViewById<TextView>(com.norleto.namastehindi.R.id.terms_and_conditions)
        terms.isClickable = true

        terms = view!!.findViewById(com.norleto.namastehindi.R.id.terms_and_conditions)
        // Anchor tags in the HTML text respond to taps only while this movement method is set;
        // without it they appear as links but do nothing.
        terms.movementMethod = LinkMovementMethod.getInstance()
        terms!!.text = Html.fromHtml("<a href='https://app.example/terms.php'> Terms</a> and <a href='http://app.example/privacy-policy.php'>Privacy</a>")

        var googleSignin = view!!.findViewById<ImageView>(com.norleto.namastehindi.R.id.sign_in_google)
        googleSignin.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                signIn()
            }
        })

        val facebookSignin = view!!.findViewById<ImageView>(com.norleto.namastehindi.R.id.sign_in_facebook)
        facebookSignin.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                mCallbackManager = CallbackManager.Factory.create()
                // Asks for profile and email permission; the email matters because
                // handleFacebookAccessToken logs the user out when none comes back.
                LoginManager.getInstance().logInWithReadPermissions(this@LoginFragment, Arrays.asList("public_profile", "email"))
                // The callback gets its result only after onActivityResult passes the Facebook
                // request code to mCallbackManager; cancel and error are ignored.
                LoginManager.getInstance().registerCallback(mCallbackManager, object : FacebookCallback<LoginResult> {
                    override fun onCancel() {
                    }

                    override fun onError(error: FacebookException) {
                    }

                    override fun onSuccess(loginResult: LoginResult) {
                        handleFacebookAccessToken(loginResult)
                    }
                })
            }
        })

        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(com.norleto.namastehindi.R.string.default_web_client_id))
                .requestEmail()
                .build()

        // Build a GoogleSignInClient with the options specified by gso.
        mGoogleApiClient = GoogleSignIn.getClient(activity as Activity, gso)
    }

    private fun signIn() {
        val signInIntent = mGoogleApiClient?.signInIntent
        startActivityForResult(signInIntent, RC_SIGN_IN)

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result returned from launching the Intent from GoogleSignInClient.getSignInIntent(...);
        if (requestCode == RC_SIGN_IN) {
            // A failed or cancelled Google sign-in gives an unsuccessful task, which is dropped
            // here without any message.
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            if(task.isSuccessful) {
                firebaseAuthWithGoogle(task)
            }
        } else {
            // Any request code other than RC_SIGN_IN goes to the Facebook manager; the safe call
            // skips this when no Facebook tap has created one.
            mCallbackManager?.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Copies the Google account's email and display name into a request tagged "Google", adds the
     * device info, and posts it. If the task failed, getResult throws ApiException, and account!!
     * throws on null; both go to the catch, which only prints the trace, so nothing is posted.
     */
    private fun firebaseAuthWithGoogle(acct: Task<GoogleSignInAccount>?) {
        val loginRequestVO = LoginRequestVO()
        try {
            val account = acct?.getResult(ApiException::class.java)
            loginRequestVO.email = account!!.email
            loginRequestVO.name = account.displayName
            loginRequestVO.source = "Google"
            loginRequestVO.deviceInfo = Utils.getDeviceInfo(activity!!)
            doPostUserDataOnServer(loginRequestVO)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Both providers end here: the request is sent on a background thread by Retrofit's enqueue,
     * and the callbacks run later, while the fragment may have changed state. If getClient returns
     * null, no call is made.
     */
    private fun doPostUserDataOnServer(loginRequestVO: LoginRequestVO) {
        val apiService = RetrofitApiClient.getClient()?.create(ApiInterface::class.java)
        val call = apiService?.sendLoginData(loginRequestVO)
        call?.enqueue(object : retrofit2.Callback<LoginResponseVO> {
            override fun onResponse(call: Call<LoginResponseVO>, response: retrofit2.Response<LoginResponseVO>) {
                val dbConnection = DatabaseDoor.getDatabaseInstance(activity)
                // A 400 status ends the handling here, so the user stays on the current screen.
                if (response.code() == 400) {
                    val errorBody = response.errorBody()
                    if (errorBody != null) {
                        errorBody.toString()
                    }
                } else {
                    // Retrofit gives a null body for non-2xx replies, so any status other than 400
                    // without a body also returns early.
                    val responseVO = response.body() ?: return
                    // The local save, push registration and score sync run only when the server
                    // returned a uid; the screen change below runs either way.
                    if (responseVO.uid != null) {
                        dbConnection!!.insertUserInfo(loginRequestVO, responseVO)
                        sendRegistrationToServer()
                        syncUserData(responseVO, dbConnection)
                    }
                    // The host activity decides what happens next. On the login screen the
                    // dashboard opens and the login activity closes. On the profile screen the
                    // menu and the name button are refreshed in place.
                    if (activity is LoginAcitvity) {
                        val dashboardIntent = Intent(activity, BottomNavigationActivity::class.java)
                        startActivity(dashboardIntent)
                        activity?.finish()
                    } else if (activity is ProfileSettingActivity) {
                        activity?.invalidateOptionsMenu()
                        val name = activity?.findViewById<Button>(R.id.user_name)
                        if (name != null) {
                            // Shows the email kept by the database object as the button text.
                            name.text = dbConnection!!.email
                        }
                    }
                }
            }

            override fun onFailure(call: Call<LoginResponseVO>, t: Throwable) {

            }
        })
    }

    private fun handleFacebookAccessToken(loginResult: LoginResult) {
        // Runs after the Graph request completes and reads the user fields returned in the
        // response's JSON.
        val request = GraphRequest.newMeRequest(loginResult.accessToken) { jsonObject, resp ->
            val login_resp = resp.jsonObject
            // optString returns "" for a missing key, so the empty check is what catches a profile
            // without an email. That user is logged out of Facebook, and no request is posted.
            if (login_resp.optString("email") != null && login_resp.optString("email") != "") {
                val profile = "https://graph.facebook.com/" + login_resp.optString("id") + "/picture?width=100&height=100"
                val loginRequestVO = LoginRequestVO()
                loginRequestVO.email = login_resp.optString("email")
                loginRequestVO.name = login_resp.optString("name")
                loginRequestVO.gender = login_resp.optString("gender")
                loginRequestVO.source = "Facebook"
                loginRequestVO.deviceInfo = Utils.getDeviceInfo(activity!!)
                doPostUserDataOnServer(loginRequestVO)
            } else {
                LoginManager.getInstance().logOut()
            }
        }

        val parameters = Bundle()
        // The Graph API returns only the fields named here, so a field used above must be listed.
        parameters.putString("fields", "id,name,email,gender,birthday")
        request.parameters = parameters
        request.executeAsync()

    }

    /**
     * Pairs the Firebase instance token with the device's ANDROID_ID and sends both to the
     * server's registration path. It is called only after a reply that carries a uid.
     */
    private fun sendRegistrationToServer() {
        val gcmData = JsonObject()
        val refreshedToken = FirebaseInstanceId.getInstance().token
        gcmData.addProperty("resgisteredId", refreshedToken)
        gcmData.addProperty("deviceId", Settings.Secure.getString(activity?.contentResolver,
                Settings.Secure.ANDROID_ID))
        RetrofitApiClient.sendGCMIDToserver(activity!!, gcmData, "/hk/v1/learningapp/sync/gcmregisteration")
    }

    /**
     * Copies the server's lesson score history, lesson details and coin total into the local
     * database. Null or empty lists are skipped. A coin total of zero or less leaves the local
     * value unchanged. An exception stops the remaining inserts, but rows already written stay.
     */
    private fun syncUserData(responseVO: LoginResponseVO, dbConnection: DatabaseDoor) {
        try {
            if (responseVO.lessonScoreHistory != null &&
                    responseVO.lessonScoreHistory.size > 0) {
                val scores = responseVO.lessonScoreHistory
                for (score in scores) {
                    dbConnection.insertLessonScoreHistory(score, false)
                }
            }
            if (responseVO.lessonScoreDetails != null && responseVO.lessonScoreDetails.size > 0) {
                val lessons = responseVO.lessonScoreDetails
                for (lesson in lessons) {
                    dbConnection.insertLessonScoreDetails(lesson)
                }
            }
            if (responseVO.totalCoinsEarned > 0) {
                dbConnection.setTotalServerCoin(responseVO.totalCoinsEarned)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Signs out of the Google client only. It does nothing if onActivityCreated never built the
     * client, and the completion listener takes no action.
     */
    fun signOut() {
        if (mGoogleApiClient != null) {
            val task = mGoogleApiClient!!.signOut()
            if (task != null)
                task.addOnCompleteListener(activity as Activity, object : OnCompleteListener<Void> {
                    override fun onComplete(task: Task<Void>) {
                    }
                })
        }

    }


    companion object {
        private val ARG_PARAM1 = "param1"
        private val ARG_PARAM2 = "param2"
        /**
         * Stores both strings in the arguments bundle, which the framework restores when it
         * recreates the fragment; onCreate reads them back.
         */
        fun newInstance(param1: String, param2: String): LoginFragment {
            val fragment = LoginFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, param1)
            args.putString(ARG_PARAM2, param2)
            fragment.arguments = args
            return fragment
        }
    }

}
