/*
 * Connects to an external service app and asks it to clear app caches, reporting each step to
 * native code through onTmsliteCallBack(code, key, value). init reuses one static helper: if the
 * package is absent it reports -1; if no binding is live it binds the service, and
 * onServiceConnected reports "connect" "true" and starts clearing; if already connected it reports
 * and clears at once. The cache callback reports code 2 when the service answers. A disconnect
 * clears mService and isConnected and reports "connect" "false".
 */
package platform.msdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.tencent.begonia.MainActivity;
import com.tencent.tmsecurelite.commom.DataEntity;
import com.tencent.tmsecurelite.commom.ITmsCallback;
import com.tencent.tmsecurelite.commom.ServiceManager;
import com.tencent.tmsecurelite.commom.TmsCallbackStub;
import com.tencent.tmsecurelite.optimize.ISystemOptimize;

import java.util.ArrayList;

public class TmsliteHelper {

	private static final String TAG = "TmsliteHelper";

	private static TmsliteHelper tmsliteHelper = null;

	private StringBuilder sb = new StringBuilder();
	private ISystemOptimize mService;
	private Boolean isConnected = false;

	public static void init(int zoneId) {
		if (tmsliteHelper == null) {
			tmsliteHelper = new TmsliteHelper();
		}
		// Check tmslite exists on user's device.
		if (!tmsliteHelper
				.checkApkExist(MainActivity.sbegonia, "com.tencent.qqpimsecure")) {
			onTmsliteCallBack(-1, "", "");
		} else {
			// isConnected turns true only in onServiceConnected, so here clearing starts from the
			// connection callback rather than from init.
			if (!tmsliteHelper.isConnected) {
				Intent intent = ServiceManager
						.getIntent(0);
				MainActivity.sbegonia.bindService(intent,
						tmsliteHelper.mConnection, Context.BIND_AUTO_CREATE);
			} else {
				onTmsliteCallBack(1, "connect", "true");
				try {
					tmsliteHelper.mService
							.clearAppsCacheAsync(tmsliteHelper.mClearAppsWithCacheCallback);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Its callbacks set mService and isConnected, which init reads on later calls.
	 */
	private ServiceConnection mConnection = new ServiceConnection() {

		public void onServiceDisconnected(ComponentName name) {
			mService = null;
			Log.i(TAG, "onServiceDisconnected");
			isConnected = false;
			onTmsliteCallBack(1, "connect", "false");
		}

		public void onServiceConnected(ComponentName name, IBinder service) {
			mService = (ISystemOptimize) ServiceManager.getInterface(
					0, service);
			Log.i(TAG, "onServiceConnected");
			isConnected = true;
			onTmsliteCallBack(1, "connect", "true");
			try {
				mService.clearAppsCacheAsync(mClearAppsWithCacheCallback);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Result callback for clearAppsCacheAsync; it reports "true" to native code whatever err is,
	 * and err only appears in the log.
	 */
	private ITmsCallback mClearAppsWithCacheCallback = new TmsCallbackStub() {

		@Override
		public void onResultGot(int err, DataEntity result)
				throws RemoteException {
			try {
				// One StringBuilder is reused, emptied first so each log line holds only this
				// result.
				sb.delete(0, sb.length());
				sb.append("错误码： ").append(err).append("\n");
				sb.append("内存清理完成");

				Log.i(TAG, sb.toString());
				onTmsliteCallBack(2, "cleanCache", "true");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Array results are ignored.
		@Override
		public void onArrayResultGot(int err, ArrayList<DataEntity> result)
				throws RemoteException {

		}
	};

	/**
	 * Null or empty names return false without a query; otherwise true when PackageManager knows
	 * the package, and GET_UNINSTALLED_PACKAGES also counts apps removed with their data kept.
	 */
	public boolean checkApkExist(Context context, String packageName) {
		if (packageName == null || "".equals(packageName))
			return false;
		try {
			context.getPackageManager()
					.getApplicationInfo(packageName,
							PackageManager.GET_UNINSTALLED_PACKAGES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Codes sent from this class: -1 package absent, 1 connection state, 2 cache cleared.
	 */
	public native static void onTmsliteCallBack( int code, String key,String value);

	 
}
