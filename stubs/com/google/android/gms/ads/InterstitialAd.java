// Stand-in for the Google Mobile Ads SDK's InterstitialAd, which no registry here serves.
// There is no ad server: no ad ever loads, isLoaded() answers false and show() shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }

    /**
     * The listener is dropped, so onAdClosed never runs here; the SDK calls it when a shown ad is
     * closed.
     */
    public void setAdListener(AdListener adListener) {
    }
}
