/*
 * Interstitial listener for the maths activity. When an ad is closed, it asks the activity to load
 * another, so a fresh ad can be ready for the next show.
 */
package cytevex.pig.cool.math.games.school;

import com.google.android.gms.ads.AdListener;

class MathsforkidsAdListener extends AdListener {
    final MathsforkidsActivity activity;

    MathsforkidsAdListener(MathsforkidsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        activity.loadInterstitialAd();
    }

    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();
    }
}
