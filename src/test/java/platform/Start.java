/*
 * Runs both app starts under Robolectric with no assertions, so their startup log can be read. It
 * builds the 91 start activity, launches the game activity from the intent that start recorded,
 * then builds the Tencent MainActivity in the same process.
 */
package platform;

import android.content.Intent;

import com.tencent.begonia.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import platform.p91.P91MainActivity;
import platform.p91.P91StartActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric: the 91 build's start, the game activity it opens, then the
 * Tencent build's start. Run with -Dtest=Start -Drobolectric.logging=stdout to see its log.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() {
		P91StartActivity start = Robolectric.buildActivity(P91StartActivity.class).setup().get();
		// Robolectric records the started intent instead of launching it, so the next activity is
		// built by hand from it.
		Intent game = shadowOf(start).getNextStartedActivity();
		Robolectric.buildActivity(P91MainActivity.class, game).setup();
		Robolectric.buildActivity(MainActivity.class).setup();
	}
}
