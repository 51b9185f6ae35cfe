/*
 * Holds a response whose data is a single object carrying only a user id.
 */
package com.qualeria.culturalBS.entity;

import com.qualeria.culturalBS.base.BaseBean;

public class UserIdBean extends BaseBean {
    private String msg;//消息
    private String status;//状态
    /**
     * A single object, not a list; null until setData.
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
     * Inner class: building one directly needs an enclosing UserIdBean.
     */
    public class Datainfo {

        private String userId;//用户ID

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
