/*
 * Drives the engine's edit-box handler against a real MainActivity under Robolectric. Each test
 * builds the activity, takes the GL view it made and that view's EditText, calls startInput, then
 * types into the EditText. It checks what the view received, the text left in Cocos2dxHelper's
 * static fields, and whether the soft keyboard is shown. idle() runs the work the handler posted
 * to the main thread, so focus and keyboard checks come after it.
 */
package platform;

import android.graphics.Rect;
import android.text.InputFilter;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.tencent.begonia.MainActivity;

import org.cocos2dx.lib.Cocos2dxEditBoxHander;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static platform.NativeCalls.idle;

@RunWith(RobolectricTestRunner.class)
public class Cocos2dxEditBoxHanderTest {
	private final Cocos2dxEditBoxHander editBox = Cocos2dxEditBoxHander.getInstance();
	private Cocos2dxGLSurfaceView view;
	private EditText editText;
	private InputMethodManager imm;

	@Before
	public void startTheGame() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The view that MainActivity.onCreate just built, reached through its static field, so
		// this must follow the activity's setup.
		view = Cocos2dxGLSurfaceView.mCocos2dxGLSurfaceView;
		editText = view.getCocos2dxEditText();
		imm = activity.getSystemService(InputMethodManager.class);
	}

	private boolean keyboardShown() {
		// The keyboard state comes from Robolectric's shadow of the input method manager, not from
		// a real IME.
		return shadowOf(imm).isSoftInputVisible();
	}

	@Test
	public void startInputSetsUpTheEditTextAndOpensTheKeyboard() {
		// The last argument becomes the length limit (5 here, read back from the first filter);
		// the other codes choose the input type and IME action checked below.
		editBox.startInput("title", "hi", 1, 0, 1, 5);
		idle();
		assertEquals("hi", editText.getText().toString());
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
				| InputType.TYPE_TEXT_VARIATION_PASSWORD, editText.getInputType());
		assertEquals(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE, editText.getImeOptions());
		assertEquals(5, ((InputFilter.LengthFilter) editText.getFilters()[0]).getMax());
		assertTrue(editText.hasFocus() && keyboardShown());

		// No idle() is needed here: the input type and IME options are already applied when
		// startInput returns.
		editBox.startInput("title", "", 2, 1, 3, 0);
		assertEquals(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED
				| InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS, editText.getInputType());
		assertEquals(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_SEARCH, editText.getImeOptions());
	}

	@Test
	public void typingReachesTheGameAsInsertsAndBackwardDeletes() {
		editBox.startInput("title", "", 6, 1, 0, 0);
		editText.append("abc");
		// "abc" with characters 1 to 3 deleted leaves "a", and the game's record matches, so
		// deletions reach it as backward deletes of what it already had.
		editText.getText().delete(1, 3);
		assertEquals("a", view.received.toString());
		assertEquals("a", Cocos2dxHelper.editTextDialogChange);
	}

	@Test
	public void anEditorActionHandsOnTheTextAndEndsInput() {
		editBox.startInput("title", "", 6, 1, 1, 0);
		idle();
		editText.append("ok");
		editText.onEditorAction(EditorInfo.IME_ACTION_DONE);
		// Typed after the editor action, so it must not reach the game: received stays "ok".
		editText.append("!");
		assertEquals("ok", view.received.toString());
		assertEquals("ok", Cocos2dxHelper.editTextDialogChange);
		assertFalse(keyboardShown());
	}

	@Test
	public void delayToEndInputEndsItLaterUnlessInputStartsAgain() throws Exception {
		editBox.startInput("title", "", 6, 1, 0, 0);
		idle();
		editText.append("ab");
		editBox.delayToEndInput();
		// Starting input again before the delay runs cancels the pending end, so the keyboard is
		// still up after the wait.
		editBox.startInput("title", "", 6, 1, 0, 0);
		// The delay runs on real time, so the test sleeps; it must end within about a second for
		// these checks to hold.
		Thread.sleep(1000);
		idle();
		assertTrue(keyboardShown());
		assertEquals("ab", view.received.toString());

		editBox.delayToEndInput();
		Thread.sleep(1000);
		idle();
		assertFalse(keyboardShown());
		editText.append("!");
		assertEquals("ab", view.received.toString());

		ShadowLog.clear();
		// A further delayToEndInput once input has ended must log nothing under the handler's tag.
		editBox.delayToEndInput();
		assertTrue(ShadowLog.getLogsForTag("Cocos2dxEditBoxHander").isEmpty());
	}

	@Test
	public void aTallerWindowHandsOnTheTextAndEndsInput() {
		editBox.startInput("title", "", 6, 1, 0, 0);
		idle();
		editText.append("ab");
		// The window shrinks from 300 to 200 high. The number after the colon is the new rect's
		// height, 200, not its width of 100, and a shorter window keeps the keyboard open.
		editBox.onWinSizeChange(new Rect(0, 0, 100, 300), new Rect(0, 0, 100, 200));
		assertEquals("@@changeWinWidth:200", Cocos2dxHelper.editTextDialogChange);
		assertTrue(keyboardShown());

		// Growing back to 300 high hands the typed "ab" on as the result and closes the keyboard.
		editBox.onWinSizeChange(new Rect(0, 0, 100, 200), new Rect(0, 0, 100, 300));
		assertEquals("@@changeWinWidth:300", Cocos2dxHelper.editTextDialogChange);
		assertEquals("ab", Cocos2dxHelper.editTextDialogResult);
		assertFalse(keyboardShown());
	}
}
