/*
 * Shows the maths activity's interstitial only if loading has finished. An unloaded ad is skipped,
 * and no new load is requested.
 */
package cytevex.pig.cool.math.games.school;

class MathsforkidsAdRunnable implements Runnable {
    final MathsforkidsActivity activity;

    MathsforkidsAdRunnable(MathsforkidsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.interstitialAd.isLoaded()) {
            activity.interstitialAd.show();
        }
    }
}
