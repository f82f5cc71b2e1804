/*
 * Passes a transaction id with its order total, tax and cost, all longs, to
 * facade.trackTransaction unchanged on the UI thread.
 */
package com.valvolia;

class TrackTransactionTask implements Runnable {
    private final String transactionId;
    private final long orderTotal;
    private final long tax;
    private final long cost;

    TrackTransactionTask(String id, long total, long ta, long co) {
        transactionId = id;
        orderTotal = total;
        tax = ta;
        cost = co;

    }

    @Override
    public void run() {
        HualeFacade4Unity.facade.trackTransaction(transactionId, orderTotal, tax, cost);
    }
}
