/*
 * Base class for screens that sell a premium upgrade through IabHelper and report premium-related
 * events to an analytics tracker. onCreate creates the helper and starts its setup. If setup
 * succeeds, the device is online and the user is not a guest, it queries the inventory and stores
 * the premium flag in DatabaseDoor. showPremiumPurchaseDialog launches the purchase with request
 * code 10001, which onActivityResult must route back into the helper before
 * mPurchaseFinishedListener runs. On success that listener records the transaction, marks the user
 * premium, posts the purchase to the server and refreshes whichever list the concrete subclass
 * shows.
 */
package com.norleto.namastehindi.activities

import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager

import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.ecommerce.Product
import com.google.android.gms.analytics.ecommerce.ProductAction
import com.norleto.learn.hindi.R
import com.norleto.namastehindi.apis.RetrofitApiClient
import com.norleto.namastehindi.application.App
import com.norleto.namastehindi.database.DatabaseDoor
import com.norleto.namastehindi.fragments.ConversationPracticeListFragment
import com.norleto.namastehindi.fragments.LearnFragment
import com.norleto.namastehindi.utilities.Utils
import com.norleto.namastehindi.utilities.util.AppConstants
import com.norleto.namastehindi.utilities.util.IabHelper
import com.norleto.namastehindi.utilities.util.IabResult
import com.norleto.namastehindi.utilities.util.Purchase

abstract class BaseActivity : AppCompatActivity() {

    companion object {
        private val PREMIUM_SKU = "namaste_hindi_premium"
        val SKU_ANDROID_TEST_PURCHASE = "android.test.purchased"

        /**
         * Public KEY
         */
        val base64Key: String
            get() {
                return "YOUR_BASE64_ENCODED_PUBLIC_KEY"
            }

        /**
         * The inventory check and the purchase flow both read this value, so a query always looks
         * for the same SKU that would be bought; the test flag swaps in the test SKU for both.
         */
        val premiumAccountSKU: String
            get() = if (AppConstants.IN_APP_BILLING_TEST) SKU_ANDROID_TEST_PURCHASE else PREMIUM_SKU
    }

    /**
     * Set in onCreate and nulled in onDestroy; the async listeners check it for null so they stop
     * once the activity is gone.
     */
    var mHelper: IabHelper? = null

