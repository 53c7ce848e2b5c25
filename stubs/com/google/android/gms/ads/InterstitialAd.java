package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;

/**
 * Stand-in for an interstitial ad: loadAd answers later on the main looper as MobileAds says;
 * isLoaded tells whether one is loaded, isLoading whether a load is under way; show shows a loaded
 * one, which draws nothing and reports it closed.
 */
public class InterstitialAd {
    private final Handler handler;
    private AdListener listener = new AdListener();
    private boolean loading;
    private boolean loaded;

    public InterstitialAd(Context context) {
        handler = new Handler(context.getMainLooper());
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        final int result = MobileAds.loadResult;
        loading = true;
        handler.post(() -> {
            loading = false;
            loaded = result == MobileAds.LOADED;
            if (loaded) {
                listener.onAdLoaded();
            } else {
                listener.onAdFailedToLoad(result);
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Draws nothing and posts onAdClosed at once; the real interstitial covers the screen until
     * the user dismisses it.
     */
    public void show() {
        if (loaded) {
            loaded = false;
            MobileAds.shownCount++;
            handler.post(listener::onAdClosed);
        }
    }
}
