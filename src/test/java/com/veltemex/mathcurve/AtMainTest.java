/*
 * Starts AtMain through Robolectric before each test, then acts only through views found by id,
 * touches and clicks. It checks the formula field, the app's keyboard, integration by button with
 * its chart and reminders, and the options menu, reading the static answer and points AtMain
 * keeps.
 */
package com.veltemex.mathcurve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

// the start, the keyboard, the chart and the menu, through AtMain as the app starts it
@RunWith(RobolectricTestRunner.class)
public class AtMainTest {
	private AtMain activity;
	private EditText formula;
	private EditText from;
	private EditText to;
	private LinearLayout charts;

	@Before
	public void start() {
		activity = Robolectric.setupActivity(AtMain.class);
		formula = (EditText) activity.findViewById(R.id.editText1);
		from = (EditText) activity.findViewById(R.id.from);
		to = (EditText) activity.findViewById(R.id.to);
		charts = (LinearLayout) activity.findViewById(R.id.ad_linearlayout);
	}

	private void touch(View v, float x, float y) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
		// runs the main looper's queued work so each touch has taken effect before the caller
		// asserts
		shadowOf(Looper.getMainLooper()).idle();
	}

	// a touch on the keyboard's key with this label
	private void press(String label) {
		KeyboardView keyboard = (KeyboardView) activity.findViewById(R.id.keyboard_view);
		for(Keyboard.Key key : keyboard.getKeyboard().getKeys()) {
			if(label.equals(key.label.toString())) {
				// key x and y are relative to the keyboard's padded area, so the padding is added
				// to reach the key's centre; every key with the label is pressed
				touch(keyboard, keyboard.getPaddingLeft() + key.x + key.width / 2,
						keyboard.getPaddingTop() + key.y + key.height / 2);
			}
		}
	}

	private void integrate(String f, String down, String up) {
		formula.setText(f);
		from.setText(down);
		to.setText(up);
		((ViewGroup) to.getParent()).getChildAt(2).performClick();
	}

	@Test
	public void startsWithItsFieldsAndBanner() {
		// the formula field has no key listener; the test types into it through the keyboard view
		assertNull(formula.getKeyListener());
		assertNotNull(from);
		assertNotNull(to);
		assertNotNull(AtMain.answer);
		assertTrue(charts.getChildAt(0) instanceof AdView);
		assertEquals(276f, AtMain.endPoint.y - AtMain.startPoint.y, 0.5f);
	}

	@Test
	public void ownKeyboardTypesTheFormulaAndBackHidesIt() {
		View keyboard = activity.findViewById(R.id.keyboard_view);
		touch(formula, 10, 10);
		assertEquals(View.VISIBLE, keyboard.getVisibility());
		// del removes the + just typed, leaving x^2
		for(String key : new String[] {"x", "^", "2", "+", "del"}) press(key);
		assertEquals("x^2", formula.getText().toString());

		touch(from, 10, 10);
		assertEquals(View.GONE, keyboard.getVisibility());
		touch(formula, 10, 10);
		// with the keyboard up, the first back only hides it; the second back finishes the
		// activity
		activity.onBackPressed();
		assertEquals(View.GONE, keyboard.getVisibility());
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void buttonIntegratesAndDrawsOneChart() {
		integrate("x^2", "0", "3");
		// 9.0135 is 1000 strips of width 0.003 summed at their right ends: 0.003^3 times the sum
		// of i^2 for i from 1 to 1000, just over the exact 9
		assertEquals(9.0135f, Float.parseFloat(AtMain.answer.getText().toString()), 0.001f);
		integrate("x^2", "0", "3");
		// integrating the same input again still leaves the banner and a single chart
		assertEquals(2, charts.getChildCount());
		assertEquals(1234672, charts.getChildAt(1).getId());

		// zero at both ends: the y scale's top label comes from the curve between them
		integrate("x^2-4", "-2", "2");
		Canvas canvas = new Canvas();
		charts.getChildAt(1).draw(canvas);
		assertEquals("4.0", shadowOf(canvas).getDrawnTextEvent(11).text);
	}

	@Test
	public void emptyFieldOrWrongRangeOnlyReminds() {
		integrate("", "0", "3");
		integrate("x^2", "3", "3");
		integrate("x^2", "-", "3");
		// the empty formula, the equal ends and a bare - as lower end each show one reminder
		assertEquals(3, ShadowToast.shownToastCount());
		assertEquals(activity.getString(R.string.toast_remind), ShadowToast.getTextOfLatestToast());
		// none of them adds a chart beside the banner
		assertEquals(1, charts.getChildCount());
	}

	@Test
	public void optionsMenuHandlesSettings() {
		Menu menu = new RoboMenu(activity);
		assertTrue(activity.onCreateOptionsMenu(menu));
		assertEquals("Settings", menu.findItem(R.id.action_settings).getTitle());
		// clickMenuItem returns true when the activity reports the item handled
		assertTrue(shadowOf(activity).clickMenuItem(R.id.action_settings));
	}
}
