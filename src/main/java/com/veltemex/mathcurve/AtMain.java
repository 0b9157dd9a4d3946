package com.veltemex.mathcurve;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Screen that takes a formula and integration bounds, draws the curve in a CalculusChart and shows
 * the integral in answer.
 */
public class AtMain extends ActionBarActivity implements View.OnClickListener,
		View.OnTouchListener {
	public final static String TAG = "debug";
	public static boolean debugM = true;
	public final int NEXUS7_WIDTH = 580; 
	// width and height of the drawing chart on the screen
	public static ViewPoint startPoint = null; 
	public static ViewPoint endPoint = null;  
	static boolean keyboardHidden = true;
	
	private EditText formula;
	private EditText from;
	private EditText to;
	/**
	 * Static because CalculusChart writes the integral into it while it is being built, so
	 * initView must run before any chart is made.
	 */
	static EditText answer;
	private AdView adView; 
	private Context context;
	// 4-element array 
	// {top margin, bottom margin, left margin, right margin}
	private float[] margin = new float[4];
	private CalculusChart cChart = null;
	/**
	 * One fixed id lets addView find and remove the chart left by the previous press.
	 */
	private final static int CHART_ID = 1234672;
		
	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_at_main);
		context = this;
		initAdBanner();
		initView();
		// get the start point (top-left point of the drawing chart) and end point (bottom-right point)
		startPoint = ScreenSizeHelper.getStartPoint(this, 0, 0);
		endPoint = ScreenSizeHelper.getEndPoint(this, 0, 194);
		margin = ScreenSizeHelper.getMargin(this);

		if(debugM) {
			Log.d(TAG, startPoint + "," + endPoint);
			String temp_y = MathHelper2.calculate("-x^2+2*x+1", -5);
			Log.d(TAG, temp_y);
		}	
	}
	
	private void initAdBanner() {
		adView = (AdView)this.findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder()
	    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
	    .addTestDevice("TEST_DEVICE_ID")
	    .build();
	    adView.loadAd(adRequest);
	}
	
	private void initView() {
		formula = (EditText) findViewById(R.id.editText1);
		from = (EditText) findViewById(R.id.from);
		to = (EditText) findViewById(R.id.to);
		answer = (EditText) findViewById(R.id.editText2);
		// Without a key listener, typed keys no longer edit the field, so the formula changes only
		// through the app's keyboard.
		formula.setKeyListener(null);
		formula.setOnTouchListener(this);
		from.setOnTouchListener(this);
		to.setOnTouchListener(this);
	}

	// when button is clicked, make verification and show answer and diagram
	public void showCalculusChart(View view) {
		String f = formula.getText().toString();
		String down = from.getText().toString();
		String up = to.getText().toString();
		if(f != null && down != null && up != null && !f.equals("") && !down.equals("")
						&& !up.equals("")) {
			float d = Float.NaN, u = Float.NaN;
			try {
				d = Float.parseFloat(down);
				u = Float.parseFloat(up);
			} catch(NumberFormatException e) {   // a lone sign or dot is no number: NaN fails d < u below
			}
			// Strictly smaller, so equal bounds are rejected as well.
			if(d < u) {				
				addView(f, d, u);	
			} else {   // down number must be smaller than up number!
				Toast.makeText(context, context.getResources().getString(R.string.toast_remind), Toast.LENGTH_SHORT).show();								
			}
		} else {			
			// input can't be empty 
			Toast.makeText(context, context.getResources().getString(R.string.toast_remind), Toast.LENGTH_SHORT).show();
		}
	}

	void addView(String formula, float down, float up) {
		// one trick to remove the old CalculusView, since the newly added CalculusView's id 
		// is the same with the old one. If not doing this, two CalculusView view may overlap. 
		CalculusChart oldChart = (CalculusChart)findViewById(CHART_ID);
		if(oldChart!=null){
		    ViewGroup parent= (ViewGroup)oldChart.getParent();
		    parent.removeView(oldChart);       
		}
		
		// 1000 segments give 1001 samples, with both bounds included.
		cChart = new CalculusChart.Builder(this, startPoint, endPoint, margin)
					.formula(formula)
					.range(down, up)
					.segment(1000).build();
		
		// The chart takes exactly the box between the two points.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)(endPoint.x - startPoint.x), 
										(int)(endPoint.y - startPoint.y));                
		params.leftMargin = 0;
		params.topMargin = 0;
		params.gravity = Gravity.CENTER;
		
		cChart.setId(CHART_ID);
		LinearLayout layout = (LinearLayout) findViewById(R.id.ad_linearlayout);
		layout.addView(cChart, params);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.at_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	// the formula field uses the app's own keyboard instead of the soft keyboard
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(v.getId() == R.id.editText1) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		    int inputback = formula.getInputType();
		    // The input type is plain text only while the keyboard is being shown, and is put back
		    // right after.
		    formula.setInputType(InputType.TYPE_CLASS_TEXT);
		    // get the keyboard and then show the keyboard
		    UtKeyboard keyboard = new UtKeyboard(this, this, formula);
		    keyboard.showKeyboard();
		    formula.setInputType(inputback);
		} else if(v.getId() == R.id.from) {
			UtKeyboard.hideKeyboard();
		} else if(v.getId() == R.id.to) {
			UtKeyboard.hideKeyboard();
		} else {
			UtKeyboard.hideKeyboard();
		}

		// Returning false lets the touch go on to the field's own handling, so the field still
		// takes focus.
		return false;
	}

	@Override
	public void onClick(View v) {
		
	}
	
	// hide the keyboard and exit the activity 
	@Override
	public void onBackPressed() {
		// Back leaves the screen only while keyboardHidden is set; otherwise it just hides the
		// keyboard when the formula field has focus.
		if(keyboardHidden) super.onBackPressed();
	    if(formula.isFocused()) {
	    	UtKeyboard.hideKeyboard();
	    }
	}
	
	@Override
    protected void onPause() {
         // The banner pauses before the activity does and resumes after it.
         if (adView != null) {
              adView.pause();
         }
         super.onPause();
    }
    
    @Override
    protected void onResume() {
         super.onResume();
         if (adView != null) {
              adView.resume();
         }
    }
    
    @Override
    protected void onDestroy() {
         if (adView != null) {
              adView.destroy();
         }
         super.onDestroy();
    }
    
}
