package com.tencent.tmsecurelite.optimize;

import android.os.RemoteException;

import com.tencent.tmsecurelite.commom.ITmsCallback;

/** Stand-in for the Tmslite SDK (the cache-clean service of com.tencent.qqpimsecure). */
public interface ISystemOptimize {
	void clearAppsCacheAsync(ITmsCallback callback) throws RemoteException;
}
