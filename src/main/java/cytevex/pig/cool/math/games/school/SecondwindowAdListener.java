/*
 * Interstitial listener for the menu screen. Closing an ad calls requestNewInterstitial, which
 * loads the next ad into the same InterstitialAd object.
 */
package cytevex.pig.cool.math.games.school;

import com.google.android.gms.ads.AdListener;

class SecondwindowAdListener extends AdListener {
    final StartSecondwindow secondwindow;

    SecondwindowAdListener(StartSecondwindow secondwindow) {
        super();
        this.secondwindow = secondwindow;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        // Load the next interstitial.
        secondwindow.requestNewInterstitial();
    }

    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();
    }
}
