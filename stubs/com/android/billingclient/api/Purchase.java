/* Stand-in for the store's billing library. */
package com.android.billingclient.api;

import java.util.List;

public class Purchase {

    public static final class PurchaseState {
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;
    }

    public static class PurchasesResult {
        private final List<Purchase> purchases;

        PurchasesResult(List<Purchase> purchases) {
            this.purchases = purchases;
        }

        public List<Purchase> getPurchasesList() {
            return purchases;
        }
    }

    private final String sku;
    private final String packageName;
    private final String purchaseToken;
    private final int purchaseState;
    private final boolean acknowledged;

    /**
     * Builds a purchase straight from its fields, unlike the billing library, whose public
     * constructor parses the store's JSON and a signature.
     */
    public Purchase(String sku, String packageName, String purchaseToken, int purchaseState, boolean acknowledged) {
        this.sku = sku;
        this.packageName = packageName;
        this.purchaseToken = purchaseToken;
        this.purchaseState = purchaseState;
        this.acknowledged = acknowledged;
    }

    public String getSku() {
        return sku;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }
}
