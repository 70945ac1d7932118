package com.welretor.pixelmon.ads;

/**
 * The ad networks a config names. Callers map unknown names to DUMMY, which nothing loads.
 */
public enum AdNetwork {
    ADMOB,
    STARTAPP,
    FACEBOOK,
    APPNEXT,
    DUMMY
}
