/*
 * A ViewPager that declines to intercept any touch landing inside one chosen view, so that view
 * keeps the gesture and it does not become a page swipe. With no view set, it behaves as a plain
 * ViewPager.
 */
package com.cysatix.widgets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CustomViewPager extends ViewPager {

	private View untouchableView;

	public CustomViewPager(Context context) {
		super(context);
	}

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setUntouchableView(View untouchableView) {
		this.untouchableView = untouchableView;
	}

	private boolean isTouchInsideView(@NonNull View target, @NonNull MotionEvent ev) {
		int[] location = new int[2];
		target.getLocationOnScreen(location);
		// raw coordinates are the screen's, as the location is
		float y = ev.getRawY() - location[1];
		float x = ev.getRawX() - location[0];
		// Edges count as inside. Both x and y are offsets from the view's top-left corner on
		// screen.
		return y >= 0 && y <= target.getHeight() && x <= target.getWidth() && x >= 0;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (untouchableView != null && isTouchInsideView(untouchableView, ev)) {
			return false;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
