package com.google.android.gms.ads;

/** Stand-in for the ad listener: an ad loaded, a load failed with a code, a shown ad closed. */
public class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
