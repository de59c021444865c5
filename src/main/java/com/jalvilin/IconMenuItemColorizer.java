/*
 * Recolors one inflated icon menu item to white text on black; if the view is not a TextView, the
 * cast fails after the background is set and the error is printed.
 */
package com.jalvilin;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

/**
 * Sets the text color for menu.
 *
 */
final class IconMenuItemColorizer implements Runnable {
	final IconMenuInflaterFactory factory;
	private final View view;
	
    IconMenuItemColorizer(IconMenuInflaterFactory imf, View view) {
    	this.factory = imf;
        this.view = view;
    }

    public final void run() {
    	try {
	    	view.setBackgroundColor(Color.BLACK);
	    	((TextView) view).setTextColor(Color.WHITE);
    	}catch(Exception e) {
    		e.printStackTrace();
    	}
    }
}
