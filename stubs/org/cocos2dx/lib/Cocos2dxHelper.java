package org.cocos2dx.lib;

/**
 * Stand-in for the Cocos2d-x engine's helper: the engine hands these texts to native game code,
 * which is not here, so it keeps the last of each.
 */
public class Cocos2dxHelper {

	public static String editTextDialogChange;
	public static String editTextDialogResult;

	public static void setEditTextDialogChange(String text) {
		editTextDialogChange = text;
	}

	/**
	 * Only stores it, where Cocos2d-x sends it to native code on the GL thread.
	 */
	public static void setEditTextDialogResult(String text) {
		editTextDialogResult = text;
	}
}
