/*
 * Extends the basic order fields with the activity name, seat, mobile number and status.
 */
package com.qualeria.culturalBS.entity;

/**
 * Inherits address, date, orderDate and orderNo from OrderBasicBean rather than extending
 * BaseBean.
 */
public class OrderActivityBean extends OrderBasicBean {

    String activityname;//活动名称

    String seat;//座位

    String mobile;//手机号

    /**
     * Its own field, separate from any status in the parent.
     */
    String status;//状态

    public String getActivityname() {
        return activityname;
    }

    public void setActivityname(String activityname) {
        this.activityname = activityname;
    }

    public String getSeat() {
        return seat;
    }

    public void setSeat(String seat) {
        this.seat = seat;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
