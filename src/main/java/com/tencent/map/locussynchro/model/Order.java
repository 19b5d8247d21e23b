/*
 * Holds the id and status of the ride a trace belongs to; SynchroRequestBuilder sends them as
 * order_id and order_status, and the id starts as an empty string, not null.
 */
package com.tencent.map.locussynchro.model;

/**
 * The ride the trace belongs to.
 */
public class Order {

    private String orderId = "";
    private int orderStatus;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }
}
