package com.tencent.msdk.api;

/**
 * Stand-in for the Tencent MSDK (sign-in service). No one is logged in until a test's own call
 * sets login to a QQ or WeChat login.
 */
public class WGPlatform {
	public static LoginRet login = null;

	/** Copies the current login into ret; returns its platform, 0 with none. */
	public static int WGGetLoginRecord(LoginRet ret) {
		if (login == null) {
			return 0;
		}
		ret.platform = login.platform;
		ret.open_id = login.open_id;
		ret.pf = login.pf;
		ret.pf_key = login.pf_key;
		ret.tokens.putAll(login.tokens);
		return ret.platform;
	}
}
