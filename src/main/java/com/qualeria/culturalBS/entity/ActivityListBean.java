/*
 * Holds a reply whose data is a list of activity rows, each with the texts an item shows. Every
 * field is kept as a string, so flags such as activityIsFree, priceType, spikeType and
 * activityIsReservation are compared as text. activityIsFree, priceType and activityPrice are the
 * three inputs of EventMethod.checkEventPrice.
 */
package com.qualeria.culturalBS.entity;

import com.qualeria.culturalBS.base.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;

public class ActivityListBean extends BaseBean {
    private String msg;//消息
    private String status;//状态
    /**
     * Package-private with no initial value, so it is null until set.
     */
    ArrayList<Datainfo> data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<Datainfo> getData() {
        return data;
    }

    public void setData(ArrayList<Datainfo> data) {
        this.data = data;
    }

    /**
     * Inner and non-static: creating one needs an enclosing ActivityListBean instance.
     */
    public class Datainfo implements Serializable {

        private String activityId;//活动ID
        private String activityName;//活动名称
        private String activityAddress;//活动地址
        private String activityStartTime;//开始时间
        private String activityIconUrl;//活动图片地址
        private String activityIsReservation;//2需要预订
        private String spikeType;//1秒杀
        /**
         * EventMethod.checkEventPrice treats only "1" as free; any other value, including null,
         * goes on to the price.
         */
        private String activityIsFree;//是否免费
        /**
         * In checkEventPrice, "2" adds 起 after the price to mark a starting price; any other value
         * shows the plain price.
         */
        private String priceType;//价格类型
        /**
         * Shown as given after ¥: "30" with priceType "2" becomes ¥30起, while null or "" becomes
         * 收费.
         */
        private String activityPrice;//活动价格
        private String extTagName;//标签
        /**
         * One string such as "a,b". Splitting on commas gives the sub-tags, and String.split turns
         * "" into one empty item, not none.
         */
        private String extTagSubName;//子标签，逗号分隔

        public String getActivityId() {
            return activityId;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        public String getActivityName() {
            return activityName;
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }

        public String getActivityAddress() {
            return activityAddress;
        }

        public void setActivityAddress(String activityAddress) {
            this.activityAddress = activityAddress;
        }

        public String getActivityStartTime() {
            return activityStartTime;
        }

        public void setActivityStartTime(String activityStartTime) {
            this.activityStartTime = activityStartTime;
        }

        public String getActivityIconUrl() {
            return activityIconUrl;
        }

        public void setActivityIconUrl(String activityIconUrl) {
            this.activityIconUrl = activityIconUrl;
        }

        public String getActivityIsReservation() {
            return activityIsReservation;
        }

        public void setActivityIsReservation(String activityIsReservation) {
            this.activityIsReservation = activityIsReservation;
        }

        public String getSpikeType() {
            return spikeType;
        }

        public void setSpikeType(String spikeType) {
            this.spikeType = spikeType;
        }

        public String getActivityIsFree() {
            return activityIsFree;
        }

        public void setActivityIsFree(String activityIsFree) {
            this.activityIsFree = activityIsFree;
        }

        public String getPriceType() {
            return priceType;
        }

        public void setPriceType(String priceType) {
            this.priceType = priceType;
        }

        public String getActivityPrice() {
            return activityPrice;
        }

        public void setActivityPrice(String activityPrice) {
            this.activityPrice = activityPrice;
        }

        public String getExtTagName() {
            return extTagName;
        }

        public void setExtTagName(String extTagName) {
            this.extTagName = extTagName;
        }

        public String getExtTagSubName() {
            return extTagSubName;
        }

        public void setExtTagSubName(String extTagSubName) {
            this.extTagSubName = extTagSubName;
        }
    }
}
