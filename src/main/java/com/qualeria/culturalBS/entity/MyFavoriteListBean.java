/*
 * Holds a response listing a user's favorites: a name, a short summary, an image address and the
 * id of the favorited object. All fields are Strings that stay null until they are set.
 */
package com.qualeria.culturalBS.entity;

import com.qualeria.culturalBS.base.BaseBean;

import java.util.ArrayList;

public class MyFavoriteListBean extends BaseBean {
    private String msg;//消息
    private String status;//状态
    /**
     * Null until setData; the returned list is the stored one, not a copy.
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
     * Inner class: building one directly needs an enclosing MyFavoriteListBean.
     */
    public class Datainfo {

        private String name;//名称
        private String info;//简介
        private String iconUrl;//图片地址
        /**
         * The only field here that refers to another record; the name and summary are display
         * text.
         */
        private String relateId;//收藏对象ID

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getRelateId() {
            return relateId;
        }

        public void setRelateId(String relateId) {
            this.relateId = relateId;
        }
    }
}
