/*
 * Negative-button handler for the rate prompt: it cancels the dialog, then finishes the start
 * screen without recording any rating.
 */
package cytevex.pig.cool.math.games.school;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {
    final Startwindow startwindow;

    ExitClickListener(Startwindow startwindow) {
        this.startwindow = startwindow;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        startwindow.finish();
    }
}
