/*
 * Builds the game screen in onCreate: an EditText and the engine's GL view in one FrameLayout,
 * linked so the view and the edit-box handler both use that EditText. The activity is published in
 * a static field, and onStop records that the app has left the foreground.
 */
package com.tencent.begonia;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.FrameLayout;

import org.cocos2dx.lib.Cocos2dxEditBoxHander;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * The game's activity: the GL view of the engine with the edit text that feeds it. The channel
 * helpers reach the running one through sbegonia.
 */
public class MainActivity extends Activity {

	/**
	 * Set in onCreate to the most recently created instance; nothing in this file clears it.
	 */
	public static MainActivity sbegonia = null;

	/** False once the app has gone to the background, until a channel handles the return. */
	protected boolean isAppForeground = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Published before the views are built, so anything they reach during construction already
		// finds this activity.
		sbegonia = this;

		FrameLayout layout = new FrameLayout(this);
		EditText editText = new EditText(this);
		layout.addView(editText);
		Cocos2dxGLSurfaceView glView = new Cocos2dxGLSurfaceView(this);
		glView.setCocos2dxEditText(editText);
		layout.addView(glView);
		setContentView(layout);
		Cocos2dxEditBoxHander.getInstance().init(editText);
		Log.d("MainActivity", "onCreate: edit text and GL view joined");
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Nothing in this file sets it back to true; that is left to the code that handles the
		// return.
		isAppForeground = false;
	}
}
