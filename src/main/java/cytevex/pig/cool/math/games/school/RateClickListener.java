/*
 * Positive-button handler of the rate prompt. It stores "rated" in private preferences, opens the
 * app's store page, and then closes the prompt and the start screen.
 */
package cytevex.pig.cool.math.games.school;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

class RateClickListener implements DialogInterface.OnClickListener {
    final Startwindow startwindow;

    RateClickListener(Startwindow startwindow) {
        this.startwindow = startwindow;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SharedPreferences sharedPreferences = startwindow.getSharedPreferences(startwindow.getApplicationContext().getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Startwindow.onKeyDown reads this flag, so once it is stored the prompt stops appearing.
        editor.putBoolean("rated", true);
        Uri market = Uri.parse("market://details?id=cytevex.pig.cool.math.games.school");
        Intent i = new Intent(Intent.ACTION_VIEW, market);
        startwindow.startActivity(i);
        // commit() writes synchronously, so the flag is saved before the start screen finishes.
        editor.commit();
        dialog.cancel();
        startwindow.finish();
    }
}
