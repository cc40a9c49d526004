/*
 * Builder-style contract for a rising number view: set target and base, duration and end listener,
 * then start.
 */
package com.velbevo.book.widget.numanim;

public interface RiseNumberBase {
	public RiseNumberTextView withNumber(int number, int base);

	public RiseNumberTextView withNumber(float number, float base);

	public RiseNumberTextView setDuration(long duration);

	public void start();

	public void setOnEnd(RiseNumberTextView.EndListener callback);
}
