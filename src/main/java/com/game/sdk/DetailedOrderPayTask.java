/*
 * Captures a payment request in final fields: pay type, amount, order number, product name and
 * count, a second pay type string, currency and notify URL. On run it forwards all eight values,
 * in constructor order, to the eight-argument AdSdk orderPay overload. Several neighbouring
 * parameters share the type int or String, so arguments passed in swapped order still compile.
 */
package com.game.sdk;

// Task for detailed order payment
public class DetailedOrderPayTask implements Runnable {
    public final int payType;
    public final int amount;
    public final String orderNo;
    public final String productName;
    public final int productNumber;
    public final String payType2;
    public final String currency;
    public final String notifyUrl;

    public DetailedOrderPayTask(int payType, int amount, String orderNo, String productName, 
                               int productNumber, String payType2, String currency, String notifyUrl) {
        this.payType = payType;
        this.amount = amount;
        this.orderNo = orderNo;
        this.productName = productName;
        this.productNumber = productNumber;
        this.payType2 = payType2;
        this.currency = currency;
        this.notifyUrl = notifyUrl;
    }
    
    @Override
    public void run() {
        AdSdk.getInstance().orderPay(payType, amount, orderNo, productName, 
                                    productNumber, payType2, currency, notifyUrl);
    }
}
