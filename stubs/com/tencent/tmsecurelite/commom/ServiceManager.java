package com.tencent.tmsecurelite.commom;

import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.tencent.tmsecurelite.optimize.ISystemOptimize;

/**
 * Stand-in for the Tmslite SDK: the service lives in another app, com.tencent.qqpimsecure, which
 * is not here. Its optimize service (0) clears the apps' caches and reports 0 when done.
 */
public class ServiceManager {

	public static Intent getIntent(int type) {
		return new Intent(ISystemOptimize.class.getName()).setPackage("com.tencent.qqpimsecure");
	}

	public static Object getInterface(int type, IBinder binder) {
		return new ISystemOptimize() {
			@Override
			public void clearAppsCacheAsync(ITmsCallback callback) throws RemoteException {
				callback.onResultGot(0, new DataEntity());
			}
		};
	}
}
