/*
 * Owned purchases keyed by sku, filled by PaymentHelper's inventory query. There is one entry per
 * sku, and getPurchase gives null for an sku that is not held.
 */
package com.valvolia.fee.checkout;

import java.util.HashMap;
import java.util.Map;

/**
 * The items the player owns, by sku.
 */
public class Inventory {
    final Map<String, Purchase> purchases = new HashMap<String, Purchase>();

    public boolean hasPurchase(String sku) {
        return purchases.containsKey(sku);
    }

    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }
}
