/*
 * Holds one order result whose fields are written only by Builder, because the class has no
 * setters. fromOrderResultInfo maps a pay request's trade number, CP order number and amount onto
 * a Builder. It leaves resultCode at its default.
 */
package com.vivo.unionsdk.open;

/** One order's result as the game receives it. */
public class OrderResultInfo {
    private String transNo;
    private String cpOrderNumber;
    private String productPrice;
    /**
     * Stays 0 unless resultCode is set on the Builder, as for orders made by fromOrderResultInfo.
     */
    private int resultCode;

    public String getTransNo() {
        return transNo;
    }

    public String getCpOrderNumber() {
        return cpOrderNumber;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public int getResultCode() {
        return resultCode;
    }

    /** The order of a pay request, before any result is known. */
    public static OrderResultInfo fromOrderResultInfo(VivoPayInfo payInfo) {
        Builder builder = new Builder();
        // A null pay info gives an order with null strings and result code 0.
        if (payInfo != null) {
            builder.transNo(payInfo.getTransNo()).cpOrderNumber(payInfo.getCpOrderNo())
                    .productPrice(payInfo.getOrderAmount());
        }
        return builder.build();
    }

    @Override
    public String toString() {
        return "OrderResultInfo{transNo=" + transNo + ", cpOrderNumber=" + cpOrderNumber
                + ", productPrice=" + productPrice + ", resultCode=" + resultCode + '}';
    }

    public static class Builder {
        /**
         * Collects the values in a scratch instance that build copies out.
         */
        private final OrderResultInfo info = new OrderResultInfo();

        public Builder transNo(String transNo) {
            info.transNo = transNo;
            return this;
        }

        public Builder cpOrderNumber(String cpOrderNumber) {
            info.cpOrderNumber = cpOrderNumber;
            return this;
        }

        public Builder productPrice(String productPrice) {
            info.productPrice = productPrice;
            return this;
        }

        public Builder resultCode(int resultCode) {
            info.resultCode = resultCode;
            return this;
        }

        public OrderResultInfo build() {
            // A fresh copy on each build means later Builder calls leave orders already built
            // unchanged. For example, build, then resultCode(2), then build again gives two orders
            // with codes 0 and 2.
            OrderResultInfo result = new OrderResultInfo();
            result.transNo = info.transNo;
            result.cpOrderNumber = info.cpOrderNumber;
            result.productPrice = info.productPrice;
            result.resultCode = info.resultCode;
            return result;
        }
    }
}
