/*
 * Intercepts inflation of the platform's internal icon menu item view so that each item can be
 * recolored once it exists.
 */
package com.jalvilin;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Inflates factory over icon menu.
 *
 */
final class IconMenuInflaterFactory implements LayoutInflater.Factory {
	final MessageDetail detail;
	
	IconMenuInflaterFactory(MessageDetail dt) {
		this.detail = dt;
	}

	public final View onCreateView(String name, Context context, AttributeSet attrs) {
		// Returning null for every other name lets the inflater create those views itself.
		if(name.equalsIgnoreCase("com.android.internal.view.menu.IconMenuItemView")) {
			try {
		        final View view = detail.getLayoutInflater().createView(name, null, attrs);
		        
		        // The handler belongs to the inflating thread, so the colorizer runs after
		        // onCreateView returns rather than during inflation.
		        final Handler handler = new Handler();
		        final IconMenuItemColorizer colorizeIconMenuItemTask = 
		            new IconMenuItemColorizer(this, view);
		        
		        handler.post(colorizeIconMenuItemTask);

		        return view;
		        
		    } catch (InflateException e) {
				return null;
		    } catch (ClassNotFoundException e) {
		        return null;
		    }
		} else
		    return null;
	}
}
