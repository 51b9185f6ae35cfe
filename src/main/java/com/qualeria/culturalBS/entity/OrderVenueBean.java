/*
 * Adds a room and a venue name to an order. Room, address and date come back with display labels
 * already prefixed, while the venue name comes back unlabelled.
 */
package com.qualeria.culturalBS.entity;

public class OrderVenueBean extends OrderBasicBean {

    String room;//活动室

    String venuename;//场馆名称

    public String getRoom() {
        // String concatenation turns a null room into the text "null" after the label.
        return "活动室：" + room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getVenuename() {
        return venuename;
    }

    public void setVenuename(String venuename) {
        this.venuename = venuename;
    }

    @Override
    public String getAddress() {
        // The full-width space pads this two-character label to the width of the three-character
        // room label.
        return "地　址：" + super.getAddress();
    }

    @Override
    public String getDate() {
        return "时　间：" + super.getDate();
    }
}
