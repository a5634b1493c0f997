// Stand-in for the Play Store in-app billing helper's Inventory (the billing-v3 helper classes in
// utilities.util): the purchases the user owns, by SKU.
package com.norleto.namastehindi.utilities.util;

import java.util.HashMap;
import java.util.Map;

public class Inventory {

    private final Map<String, Purchase> purchases;

    Inventory(Map<String, Purchase> purchases) {
        this.purchases = new HashMap<>(purchases);
    }

    /** The purchase of the SKU, or null when the user does not own it. */
    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }
}
