/*
 * Menu screen where the player picks an operation and, for four of the operations, a difficulty
 * before the maths activity starts. onCreate sends every button and every dialog control to this
 * activity's onClick. onClick writes codes into the static GameSettings fields, then either shows
 * the difficulty dialog or starts the game directly. An interstitial is requested at creation,
 * requested again after each close through SecondwindowAdListener, and shown when Back leaves the
 * screen.
 */
package cytevex.pig.cool.math.games.school;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class StartSecondwindow extends Activity implements OnClickListener {

	private Button addition, subtraction, multiplication, division, tables,
			number, basicOptionButton, advanceOptionButton,
			expertOptionButton, memorygame;
	private TextView optionBackText;
	private Typeface lemonyFont;
	/**
	 * Created once in onCreate and reused; it is shown for each operation that needs a difficulty.
	 */
	private Dialog optionDialog;
	/**
	 * Package-visible so SecondwindowAdRunnable can check it and show it; it stays null until
	 * onCreate creates it.
	 */
	InterstitialAd mInterstitialAd = null;

	/**
	 * Builds an empty request and loads it into the existing ad object. It is called from onCreate
	 * and again from SecondwindowAdListener after each close.
	 */
	final void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder()
				.build();
		mInterstitialAd.loadAd(adRequest);
	}

	/**
	 * runOnUiThread runs the action at once when already on the UI thread, so a call from
	 * onKeyDown tries to show the ad before finish().
	 */
	private void displayInterstitialAd() {
		runOnUiThread(new SecondwindowAdRunnable(this));
	}

	/**
	 * The dialog's controls live in the dialog layout, not the activity layout, so they are looked
	 * up on optionDialog. It needs lemonyFont to be loaded first.
	 */
	public void setupOptionDialog() {
		optionDialog.setContentView(R.layout.option_dialog);

		optionBackText = (TextView) optionDialog.findViewById(R.id.back_option);
		optionBackText.setOnClickListener(this);
		optionBackText.setBackgroundResource(R.drawable.button_close);
		optionBackText.setTypeface(lemonyFont);

		basicOptionButton = (Button) optionDialog.findViewById(R.id.basic_option);
		basicOptionButton.setOnClickListener(this);
		basicOptionButton.setTypeface(lemonyFont);

		advanceOptionButton = (Button) optionDialog.findViewById(R.id.advance_option);
		advanceOptionButton.setOnClickListener(this);
		advanceOptionButton.setTypeface(lemonyFont);

		expertOptionButton = (Button) optionDialog.findViewById(R.id.expert_option);
		expertOptionButton.setOnClickListener(this);
		expertOptionButton.setTypeface(lemonyFont);

	}

	/**
	 * The game screen reads the GameSettings codes set just before this call. The dismiss also
	 * runs for tables and numbers, where the dialog was never shown.
	 */
	public void startMathsActivity() {
		Intent intent = new Intent(this, MathsforkidsActivity.class);
		startActivity(intent);
		optionDialog.dismiss();
	}

	@Override
	public void onClick(View v) {

		// Operation codes are 1 addition, 2 subtraction, 3 multiplication, 4 division, 5 tables, 6
		// numbers; difficulty codes are 1 basic, 2 advance, 3 expert. For example, tapping
		// division stores 4 and shows the dialog; choosing expert then stores 3 and launches the
		// game with operation 4 and difficulty 3.
		switch (v.getId()) {

		case R.id.back_option:
			optionDialog.dismiss();
			break;

		case R.id.basic_option:
			optionDialog.dismiss();
			GameSettings.difficulty = 1;
			startMathsActivity();
			break;

		case R.id.advance_option:
			optionDialog.dismiss();
			GameSettings.difficulty = 2;
			startMathsActivity();
			break;

		case R.id.expert_option:
			optionDialog.dismiss();
			GameSettings.difficulty = 3;
			startMathsActivity();
			break;

		case R.id.start_addition:
			GameSettings.operation = 1;
			optionDialog.show();
			break;

		case R.id.start_subtraction:
			GameSettings.operation = 2;
			optionDialog.show();
			break;

		case R.id.start_multiplication:
			GameSettings.operation = 3;
			optionDialog.show();
			break;

		case R.id.start_division:
			GameSettings.operation = 4;
			optionDialog.show();
			break;

		// Tables and numbers skip the dialog, so difficulty keeps its last value, which is 0 if
		// nothing has been picked since onCreate.
		case R.id.start_tables:
			GameSettings.operation = 5;
			startMathsActivity();
			break;

		case R.id.start_numbers:
			GameSettings.operation = 6;
			startMathsActivity();
			break;

		// Opens a store listing through a market: URI and changes no GameSettings value.
		case R.id.MemoryMatch: {
			Uri market = Uri.parse("market://details?id=match.up.kids.free.example");
			Intent i = new Intent(Intent.ACTION_VIEW, market);
			startActivity(i);
			break;
		}

		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.second_activity);

		// The title feature must be requested before the dialog gets any content, so this precedes
		// setupOptionDialog.
		optionDialog = new Dialog(this);
		optionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Loaded once and applied to every screen button and to each dialog control.
		lemonyFont = Typeface.createFromAsset(getAssets(),
				"font_lemon_squeezy.ttf");

		// The listener is attached before the first request, so every load, the first included,
		// gets the reload-on-close behaviour.
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

		mInterstitialAd.setAdListener(new SecondwindowAdListener(this));

		// Create ad request.
		requestNewInterstitial();

		addition = (Button) findViewById(R.id.start_addition);
		addition.setOnClickListener(this);
		addition.setTypeface(lemonyFont);

		subtraction = (Button) findViewById(R.id.start_subtraction);
		subtraction.setOnClickListener(this);
		subtraction.setTypeface(lemonyFont);

		multiplication = (Button) findViewById(R.id.start_multiplication);
		multiplication.setOnClickListener(this);
		multiplication.setTypeface(lemonyFont);

		division = (Button) findViewById(R.id.start_division);
		division.setOnClickListener(this);
		division.setTypeface(lemonyFont);

		tables = (Button) findViewById(R.id.start_tables);
		tables.setOnClickListener(this);
		tables.setTypeface(lemonyFont);

		number = (Button) findViewById(R.id.start_numbers);
		number.setOnClickListener(this);
		number.setTypeface(lemonyFont);

		memorygame = (Button) findViewById(R.id.MemoryMatch);
		memorygame.setOnClickListener(this);
		memorygame.setTypeface(lemonyFont);

		// Both codes reset each time this screen is created, so earlier choices are cleared until
		// a button sets them again.
		GameSettings.operation = 0;
		GameSettings.difficulty = 0;

		// Runs last because it applies lemonyFont, which is loaded above.
		setupOptionDialog();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back shows the interstitial (if loaded) and closes this screen; other keys, such as
		// volume, keep their default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			displayInterstitialAd();
			finish();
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
}
