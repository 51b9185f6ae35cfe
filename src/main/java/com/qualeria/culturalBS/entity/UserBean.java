/*
 * Holds a user response whose data is a list of Userinfo records with id, nickname, mobile number,
 * avatar address, sex code, points, user type and team count. Every value is a String, so the
 * coded fields must be compared as strings, such as "1".equals(getUserSex()). The list and its
 * fields stay null until their setters run, and toString on a record prints all eight fields.
 */
package com.qualeria.culturalBS.entity;

import com.qualeria.culturalBS.base.BaseBean;

import java.util.ArrayList;

public class UserBean extends BaseBean {
    private String msg;//消息
    private String status;//状态
    /**
     * A list even for one user: reading the first entry with getData().get(0) throws
     * NullPointerException while the list is null and IndexOutOfBoundsException while it is empty.
     */
    ArrayList<Userinfo> data;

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

    public ArrayList<Userinfo> getData() {
        return data;
    }

    public void setData(ArrayList<Userinfo> data) {
        this.data = data;
    }

    /**
     * Inner class, so direct construction needs an enclosing UserBean instance.
     */
    public class Userinfo {

        private String userId;//用户ID
        private String userName;//昵称
        private String userMobileNo;//手机号
        private String userHeadImgUrl;//头像地址
        /**
         * Code held as text; compare it with string equality, not ==.
         */
        private String userSex;//性别 1男 2女
        /**
         * Text, so any arithmetic on points needs a parse first.
         */
        private String userIntegral;//积分
        private String userType;//用户类型 1-4
        /**
         * A count kept as text; parse it before comparing with numbers.
         */
        private String teamUserSize;//所在团队数

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserMobileNo() {
            return userMobileNo;
        }

        public void setUserMobileNo(String userMobileNo) {
            this.userMobileNo = userMobileNo;
        }

        public String getUserHeadImgUrl() {
            return userHeadImgUrl;
        }

        public void setUserHeadImgUrl(String userHeadImgUrl) {
            this.userHeadImgUrl = userHeadImgUrl;
        }

        public String getUserSex() {
            return userSex;
        }

        public void setUserSex(String userSex) {
            this.userSex = userSex;
        }

        public String getUserIntegral() {
            return userIntegral;
        }

        public void setUserIntegral(String userIntegral) {
            this.userIntegral = userIntegral;
        }

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public String getTeamUserSize() {
            return teamUserSize;
        }

        public void setTeamUserSize(String teamUserSize) {
            this.teamUserSize = teamUserSize;
        }

        /**
         * Concatenates all eight fields in declaration order; a field never set prints as 'null',
         * for example userId='null'.
         */
        @Override
        public String toString() {
            return "Userinfo{" +
                    "userId='" + userId + '\'' +
                    ", userName='" + userName + '\'' +
                    ", userMobileNo='" + userMobileNo + '\'' +
                    ", userHeadImgUrl='" + userHeadImgUrl + '\'' +
                    ", userSex='" + userSex + '\'' +
                    ", userIntegral='" + userIntegral + '\'' +
                    ", userType='" + userType + '\'' +
                    ", teamUserSize='" + teamUserSize + '\'' +
                    '}';
        }
    }
}
