/*
 * Shows the menu screen's interstitial if it is loaded. An unloaded ad is skipped without a retry.
 */
package cytevex.pig.cool.math.games.school;

class SecondwindowAdRunnable implements Runnable {
    final StartSecondwindow secondwindow;

    SecondwindowAdRunnable(StartSecondwindow secondwindow) {
        this.secondwindow = secondwindow;
    }

    @Override
    public void run() {
        if (secondwindow.mInterstitialAd.isLoaded()) {
            secondwindow.mInterstitialAd.show();
        }
    }
}
