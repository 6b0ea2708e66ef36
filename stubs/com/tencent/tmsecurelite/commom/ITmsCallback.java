package com.tencent.tmsecurelite.commom;

import android.os.RemoteException;

import java.util.ArrayList;

/** Stand-in for the Tmslite SDK (the cache-clean service of com.tencent.qqpimsecure): how the service answers. */
public interface ITmsCallback {
	void onResultGot(int err, DataEntity result) throws RemoteException;

	void onArrayResultGot(int err, ArrayList<DataEntity> result) throws RemoteException;
}
