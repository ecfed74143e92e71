/*
 * Starts the app from its launcher intent under Robolectric and checks the start screen, the exit
 * rating prompt and the operation menu. launch and openMenu build real activities, and the
 * package-level openMenu and pressKey helpers let QuizTest reach the quiz the same way. Started
 * activities are read back from Robolectric's record instead of being run, and the rated flag is
 * read from the package-named SharedPreferences. GameSettings fields and ShadowAlertDialog's
 * latest dialog outlive a single step, so tests reset or overwrite them where order matters.
 */
package cytevex.pig.cool.math.games.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartAndMenuTest {
    /**
     * The app's own Play listing, expected both from Rate and from the prompt's positive button.
     */
    private static final String LISTING = "market://details?id=cytevex.pig.cool.math.games.school";

    private static Startwindow launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launcher intent must name Startwindow, so a change to the launcher entry fails here
        // first.
        assertEquals(Startwindow.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(Startwindow.class, intent).setup().get();
    }

    /** Taps the Start screen's button at this position: Start, More apps, Rate. */
    private static Intent tapStartScreenButton(Startwindow start, int position) {
        // The layout root is the content view's first child, and its children must be the Start,
        // More apps and Rate buttons at positions 0, 1 and 2.
        ViewGroup root = (ViewGroup) ((ViewGroup) start.findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(position).performClick();
        // getNextStartedActivity hands back the oldest recorded start and drops it, or null when
        // nothing was started.
        return shadowOf(start).getNextStartedActivity();
    }

    static StartSecondwindow openMenu() {
        Intent menu = tapStartScreenButton(launch(), 0);
        return Robolectric.buildActivity(StartSecondwindow.class, menu).setup().get();
    }

    static void pressKey(Activity activity) {
        pressKey(activity, KeyEvent.KEYCODE_BACK);
    }

    static void pressKey(Activity activity, int keyCode) {
        // Calls onKeyDown directly with only a down event, so no key-up is sent and the window's
        // key dispatch is skipped.
        activity.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    private static boolean rated(Context context) {
        // Same file name as the package; an absent key reads as false.
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getBoolean("rated", false);
    }

    @Test
    public void launcherShowsStartScreenWithBannerAndStartOpensMenu() {
        Startwindow start = launch();
        // The banner inflates as the stubbed AdView, which shows no ad.
        assertTrue(start.findViewById(R.id.mainScreenAds) instanceof AdView);
        Intent menu = tapStartScreenButton(start, 0);
        assertEquals(StartSecondwindow.class.getName(), menu.getComponent().getClassName());
    }

    @Test
    public void linksOpenMarketSearchAndListing() {
        Startwindow start = launch();
        Intent search = tapStartScreenButton(start, 1);
        assertEquals(Intent.ACTION_VIEW, search.getAction());
        assertEquals("market://search?q=pub:ExampleApps", search.getDataString());
        Intent listing = tapStartScreenButton(start, 2);
        assertEquals(Intent.ACTION_VIEW, listing.getAction());
        assertEquals(LISTING, listing.getDataString());
    }

    @Test
    public void likeItStoresRatedOpensListingAndCloses() {
        Startwindow start = launch();
        // Back on a fresh start screen shows the prompt, since the test starts online and unrated.
        pressKey(start);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs work the click posted before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(rated(start));
        assertEquals(LISTING, shadowOf(start).getNextStartedActivity().getDataString());
        assertTrue(start.isFinishing());
    }

    @Test
    public void promptOnlyWhenOnlineAndUnrated() {
        // Exit closes and leaves "rated" unset, so the next key asks again.
        Startwindow start = launch();
        pressKey(start);
        // The negative button is Exit: it closes the screen without storing rated.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(start.isFinishing());
        assertFalse(rated(start));
        // Clearing the latest dialog means each later check sees only dialogs shown after this
        // point.
        ShadowAlertDialog.reset();
        pressKey(launch());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // Once rated, no prompt.
        ShadowAlertDialog.reset();
        SharedPreferences preferences = start.getSharedPreferences(start.getPackageName(), Context.MODE_PRIVATE);
        // commit writes at once, so the next launch reads rated as true.
        preferences.edit().putBoolean("rated", true).commit();
        pressKey(launch());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Offline and unrated, no prompt.
        preferences.edit().clear().commit();
        ConnectivityManager connectivity = (ConnectivityManager) start.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        pressKey(launch());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void menuChoosesOperationAndDifficulty() {
        StartSecondwindow menu = openMenu();
        int[] operations = {R.id.start_addition, R.id.start_subtraction, R.id.start_multiplication, R.id.start_division};
        // Division reuses basic; i % 3 + 1 yields difficulties 1, 2, 3, 1, e.g. i = 3 gives 1.
        int[] levels = {R.id.basic_option, R.id.advance_option, R.id.expert_option, R.id.basic_option};
        for (int i = 0; i < operations.length; i++) {
            menu.findViewById(operations[i]).performClick();
            assertEquals(i + 1, GameSettings.operation);
            Dialog options = ShadowDialog.getLatestDialog();
            assertTrue(options.isShowing());
            options.findViewById(levels[i]).performClick();
            assertEquals(i % 3 + 1, GameSettings.difficulty);
            assertFalse(options.isShowing());
            assertEquals(MathsforkidsActivity.class.getName(),
                    shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }

        // Tables and comparison set operations 5 and 6 and start the quiz with no dialog.
        menu.findViewById(R.id.start_tables).performClick();
        assertEquals(5, GameSettings.operation);
        assertEquals(MathsforkidsActivity.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        menu.findViewById(R.id.start_numbers).performClick();
        assertEquals(6, GameSettings.operation);
        assertEquals(MathsforkidsActivity.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        // The latest dialog is still the last difficulty dialog, which the choice dismissed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        menu.findViewById(R.id.MemoryMatch).performClick();
        Intent memoryMatch = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, memoryMatch.getAction());
        assertEquals("market://details?id=match.up.kids.free.example", memoryMatch.getDataString());
    }

    @Test
    public void backClosesDifficultyDialogWithoutStarting() {
        StartSecondwindow menu = openMenu();
        menu.findViewById(R.id.start_division).performClick();
        Dialog options = ShadowDialog.getLatestDialog();
        options.findViewById(R.id.back_option).performClick();
        assertFalse(options.isShowing());
        // null shows that no quiz was started.
        assertNull(shadowOf(menu).getNextStartedActivity());
    }

    @Test
    public void menuBackShowsInterstitialReloadsAndCloses() {
        StartSecondwindow menu = openMenu();
        int[] closed = {0};
        // Counts closes while still running the menu's own listener, which loads the next ad and
        // finishes.
        menu.mInterstitialAd.setAdListener(new SecondwindowAdListener(menu) {
            @Override
            public void onAdClosed() {
                closed[0]++;
                super.onAdClosed();
            }
        });
        // A volume key must not show an ad or close the menu.
        pressKey(menu, KeyEvent.KEYCODE_VOLUME_UP);
        assertEquals(0, closed[0]);
        assertFalse(menu.isFinishing());
        // The stub closes the ad as soon as it shows, so Back counts one close and the listener's
        // reload leaves the ad ready.
        pressKey(menu);
        assertEquals(1, closed[0]);
        assertTrue(menu.mInterstitialAd.isLoaded());
        assertTrue(menu.isFinishing());
    }
}
