/*
 * Holds a response about a user's points: the current total and a list of ScoreDetail entries,
 * each with a name, description, date, direction of change and amount. Datainfo and ScoreDetail
 * are both inner classes of this bean. ScoreDetail is not nested inside Datainfo.
 */
package com.qualeria.culturalBS.entity;

import com.qualeria.culturalBS.base.BaseBean;

import java.util.ArrayList;

public class UserScore30DaysBean extends BaseBean {
    private String msg;//消息
    private String status;//状态
    /**
     * One object, null until setData.
     */
    Datainfo data;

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

    public Datainfo getData() {
        return data;
    }

    public void setData(Datainfo data) {
        this.data = data;
    }

    /**
     * Inner class, so creating one directly needs an enclosing UserScore30DaysBean.
     */
    public class Datainfo {

        private String integralNow;//当前积分
        /**
         * Null until set; its element type is the sibling inner class ScoreDetail.
         */
        private ArrayList<ScoreDetail> userIntegralDetails;//积分明细

        public String getIntegralNow() {
            return integralNow;
        }

        public void setIntegralNow(String integralNow) {
            this.integralNow = integralNow;
        }

        public ArrayList<ScoreDetail> getUserIntegralDetails() {
            return userIntegralDetails;
        }

        public void setUserIntegralDetails(ArrayList<ScoreDetail> userIntegralDetails) {
            this.userIntegralDetails = userIntegralDetails;
        }
    }

    /**
     * Declared at the same level as Datainfo, so it is written UserScore30DaysBean.ScoreDetail and
     * needs an enclosing UserScore30DaysBean to construct directly.
     */
    public class ScoreDetail {

        private String name;//名称
        private String description;//描述
        private String date;//日期
        /**
         * The only int field in these beans; never set it stays 0, which its own comment reads as
         * an increase.
         */
        private int changeType;//1扣除积分 0积分增加
        private String integralChange;//积分变化值

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public int getChangeType() {
            return changeType;
        }

        public void setChangeType(int changeType) {
            this.changeType = changeType;
        }

        public String getIntegralChange() {
            return integralChange;
        }

        public void setIntegralChange(String integralChange) {
            this.integralChange = integralChange;
        }
    }
}
