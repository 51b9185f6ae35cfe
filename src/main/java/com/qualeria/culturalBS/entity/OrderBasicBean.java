/*
 * Holds the fields shared by order records: address, time, order date and order number, all as
 * Strings.
 */
package com.qualeria.culturalBS.entity;

public class OrderBasicBean {

    /**
     * Package-private, so subclasses in this package such as OrderActivityBean can read it
     * directly.
     */
    String address;//地址

    String date;//时间

    String orderDate;//下单日期

    String orderNo;//订单号

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
