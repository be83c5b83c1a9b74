package com.cyvelia.contactbackup.util;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * Plain stand-in for the ad network, which can't be reached from here: no ad is fetched or shown.
 * The banner and native-ad containers stay in place, empty, while ads are on.
 */
public class AdBannerHelper {

    public static void loadBannerAd(RelativeLayout container, Activity activity) {
        container.setVisibility(View.VISIBLE);
    }

    public static void loadNativeAd(FrameLayout container, boolean large, Activity activity) {
        container.setVisibility(View.VISIBLE);
    }

    public static void loadInterstitialAd(Activity activity) {
    }

    public static void showInterstitialAd(Activity activity) {
    }
}
