/*
 * Tests the WT login helper: account data, logins and their failures, tickets, and the picture
 * check. Setup starts MainActivity, clears the last successful login, initialises the helper, and
 * registers one account "alice" on the helper's login object. Results reach native code through
 * the NativeCalls shadows as success, failure with code and text, or a request for a picture.
 */
package platform;

import com.tencent.begonia.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import oicq.wlogin_sdk.request.WtloginHelper;
import platform.msdk.WTLoginHelper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static platform.NativeCalls.calls;

@RunWith(RobolectricTestRunner.class)
public class WTLoginHelperTest {
	private static final String SUCCESS = "onLoginSuccessSig[]", PICTURE = "onNeedPicture[]";
	private WtloginHelper.Account alice;

	@Before
	public void initWithOneAccount() {
		Robolectric.buildActivity(MainActivity.class).setup();
		WTLoginHelper.successUserInfo = null;
		WTLoginHelper.initWTLogin();
		// Registers "alice" with password "secret", uin 10001, nick "Alice" and gender 2, the
		// values read back below.
		alice = WTLoginHelper.mLoginHelper.register("alice", "secret", 10001L, "Alice", 2);
		calls.clear();
	}

	@Test
	public void accountDataAndLastLoginFollowTheLogins() {
		assertEquals(10001L, WTLoginHelper.getBasicUserInfoUin("alice"));
		assertArrayEquals("Alice".getBytes(), WTLoginHelper.getBasicUserInfoNick("alice"));
		assertEquals(2, WTLoginHelper.getBasicUserInfoGander("alice"));
		// Before any login the last user is the empty string, and a password is needed.
		assertEquals("", WTLoginHelper.lastLoginUser());
		assertTrue(WTLoginHelper.isNeedLoginWithPasswd());

		WTLoginHelper.login("alice", "secret");
		assertEquals(Arrays.asList(SUCCESS), calls);
		assertEquals("alice", WTLoginHelper.lastLoginUser());
		assertFalse(WTLoginHelper.isNeedLoginWithPasswd());
		assertTrue(WTLoginHelper.checkLocalSigValid("alice"));

		// Clearing the login data brings back the need for a password and invalidates alice's
		// local signature.
		WTLoginHelper.clearUserLoginData();
		assertTrue(WTLoginHelper.isNeedLoginWithPasswd());
		assertFalse(WTLoginHelper.checkLocalSigValid("alice"));
	}

	@Test
	public void failedLoginsReportTheirCodeAndText() {
		// The three failures: an empty name gives -1 with a prompt text, a wrong password gives 1,
		// and an offline helper gives -1000 with a network text. None of them sets
		// successUserInfo.
		WTLoginHelper.login("", "secret");
		WTLoginHelper.login("alice", "wrong");
		WTLoginHelper.mLoginHelper.offline = true;
		WTLoginHelper.login("alice", "secret");
		assertEquals(Arrays.asList("onLoginFailed[-1, 请输入用户名！]", "onLoginFailed[1, wrong account or password]",
				"onLoginFailed[-1000, 是不是网络不通啊？]"), calls);
		assertEquals(null, WTLoginHelper.successUserInfo);
	}

	@Test
	public void ticketsAreThoseOfTheLastLoginWhichNeedsNoPasswordOnceSignedIn() {
		// Before any login the tickets are blanks of fixed length, 96 and 10 bytes.
		assertArrayEquals(new byte[96], WTLoginHelper.getSTSig());
		assertArrayEquals(new byte[10], WTLoginHelper.getSKey());
		WTLoginHelper.login("alice", "secret");
		byte[] st = WTLoginHelper.getSTSig(), skey = WTLoginHelper.getSKey();
		// Once signed in, an empty password is enough. This second login issues new tickets, and
		// getSTSig returns those of the latest login.
		WTLoginHelper.login("alice", "");
		assertEquals(Arrays.asList(SUCCESS, SUCCESS), calls);
		assertArrayEquals(WTLoginHelper.successUserInfo._st, WTLoginHelper.getSTSig());
		assertFalse(Arrays.equals(st, WTLoginHelper.getSTSig()) || Arrays.equals(skey, WTLoginHelper.getSKey()));
	}

	@Test
	public void aPictureCheckAsksAgainOnAWrongCodeAndLogsInOnTheRightOne() {
		alice.needsPicture = true;
		// The expected callback order: login asks for a picture, the wrong code "0000" fails with
		// code 2 and asks again, the refresh asks once more, and the refreshed picture's bytes
		// read as text succeed.
		WTLoginHelper.login("alice", "secret");
		byte[] picture = WTLoginHelper.getPictureData("alice");
		WTLoginHelper.checkPictureAndLogin("alice", "0000");
		WTLoginHelper.refreshPictureData("alice");
		byte[] refreshed = WTLoginHelper.getPictureData("alice");
		WTLoginHelper.checkPictureAndLogin("alice", new String(refreshed));
		assertEquals(Arrays.asList(PICTURE, "onLoginFailed[2, 验证码有误，请尝试重新输入。]", PICTURE, PICTURE, SUCCESS), calls);
		// The first picture is 4 bytes long.
		assertEquals(4, picture.length);
		assertEquals("alice", WTLoginHelper.lastLoginUser());
	}
}
