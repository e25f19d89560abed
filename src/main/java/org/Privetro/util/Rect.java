/*
 * A mutable value with public edges. Width is right − left, so Rect(0, 0, 10, 5) spans 10 by 5
 * pixels.
 */
package org.Privetro.util;

/**
 * A rectangle of the virtual screen, given by its edges: right and bottom lie just outside it.
 */
public class Rect {

	public int left;
	public int top;
	public int right;
	public int bottom;

	public Rect(int left, int top, int right, int bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}
}
