/*
 * Changes how an AppBarLayout reacts to drags and nested scrolls in a CoordinatorLayout. Touch
 * interception never consumes events: it records the bar's top on press, snaps the bar fully open
 * or closed on release, and latches shouldMove during a move. While shouldMove is false and the
 * bar sits at top 0, nested pre-scrolls shift the scrolling view's own offset and leave the bar
 * where it is.
 */
package com.cysatix.widgets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CustomAppBarBehaviour extends AppBarLayout.Behavior {

	private int top;
	private boolean shouldMove;
	private final int additionalY;

	public CustomAppBarBehaviour() {
		additionalY = 0;
	}

	public CustomAppBarBehaviour(Context context, AttributeSet attrs) {
		super(context, attrs);
		// This is 20dp in pixels, so with density 2 it is 40.
		additionalY = (int) (context.getResources().getDisplayMetrics().density * 20);
	}

	@Override
	public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				top = child.getTop();
				break;
			case MotionEvent.ACTION_UP:
				int dy = Math.abs(top - child.getTop());
				if (dy >= additionalY) {
					// Example with additionalY 40: a top of 0 on press and -50 on release gives
					// 50, so the bar collapses. A top of -100 on press and -60 on release gives
					// -40, so the bar expands.
					child.setExpanded(top - child.getTop() >= additionalY ? false : true);
				}
				shouldMove = false;
				break;
			case MotionEvent.ACTION_MOVE:
				if (!shouldMove) {
					shouldMove = isTouchInsideView(child, ev.getY());
				}
				break;
		}
		return false;
	}

	private boolean isTouchInsideView(@NonNull View target, float y) {
		int[] location = new int[2];
		target.getLocationOnScreen(location);
		float dy = y - (location[1] - additionalY);
		return dy > target.getTop() && dy < target.getBottom();
	}

	@Override
	public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int dx, int dy, int[] consumed, int type) {
		if (!shouldMove && abl.getTop() == 0) {
			// The target must be a RecyclerView with a GridLayoutManager. Any other view throws a
			// ClassCastException here.
			GridLayoutManager manager = (GridLayoutManager) ((RecyclerView) target).getLayoutManager();
			if (manager.findLastVisibleItemPosition() == manager.getItemCount() - 1 && dy > 0) {
				int limit = target.getBottom() - coordinatorLayout.getBottom();
				// The view moves up only until its bottom meets the coordinator's bottom.
				int scroll = Math.min(dy, limit);
				scrollBy(target, scroll);
			} else if (manager.findFirstVisibleItemPosition() == 0 && dy < 0) {
				CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) target.getLayoutParams();
				dy = Math.max(dy, target.getTop() - lp.topMargin - abl.getBottom());
				scrollBy(target, Math.min(0, dy));
			}
		} else {
			super.onNestedPreScroll(coordinatorLayout, abl, target, dx, dy, consumed, type);
		}
	}

	private void scrollBy(View view, int offset) {
		CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) view.getLayoutParams();
		if (lp.getBehavior() instanceof AppBarLayout.ScrollingViewBehavior) {
			AppBarLayout.ScrollingViewBehavior behavior = (AppBarLayout.ScrollingViewBehavior) lp.getBehavior();
			// The offset is capped at 0, so the view never goes below its laid-out position. For
			// example, a current offset of -30 and an offset argument of -20 give min(-10, 0) =
			// -10.
			behavior.setTopAndBottomOffset(Math.min(behavior.getTopAndBottomOffset() - offset, 0));
		}
	}
}
