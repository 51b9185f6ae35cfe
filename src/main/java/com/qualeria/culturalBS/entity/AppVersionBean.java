/*
 * Holds the result of an app-version check: a message, a status and one Datainfo with the update
 * type, the new version number, its description and its download link. Every field is a plain
 * String that starts as null and changes only through its setter, so a reader must null-check
 * before using a value.
 */
package com.qualeria.culturalBS.entity;

import com.qualeria.culturalBS.base.BaseBean;

public class AppVersionBean extends BaseBean {
    private String msg;//消息
    private String status;//状态
    /**
     * One object, not a list, unlike most sibling beans; getData returns null until setData is
     * called.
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
     * Datainfo is an inner (non-static) class, so building one directly takes an enclosing
     * AppVersionBean instance, as in outer.new Datainfo().
     */
    public class Datainfo {

        /**
         * Held as text, so it must be compared as a string, for example
         * "1".equals(getUpdateType()); comparing it with == or as an int would not match.
         */
        private String updateType;//更新类型 0无 1强制 其他可选
        private String updateVersion;//新版本号
        private String updateDescription;//更新说明
        private String updateLink;//下载地址

        public String getUpdateType() {
            return updateType;
        }

        public void setUpdateType(String updateType) {
            this.updateType = updateType;
        }

        public String getUpdateVersion() {
            return updateVersion;
        }

        public void setUpdateVersion(String updateVersion) {
            this.updateVersion = updateVersion;
        }

        public String getUpdateDescription() {
            return updateDescription;
        }

        public void setUpdateDescription(String updateDescription) {
            this.updateDescription = updateDescription;
        }

        public String getUpdateLink() {
            return updateLink;
        }

        public void setUpdateLink(String updateLink) {
            this.updateLink = updateLink;
        }
    }
}
