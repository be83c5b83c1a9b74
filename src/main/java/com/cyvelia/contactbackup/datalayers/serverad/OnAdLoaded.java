package com.cyvelia.contactbackup.datalayers.serverad;

/**
 * Called once the ad data has been asked for, whether or not any came.
 */
public interface OnAdLoaded {

    void adLoad(boolean isAdLoad);
}
