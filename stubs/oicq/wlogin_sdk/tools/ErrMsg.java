package oicq.wlogin_sdk.tools;

/** Stand-in for the WTLogin SDK (QQ sign-in): the message of an answer. */
public class ErrMsg {
	private final String message;

	public ErrMsg(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
