package com.veltemex.mathcurve;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.inputmethodservice.KeyboardView.OnKeyboardActionListener;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import java.lang.ref.WeakReference;

// the app's own keyboard for the formula field: a key inserts its character
// at the cursor, delete removes the character before it
public class UtKeyboard implements OnKeyboardActionListener {
	// the keyboard view of the activity's layout, hidden until shown; held weakly so that
	// a destroyed activity can be freed
	private static WeakReference<KeyboardView> keyboardView = new WeakReference<KeyboardView>(null);
	/**
	 * The formula field; every key goes to this field only.
	 */
	private EditText edit;

	public UtKeyboard(Activity act, Context context, EditText edit) {
		this.edit = edit;
		KeyboardView view = (KeyboardView) act.findViewById(R.id.keyboard_view);
		keyboardView = new WeakReference<KeyboardView>(view);
		// Only a view without a keyboard gets one, so a later UtKeyboard on the same view keeps
		// the keyboard already set.
		if(view.getKeyboard() == null) {
			view.setKeyboard(new Keyboard(context, R.xml.ut_keyboard));
			view.setPreviewEnabled(false);
		}
		// This replaces any earlier listener, so the last UtKeyboard built receives the keys.
		view.setOnKeyboardActionListener(this);
	}

	public void showKeyboard() {
		keyboardView.get().setVisibility(View.VISIBLE);
		AtMain.keyboardHidden = false;
	}

	public static void hideKeyboard() {
		KeyboardView view = keyboardView.get();
		if(view != null) {
			view.setVisibility(View.GONE);
		}
		AtMain.keyboardHidden = true;
	}

	@Override
	public void onKey(int primaryCode, int[] keyCodes) {
		Editable text = edit.getText();
		int cursor = edit.getSelectionStart();
		if(primaryCode == Keyboard.KEYCODE_DELETE) {
			// At cursor 0 delete does nothing.
			if(cursor > 0) text.delete(cursor - 1, cursor);
		} else {
			// The key's code is the character itself, so code 120 inserts "x".
			text.insert(cursor, String.valueOf((char) primaryCode));
		}
	}

	@Override
	public void onPress(int primaryCode) {
	}

	@Override
	public void onRelease(int primaryCode) {
	}

	@Override
	public void onText(CharSequence text) {
	}

	@Override
	public void swipeLeft() {
	}

	@Override
	public void swipeRight() {
	}

	@Override
	public void swipeDown() {
	}

	@Override
	public void swipeUp() {
	}
}
