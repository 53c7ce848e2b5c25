package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;

/**
 * Stand-in for an interstitial ad: a(c_2) loads, answering later on the main looper as h says;
 * a() tells whether one is loaded, b() whether a load is under way; c() shows a loaded one, which
 * draws nothing and reports it closed.
 */
public class g {
    private final Handler handler;
    private a_2 listener = new a_2();
    private boolean loading;
    private boolean loaded;

    public g(Context context) {
        handler = new Handler(context.getMainLooper());
    }

    public void a(String adUnitId) {
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    public void a(c_2 request) {
        final int result = h.loadResult;
        loading = true;
        handler.post(() -> {
            loading = false;
            loaded = result == h.LOADED;
            if (loaded) {
                listener.a();
            } else {
                listener.a(result);
            }
        });
    }

    public boolean a() {
        return loaded;
    }

    public boolean b() {
        return loading;
    }

    public void c() {
        if (loaded) {
            loaded = false;
            h.shownCount++;
            handler.post(listener::c);
        }
    }
}
