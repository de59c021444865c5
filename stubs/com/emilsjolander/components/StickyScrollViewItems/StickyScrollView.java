// Stand-in for the sticky-header scroll view widget com.emilsjolander.components.StickyScrollViewItems.StickyScrollView
// (not available here). A plain ScrollView (no sticky headers) whose outer scrolling can be turned off
// and on again: while off it neither scrolls nor takes touches from its children.
package com.emilsjolander.components.StickyScrollViewItems;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class StickyScrollView extends ScrollView {

	private boolean scrollEnabled = true;

	public StickyScrollView(Context context) {
		super(context);
	}

	public StickyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollEnabled(boolean enabled) {
		scrollEnabled = enabled;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return scrollEnabled && super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return scrollEnabled && super.onTouchEvent(event);
	}
}
