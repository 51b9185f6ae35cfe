/*
 * Holds a response whose data is a plain list of tag strings with no wrapper object.
 */
package com.qualeria.culturalBS.entity;

import com.qualeria.culturalBS.base.BaseBean;

import java.util.ArrayList;

public class VenueTagBean extends BaseBean {
    private String msg;//消息
    private String status;//状态
    /**
     * Null until setData; getData returns the stored list itself.
     */
    ArrayList<String> data;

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

    public ArrayList<String> getData() {
        return data;
    }

    public void setData(ArrayList<String> data) {
        this.data = data;
    }
}
