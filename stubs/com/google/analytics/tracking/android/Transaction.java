/*
 * Stand-in for Google Analytics v2's Transaction and its items, amounts in micros.
 */
package com.google.analytics.tracking.android;

import java.util.ArrayList;
import java.util.List;

/**
 * Each Builder fills one instance and hands that same object back from every build call, so a
 * later setter or addItem also changes what was built.
 */
public class Transaction {
    String id, affiliation;
    long revenue, tax, shipping;
    final List<Item> items = new ArrayList<Item>();

    public void addItem(Item item) {
        items.add(item);
    }

    public static class Builder {
        private final Transaction transaction = new Transaction();

        public Builder(String transactionId, long totalCostInMicros) {
            transaction.id = transactionId;
            transaction.revenue = totalCostInMicros;
        }

        public Builder setAffiliation(String affiliation) {
            transaction.affiliation = affiliation;
            return this;
        }

        public Builder setTotalTaxInMicros(long tax) {
            transaction.tax = tax;
            return this;
        }

        public Builder setShippingCostInMicros(long shipping) {
            transaction.shipping = shipping;
            return this;
        }

        public Transaction build() {
            return transaction;
        }
    }

    public static class Item {
        String sku, name, category;
        long price, quantity;

        public static class Builder {
            private final Item item = new Item();

            public Builder(String sku, String name, long priceInMicros, long quantity) {
                item.sku = sku;
                item.name = name;
                item.price = priceInMicros;
                item.quantity = quantity;
            }

            public Builder setProductCategory(String category) {
                item.category = category;
                return this;
            }

            public Item build() {
                return item;
            }
        }
    }
}
