/*
 * Holds a response listing teams, each with an id, name, logo address, address, star level and
 * creation time. Every value is a String, so numbers and dates must be converted by the caller.
 * The list and all fields stay null until their setters run.
 */
package com.qualeria.culturalBS.entity;

import com.qualeria.culturalBS.base.BaseBean;

import java.util.ArrayList;

public class TeamListBean extends BaseBean {
    private String msg;//消息
    private String status;//状态
    /**
     * Null until setData; getData returns the stored list itself.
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
     * Inner class, so direct construction needs an enclosing TeamListBean instance.
     */
    public class Datainfo {

        private String id;//团队ID
        private String clubName;//团队名称
        private String clubLogo;//团队图标地址
        private String clubAddress;//团队地址
        /**
         * Text, not a number: turning it into a star count takes Integer.parseInt, which gives 3
         * for "3" and throws NumberFormatException for null or non-digit text.
         */
        private String clubLevel;//团队星级 0-5
        private String clubCreateTime;//成立时间

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getClubName() {
            return clubName;
        }

        public void setClubName(String clubName) {
            this.clubName = clubName;
        }

        public String getClubLogo() {
            return clubLogo;
        }

        public void setClubLogo(String clubLogo) {
            this.clubLogo = clubLogo;
        }

        public String getClubAddress() {
            return clubAddress;
        }

        public void setClubAddress(String clubAddress) {
            this.clubAddress = clubAddress;
        }

        public String getClubLevel() {
            return clubLevel;
        }

        public void setClubLevel(String clubLevel) {
            this.clubLevel = clubLevel;
        }

        public String getClubCreateTime() {
            return clubCreateTime;
        }

        public void setClubCreateTime(String clubCreateTime) {
            this.clubCreateTime = clubCreateTime;
        }
    }
}
