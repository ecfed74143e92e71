// Stand-in for the Google Mobile Ads SDK, which no registry here serves: ad events to override.
package com.google.android.gms.ads;

/**
 * Only two callbacks exist here; the SDK's AdListener also offers onAdLoaded and onAdOpened.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}
