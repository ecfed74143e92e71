package cytevex.pig.cool.math.games.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartAndMenuTest {
    private static Startwindow launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(Startwindow.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(Startwindow.class, intent).setup().get();
    }

    /** Taps the Start screen's button at this position: Start, More apps, Rate. */
    private static Intent tapStartScreenButton(Startwindow start, int position) {
        ViewGroup root = (ViewGroup) ((ViewGroup) start.findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(position).performClick();
        return shadowOf(start).getNextStartedActivity();
    }

    @Test
    public void launcherShowsStartScreenWithBannerAndStartOpensMenu() {
        Startwindow start = launch();
        assertTrue(start.findViewById(R.id.mainScreenAds) instanceof AdView);
        Intent menu = tapStartScreenButton(start, 0);
        assertEquals(StartSecondwindow.class.getName(), menu.getComponent().getClassName());
    }
}
