/*
 * Holds a response listing venues, each with an id, name, address, image address, room images,
 * room and activity counts, and latitude and longitude. All values are Strings, so coordinates and
 * counts need parsing before use. Datainfo is Serializable, so a single entry can be handed on by
 * serialization.
 */
package com.qualeria.culturalBS.entity;

import com.qualeria.culturalBS.base.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;

public class VenueListBean extends BaseBean {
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
     * As an inner class it carries a hidden reference to its enclosing VenueListBean, and Java
     * serialization writes that reference too, so the enclosing object must also be serializable
     * for an entry to serialize.
     */
    public class Datainfo implements Serializable {

        private String venueId;//场馆ID
        private String venueName;//场馆名称
        private String venueAddress;//场馆地址
        private String venueIconUrl;//场馆图片地址
        /**
         * Split on the comma to get each image; "a,b".split(",") yields two addresses. Check for
         * null before splitting.
         */
        private String extRoomImg;//活动室图片，逗号分隔
        /**
         * Counts are text; Integer.parseInt gives 4 for "4" and throws on null or non-digit text.
         */
        private String extRoomCount;//活动室数量
        private String extActivityCount;//活动数量
        /**
         * Coordinates are text; Double.parseDouble is needed before any map use and throws on null
         * or malformed values.
         */
        private String venueLat;//纬度
        private String venueLon;//经度

        public String getVenueId() {
            return venueId;
        }

        public void setVenueId(String venueId) {
            this.venueId = venueId;
        }

        public String getVenueName() {
            return venueName;
        }

        public void setVenueName(String venueName) {
            this.venueName = venueName;
        }

        public String getVenueAddress() {
            return venueAddress;
        }

        public void setVenueAddress(String venueAddress) {
            this.venueAddress = venueAddress;
        }

        public String getVenueIconUrl() {
            return venueIconUrl;
        }

        public void setVenueIconUrl(String venueIconUrl) {
            this.venueIconUrl = venueIconUrl;
        }

        public String getExtRoomImg() {
            return extRoomImg;
        }

        public void setExtRoomImg(String extRoomImg) {
            this.extRoomImg = extRoomImg;
        }

        public String getExtRoomCount() {
            return extRoomCount;
        }

        public void setExtRoomCount(String extRoomCount) {
            this.extRoomCount = extRoomCount;
        }

        public String getExtActivityCount() {
            return extActivityCount;
        }

        public void setExtActivityCount(String extActivityCount) {
            this.extActivityCount = extActivityCount;
        }

        public String getVenueLat() {
            return venueLat;
        }

        public void setVenueLat(String venueLat) {
            this.venueLat = venueLat;
        }

        public String getVenueLon() {
            return venueLon;
        }

        public void setVenueLon(String venueLon) {
            this.venueLon = venueLon;
        }
    }
}
