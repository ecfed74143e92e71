/*
 * First screen. It loads a banner ad, records at creation whether a network connection is active,
 * and offers buttons that open store pages or the operation menu. A key press opens a rate-or-exit
 * prompt while that network flag is true and the stored "rated" flag is false. Each of the
 * prompt's two buttons finishes this activity.
 */
package cytevex.pig.cool.math.games.school;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Startwindow extends Activity {

	/**
	 * Static and package-visible; it is set only in onCreate, so it reflects connectivity at
	 * creation, not at key press.
	 */
	protected static boolean networkAvailable = true;

	/**
	 * Returns false when there is no active network, and otherwise whether the active one is
	 * connected.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager conman = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = conman.getActiveNetworkInfo();
		if (networkInfo == null)
			return false;
		return networkInfo.isConnected();
	}

	public void showRatePrompt() {

		AlertDialog.Builder ratingDialog = new AlertDialog.Builder(this);
		ratingDialog.setTitle("Exit Prompt");
		ratingDialog.setMessage("If you enjoy this app,please help rate.Thanks :)?");
		ratingDialog.setPositiveButton("Like it !", new RateClickListener(this));

		ratingDialog.setNegativeButton("Exit", new ExitClickListener(this));
		ratingDialog.show();

	}

	public void freeApps(View view) {
		Uri market = Uri.parse("market://search?q=pub:ExampleApps");
		Intent i = new Intent(Intent.ACTION_VIEW, market);
		startActivity(i);
	}

	public void likeIt(View view) {
		Uri market = Uri.parse("market://details?id=cytevex.pig.cool.math.games.school");
		Intent i = new Intent(Intent.ACTION_VIEW, market);
		startActivity(i);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kids_maths_first_screen);

		// Look up the AdView as a resource and load a request.
		AdView adView = (AdView) this.findViewById(R.id.mainScreenAds);
		adView.loadAd(new AdRequest.Builder()
				.build());

		networkAvailable = isNetworkAvailable();
	}

	/**
	 * Checks every key, not just Back, and shows the prompt on each press until "rated" is stored.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (networkAvailable) {
			// Uses the same preference file, named after the package, that RateClickListener
			// writes, so both use one "rated" flag.
			SharedPreferences sharedPreferences = getApplicationContext()
					.getSharedPreferences(getApplicationContext().getPackageName(), MODE_PRIVATE);
			boolean rated = sharedPreferences.getBoolean("rated", false);
			if (!rated) {
				showRatePrompt();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Opens the operation menu without finishing this activity, so Back returns here.
	 */
	public void startGame(View view) {
		Intent intent = new Intent(this, StartSecondwindow.class);
		startActivity(intent);
	}
}
