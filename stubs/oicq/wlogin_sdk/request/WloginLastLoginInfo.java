package oicq.wlogin_sdk.request;

/** Stand-in for the WTLogin SDK (QQ sign-in): the account of the last login on this device. */
public class WloginLastLoginInfo {
	public String mAccount;

	public WloginLastLoginInfo(String account) {
		mAccount = account;
	}
}
