/*
 * Tests the helper that binds to the security app's service, starting each test with no helper
 * instance. Without the app installed, init reports -1 at once. With the app installed, init binds
 * a service and reports the connection and then a cache clean; a second init while connected
 * repeats both without binding again. Robolectric's list of bound connections lets the test
 * disconnect by hand and see the notice.
 */
package platform;

import android.content.ServiceConnection;
import android.content.pm.PackageInfo;

import com.tencent.begonia.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import platform.msdk.TmsliteHelper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static platform.NativeCalls.calls;
import static platform.NativeCalls.idle;

@RunWith(RobolectricTestRunner.class)
public class TmsliteHelperTest {
	private MainActivity activity;

	@Before
	public void startWithNoConnection() throws Exception {
		// The helper is held in a static field, so it is reset to start as a new process would.
		NativeCalls.setStatic(TmsliteHelper.class, "tmsliteHelper", null);
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		calls.clear();
	}

	@Test
	public void withoutTheAppInitReportsItAbsent() {
		TmsliteHelper.init(1);
		idle();
		// Absent app: code -1, with empty strings for the key and value.
		assertEquals(Arrays.asList("onTmsliteCallBack[-1, , ]"), calls);
	}

	@Test
	public void initBindsTheServiceCleansAndCleansAgainWhileConnected() {
		PackageInfo app = new PackageInfo();
		app.packageName = "com.tencent.qqpimsecure";
		shadowOf(activity.getPackageManager()).installPackage(app);

		TmsliteHelper.init(1);
		idle();
		TmsliteHelper.init(1);
		idle();
		String connect = "onTmsliteCallBack[1, connect, true]", clean = "onTmsliteCallBack[2, cleanCache, true]";
		// Each init reports connect then cleanCache, the second time on the existing connection.
		assertEquals(Arrays.asList(connect, clean, connect, clean), calls);

		List<ServiceConnection> bound = shadowOf(activity.getApplication()).getBoundServiceConnections();
		// Exactly one bound connection, so the second init did not bind again.
		assertEquals(1, bound.size());
		calls.clear();
		bound.get(0).onServiceDisconnected(null);
		assertEquals(Arrays.asList("onTmsliteCallBack[1, connect, false]"), calls);
	}
}
