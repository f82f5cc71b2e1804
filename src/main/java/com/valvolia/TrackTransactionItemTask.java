package com.valvolia;

class TrackTransactionItemTask implements Runnable {
    private final String TransactionId;
    private final long orderTotal;
    private final long tax;
    private final long cost;

    private final String ProductSKU;
    private final String ProductName;
    private final long price;
    private final long num;
    private final String category;

    /**
     * Carries the whole transaction's totals plus one item. All nine values reach
     * trackTransactionItem in constructor order, with no check that price times num matches any
     * total.
     */
    TrackTransactionItemTask(String id, long total, long ta, long co, String sku, String name, long p, long n, String cate) {
        TransactionId = id;
        orderTotal = total;
        tax = ta;
        cost = co;

        ProductSKU = sku;
        ProductName = name;
        price = p;
        num = n;
        category = cate;

    }

    @Override
    public void run() {
        HualeFacade4Unity.facade.trackTransactionItem(TransactionId, orderTotal, tax, cost, ProductSKU, ProductName, price, num, category);
    }
}
