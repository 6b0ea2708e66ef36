package oicq.wlogin_sdk.request;

/** Stand-in for the WTLogin SDK (QQ sign-in): the tickets a login gives, the ST and the skey. */
public class WUserSigInfo {
	public byte[] _st;
	public byte[] _skey;
}
