// Stand-in for the Google Mobile Ads SDK's interstitial ad, with no network: a requested ad
// arrives at once, and showing it says so on standard output. A shown ad is used up.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
        // The listener hears onAdLoaded before loadAd returns; the real SDK reports a loaded ad
        // later, once its request has been answered.
        listener.onAdLoaded();
    }

    public void show() {
        loaded = false;
        System.out.println("Interstitial ad shown (" + adUnitId + ")");
    }
}
