package ru.rustore.sdk.billingclient;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the RuStore billing client (ru.rustore.sdk billingclient), which no registry serves. There is no
 * store here: every purchase ends unpaid and nothing is owned, unless a test's own call to setPaid marks a product.
 */
public final class RuStoreBillingClient {
    private static final Set<String> paid = new HashSet<>();

    private RuStoreBillingClient() {
    }

    /** For tests only. */
    public static void setPaid(String productId, boolean isPaid) {
        if (isPaid) {
            paid.add(productId);
        } else {
            paid.remove(productId);
        }
    }

    public static boolean isPurchased(String productId) {
        return paid.contains(productId);
    }

    /** Runs the purchase of productId; true when it ends paid. */
    public static boolean purchase(String productId) {
        return isPurchased(productId);
    }
}
