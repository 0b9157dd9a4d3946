/*
 * Converts margins given in density-independent units into pixel positions for the drawing area,
 * using the display's metrics and density. Only detectSize stores density, so getDensity returns
 * 1.5 until detectSize has run.
 */
package com.veltemex.mathcurve;

import android.app.Activity;
import android.util.DisplayMetrics;

public class ScreenSizeHelper {

	private static float density = 0F;
	
	public ScreenSizeHelper() {
	}

	public static float getDensity() {
		if(density != 0.0F) {
			return density;
		} else {
			return 1.5F;
		}
	}
	/**
	 * Returns the screen's pixel width and height, in that order, as floats.
	 */
	public static float[] detectSize(Activity act) {
		DisplayMetrics metrics = new DisplayMetrics();
		act.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int width_pixels = metrics.widthPixels;
		int hieght_pixels = metrics.heightPixels;
		density = act.getResources().getDisplayMetrics().density;
		float[] size = {width_pixels, hieght_pixels};
		return size;
	}
	public static ViewPoint getStartPoint(Activity act, int startP_marginLeft, int startP_marginTop) {
		float density = act.getResources().getDisplayMetrics().density;	
		return new ViewPoint(startP_marginLeft * density, startP_marginTop * density);
	}
	/**
	 * The end point is the screen size minus the margins scaled by density; width 1080, right
	 * margin 20 and density 3 give x 1020.
	 */
	public static ViewPoint getEndPoint(AtMain act, int endP_marginRight, int endP_marginBottom) {
		DisplayMetrics metrics = new DisplayMetrics();
		act.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int width_pixels = metrics.widthPixels;
		int hieght_pixels = metrics.heightPixels;
		
		float density = act.getResources().getDisplayMetrics().density;
		float endP_y = hieght_pixels - endP_marginBottom * density;
		float endP_x = width_pixels - endP_marginRight * density;

		return new ViewPoint(endP_x, endP_y);
	}
	/**
	 * All four entries are 20 units scaled to pixels; density 2 gives 40 each.
	 */
	public static float[] getMargin(Activity act) {
		float[] margin = new float[4];
		float density = act.getResources().getDisplayMetrics().density;
		margin[0]=20 * density;
		margin[1]=20 * density;
		margin[2]=20 * density;
		margin[3]=20 * density;
		return margin;
	}
	
}
