package com.nd.commplatform;

/** Stand-in for the 91 platform SDK (sign-in and billing): its account notices. */
public class NdMiscCallbackListener {

	public interface OnLoginProcessListener {
		void finishLoginProcess(int code);
	}

	public interface OnSwitchAccountListener {
		void onSwitchAccount(int code);
	}

	public interface OnSessionInvalidListener {
		void onSessionInvalid();
	}
}
