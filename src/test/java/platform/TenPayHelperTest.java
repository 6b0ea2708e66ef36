/*
 * Tests the pay helper against the pay service classes AndroidPay and APPayGameService, which keep
 * what they were given and answer every pay as unpaid. Setup resets the helper's user id and key
 * to empty, clears WGPlatform.login and starts MainActivity, since init needs sbegonia. logIn
 * builds the login result the helper reads. Tests check the arguments the pay view was opened with
 * and the native callbacks that followed.
 */
package platform;

import com.pay.AndroidPay;
import com.pay.api.APPayGameService;
import com.tencent.begonia.MainActivity;
import com.tencent.begonia.R;
import com.tencent.msdk.WeGame;
import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.WGPlatform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import platform.msdk.TenPayHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static platform.NativeCalls.calls;

@RunWith(RobolectricTestRunner.class)
public class TenPayHelperTest {

	@Before
	public void startWithNobodyLoggedIn() throws Exception {
		// An empty id and key mean no login: the pay view then asks for one instead of answering.
		NativeCalls.setStatic(TenPayHelper.class, "userId", "");
		NativeCalls.setStatic(TenPayHelper.class, "userKey", "");
		WGPlatform.login = null;
		Robolectric.buildActivity(MainActivity.class).setup();
		calls.clear();
	}

	private static void logIn(int platform, String openId, int tokenType, String token) {
		WGPlatform.login = new LoginRet();
		WGPlatform.login.platform = platform;
		WGPlatform.login.open_id = openId;
		// pf and pf_key are derived from the open id, so each expected value below shows which
		// login it came from.
		WGPlatform.login.pf = "pf-" + openId;
		WGPlatform.login.pf_key = "key-" + openId;
		WGPlatform.login.tokens.put(tokenType, token);
	}

	@Test
	public void initGivesThePayServiceTheManifestsOfferAndTheEnv() {
		// The second argument picks the env: 1 gave "release" and 2 gave "test". The offer id
		// comes from the manifest.
		TenPayHelper.initPayHelper(7, 1);
		assertEquals(1, TenPayHelper.getInitState());
		assertEquals("1450000000", AndroidPay.offerId);
		assertEquals("release", AndroidPay.env);
		TenPayHelper.initPayHelper(7, 2);
		assertEquals("test", AndroidPay.env);

		TenPayHelper.destroyHelper();
		assertEquals(0, TenPayHelper.getInitState());
		MainActivity.sbegonia = null;
		// With no activity published, init fails and the state stays 0.
		TenPayHelper.initPayHelper(7, 1);
		assertEquals(0, TenPayHelper.getInitState());
	}

	@Test
	public void aQQUserPaysWithTheQQTokenAndGetsTheUnpaidAnswer() {
		// Token type 2 is used for the QQ platform.
		logIn(WeGame.QQPLATID, "qq", 2, "qq-token");
		TenPayHelper.initPayHelper(7, 0);
		TenPayHelper.payGameWithoutSaveNumber("x");
		// Traced fields: open id "qq", token "qq-token", zone "7" from the first init argument, pf
		// "pf-qq" plus "-x" from the pay argument, "key-qq", no preset amount and not changeable.
		assertEquals(Arrays.<Object>asList("qq", "qq-token", "openid", "kp_actoken", "7", "pf-qq-x", "key-qq",
				"common", null, false, R.drawable.pay_zijing), APPayGameService.shown);
		assertNotNull(APPayGameService.icon);
		// The pay view answers unpaid, with result -1, state -1 and 0 saved.
		assertEquals(Arrays.asList("onPayCompleteCallBack[-1, -1, 0]"), calls);
	}

	@Test
	public void aWeChatUserPaysWithTheWeChatTokenAndAnAmountThatCanChange() {
		logIn(WeGame.WXPLATID, "wx", 3, "wx-token");
		TenPayHelper.initPayHelper(8, 0);
		// The login is gone before initParams, yet the pay below still uses the WeChat values kept
		// from initPayHelper.
		WGPlatform.login = null;
		TenPayHelper.initParams();
		TenPayHelper.payGameWithSaveNumberCanChange("x");
		// Same order as above, with token type 3, zone "8", a preset amount of "100" and canChange
		// true.
		assertEquals(Arrays.<Object>asList("wx", "wx-token", "hy_gameid", "wc_actoken", "8", "pf-wx-x", "key-wx",
				"common", "100", true, R.drawable.pay_zijing), APPayGameService.shown);
	}

	@Test
	public void withNoLoginThePayViewAsksForOne() {
		TenPayHelper.initPayHelper(7, 0);
		TenPayHelper.payGameWithoutSaveNumber("x");
		// With the empty id from setup, the view's need-login answer reaches native code as code
		// 0.
		assertEquals(Arrays.asList("onPayGameNeedLoginCallBack[0]"), calls);
	}
}
