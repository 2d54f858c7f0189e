/*
 * Carries one waterfall entry's index, identifiers, price and bid type as a plain value object. It
 * is passed to WMFilter.doFilter and printed through toString. Fields can be read by getter or
 * looked up by string key.
 */
package com.windmill.sdk.models;

public class WaterfallFilterData {
    public int filterIndex;

    public String placementId;

    public String channelId;

    public String adnPlacementId;

    /**
     * price and bidType have no public field; they are reachable only through their getters and
     * getWithKey.
     */
    private String price;

    private String bidType;

    @Override
    public String toString() {
        return "{" +
                "filterIndex=" + filterIndex +
                ", placementId='" + placementId + '\'' +
                ", channelId='" + channelId + '\'' +
                ", adnPlacementId='" + adnPlacementId + '\'' +
                ", price='" + price + '\'' +
                ", bidType='" + bidType + '\'' +
                '}';
    }

    public WaterfallFilterData(int filterIndex, String placementId, String channelId, String adnPlacementId, String price, String bidType) {
        super();
        this.filterIndex = filterIndex;
        this.placementId = placementId;
        this.channelId = channelId;
        this.adnPlacementId = adnPlacementId;
        this.price = price;
        this.bidType = bidType;
    }

    public String getAdnPlacementId() {
        return adnPlacementId;
    }

    public String getBidType() {
        return bidType;
    }

    public String getChannelId() {
        return channelId;
    }

    public int getFilterIndex() {
        return filterIndex;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getPrice() {
        return price;
    }

    /**
     * key must not be null, since it is the receiver of equals. The key "eCpm" returns price and
     * "biddingType" returns bidType; filterIndex and placementId have no key, and any unmatched
     * key yields null.
     */
    public Object getWithKey(String key) {
        if (key.equals("channelId")) {
            return channelId;
        } else if (key.equals("adnPlacementId")) {
            return adnPlacementId;
        } else if (key.equals("eCpm")) {
            return price;
        } else if (key.equals("biddingType")) {
            return bidType;
        }
        return null;
    }
}
