/*
 * Stages an interstitial passes through as the listener callbacks report them, each with a display
 * label.
 */
package com.welretor.pixelmon.entity;

public enum InterstitialState {

    INIT("Init"),
    LOADED("Loaded"),
    FAILED("Failed"),
    SHOWED("Showed"),
    CLOSED("Closed"),
    OPENED("Opened");

    private final String label;

    InterstitialState(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
