// Stand-in for Google Analytics' e-commerce ProductAction
// (com.google.android.gms.analytics.ecommerce.ProductAction): what was done with the products of a
// hit (e.g. "click", "purchase").
package com.google.android.gms.analytics.ecommerce;

public class ProductAction {

    private final String action;
    private String productActionList;
    private String transactionId;

    public ProductAction(String action) {
        this.action = action;
    }

    public ProductAction setProductActionList(String productActionList) {
        this.productActionList = productActionList;
        return this;
    }

    public ProductAction setTransactionId(String transactionId) {
        this.transactionId = transactionId;
        return this;
    }

    @Override
    public String toString() {
        return "action=" + action + ", list=" + productActionList + ", transactionId=" + transactionId;
    }
}
