package oicq.wlogin_sdk.sharemem;

/** Stand-in for the WTLogin SDK (QQ sign-in): an account's basic data; the gender low byte first. */
public class WloginSimpleInfo {
	public long _uin;
	public byte[] _nick = new byte[0];
	public byte[] _gander = new byte[4];
}
