package com.welretor.pixelmon.entity;

import java.util.List;

/**
 * The remote config, filled by JSON through its field names. Each row of interstitialOrders lists
 * interstitial ids in the order a screen tries them: row 0 is the splash's, row 1 UseActivity's.
 */
public class BlogEntity {

    private List<Interstitial> interstitials;
    private int[][] interstitialOrders;
    private String bannerNetwork;
    private String bannerId;
    private String useBannerNetwork;
    private String useBannerId;
    private String crossAppId = "";
    private String crossImageUrl;

    public List<Interstitial> getInterstitials() {
        return interstitials;
    }

    public int[][] getInterstitialOrders() {
        return interstitialOrders;
    }

    public String getBannerNetwork() {
        return bannerNetwork;
    }

    public String getBannerId() {
        return bannerId;
    }

    public String getUseBannerNetwork() {
        return useBannerNetwork;
    }

    public String getUseBannerId() {
        return useBannerId;
    }

    public String getCrossAppId() {
        return crossAppId;
    }

    public String getCrossImageUrl() {
        return crossImageUrl;
    }
}
