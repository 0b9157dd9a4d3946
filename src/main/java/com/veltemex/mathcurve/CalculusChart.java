/*
 * Draws a formula's graph between two bounds and adds up each sample times the step width. The
 * Builder gathers the chart's outer corners, margins, formula, range and segment count. The
 * private constructor then sets up the paints, the axis corners and the samples, in that order,
 * because sampling needs the axis corners to work out pixels per unit. Sampling evaluates the
 * formula through MathHelper2 at each x, writes the sum into AtMain.answer, and sets the axis
 * labels and scales so that value 0 sits at the middle of the chart. Drawing later reads only
 * these stored points, labels and scales.
 */
package com.veltemex.mathcurve;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class CalculusChart extends View {	
	public static final String TAG = "debug";	
	// start point 
	private ViewPoint startP;
	// end point of the matrix 
	private ViewPoint endP;
	// 4-element array 
	// {top margin, bottom margin, left margin, right margin}
	private float[] margin = new float[4];
	// formula string 
	private String formula = "";
	// up value and down value of the integral
	private float up = 100;
	private float down = 10;
	// the number of segmentation
	private int segment = 100;
	// sampled points of the curve 
	private List<ViewPoint> points = new ArrayList<ViewPoint>();
	// the path of the curve
	private Path path = null;
	// 3-element array {top-left, bottom-right, center point}
	private ViewPoint [] vp = new ViewPoint[3];
	// paint for the curve 
	private Paint pathPaint = null;
	/**
	 * White text paint for the axis labels, sized 12 times the screen density.
	 */
	private Paint labelPaint = null;
	// basic parameters for the drawing  
	public final int OFFSET_AXIS = 10;
	// label for x-axis and y-axis 
	private String[] label_x, label_y;
	/**
	 * Pixels per unit of x and y, set in initPath; a value v is drawn at vp[2].x + v * unit_x and
	 * vp[2].y - v * unit_y, so larger y goes up on screen.
	 */
	private float unit_x, unit_y;
	
	/**
	 * Each setter returns the same Builder so calls chain, and build may be called at any point,
	 * leaving any value not set at the default below.
	 */
	public static class Builder {
		private Context context;
		private ViewPoint startP;
		private ViewPoint endP;
		// 4-element array 
		// {top margin, bottom margin, left margin, right margin}
		private float[] margin = new float[4];
		private String formula = "x^2+2*x+1";
		private float up = 100;
		private float down = 10;
		private int segment = 100;
		
		/**
		 * m must hold at least 4 values in the order top, bottom, left, right; only the first 4
		 * are read.
		 */
		public Builder(Context context, ViewPoint st, ViewPoint end, float[] m) {
			this.context = context;
			this.startP = new ViewPoint(st);
			this.endP = new ViewPoint(end);
			for(int i = 0; i < 4; i++) 
				margin[i] = m[i];
		}
		
		/**
		 * Stored as given; with down above up the step in initPath is negative and sampling runs
		 * from right to left.
		 */
		public Builder range(float down, float up) {
			this.down = down;
			this.up = up;
			return this;
		}
		
		/**
		 * segment counts intervals, so initPath takes segment + 1 samples.
		 */
		public Builder segment(int segment) {
			this.segment = segment;
			return this;
		}
		
		public Builder formula(String formula) {
			this.formula = formula;
			return this;
		}
		
		public CalculusChart build() {
			return new CalculusChart(this);
		}
		
	}
	
	/**
	 * The margin array is taken by reference, so the Builder and the chart share it.
	 */
	private CalculusChart(Builder builder) {
		super(builder.context);
		this.endP = builder.endP;
		this.startP = builder.startP;
		this.margin = builder.margin;
		this.formula = builder.formula;
		this.up = builder.up;
		this.down = builder.down;
		this.segment = builder.segment;
		init();
	}
	
	/**
	 * initPath divides the inner width and height by the value spans, so it needs the vp corners
	 * that initAxis sets first.
	 */
	private void init() {
		initPainter();
		initAxis();
		initPath();
	}
	
	private void initPath() {
		// sum for integrating
		float sum = 0; 
		// Example: down = 0, up = 2, segment = 4 gives step 0.5 and samples at 0, 0.5, 1, 1.5 and
		// 2.
		float step = (up - down) / segment;
		for(int i = 0; i <= segment; i++) {
			float temp_x = down + i * step; 
			String temp_y = MathHelper2.calculate(formula, temp_x); 
			// Each of the segment + 1 samples adds y * step, the end sample included;
			// Float.valueOf ignores whitespace around the helper's text.
			sum += Float.valueOf(temp_y) * step; 
			points.add(new ViewPoint(temp_x, Float.valueOf(temp_y)));
		}
		// Writes to the static field of AtMain, so that activity must have set it before any chart
		// is built.
		AtMain.answer.setText(String.valueOf(sum));
		
		// the height holds every sampled point, not only the ends
		float max_y = 0;
		for(ViewPoint p : points) max_y = Math.max(max_y, Math.abs(p.y));
		// Both spans are doubled so the axes run from -max to +max around the centre; for down =
		// -1 and up = 3 the width is 6.
		float total_height = 2 * max_y;
		float total_width = 2 * (Math.abs(up) >= Math.abs(down) ? Math.abs(up) : Math.abs(down));
		
		label_x = new String[6];
		label_y = new String[6];
		// Six labels at fifths of the span; width 6 gives -3, -1.8, -0.6, 0.6, 1.8 and 3.0.
		label_x[0] = formatFloat(-total_width / 2);
		label_x[1] = formatFloat(-total_width / 2 + total_width / 5 * 1);
		label_x[2] = formatFloat(-total_width / 2 + total_width / 5 * 2);
		label_x[3] = formatFloat(-total_width / 2 + total_width / 5 * 3);
		label_x[4] = formatFloat(-total_width / 2 + total_width / 5 * 4);
		label_x[5] = formatFloat(-total_width / 2 + total_width / 5 * 5);
		
		label_y[0] = formatFloat(-total_height / 2);
		label_y[1] = formatFloat(-total_height / 2 + total_height / 5 * 1);
		label_y[2] = formatFloat(-total_height / 2 + total_height / 5 * 2);
		label_y[3] = formatFloat(-total_height / 2 + total_height / 5 * 3);
		label_y[4] = formatFloat(-total_height / 2 + total_height / 5 * 4);
		label_y[5] = formatFloat(-total_height / 2 + total_height / 5 * 5);
		// Inner width in pixels over the value span, so 300 pixels over width 6 gives 50 pixels
		// per unit.
		unit_x = (vp[1].x - vp[0].x) / total_width;
		unit_y = (vp[1].y - vp[0].y) / total_height;
		
		if(AtMain.debugM) {
			Log.d(TAG, "points size is: " + points.size());
			Log.d(TAG, "down point is: " + 
					String.valueOf(points.get(0)) + 
					"up point is: " + 
					String.valueOf(points.get(this.points.size() - 1)));
			Log.d(TAG, "total_height: " + total_height + "total_width: " + total_width);
		}
		path = new Path();
		path.moveTo(points.get(0).x * unit_x + vp[2].x, vp[2].y - points.get(0).y * unit_y);
		for(int index = 1; index < this.points.size(); index++) {
			path.lineTo(unit_x * points.get(index).x, unit_x * points.get(index).y);
		}

	}
	
	/**
	 * Picks a short label: a magnitude of 1000 or more, or a value from -0.001 to 0.01, in
	 * scientific form (0 gives 0.0e+00); other values below 1 in magnitude are cut to five
	 * characters (0.12345 gives 0.123); the rest are rounded to one decimal (2.46 gives 2.5).
	 */
	private String formatFloat(float x) {
		final int EXP = 1000;
		String temp = "";
		if(x >= EXP || x <= -EXP || (x >= -0.001 && x <= 0.01)) {
			temp = String.format("%6.1e", x);	
		} else if((x < -0.001 && x > -1) || (x > 0.001 && x < 1)) {
			temp = String.valueOf(x);
			if(temp.length() >= 5) {
				temp = temp.substring(0, 5);
			}
		} else {
			int tmp = Math.round(x * 10);
			temp = String.valueOf(tmp / 10f);
		}
		return temp;
	}
	
	private void initPainter() {
		pathPaint = PainterFactory.getPaint(7, 2);
		int textSize = (int) (ScreenSizeHelper.getDensity() * 12);
		labelPaint = PainterFactory.getTextPaint(Color.WHITE, textSize);
	}
	
	/**
	 * vp[0] and vp[1] are the inner corners after taking the margins off startP and endP; vp[2],
	 * the midpoint of startP and endP, is where the axes cross and where value 0 is drawn.
	 */
	private void initAxis() {
		vp[0] = new ViewPoint(startP.x + margin[2], startP.y + margin[0]);
		vp[1] = new ViewPoint(endP.x - margin[3], endP.y - margin[1]);
		vp[2] = new ViewPoint((endP.x + startP.x) / 2, (endP.y + startP.y) / 2);
	}
	
	/**
	 * Ignores the parent's specs and asks for endP's coordinates as width and height.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Log.d(TAG, "step in onMeasure");
		this.setMeasuredDimension((int)endP.x, (int)endP.y);
	}
	
	/**
	 * Axes first, so the curve is painted over them.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		Log.d(TAG, "step in onDraw");
		drawXYAxis(canvas);
		drawCurve(canvas);
	}
	
	/**
	 * Joins each sample to the next with a straight line, mapping values through vp[2] and the
	 * units; the y term is subtracted because screen y grows downward.
	 */
	private void drawCurve(Canvas canvas) {
		for(int i = 0; i < this.points.size() - 1; i++ ){
			canvas.drawLine(unit_x * points.get(i).x + vp[2].x, vp[2].y - unit_y * points.get(i).y, 
							unit_x * points.get(i + 1).x + vp[2].x, vp[2].y - unit_y * points.get(i + 1).y, pathPaint);
		}
	}
	
	/**
	 * The x-axis runs through vp[2].y and the y-axis through vp[2].x, each reaching OFFSET_AXIS
	 * pixels past the inner box and ending in a two-stroke arrowhead at the right and top.
	 */
	private void drawXYAxis(Canvas canvas) {		
		// size of the axis arrow and scale marks
		int arrow = 5;
		// x-axis
		canvas.drawLine(vp[0].x - OFFSET_AXIS, vp[2].y, vp[1].x + OFFSET_AXIS, vp[2].y, pathPaint);
		// draw triangle
		canvas.drawLine(vp[1].x + OFFSET_AXIS, vp[2].y, 
                vp[1].x + OFFSET_AXIS - arrow, vp[2].y + arrow, 
                pathPaint);
	canvas.drawLine(vp[1].x + OFFSET_AXIS, vp[2].y, 
                vp[1].x + OFFSET_AXIS - arrow,  
                vp[2].y - arrow, pathPaint);  
		// draw scale 
		int scaleX = 5;
		// Five grids give six ticks, one for each entry of label_x, from vp[0].x to vp[1].x;
		// labels sit 24 density units below the axis.
		float eachGrid_x = (vp[1].x - vp[0].x) / scaleX;
		for(int i = 0; i <= scaleX; i++) {
			canvas.drawLine(i * eachGrid_x + vp[0].x, vp[2].y, 
							i * eachGrid_x + vp[0].x, vp[2].y - arrow, pathPaint);
			canvas.drawText(label_x[i], vp[0].x + i * eachGrid_x, 
								vp[2].y + ScreenSizeHelper.getDensity() * 24, labelPaint);	
		}	
		// y-axis	
		canvas.drawLine((vp[2].x), vp[0].y - OFFSET_AXIS, (vp[2].x), vp[1].y + OFFSET_AXIS, pathPaint);
		//draw triangle 
		canvas.drawLine(vp[2].x, vp[0].y - OFFSET_AXIS, vp[2].x - arrow, 
						vp[0].y - OFFSET_AXIS + arrow, pathPaint);
		canvas.drawLine(vp[2].x, vp[0].y - OFFSET_AXIS, vp[2].x + arrow, 
						vp[0].y - OFFSET_AXIS + arrow, pathPaint);
		// draw scale  
		int scaleY = 5;
		// Ticks count upward from the bottom inner edge, so label_y[0], the most negative value,
		// is at the bottom; labels sit 36 density units left of the axis.
		float eachGrid_y = (vp[1].y - vp[0].y) / scaleY;
		for(int i = 0; i <= scaleY; i++) {
			canvas.drawLine(vp[2].x, vp[1].y - i * eachGrid_y, 
							vp[2].x + arrow, 
							vp[1].y - i * eachGrid_y, pathPaint);
			canvas.drawText(label_y[i], vp[2].x - ScreenSizeHelper.getDensity() * 36, 
					vp[1].y - i * eachGrid_y, labelPaint);  
		}
	}

}
