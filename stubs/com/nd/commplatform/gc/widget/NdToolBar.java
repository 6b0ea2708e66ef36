package com.nd.commplatform.gc.widget;

import android.content.Context;
import android.util.Log;

/** Stand-in for the 91 platform SDK (sign-in and billing): its floating toolbar, not drawn. */
public class NdToolBar {
	public boolean shown;
	public boolean recycled;

	public static NdToolBar create(Context context, int place) {
		return new NdToolBar();
	}

	public void show() {
		shown = true;
		Log.d("NdToolBar", "show");
	}

	public void hide() {
		shown = false;
	}

	public void recycle() {
		recycled = true;
	}
}
