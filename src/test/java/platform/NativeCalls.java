/*
 * Robolectric shadows that replace the static native callbacks of the platform helpers. Each
 * replaced method appends one line to the shared calls list, so a test can compare the whole
 * sequence of callbacks with a list of expected strings. The class also has helpers to run posted
 * main-thread work and to reset private static fields between tests.
 */
package platform;

import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import platform.msdk.TenPayHelper;
import platform.msdk.TmsliteHelper;
import platform.msdk.WTLoginHelper;
import platform.p91.P91Helper;

import static org.robolectric.Shadows.shadowOf;

/**
 * The game's native library is not here: these shadows stand for the native callbacks of
 * platform.* and record each call, as "name[arguments]".
 */
public class NativeCalls {
	/**
	 * Static and shared by every test in the JVM; nothing here empties it, so each test clears it
	 * in its setup.
	 */
	public static final List<String> calls = new ArrayList<String>();

	static void record(String name, Object... args) {
		// Arrays.asList(...).toString() gives the bracketed, comma-separated form:
		// record("onPayCompleteCallBack", -1, -1, 0) gives "onPayCompleteCallBack[-1, -1, 0]", no
		// arguments give "name[]", and empty strings give "[-12, , , ]".
		calls.add(name + Arrays.asList(args));
	}

	/** Runs what the helpers posted to the main thread. */
	public static void idle() {
		// Runs every task queued on the main looper up to now, so callbacks the helpers posted
		// happen before the test's assertions.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Sets a private static field, so that a test starts from the state of a new process. */
	public static void setStatic(Class<?> type, String name, Object value) throws Exception {
		// getDeclaredField sees only fields declared on that class itself and throws
		// NoSuchFieldException if the name is absent.
		Field field = type.getDeclaredField(name);
		// Needed because the target fields are private.
		field.setAccessible(true);
		// A null target works because the field is static.
		field.set(null, value);
	}

	/**
	 * Each shadow method takes the place of the helper method of the same name and signature, so a
	 * signature mismatch leaves the helper's own method in use.
	 */
	@Implements(P91Helper.class)
	public static class P91 {
		@Implementation
		protected static void onLoginCallBack(int code, String sessionId, String uin, String nickName) {
			record("onLoginCallBack", code, sessionId, uin, nickName);
		}

		@Implementation
		protected static void onLoginStateChangeCallBack(int loginState) {
			record("onLoginStateChangeCallBack", loginState);
		}

		@Implementation
		protected static void onPayCallBack(String orderID) {
			record("onPayCallBack", orderID);
		}

		@Implementation
		protected static void onExitCallBack() {
			record("onExitCallBack");
		}

		@Implementation
		protected static void onSwitchAccountCallBack(int code) {
			record("onSwitchAccountCallBack", code);
		}

		@Implementation
		protected static void onSessionInvalidCallBack() {
			record("onSessionInvalidCallBack");
		}
	}

	@Implements(TenPayHelper.class)
	public static class TenPay {
		@Implementation
		protected static void onPayGameNeedLoginCallBack(int code) {
			record("onPayGameNeedLoginCallBack", code);
		}

		@Implementation
		protected static void onPayCompleteCallBack(int code, int statues, int realNum) {
			record("onPayCompleteCallBack", code, statues, realNum);
		}
	}

	@Implements(TmsliteHelper.class)
	public static class Tmslite {
		@Implementation
		protected static void onTmsliteCallBack(int code, String key, String value) {
			record("onTmsliteCallBack", code, key, value);
		}
	}

	@Implements(WTLoginHelper.class)
	public static class WTLogin {
		@Implementation
		protected static void onLoginSuccessSig() {
			record("onLoginSuccessSig");
		}

		@Implementation
		protected static void onLoginFailed(int errCode, String errMsg) {
			record("onLoginFailed", errCode, errMsg);
		}

		@Implementation
		protected static void onNeedPicture() {
			record("onNeedPicture");
		}
	}
}
