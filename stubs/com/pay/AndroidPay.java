package com.pay;

import android.app.Activity;

/** Stand-in for the Midas pay SDK (billing): it keeps the activity, offer and env it is given. */
public class AndroidPay {
	public static Activity activity;
	public static String offerId;
	public static String env;

	public static void Initialize(Activity pActivity) {
		activity = pActivity;
	}

	public static void setLogEnable(boolean enable) {
	}

	public static void setOfferId(String pOfferId) {
		offerId = pOfferId;
	}

	public static void setEnv(String pEnv) {
		env = pEnv;
	}

	public static void setPropUnit(String unit) {
	}

	public static void Destory() {
		activity = null;
	}
}
