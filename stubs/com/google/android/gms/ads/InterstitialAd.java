// Stand-in for the ads SDK's full-screen ad, which is not served here. No ad server is reached, so
// no ad is ever loaded: b() (is it loaded?) answers false and c() (show it) shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean b() {
        return false;
    }

    public void c() {
    }
}
