/*
 * Click handler that finishes the SignupActivity it holds, closing the signup screen; an exception
 * is printed and ignored.
 */
package com.jalvilin;

import android.view.View;

final class SignupCloseClickListener implements View.OnClickListener {
    final SignupActivity activity;

    SignupCloseClickListener( SignupActivity activity ) {
        this.activity = activity;
    }

    public final void onClick( View p1 )
    {
        try
        {
            activity.finish();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
}
