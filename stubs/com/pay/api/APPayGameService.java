package com.pay.api;

import android.graphics.drawable.Drawable;

import com.pay.AndroidPay;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the Midas pay SDK (billing). The pay view is not shown and nothing is charged: it
 * keeps what it was opened with and its icon, and answers unpaid.
 */
public class APPayGameService {
	private static IAPPayGameServiceCallBack delegate;

	/** What the last pay view was opened with, and the icon it showed. */
	public static List<Object> shown;
	public static Drawable icon;

	public static void SetDelegate(IAPPayGameServiceCallBack callBack) {
		delegate = callBack;
	}

	public static void LaunchSaveCurrencyView(String userId, String userKey, String sessionId, String sessionType,
			String zoneId, String pf, String pfKey, String acctType, int resId) {
		LaunchSaveCurrencyView(userId, userKey, sessionId, sessionType, zoneId, pf, pfKey, acctType, null, false, resId);
	}

	public static void LaunchSaveCurrencyView(String userId, String userKey, String sessionId, String sessionType,
			String zoneId, String pf, String pfKey, String acctType, String saveValue, boolean canChange, int resId) {
		shown = Arrays.<Object>asList(userId, userKey, sessionId, sessionType, zoneId, pf, pfKey, acctType,
				saveValue, canChange, resId);
		icon = AndroidPay.activity.getResources().getDrawable(resId, null);
		if (userId == null || userId.isEmpty() || userKey == null || userKey.isEmpty()) {
			delegate.PayGameNeedLogin();
			return;
		}
		APPayResponseInfo info = new APPayResponseInfo(); // unpaid: the view closed with nothing saved
		info.resultCode = -1;
		info.payState = -1;
		info.realSaveNum = 0;
		delegate.PayGameServiceCallBack(info);
	}
}
