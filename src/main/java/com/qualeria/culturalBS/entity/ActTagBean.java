/*
 * Holds a reply whose data is a list of tags, each with a name and a selection status. Datainfo is
 * an inner, non-static class, so creating one needs an enclosing ActTagBean.
 */
package com.qualeria.culturalBS.entity;

import com.qualeria.culturalBS.base.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;

public class ActTagBean extends BaseBean {
    private String msg;//消息
    private String status;//状态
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

    public class Datainfo implements Serializable {

        private String tagName;//标签名称
        /**
         * Kept as the text "1" or "2", not a boolean, so compare it with equals.
         */
        private String status;//1选中 2未选中

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
