package com.welretor.pixelmon.entity;

/**
 * Told by SplashActivity's ConfigTask when the config download is over, whether it worked or not.
 */
public interface BlogDownloadCallback {

    void onConfigReady();
}
