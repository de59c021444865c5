/*
 * Eases an animation out by mapping progress f to (f-1)^5+1, so 0 gives 0, 0.5 gives 0.96875 and 1
 * gives 1.
 */
package com.jalvilin;

import android.view.animation.Interpolator;

public final class EaseOutQuintInterpolator implements Interpolator {
	final MainLayout layout;
	
    protected EaseOutQuintInterpolator(MainLayout ml) {
        this.layout = ml;
    }

    public final float getInterpolation(float f) {
        return (float)Math.pow(f - 1.0F, 5D) + 1.0F;
    }
}
