/*
 * A WebView that claims each touch event it receives, so an enclosing scrolling parent cannot take
 * over gestures that happen inside it.
 */
package com.synedor.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class TouchyWebview  extends WebView {

    public TouchyWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchyWebview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * The request lasts only for the current gesture, because a ViewGroup clears it on each new
     * down event; that is why it is repeated on every touch.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Keep parent views from intercepting touches meant for the web view
        requestDisallowInterceptTouchEvent(true);
    	
        return super.onTouchEvent(ev);
    }


}
