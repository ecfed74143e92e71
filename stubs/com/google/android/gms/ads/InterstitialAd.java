// Stand-in for the Google Mobile Ads SDK, which no registry here serves: loadAd makes an ad ready at
// once, and show uses it up and closes it at once.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        // Ready at once here; the SDK loads asynchronously and reports onAdLoaded when done.
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Here the ad closes immediately and onAdClosed runs inside show; the SDK calls it only after
     * the user dismisses the full-screen ad.
     */
    public void show() {
        loaded = false;
        adListener.onAdClosed();
    }
}
