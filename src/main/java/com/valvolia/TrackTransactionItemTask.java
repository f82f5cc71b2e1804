/*
 * Holds the transaction totals plus one item's details and passes all nine values, unchanged and
 * in constructor order, to facade.trackTransactionItem on the UI thread.
 */
package com.valvolia;

class TrackTransactionItemTask implements Runnable {
    private final String transactionId;
    private final long orderTotal;
    private final long tax;
    private final long cost;

    /**
     * These item fields follow the four transaction fields, matching the facade call's argument
     * order.
     */
    private final String productSKU;
    private final String productName;
    private final long price;
    private final long num;
    private final String category;

    TrackTransactionItemTask(String id, long total, long ta, long co, String sku, String name, long p, long n, String cate) {
        transactionId = id;
        orderTotal = total;
        tax = ta;
        cost = co;

        productSKU = sku;
        productName = name;
        price = p;
        num = n;
        category = cate;

    }

    @Override
    public void run() {
        HualeFacade4Unity.facade.trackTransactionItem(transactionId, orderTotal, tax, cost, productSKU, productName, price, num, category);
    }
}
