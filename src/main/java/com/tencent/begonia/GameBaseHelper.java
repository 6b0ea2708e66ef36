/*
 * Reads one entry of the app's manifest meta-data through the running MainActivity and returns it
 * as text, whatever its type.
 */
package com.tencent.begonia;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class GameBaseHelper {

	/**
	 * The value of the application's meta-data of that name, as text (numbers too), or null when
	 * there is none.
	 */
	public static String getMetaDataByName(String name) {
		try {
			// MainActivity.sbegonia must already be set by onCreate; if it is null, the call
			// throws a NullPointerException that is not caught here.
			ApplicationInfo info = MainActivity.sbegonia.getPackageManager().getApplicationInfo(
					MainActivity.sbegonia.getPackageName(), PackageManager.GET_META_DATA);
			// metaData is null when the manifest declares no meta-data at all, so that case gives
			// null like a missing name.
			Object value = info.metaData != null ? info.metaData.get(name) : null;
			return value != null ? value.toString() : null;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
