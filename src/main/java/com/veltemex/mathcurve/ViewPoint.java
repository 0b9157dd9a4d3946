/*
 * Immutable pair of float coordinates; add returns a new point and leaves this one unchanged.
 */
package com.veltemex.mathcurve;

public class ViewPoint implements Comparable<ViewPoint> {
	public final float x;
	public final float y;
	public ViewPoint(float x, float y) {
		this.x = x;
		this.y = y;
	}
	public ViewPoint(ViewPoint p) {
		this.x = p.x;
		this.y = p.y;
	}
	public ViewPoint add(float xx, float yy) {
		return new ViewPoint(x + xx, y + yy);
	}
	public String toString() {
		return "(" + x + "," + y + ")";
	}
	/**
	 * Orders by y alone, so points with equal y compare as 0 whatever their x.
	 */
	@Override
	public int compareTo(ViewPoint obj) {
		return y > obj.y ? 1 : y == obj.y ? 0 : -1;
	}
}
