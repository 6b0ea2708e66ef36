package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Stand-in for the Cocos2d-x engine's GL view: no renderer and no native game. It keeps the text
 * the game has received from the edit box, and opens and closes the soft keyboard on its edit text.
 */
public class Cocos2dxGLSurfaceView extends GLSurfaceView {

	public static Cocos2dxGLSurfaceView mCocos2dxGLSurfaceView;
	public static Handler sHandler;

	/** The text the game holds: insertText appends, deleteBackward drops the last character. */
	public final StringBuilder received = new StringBuilder();
	private EditText mEditText;

	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
		mCocos2dxGLSurfaceView = this;
		sHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 2) { // open the keyboard on the edit text
					mEditText.requestFocus();
					inputMethodManager().showSoftInput(mEditText, 0);
				}
			}
		};
	}

	public void setCocos2dxEditText(EditText editText) {
		mEditText = editText;
	}

	public EditText getCocos2dxEditText() {
		return mEditText;
	}

	/**
	 * Appends to received here, where Cocos2d-x instead queues the text to its renderer on the GL
	 * thread.
	 */
	public void insertText(String text) {
		received.append(text);
	}

	public void deleteBackward() {
		if (received.length() > 0) {
			received.setLength(received.length() - 1);
		}
	}

	/**
	 * Hides the keyboard at once on the calling thread, where Cocos2d-x posts a close message to
	 * sHandler.
	 */
	public static void closeIMEKeyboard() {
		EditText editText = mCocos2dxGLSurfaceView.mEditText;
		mCocos2dxGLSurfaceView.inputMethodManager().hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	private InputMethodManager inputMethodManager() {
		return (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
	}
}
