/*
 * Connects a native edit box to an Android EditText. init must run first, since every other method
 * uses the EditText and TextWatcher it stores. startInput loads the message and keyboard options
 * through updateText, attaches the watcher and an editor-action listener, and hands the message to
 * the GL view's handler; endInput detaches the watcher and closes the keyboard. While the IME is
 * not fullscreen, each edit is replayed on Cocos2dxGLSurfaceView as backward deletes or an
 * inserted tail, diffed against mText. isClosed lets delayToEndInput skip work when no session is
 * open, and onWinSizeChange reports height changes and ends input when the window grows taller.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class Cocos2dxEditBoxHander {

	/**
	 * Holder idiom: the JVM builds the single instance the first time getInstance reads this
	 * field, once per class loader.
	 */
	static class Cocos2dxEditBoxHanderHolder {
		static Cocos2dxEditBoxHander instance = new Cocos2dxEditBoxHander();
	}

	public static Cocos2dxEditBoxHander getInstance() {
		return Cocos2dxEditBoxHanderHolder.instance;
	}

	/**
	 * Input-mode codes matched by the first switch in updateText; any other value keeps the
	 * previous mode bits.
	 */
	private final int kEditBoxInputModeAny = 0;
	private final int kEditBoxInputModeEmailAddr = 1;
	private final int kEditBoxInputModeNumeric = 2;
	private final int kEditBoxInputModePhoneNumber = 3;
	private final int kEditBoxInputModeUrl = 4;
	private final int kEditBoxInputModeDecimal = 5;
	private final int kEditBoxInputModeSingleLine = 6;

	/**
	 * Input-flag codes for the second switch in updateText; Password and QQAccount map to the same
	 * input type.
	 */
	private final int kEditBoxInputFlagPassword = 0;
	private final int kEditBoxInputFlagSensitive = 1;
	private final int kEditBoxInputFlagInitialCapsWord = 2;
	private final int kEditBoxInputFlagInitialCapsSentence = 3;
	private final int kEditBoxInputFlagInitialCapsAllCharacters = 4;
	private final int kEditBoxInputFlagQQAccount = 5;

	/**
	 * Return-type codes mapped to IME actions in updateText; unknown codes fall back to
	 * IME_ACTION_NONE.
	 */
	private final int kKeyboardReturnTypeDefault = 0;
	private final int kKeyboardReturnTypeDone = 1;
	private final int kKeyboardReturnTypeSend = 2;
	private final int kKeyboardReturnTypeSearch = 3;
	private final int kKeyboardReturnTypeGo = 4;

	private String mMessage;
	/**
	 * Last text the watcher saw; beforeTextChanged and afterTextChanged keep it current so
	 * afterTextChanged can diff against it.
	 */
	private String mText;
	private boolean mIsMultiline;
	private int mInputMode;
	/**
	 * Mode bits from updateText, kept across calls, so an unknown mode reuses the previous value,
	 * which starts at 0.
	 */
	private int mInputModeContraints;
	private int mInputFlag;
	/**
	 * Flag bits from updateText, kept across calls the same way as the mode bits.
	 */
	private int mInputFlagConstraints;
	private int mReturnType;
	private int mMaxLength;

	private EditText mInputEditText;
	private TextWatcher mTextWatcher;

	/**
	 * Pending delayed end from delayToEndInput; startInput and the next delayToEndInput cancel it.
	 */
	private Timer dismissTimer = null;

	/**
	 * Starts true, set false by startInput and true again by endInput.
	 */
	private boolean isClosed = true;

	/**
	 * Asks the InputMethodManager, reached through the context of the GL view's edit text, whether
	 * the IME shows its own fullscreen editor.
	 */
	private boolean isFullScreenEdit() {
		TextView textField = Cocos2dxGLSurfaceView.mCocos2dxGLSurfaceView
				.getCocos2dxEditText();
		InputMethodManager imm = (InputMethodManager) textField.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		return imm.isFullscreenMode();
	}

	public void init(EditText pInputEditText) {
		mInputEditText = pInputEditText;		

		mTextWatcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Sends the whole current text, not only the change, on every edit.
				Cocos2dxHelper.setEditTextDialogChange(mInputEditText.getText()
						.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence pCharSequence,
					int start, int count, int after) {
				// Snapshot taken before the edit so afterTextChanged can compare lengths.
				Cocos2dxEditBoxHander.getInstance().mText = pCharSequence
						.toString();
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Outside fullscreen edit, forward the change to the GL view
				// as backward deletes or an insert of the appended text.
				if (!isFullScreenEdit()) {
					// Example: old "abc" and new "ab" give -1, so one deleteBackward; new "abcde"
					// gives 2 and inserts "de". Only lengths are compared, so an equal-length
					// replacement forwards nothing.
					int nModified = s.length()
							- Cocos2dxEditBoxHander.getInstance().mText
									.length();
					if (nModified <= 0) {
						while (nModified < 0) {
							Cocos2dxGLSurfaceView.mCocos2dxGLSurfaceView
									.deleteBackward();
							++nModified;
						}
					} else {
						String insertText = s
								.subSequence(
										Cocos2dxEditBoxHander.getInstance().mText
												.length(), s.length())
								.toString();
						Cocos2dxGLSurfaceView.mCocos2dxGLSurfaceView
								.insertText(insertText);
					}
					// Updated only outside fullscreen mode; in fullscreen mode beforeTextChanged
					// still refreshes mText on the next edit.
					Cocos2dxEditBoxHander.getInstance().mText = s.toString();
				}
			}
		};
	}

	/**
	 * Stores the options, rebuilds the EditText through updateText, then wires the listeners.
	 * pMessage becomes the initial text, and a pMaxLength of 0 or less adds no length filter.
	 */
	public void startInput(String pTitle, String pMessage, int pInputMode,
			int pInputFlag, int pReturnType, int pMaxLength) {
		isClosed = false;
		this.mMessage = pMessage;
		this.mInputMode = pInputMode;
		this.mInputFlag = pInputFlag;
		this.mReturnType = pReturnType;
		this.mMaxLength = pMaxLength;
		// Detached while updateText sets the new message, so that the reset is not forwarded and a
		// session that was not ended yet does not leave the watcher attached twice.
		mInputEditText.removeTextChangedListener(this.mTextWatcher);
		updateText();

		mInputEditText.addTextChangedListener(this.mTextWatcher);
		// setOnEditorActionListener keeps one listener, so this replaces the one from an earlier
		// session.
		mInputEditText
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {

					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// Any real IME action, or a key-down reported without
						// an action, ends the input.
						if (EditorInfo.IME_NULL != actionId
								|| (EditorInfo.IME_NULL == actionId && null != event && event
										.getAction() == KeyEvent.ACTION_DOWN)) {
							// Sends the final text before endInput detaches the watcher.
							Cocos2dxHelper
									.setEditTextDialogChange(mInputEditText
											.getText().toString());
							endInput();
							// Returning true consumes the action so the EditText does not handle
							// it further.
							return true;
						}
						return false;
					}
				});

		// Queued on Cocos2dxGLSurfaceView.sHandler, so it runs on that handler's thread after this
		// method returns.
		Message msg = new Message();
		msg.what = 2;
		msg.obj = mMessage;
		msg.arg1 = 1;
		Cocos2dxGLSurfaceView.sHandler.sendMessage(msg);

		// Cancels a pending delayed end so a session reopened within the 500 ms delay is not
		// closed by the old timer.
		if (dismissTimer != null) {
			dismissTimer.cancel();
			dismissTimer.purge();
			dismissTimer = null;
		}
	}

	/**
	 * Watcher is removed first so later text changes are not forwarded; dismissTimer is left as it
	 * is.
	 */
	public void endInput() {
		mInputEditText.removeTextChangedListener(this.mTextWatcher);
		Cocos2dxGLSurfaceView.closeIMEKeyboard();
		isClosed = true;
	}

	/**
	 * Order: text, then input type from mode and flag, then the IME action from the return type,
	 * then the optional length filter.
	 */
	private void updateText() {
		mInputEditText.setText(mMessage);
		int oldImeOptions = mInputEditText.getImeOptions();
		// IME_FLAG_NO_EXTRACT_UI asks the IME not to show its fullscreen extract editor.
		mInputEditText.setImeOptions(oldImeOptions
				| EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		// Re-read so every return-type branch below keeps the no-extract flag, without the action
		// that an earlier input set.
		oldImeOptions = mInputEditText.getImeOptions() & ~EditorInfo.IME_MASK_ACTION;

		// Example: mode 2 (Numeric) gives TYPE_CLASS_NUMBER | TYPE_NUMBER_FLAG_SIGNED.
		switch (mInputMode) {
		case kEditBoxInputModeAny:
			mInputModeContraints = InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_FLAG_MULTI_LINE;
			break;
		case kEditBoxInputModeEmailAddr:
			mInputModeContraints = InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
			break;
		case kEditBoxInputModeNumeric:
			mInputModeContraints = InputType.TYPE_CLASS_NUMBER
					| InputType.TYPE_NUMBER_FLAG_SIGNED;
			break;
		case kEditBoxInputModePhoneNumber:
			mInputModeContraints = InputType.TYPE_CLASS_PHONE;
			break;
		case kEditBoxInputModeUrl:
			mInputModeContraints = InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_URI;
			break;
		case kEditBoxInputModeDecimal:
			mInputModeContraints = InputType.TYPE_CLASS_NUMBER
					| InputType.TYPE_NUMBER_FLAG_DECIMAL
					| InputType.TYPE_NUMBER_FLAG_SIGNED;
			break;
		case kEditBoxInputModeSingleLine:
			mInputModeContraints = InputType.TYPE_CLASS_TEXT;
			break;
		default:
			break;
		}
		if (mIsMultiline) {
			mInputModeContraints = mInputModeContraints
					| InputType.TYPE_TEXT_FLAG_MULTI_LINE;
		}
		// This call still uses the flag bits from the previous updateText, which are 0 the first
		// time; the call after the flag switch replaces it.
		mInputEditText.setInputType(mInputModeContraints
				| mInputFlagConstraints);

		// Password and QQAccount set a text password type; the other flags add one TYPE_TEXT_FLAG
		// bit and leave the class to the mode bits.
		switch (mInputFlag) {
		case kEditBoxInputFlagPassword:
			mInputFlagConstraints = InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD;
			break;
		case kEditBoxInputFlagSensitive:
			mInputFlagConstraints = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
			break;
		case kEditBoxInputFlagInitialCapsWord:
			mInputFlagConstraints = InputType.TYPE_TEXT_FLAG_CAP_WORDS;
			break;
		case kEditBoxInputFlagInitialCapsSentence:
			mInputFlagConstraints = InputType.TYPE_TEXT_FLAG_CAP_SENTENCES;
			break;
		case kEditBoxInputFlagInitialCapsAllCharacters:
			mInputFlagConstraints = InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS;
			break;
		case kEditBoxInputFlagQQAccount:
			mInputFlagConstraints = InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD;
			break;
		default:
			break;
		}
		mInputEditText.setInputType(mInputFlagConstraints
				| mInputModeContraints);

		// Each branch ORs one action into oldImeOptions, whose action bits were cleared above, so
		// exactly one action is set.
		switch (mReturnType) {
		case kKeyboardReturnTypeDefault:
			mInputEditText.setImeOptions(oldImeOptions
					| EditorInfo.IME_ACTION_NONE);
			break;
		case kKeyboardReturnTypeDone:
			mInputEditText.setImeOptions(oldImeOptions
					| EditorInfo.IME_ACTION_DONE);
			break;
		case kKeyboardReturnTypeSend:
			mInputEditText.setImeOptions(oldImeOptions
					| EditorInfo.IME_ACTION_SEND);
			break;
		case kKeyboardReturnTypeSearch:
			mInputEditText.setImeOptions(oldImeOptions
					| EditorInfo.IME_ACTION_SEARCH);
			break;
		case kKeyboardReturnTypeGo:
			mInputEditText.setImeOptions(oldImeOptions
					| EditorInfo.IME_ACTION_GO);
			break;
		default:
			mInputEditText.setImeOptions(oldImeOptions
					| EditorInfo.IME_ACTION_NONE);
			break;
		}

		// setFilters replaces every filter on the EditText; with 0 or less, the filters stay as
		// they were.
		if( mMaxLength > 0){
			mInputEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(mMaxLength)}); 
		}
	}

	/**
	 * Schedules endInput 500 ms later, and a new call restarts the delay. The Timer thread only
	 * sends a message; the Handler, bound to the looper of the calling thread, runs endInput.
	 */
	public void delayToEndInput() {
		if (isClosed) {
			return;
		}
		if (dismissTimer != null) {
			dismissTimer.cancel();
			dismissTimer.purge();
			dismissTimer = null;
		}
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				endInput();
			}
		};
		Log.i("Cocos2dxEditBoxHander", this + " delayToEndInput");
		dismissTimer = new Timer();
		dismissTimer.schedule(new TimerTask() {
			public void run() {
				Message msg = new Message();
				handler.sendMessage(msg);
			}
		}, 500);
	}

	public void onWinSizeChange(Rect oldSize, Rect newSize) { 
		if (oldSize.height() != newSize.height()) {
			Log.i("Cocos2dxEditBoxDialog", this + " changeWinWidth:"
					+ oldSize.height() + " to " + newSize.height());
			Cocos2dxHelper.setEditTextDialogChange("@@changeWinWidth:"
					+ newSize.height());
		}
		if (newSize.height() > oldSize.height()) {
			Log.i("Cocos2dxEditBoxDialog",
					this + " height change to hide keyboard!!");
			Cocos2dxHelper.setEditTextDialogResult(mInputEditText.getText()
					.toString());
			this.endInput();
		}
	}
}
