/*
 * Holds a list response of review entries: a status, a message and a list of items. Each item
 * carries an id, a name, a host unit, a start time and a cover image address. Both levels override
 * toString, so printing the bean prints every item's fields too.
 */
package com.qualeria.culturalBS.entity;

import com.qualeria.culturalBS.base.BaseBean;

import java.util.ArrayList;

public class WenderfulListBean extends BaseBean {
    private String status;
    private String msg;
    /**
     * Package-private, and getData returns this same list object, so callers that modify it modify
     * this bean.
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
     * Concatenating data calls ArrayList's toString, which in turn calls each Datainfo's toString.
     * This gives output such as WenderfulListBean{status='1', msg='ok',
     * data=[Datainfo{reviewId='7', ...}]}, and a null list prints as data=null.
     */
    @Override
    public String toString() {
        return "WenderfulListBean{" +
                "status='" + status + '\'' +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * A non-static inner class, so an instance needs an enclosing WenderfulListBean.
     */
    public class Datainfo {


        private String reviewId;//活动ID
        private String reviewName;//活动名称
        private String reviewHostUnit;//主办单位
        /**
         * Stored as received text; nothing here parses it or checks it as a date.
         */
        private String reviewStartTime;//开始时间
        private String reviewCoverUrl;//封面图片地址

        public String getReviewId() {
            return reviewId;
        }

        public void setReviewId(String reviewId) {
            this.reviewId = reviewId;
        }

        public String getReviewName() {
            return reviewName;
        }

        public void setReviewName(String reviewName) {
            this.reviewName = reviewName;
        }

        public String getReviewHostUnit() {
            return reviewHostUnit;
        }

        public void setReviewHostUnit(String reviewHostUnit) {
            this.reviewHostUnit = reviewHostUnit;
        }

        public String getReviewStartTime() {
            return reviewStartTime;
        }

        public void setReviewStartTime(String reviewStartTime) {
            this.reviewStartTime = reviewStartTime;
        }

        public String getReviewCoverUrl() {
            return reviewCoverUrl;
        }

        public void setReviewCoverUrl(String reviewCoverUrl) {
            this.reviewCoverUrl = reviewCoverUrl;
        }

        /**
         * Each field value is quoted, so an empty string shows as '' and a null shows as 'null'.
         * This keeps the two cases apart in logs.
         */
        @Override
        public String toString() {
            return "Datainfo{" +
                    "reviewId='" + reviewId + '\'' +
                    ", reviewName='" + reviewName + '\'' +
                    ", reviewHostUnit='" + reviewHostUnit + '\'' +
                    ", reviewStartTime='" + reviewStartTime + '\'' +
                    ", reviewCoverUrl='" + reviewCoverUrl + '\'' +
                    '}';
        }
    }

}
