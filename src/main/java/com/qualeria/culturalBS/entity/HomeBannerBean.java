/*
 * Holds a banner response: a message, a status and a list of advert entries. Each entry carries an
 * image address, a link, a link type, a sort value and a target address, all as strings. It is the
 * type that HomeBannerModel.post emits.
 */
package com.qualeria.culturalBS.entity;

import com.qualeria.culturalBS.base.BaseBean;

import java.util.ArrayList;

public class HomeBannerBean extends BaseBean {
    private String msg;//消息
    private String status;//状态
    /**
     * Package-private, unlike msg and status. getData returns this same list rather than a copy,
     * so a caller that changes it changes the bean. It stays null until setData is called.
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
     * A non-static inner class, so each instance is tied to an enclosing HomeBannerBean. Its five
     * fields have plain accessors and no checks.
     */
    public class Datainfo {


        private String advertImgUrl;//广告图片地址
        private String advertLink;//广告链接
        private String advertLinkType;//广告链接类型
        /**
         * Held as text, not a number, so comparing two values as strings puts "10" before "9".
         */
        private String advertSort;//广告排序
        private String advertUrl;//广告对应推荐对象链接Url

        public String getAdvertLink() {
            return advertLink;
        }

        public void setAdvertLink(String advertLink) {
            this.advertLink = advertLink;
        }

        public String getAdvertLinkType() {
            return advertLinkType;
        }

        public void setAdvertLinkType(String advertLinkType) {
            this.advertLinkType = advertLinkType;
        }

        public String getAdvertUrl() {
            return advertUrl;
        }

        public void setAdvertUrl(String advertUrl) {
            this.advertUrl = advertUrl;
        }

        public String getAdvertSort() {
            return advertSort;
        }

        public void setAdvertSort(String advertSort) {
            this.advertSort = advertSort;
        }

        public String getAdvertImgUrl() {
            return advertImgUrl;
        }

        public void setAdvertImgUrl(String advertImgUrl) {
            this.advertImgUrl = advertImgUrl;
        }
    }
}
