package com.jalvilin;

import com.jalvilin.worker.Logger;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * Horizontal layout whose first child is a menu and whose second child is the screen: a tap on it slides
 * the screen aside to show the menu, or back to hide it, with an eased scroll.
 */
public class MainLayout extends LinearLayout {

	static String logTag = "MainLayout";
	final Scroller scroller;
	boolean menuShown = true;

	public MainLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context, new EaseOutQuintInterpolator(this));
		setOnTouchListener(new LayoutTouchListener(this));
	}

	final boolean handleTouch(MotionEvent motionEvent) {
		try {
			if (motionEvent.getAction() == MotionEvent.ACTION_UP && getChildCount() > 1) {
				int target = menuShown ? getChildAt(0).getWidth() : 0;
				scroller.startScroll(getScrollX(), 0, target - getScrollX(), 0, 500);
				menuShown = !menuShown;
				post(new ScrollRunnable(this));
			}
		} catch (Exception e) {
			Logger.logError(logTag, "handleTouch()", "slide", e);
		}
		return true;
	}

	static void updateScroll(MainLayout layout, boolean running) {
		try {
			layout.scrollTo(layout.scroller.getCurrX(), 0);
			if (running) {
				layout.post(new ScrollRunnable(layout));
			}
		} catch (Exception e) {
			Logger.logError(logTag, "updateScroll()", "slide", e);
		}
	}
}
