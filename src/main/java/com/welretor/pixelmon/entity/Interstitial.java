package com.welretor.pixelmon.entity;

/**
 * One interstitial of the config: network is an AdNetwork name and unitId the network's id for
 * this ad. Equality is identity, so a list finds the very object it holds.
 */
public class Interstitial {

    private int id;
    private String network;
    private String unitId;
    private InterstitialState state = InterstitialState.INIT;

    public int getId() {
        return id;
    }

    public String getNetwork() {
        return network;
    }

    public String getUnitId() {
        return unitId;
    }

    public InterstitialState getState() {
        return state;
    }

    public void setState(InterstitialState state) {
        this.state = state;
    }
}
