/*
 * Tests the 91-platform helper against NdCommplatform, a singleton kept for the whole JVM. Setup
 * first clears its session and listeners and the helper's pending order, then starts the app the
 * way it runs: the start activity, then the game activity from the intent that start fired. Each
 * test calls a P91Helper method, runs posted work with idle(), and checks the pages NdCommplatform
 * recorded and the native callbacks NativeCalls recorded. The kept ActivityController lets tests
 * drive pause, stop and resume.
 */
package platform;

import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.gc.widget.NdToolBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;

import platform.p91.P91Helper;
import platform.p91.P91MainActivity;
import platform.p91.P91StartActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static platform.NativeCalls.calls;
import static platform.NativeCalls.idle;

@RunWith(RobolectricTestRunner.class)
public class P91HelperTest {
	private final NdCommplatform nd = NdCommplatform.getInstance();
	private ActivityController<P91MainActivity> game;

	@Before
	public void startAsTheAppDoes() throws Exception {
		// With no pending order serial, a resume must report no pay, which the pay test relies on.
		NativeCalls.setStatic(P91Helper.class, "curCooOrderSerial", null);
		// NdCommplatform keeps the session until ndLogout, so without this a test would inherit
		// the last test's login.
		nd.ndLogout(1, null);
		nd.switchAccountListener = null;
		nd.sessionInvalidListener = null;
		P91StartActivity start = Robolectric.buildActivity(P91StartActivity.class).setup().get();
		game = Robolectric.buildActivity(P91MainActivity.class, shadowOf(start).getNextStartedActivity()).setup();
		// Cleared after startup so that only the test's own calls are counted.
		nd.pages.clear();
		calls.clear();
	}

	@Test
	public void checkLoginLogsInThenReportsTheSession() {
		// The first call finds nobody logged in, so it reports state 0 and then logs in. The
		// second finds the kept session and reports 1, followed by the same login line.
		P91Helper.checkLogin();
		idle();
		// Session, uin and nick name are read back after the login, since NdCommplatform makes new
		// random ones on each successful ndLogin.
		String login = "onLoginCallBack" + Arrays.asList(0, nd.getSessionId(), nd.getLoginUin(), nd.getLoginNickName());
		assertEquals(Arrays.asList("onLoginStateChangeCallBack[0]", login), calls);
		assertTrue(nd.switchAccountListener != null && nd.sessionInvalidListener != null);

		calls.clear();
		P91Helper.checkLogin();
		idle();
		assertEquals(Arrays.asList("onLoginStateChangeCallBack[1]", login), calls);
	}

	@Test
	public void aCancelledLoginReportsItsCodeAndNoSession() {
		// Used for one login only. With a non-zero code no session is made, and the helper reports
		// empty strings, not "null", in its place.
		nd.nextLoginCode = -12;
		P91Helper.ndLogin();
		idle();
		assertEquals(Arrays.asList("onLoginCallBack[-12, , , ]"), calls);
		// After a failed login the account listeners stay unset.
		assertNull(nd.switchAccountListener);
	}

	@Test
	public void loginOutEndsTheSession() {
		P91Helper.checkLogin();
		idle();
		P91Helper.loginOut();
		idle();
		assertFalse(nd.isLogined());
	}

	@Test
	public void ndEnterOpensPagesAndShowsOrHidesTheToolbar() {
		// Code 12 hides the toolbar; 11 and 10 open the two pages in call order, and by the end
		// the toolbar is shown again.
		P91Helper.ndEnter(12);
		idle();
		assertFalse(P91Helper.toolBar.shown);
		P91Helper.ndEnter(11);
		P91Helper.ndEnter(10);
		P91Helper.ndEnter(13);
		idle();
		assertTrue(P91Helper.toolBar.shown);
		assertEquals(Arrays.asList("platform", "userSetting"), nd.pages);
	}

	@Test
	public void payReportsItsOrderOnResumeAndNothingBefore() {
		// Before any pay, a trip through pause and resume must call nothing.
		game.pause().resume();
		assertEquals(Collections.emptyList(), calls);

		P91Helper.pay(100, 7);
		idle();
		// The recorded page is "pay <serial> <coin> <description>": pay(100, 7) gives coin "100"
		// and description "7", and the serial is 32 lowercase hex characters.
		String[] pay = nd.pages.get(0).split(" ");
		assertEquals(Arrays.asList("pay", "100", "7"), Arrays.asList(pay[0], pay[2], pay[3]));
		assertTrue(pay[1].matches("[0-9a-f]{32}"));
		// The pending order is reported on the next resume with the serial that was paid.
		game.pause().resume();
		assertEquals(Arrays.asList("onPayCallBack[" + pay[1] + "]"), calls);
	}

	@Test
	public void shareDecodesAnExistingImageOnly() {
		P91Helper.ndShareToThirdPlatform("hello", "no/such/file.png");
		// A path relative to the working directory, so the test must run from the module folder.
		// The missing file is skipped, and only the 32x32 image is shared.
		P91Helper.ndShareToThirdPlatform("hello", "src/main/res/drawable/pay_zijing.png");
		idle();
		assertEquals(Arrays.asList("share hello 32x32"), nd.pages);
	}

	@Test
	public void exitReportsWhenThePlatformCompletes() {
		// NdCommplatform calls the exit listener at once, so the callback appears after one
		// idle().
		P91Helper.exit();
		idle();
		assertEquals(Arrays.asList("exit"), nd.pages);
		assertEquals(Arrays.asList("onExitCallBack[]"), calls);
	}

	@Test
	public void accountNoticesOfThePlatformReachNativeCode() {
		P91Helper.checkLogin();
		idle();
		calls.clear();
		// Calls the listeners that checkLogin installed, as the platform would.
		nd.switchAccountListener.onSwitchAccount(-50);
		nd.sessionInvalidListener.onSessionInvalid();
		assertEquals(Arrays.asList("onSwitchAccountCallBack[-50]", "onSessionInvalidCallBack[]"), calls);
	}

	@Test
	public void debugModeReachesThePlatform() {
		// Set to a value the helper never sends, so reading 0 shows the helper made the call.
		nd.debugMode = -1;
		P91Helper.ndSetDebugMode();
		idle();
		assertEquals(0, nd.debugMode);
	}

	@Test
	public void returningFromTheBackgroundShowsThePausePageOnceAndDestroyRecyclesTheToolbar() {
		// Only a full trip to the background and back shows the pause page; a plain pause and
		// resume afterwards adds nothing, so the page appears once.
		game.pause().stop().restart().start().resume();
		game.pause().resume();
		assertEquals(Arrays.asList("pause"), nd.pages);

		// Kept, because destroy clears the helper's static reference.
		NdToolBar toolBar = P91Helper.toolBar;
		game.pause().stop().destroy();
		assertTrue(toolBar.recycled);
		assertNull(P91Helper.toolBar);
	}
}
