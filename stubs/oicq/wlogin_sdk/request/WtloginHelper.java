package oicq.wlogin_sdk.request;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import oicq.wlogin_sdk.sharemem.WloginSimpleInfo;
import oicq.wlogin_sdk.tools.ErrMsg;

/**
 * Stand-in for the WTLogin SDK (QQ sign-in). Its server is not here: the accounts it knows are
 * those a test's own call registers. A right password gives new random tickets and signs the
 * account in on this device, so that it needs no password until ClearUserLoginData. An account
 * set to need a picture check must first send back the code its picture shows (the picture is the
 * code's text). Each call answers through the listener before it returns.
 */
public class WtloginHelper {

	public static class Account {
		final String password;
		final long uin;
		final String nick;
		final int gender;
		public boolean needsPicture;
		String pictureCode;
		boolean signedIn;

		Account(String password, long uin, String nick, int gender) {
			this.password = password;
			this.uin = uin;
			this.nick = nick;
			this.gender = gender;
		}
	}

	/** Set by a test's own call: every login call then fails as with no network. */
	public boolean offline;

	private final Map<String, Account> accounts = new HashMap<String, Account>();
	private final SecureRandom random = new SecureRandom();
	private WtloginListener listener;
	private String lastAccount;
	private ErrMsg error;

	public WtloginHelper(Context context) {
	}

	public Account register(String account, String password, long uin, String nick, int gender) {
		Account a = new Account(password, uin, nick, gender);
		accounts.put(account, a);
		return a;
	}

	public void SetListener(WtloginListener listener) {
		this.listener = listener;
	}

	public void GetBasicUserInfo(String account, WloginSimpleInfo info) {
		Account a = accounts.get(account);
		if (a != null) {
			info._uin = a.uin;
			info._nick = a.nick.getBytes(StandardCharsets.UTF_8);
			info._gander = new byte[] { (byte) a.gender, (byte) (a.gender >> 8), (byte) (a.gender >> 16),
					(byte) (a.gender >> 24) };
		}
	}

	public boolean IsNeedLoginWithPasswd(String account, long appid) {
		Account a = accounts.get(account);
		return a == null || !a.signedIn;
	}

	public WloginLastLoginInfo GetLastLoginInfo() {
		return lastAccount == null ? null : new WloginLastLoginInfo(lastAccount);
	}

	public byte[] GetPictureData(String account) {
		Account a = accounts.get(account);
		return a == null || a.pictureCode == null ? null : a.pictureCode.getBytes(StandardCharsets.UTF_8);
	}

	public void ClearUserLoginData(String account, long appid) {
		Account a = accounts.get(account);
		if (a != null) {
			a.signedIn = false;
		}
	}

	public int GetStWithPasswd(String account, long appid, String password, WUserSigInfo sigInfo) {
		Account a = accounts.get(account);
		int ret = offline ? fail(-1000, "no network")
				: a == null || !a.password.equals(password) ? fail(1, "wrong account or password")
				: a.needsPicture ? newPicture(a, 2)
				: signIn(account, a, sigInfo);
		listener.OnGetStWithPasswd(account, appid, 0, appid, password, sigInfo, ret, error);
		return ret;
	}

	public int GetStWithoutPasswd(String account, long srcAppid, long dstAppid, WUserSigInfo sigInfo) {
		Account a = accounts.get(account);
		int ret = offline ? fail(-1000, "no network")
				: a == null || !a.signedIn ? fail(15, "the password is needed")
				: signIn(account, a, sigInfo);
		listener.OnGetStWithoutPasswd(account, srcAppid, dstAppid, 0, dstAppid, sigInfo, ret, error);
		return ret;
	}

	public int CheckPictureAndGetSt(String account, byte[] userInput, WUserSigInfo sigInfo) {
		Account a = accounts.get(account);
		int ret = offline ? fail(-1000, "no network")
				: a == null || a.pictureCode == null ? fail(1, "no picture check is pending")
				: !a.pictureCode.equals(new String(userInput, StandardCharsets.UTF_8)) ? fail(2, "wrong code")
				: signIn(account, a, sigInfo);
		listener.OnCheckPictureAndGetSt(account, userInput, sigInfo, ret, error);
		return ret;
	}

	public int RefreshPictureData(String account, WUserSigInfo sigInfo) {
		Account a = accounts.get(account);
		int ret = offline ? fail(-1000, "no network")
				: a == null || a.pictureCode == null ? fail(1, "no picture check is pending")
				: newPicture(a, 0);
		listener.OnRefreshPictureData(account, sigInfo, GetPictureData(account), ret, error);
		return ret;
	}

	private int fail(int ret, String message) {
		error = new ErrMsg(message);
		return ret;
	}

	private int newPicture(Account a, int ret) {
		a.pictureCode = String.valueOf(1000 + random.nextInt(9000));
		error = null;
		return ret;
	}

	private int signIn(String account, Account a, WUserSigInfo sigInfo) {
		sigInfo._st = new byte[96];
		sigInfo._skey = new byte[10];
		random.nextBytes(sigInfo._st);
		random.nextBytes(sigInfo._skey);
		a.signedIn = true;
		a.pictureCode = null;
		lastAccount = account;
		error = null;
		return 0;
	}
}
