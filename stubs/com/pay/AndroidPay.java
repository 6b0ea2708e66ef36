package com.pay;

import android.app.Activity;

/** Stand-in for the Midas pay SDK (billing): it keeps its settings; the pay view reads them. */
public class AndroidPay {
	public static Activity activity;
	public static boolean logEnable;
	public static String offerId;
	public static String env;
	public static String propUnit;

	public static void Initialize(Activity pActivity) {
		activity = pActivity;
	}

	public static void setLogEnable(boolean enable) {
		logEnable = enable;
	}

	public static void setOfferId(String pOfferId) {
		offerId = pOfferId;
	}

	public static void setEnv(String pEnv) {
		env = pEnv;
	}

	public static void setPropUnit(String unit) {
		propUnit = unit;
	}

	public static void Destory() {
		activity = null;
	}
}
