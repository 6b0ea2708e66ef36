package com.nd.commplatform;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.nd.commplatform.entry.NdAppInfo;
import com.nd.commplatform.entry.NdLoginStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

/**
 * Stand-in for the 91 platform SDK (sign-in and billing). Its pages are not shown: each one it
 * would open is logged and kept in pages. A login signs a guest in with a new session; a pay
 * credits nothing. The account listeners fire only when a test's own call fires them.
 */
public class NdCommplatform {
	private static final String TAG = "NdCommplatform";
	private static NdCommplatform instance;

	/** The pages opened, in order. */
	public final List<String> pages = new ArrayList<String>();
	/** Set by a test's own call: the next login answers this code instead of 0. */
	public int nextLoginCode = 0;
	public int debugMode = -1;
	public NdMiscCallbackListener.OnSwitchAccountListener switchAccountListener;
	public NdMiscCallbackListener.OnSessionInvalidListener sessionInvalidListener;

	private final Random random = new Random();
	private String sessionId;
	private String uin;

	public static synchronized NdCommplatform getInstance() {
		if (instance == null) {
			instance = new NdCommplatform();
		}
		return instance;
	}

	public void ndSetScreenOrientation(int orientation) {
		Log.d(TAG, "ndSetScreenOrientation " + orientation);
	}

	public void ndSetDebugMode(int mode) {
		debugMode = mode;
	}

	public void ndInit(Context context, NdAppInfo appInfo, OnInitCompleteListener listener) {
		Log.d(TAG, "ndInit appId:" + appInfo.getAppId() + " appKey:" + appInfo.getAppKey());
		listener.onComplete(0);
	}

	public boolean isLogined() {
		return sessionId != null;
	}

	public void ndLogin(Context context, NdMiscCallbackListener.OnLoginProcessListener listener) {
		int code = nextLoginCode;
		nextLoginCode = 0;
		if (code == 0) {
			sessionId = UUID.randomUUID().toString();
			uin = String.valueOf(10000000 + random.nextInt(90000000));
		}
		Log.d(TAG, "ndLogin " + code);
		listener.finishLoginProcess(code);
	}

	public NdLoginStatus ndGetLoginStatus() {
		return sessionId != null ? NdLoginStatus.GuestLogin : null;
	}

	public String getSessionId() {
		return sessionId;
	}

	public String getLoginUin() {
		return uin;
	}

	public String getLoginNickName() {
		return "guest" + uin;
	}

	public void ndLogout(int type, Context context) {
		sessionId = null;
		uin = null;
	}

	public void ndEnterPlatform(int type, Context context) {
		open("platform");
	}

	public void ndEnterUserSetting(int type, Context context) {
		open("userSetting");
	}

	public int ndUniPayForCoin(String cooOrderSerial, int coin, String payDescription, Context context) {
		open("pay " + cooOrderSerial + " " + coin + " " + payDescription);
		return 0;
	}

	public void ndShareToThirdPlatform(Activity activity, String content, Bitmap bitmap) {
		open("share " + content + " " + bitmap.getWidth() + "x" + bitmap.getHeight());
	}

	public void ndExit(NdPageCallbackListener.OnExitCompleteListener listener) {
		open("exit");
		listener.onComplete();
	}

	public void ndPause(NdPageCallbackListener.OnPauseCompleteListener listener) {
		open("pause");
		listener.onComplete();
	}

	public void setOnSwitchAccountListener(NdMiscCallbackListener.OnSwitchAccountListener listener) {
		switchAccountListener = listener;
	}

	public void setOnSessionInvalidListener(NdMiscCallbackListener.OnSessionInvalidListener listener) {
		sessionInvalidListener = listener;
	}

	private void open(String page) {
		Log.d(TAG, "page: " + page);
		pages.add(page);
	}
}
