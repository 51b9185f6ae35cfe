package com.qualeria.culturalBS.API;

/**
 * Texts shown for events.
 */
public class EventMethod {

    /**
     * Price label: "免费" when activityIsFree is "1"; else the price with "¥", and "起" after it
     * when priceType is "2" (a starting price). extra is appended as given.
     */
    public static String checkEventPrice(String activityIsFree, String priceType, String activityPrice, String extra) {
        if ("1".equals(activityIsFree)) {
            return "免费" + extra;
        }
        if (activityPrice == null || activityPrice.length() == 0) {
            return "收费" + extra;
        }
        return "¥" + activityPrice + ("2".equals(priceType) ? "起" : "") + extra;
    }
}
