/*
 * Advances the layout's scroller one step and tells updateScroll whether the scroll is still
 * running, since computeScrollOffset returns false once it has finished.
 */
package com.jalvilin;

public final class ScrollRunnable implements Runnable {
	final MainLayout layout;
	
    protected ScrollRunnable(MainLayout ml) {
        this.layout = ml;
    }

    public final void run() {
    	try {
	    	boolean b = layout.scroller.computeScrollOffset();

	    	MainLayout.updateScroll(layout, b);
    	}catch(Exception e) {
    		e.printStackTrace();
    	}
    }
}
