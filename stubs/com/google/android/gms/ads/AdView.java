package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Stand-in for the banner view: loadAd requests a banner; with no ad server it shows nothing. */
public class AdView extends View {
    private AdRequest request;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only keeps the request; the real AdView fetches and shows a banner.
     */
    public void loadAd(AdRequest request) {
        this.request = request;
    }

    /** The last banner request, for tests. */
    public AdRequest getRequest() {
        return request;
    }
}
