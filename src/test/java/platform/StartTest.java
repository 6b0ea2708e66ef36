/*
 * Checks how each build starts. The 91 start must hand over to P91MainActivity and finish, and the
 * game activity must become MainActivity.sbegonia with the toolbar shown. The Tencent MainActivity
 * must link its views and be able to read the test manifest's meta-data through GameBaseHelper.
 */
package platform;

import android.content.Intent;

import com.tencent.begonia.GameBaseHelper;
import com.tencent.begonia.MainActivity;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import platform.p91.P91Helper;
import platform.p91.P91MainActivity;
import platform.p91.P91StartActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void the91StartInitsThePlatformAndOpensTheGameWithTheToolbar() {
		P91StartActivity start = Robolectric.buildActivity(P91StartActivity.class).setup().get();
		// The intent is only recorded by Robolectric; the test reads its target class rather than
		// waiting for a launch.
		Intent next = shadowOf(start).getNextStartedActivity();
		assertEquals(P91MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(start.isFinishing());

		P91MainActivity game = Robolectric.buildActivity(P91MainActivity.class, next).setup().get();
		// The 91 game activity is itself the published MainActivity, so the shared helpers reach
		// it through sbegonia.
		assertSame(game, MainActivity.sbegonia);
		assertTrue(P91Helper.toolBar.shown);
	}

	@Test
	public void theTencentStartJoinsTheViewsAndReadsTheManifest() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertSame(activity, MainActivity.sbegonia);
		// The EditText the GL view holds was made with this activity as its context.
		assertSame(activity, Cocos2dxGLSurfaceView.mCocos2dxGLSurfaceView.getCocos2dxEditText().getContext());
		// The number comes back as text through toString: 1450000000 fits in an int, so the
		// manifest value reads back as "1450000000".
		assertEquals("1450000000", GameBaseHelper.getMetaDataByName("offerId"));
		assertEquals("test", GameBaseHelper.getMetaDataByName("tenPayEnv"));
	}
}