    /**
     * Runs when the inventory query from onCreate completes; a failed query leaves the stored
     * premium flag untouched.
     */
    private var mGotInventoryListener = IabHelper.QueryInventoryFinishedListener { result, inventory ->
        if (mHelper == null) return@QueryInventoryFinishedListener

        // Is it a failure?
        if (result!!.isFailure) {
            return@QueryInventoryFinishedListener
        }

        // The stored flag is overwritten either way: an inventory holding no purchase for the SKU
        // writes false, even if it was true before.
        val isPremiumUser = inventory!!.getPurchase(premiumAccountSKU) != null
        val databaseDoor = DatabaseDoor.getDatabaseInstance(this)
        databaseDoor.lessonPremiumStatus = isPremiumUser

        if (this is BuyPremiumActivity) {
            val baseActivity = this as BuyPremiumActivity
            baseActivity.updateUI(isPremiumUser)

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 10001, the one passed to launchPurchaseFlow, is handled; super is
        // called just when the helper does not consume the result, and other codes return without
        // reaching super.
        if (requestCode == 10001) {
            if (!mHelper!!.handleActivityResult(requestCode, resultCode, data))
                super.onActivityResult(requestCode, resultCode, data)
        }

    }

    //Billing
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The helper is built with the key from base64Key and must finish startSetup before
        // inventory or purchase calls.
        mHelper = IabHelper(this, base64Key)
        if (mHelper != null)
            mHelper!!.enableDebugLogging(true)

        if (mHelper != null) {
            mHelper!!.startSetup(object : IabHelper.OnIabSetupFinishedListener {
                override fun onIabSetupFinished(result: IabResult) {
                    if (!result.isSuccess) return
                    val databaseDoor = DatabaseDoor.getDatabaseInstance(this@BaseActivity)
                    // equals with ignoreCase, so "guest" or "GUEST" also count as a guest; guests
                    // get no inventory query.
                    val isGuestUser = databaseDoor.email.equals("Guest", ignoreCase = true)
                    if (Utils.isNetworkConnected(this@BaseActivity) && mHelper != null && !isGuestUser)
                        mHelper!!.queryInventoryAsync(false, mGotInventoryListener)
                }
            })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // destroy the helper
        if (mHelper != null && mHelper != null) {
            // Disposes the helper after super.onDestroy, then clears the field so late callbacks
            // hit the null checks.
            mHelper!!.dispose()
        }
        mHelper = null
    }

    /**
     * measureScreenAction runs first, so a click hit is sent for every outcome, including failures
     * and cancels.
     */
    var mPurchaseFinishedListener: IabHelper.OnIabPurchaseFinishedListener = object : IabHelper.OnIabPurchaseFinishedListener {
        override fun onIabPurchaseFinished(result: IabResult?, info: Purchase?) {
            measureScreenAction()
            val response = result?.getResponse()
            val applicationContext = this@BaseActivity
            // Each of the response codes 3, 7, 1 and -1005 gets its own toast; any other non-zero
            // code, or a null result, falls through with no message.
            if (response != null && response == 3) {
                Toast.makeText(applicationContext, "UNAVAILABLE", Toast.LENGTH_LONG).show()
            } else if (response != null && response == 7) {
                Toast.makeText(applicationContext, "ALREADY_OWNED", Toast.LENGTH_LONG).show()
            } else if (response != null && response == 1) {
                Toast.makeText(applicationContext, "Order canceled", Toast.LENGTH_LONG).show()
            } else if (response != null && response == -1005) {
                Toast.makeText(applicationContext, "User canceled", Toast.LENGTH_LONG).show()
            } else if (response != null && response == 0) {

                // Success path: the order id is sent to analytics, then the premium flag is stored
                // locally before the purchase is posted to the server and the toast is shown.
                val order_id = info?.orderId!!
                measureTransaction(order_id)
                val database = DatabaseDoor.getDatabaseInstance(this@BaseActivity)
                database.lessonPremiumStatus = true
                RetrofitApiClient.sendPremiumDataToserver(this@BaseActivity, info!!, "/hk/v1/learningapp/payment/transactionInfo")
                Toast.makeText(this@BaseActivity, "You are a premium user",
                        Toast.LENGTH_LONG).show()

                // Each subclass shows its list in the fragment at R.id.content; notifying its
                // adapter redraws rows now that lessonPremiumStatus is true.
                if (this@BaseActivity is BottomNavigationActivity) {
                    val baseActivity = this@BaseActivity as BottomNavigationActivity
                    val b = baseActivity.supportFragmentManager as FragmentManager
                    val fragment = b.findFragmentById(R.id.content)
                    if (fragment is LearnFragment) {
                        if (fragment.learningAdapter != null)
                            fragment.learningAdapter?.notifyDataSetChanged()
                    }
                }
                if (this@BaseActivity is ConverstionListActivity) {
                    val m_baseActivity = this@BaseActivity as ConverstionListActivity
                    val m_b = m_baseActivity.supportFragmentManager as FragmentManager
                    val m_fragment = m_b.findFragmentById(R.id.content)
                    if (m_fragment is ConversationPracticeListFragment) {
                        m_fragment.al_adapter?.notifyDataSetChanged()
                    }
                }
                if (this@BaseActivity is BuyPremiumActivity) {
                    val baseActivity = this@BaseActivity as BuyPremiumActivity
                    baseActivity.updateUI(true)
                }
            }
        }
    }

    /**
     * Builds a screen-view hit carrying a "click" product action on the Premium product.
     */
    fun measureScreenAction() {

        // Measure screen and product action.
        val premiumProduct = Product()
                .setName("Premium")

        val premiumProductAction = ProductAction("click")
                .setProductActionList("premiumDialog")

        // Build the screen view.
        val screenViewBuilder = HitBuilders.ScreenViewBuilder()
                .addProduct(premiumProduct)
                .setProductAction(premiumProductAction)

        // Set the screen name
        val mTracker = (application as App).getTracker(App.TrackerName.APP_TRACKER)
        // The screen name is chosen by the concrete activity type; if none of the three matches,
        // no name is set here before sending.
        if (this is BottomNavigationActivity)
            mTracker.setScreenName("lessonScreen")
        if (this is ConverstionListActivity)
            mTracker.setScreenName("conversationScreen")
        if (this is BuyPremiumActivity)
            mTracker.setScreenName("buyPremiumScreen")
        // Send the hit.
        mTracker.send(screenViewBuilder.build())
    }

    /**
     * Same hit shape as measureScreenAction, but it records an impression of the Premium product
     * in the "premiumDialog" list instead of a product action; showPremiumPurchaseDialog calls it
     * just before launching the purchase.
     */
    fun measureScreenImpresson() {

        // Measure Screen and Impression.
        val premiumProduct = Product()
                .setName("Premium")

        // Build the screen view.
        val screenViewBuilder = HitBuilders.ScreenViewBuilder()
                .addImpression(premiumProduct, "premiumDialog")

        // Set the screen name
        val mTracker = (application as App).getTracker(App.TrackerName.APP_TRACKER)
        if (this is BottomNavigationActivity)
            mTracker.setScreenName("lessonScreen")
        if (this is ConverstionListActivity)
            mTracker.setScreenName("conversationScreen")
        if (this is BuyPremiumActivity)
            mTracker.setScreenName("buyPremiumScreen")
        // Send the impression hit.
        mTracker.send(screenViewBuilder.build())
    }

    /**
     * Called only from the success branch of the purchase listener, with the order id as the
     * transaction id.
     */
    fun measureTransaction(transactionId: String) {
        // Measure screen and purchase.
        val premiumProduct = Product()
                .setName("Premium")

        val premiumProductAction = ProductAction("purchase")
                // Transaction details are provided in an action.
                .setTransactionId(transactionId)

        // Build the screen view.
        val screenViewBuilder = HitBuilders.ScreenViewBuilder()
                .addProduct(premiumProduct)
                .setProductAction(premiumProductAction)

        // Set the screen name
        val mTracker = (application as App).getTracker(App.TrackerName.APP_TRACKER)
        if (this is BottomNavigationActivity)
            mTracker.setScreenName("lessonScreen")
        if (this is ConverstionListActivity)
            mTracker.setScreenName("conversationScreen")
        if (this is BuyPremiumActivity)
            mTracker.setScreenName("buyPremiumScreen")
        // Send the hit.
        mTracker.send(screenViewBuilder.build())
    }

    /**
     * Offline users get a toast and guests get the login dialog; only a connected, non-guest user
     * reaches the purchase flow.
     */
    fun showPremiumPurchaseDialog() {
        if (Utils.isNetworkConnected(this)) {
            val databaseDoor = DatabaseDoor.getDatabaseInstance(this)
            val isGuestUser = databaseDoor.email.equals("Guest", ignoreCase = true)
            if (!isGuestUser) {
                measureScreenImpresson()
                if (mHelper != null)
                    // Nothing happens if the helper is null; the user token from DatabaseDoor is
                    // passed as the last argument, and the result returns through onActivityResult
                    // under code 10001.
                    mHelper!!.launchPurchaseFlow(this@BaseActivity, premiumAccountSKU,
                            10001, mPurchaseFinishedListener, DatabaseDoor.getDatabaseInstance(this).userToken)
            } else {
                Utils.showLoginDialog(this)
            }
        } else {
            Toast.makeText(this, "Please connect to internet", Toast.LENGTH_LONG).show()
        }
    }


}
