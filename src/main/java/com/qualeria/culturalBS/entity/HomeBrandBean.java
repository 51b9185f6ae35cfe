/*
 * Holds a response listing brand tiles, each with an image address, a name, content, a title and a
 * link. All values are raw Strings, and the list stays null until setData is called.
 */
package com.qualeria.culturalBS.entity;

import com.qualeria.culturalBS.base.BaseBean;

import java.util.ArrayList;

public class HomeBrandBean extends BaseBean {
    private String msg;//消息
    private String status;//状态
    /**
     * getData returns this list itself, not a copy, and returns null before setData.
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
     * Inner class, so direct construction needs an enclosing HomeBrandBean instance.
     */
    public class Datainfo {

        private String tagImageUrl;//图片地址
        private String tagName;//名称
        private String tagContent;//内容
        private String tagTitle;//标题
        /**
         * Stored exactly as given; nothing here checks that it is a well-formed address.
         */
        private String tagLink;//链接

        public String getTagImageUrl() {
            return tagImageUrl;
        }

        public void setTagImageUrl(String tagImageUrl) {
            this.tagImageUrl = tagImageUrl;
        }

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        public String getTagContent() {
            return tagContent;
        }

        public void setTagContent(String tagContent) {
            this.tagContent = tagContent;
        }

        public String getTagTitle() {
            return tagTitle;
        }

        public void setTagTitle(String tagTitle) {
            this.tagTitle = tagTitle;
        }

        public String getTagLink() {
            return tagLink;
        }

        public void setTagLink(String tagLink) {
            this.tagLink = tagLink;
        }
    }
}
