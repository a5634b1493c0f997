// Stand-in for the Play Store in-app billing helper IabHelper (the billing-v3 helper classes in
// utilities.util), a client of the store's billing service, which is not here. The store's answer
// to a purchase is IabHelper.store: by default nothing gets bought (the purchase flow ends as
// cancelled by the user, response 1), so the user stays unpaid. Test code may set another Store.
// Items bought from the current store are owned from then on: the inventory lists them and buying
// one again is answered with response 7 (already owned). Setting another store starts with
// nothing owned.
package com.norleto.namastehindi.utilities.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class IabHelper {

    /** The store's answer to a purchase. */
    public interface Store {
        /** The purchase of the SKU, or null when it is not bought. */
        Purchase buy(String sku, String developerPayload);
    }

    /** The store. By default it sells nothing. */
    public static Store store = (sku, developerPayload) -> null;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    private static final String TAG = "IabHelper";

    private static final int RESPONSE_OK = 0;
    private static final int RESPONSE_USER_CANCELED = 1;
    private static final int RESPONSE_ITEM_ALREADY_OWNED = 7;

    /** The items bought from ownedFrom, by SKU. */
    private static final Map<String, Purchase> owned = new HashMap<>();
    private static Store ownedFrom;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean debugLog;

    public IabHelper(Context context, String base64PublicKey) {
    }

    public void enableDebugLogging(boolean enable) {
        debugLog = enable;
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        logDebug("setup");
        listener.onIabSetupFinished(new IabResult(RESPONSE_OK, "Setup successful."));
    }

    /** Answers on the main thread, after this call returns. */
    public void queryInventoryAsync(boolean querySkuDetails, final QueryInventoryFinishedListener listener) {
        final Inventory inventory = new Inventory(ownedItems());
        handler.post(() -> {
            logDebug("inventory");
            listener.onQueryInventoryFinished(new IabResult(RESPONSE_OK, "Inventory refresh successful."), inventory);
        });
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        Map<String, Purchase> items = ownedItems();
        if (items.containsKey(sku)) {
            logDebug("already owned: " + sku);
            listener.onIabPurchaseFinished(new IabResult(RESPONSE_ITEM_ALREADY_OWNED, "Item Already Owned"), null);
            return;
        }
        Purchase purchase = store.buy(sku, extraData);
        if (purchase == null) {
            logDebug("not bought: " + sku);
            listener.onIabPurchaseFinished(new IabResult(RESPONSE_USER_CANCELED, "User canceled."), null);
            return;
        }
        items.put(sku, purchase);
        logDebug("bought: " + sku);
        listener.onIabPurchaseFinished(new IabResult(RESPONSE_OK, "Success"), purchase);
    }

    /**
     * The purchase flow is answered without starting a store screen, so no activity result is
     * ever this helper's: returns false.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /** Drops the answers not yet delivered. */
    public void dispose() {
        handler.removeCallbacksAndMessages(null);
    }

    private static Map<String, Purchase> ownedItems() {
        if (ownedFrom != store) {
            owned.clear();
            ownedFrom = store;
        }
        return owned;
    }

    private void logDebug(String message) {
        if (debugLog) {
            Log.d(TAG, message);
        }
    }
}
