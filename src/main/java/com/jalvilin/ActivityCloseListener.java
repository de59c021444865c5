/*
 * Click handler that closes the SendEmailActivity it was built with; an exception from finishing
 * is printed and dropped.
 */
package com.jalvilin;

import android.view.View;

final class ActivityCloseListener implements View.OnClickListener {
    final SendEmailActivity activity;

    ActivityCloseListener( SendEmailActivity activity ) {
        this.activity = activity;
    }

    public final void onClick( View p1 ) {
        try{activity.finish();}
        catch (Exception e) {e.printStackTrace();}
    }
}
