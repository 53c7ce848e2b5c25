package com.google.android.gms.ads;

/** Stand-in for the ad listener: a() an ad loaded, a(code) a load failed, c() a shown ad closed. */
public class a_2 {
    public void a() {
    }

    public void a(int code) {
    }

    public void c() {
    }
}
