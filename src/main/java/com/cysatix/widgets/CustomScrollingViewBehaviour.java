/*
 * Keeps a scrolling child's top level with the bottom of the view it depends on. It compares that
 * bottom with the value stored in previousBottom at the previous change.
 */
package com.cysatix.widgets;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

public class CustomScrollingViewBehaviour extends AppBarLayout.ScrollingViewBehavior {

	private int previousBottom;

	public CustomScrollingViewBehaviour() {
	}

	public CustomScrollingViewBehaviour(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
		offsetChildAsNeeded(parent, child, dependency);
		return false;
	}

	private void offsetChildAsNeeded(CoordinatorLayout parent, View child, View dependency) {
		final int dy = dependency.getBottom() - previousBottom;
		if (dy < 0 && child.getTop() > dependency.getBottom()) { // collapsing
			// Example: the bottom moves from 200 to 150 with the child's top at 200. dy is then
			// -50, and the child shifts by -50 so its top is at 150.
			ViewCompat.offsetTopAndBottom(child, dependency.getBottom() - child.getTop());
		} else if (dy > 0 && child.getTop() < dependency.getBottom()) { // expanding
			ViewCompat.offsetTopAndBottom(child, dependency.getBottom() - child.getTop());
		}

		// Once the dependency reaches either end, the accumulated offset is set back to zero and
		// layout runs again.
		if (dy != 0 && (dependency.getBottom() == 0 || dependency.getTop() == 0)) { // completely collapsed or expanded, reset offset
			setTopAndBottomOffset(0);
			parent.requestLayout();
		}
		previousBottom = dependency.getBottom();
	}
}
