/*
 * Builds Android Paint objects. getPaint picks a color from a fixed palette by index and sizes
 * text from the vertical span between AtMain's start and end points. getTextPaint takes a raw ARGB
 * color and an explicit size, with a monospace face.
 */
package com.veltemex.mathcurve;

import android.graphics.Paint;
import android.graphics.Typeface;

public class PainterFactory{
	/**
	 * Each getPaint or getTextPaint call replaces this with a fresh Paint, so callers keep the
	 * object they were returned.
	 */
	private static Paint paint;

	private int color;
	private int width;

	public PainterFactory(int color,int width)
	{
		this.color = color;
		this.width = width;
	}

	public int getColor() {
		return color;
	}
	public void setColor(int color) {
		this.color = color;
	}
	public int getWidth() {
		return width;
	}
	public void setWidth(int width) {
		this.width = width;
	}

	private static int[] colors = 
		{
		0xff000000,		/* black */
		0xff33b5e5,		/* blue */
		0xffaa66cc,		/* purple */
		0xff99cc00,		/* green */
		0xffffbb33,		/* orange */
		0xffff4444,		/* red */
		0xffcc0000,		/* dark red */
		0xffffffff		/* white */
		};

	public static Paint getPaint(int color, int width)
	{
		paint= new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true);

		// An index outside 0 to 7, such as -1 or 8, falls back to black.
		if(color >= 0 && color < colors.length)
			paint.setColor(PainterFactory.colors[color]);
		else
			paint.setColor(PainterFactory.colors[0]);

		paint.setStrokeWidth(width);
		// Text size is one seventeenth of the span, so start y 100 and end y 950 give 50; AtMain's
		// points must be set before this call.
		if(width >= 0 && width < 4)
			paint.setTextSize((AtMain.endPoint.y-AtMain.startPoint.y)/17);
		else
			paint.setTextSize((AtMain.endPoint.y-AtMain.startPoint.y)/17);

		return paint;
	}
	public static Paint getTextPaint(int color, int size)
	{
		paint= new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true);

		paint.setColor(color);
		paint.setTextSize(size);
		paint.setTypeface(Typeface.MONOSPACE);

		return paint;
	}

}
