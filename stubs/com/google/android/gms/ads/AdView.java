package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Stand-in for the banner view: a(c_2) requests a banner; with no ad server it shows nothing. */
public class AdView extends View {
    private c_2 request;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a(c_2 request) {
        this.request = request;
    }

    /** The last banner request, for tests. */
    public c_2 getRequest() {
        return request;
    }
}
