package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ad service's entry point (there is no ad server here). Every load answers later
 * on the main looper with the result set here: by default it fails with code 2 (network error);
 * only a test's own call may set another result.
 */
public final class MobileAds {
    /** The result that makes a load succeed. */
    public static final int LOADED = -1;
    static int loadResult = 2;
    static int shownCount;

    /** Starts the ad service: the stand-in has nothing to start. */
    public static void initialize(Context context, String appId) {
    }

    /** For tests: what every load from now on answers, LOADED or a failure code such as 3 (no fill). */
    public static void setLoadResult(int result) {
        loadResult = result;
    }

    /** For tests: how many interstitials have been shown. */
    public static int getShownCount() {
        return shownCount;
    }
}
