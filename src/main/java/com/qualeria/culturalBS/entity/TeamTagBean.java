/*
 * Holds a response listing team categories as id and name pairs. The list and fields stay null
 * until set.
 */
package com.qualeria.culturalBS.entity;

import com.qualeria.culturalBS.base.BaseBean;

import java.util.ArrayList;

public class TeamTagBean extends BaseBean {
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
     * Inner class: building one directly needs an enclosing TeamTagBean.
     */
    public class Datainfo {

        /**
         * The id identifies a type; the name next to it is the display text.
         */
        private String dictId;//类型ID
        private String dictName;//类型名称

        public String getDictId() {
            return dictId;
        }

        public void setDictId(String dictId) {
            this.dictId = dictId;
        }

        public String getDictName() {
            return dictName;
        }

        public void setDictName(String dictName) {
            this.dictName = dictName;
        }
    }
}
