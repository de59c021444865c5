package com.jalvilin;

import android.view.View;

/**
 * Routes the on-screen back button through the normal back handling.
 */
final class FormBackClickListener implements android.view.View.OnClickListener {
    final FormActivity activity;

    FormBackClickListener(FormActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View arg0)
    {
        try
        {
        	activity.onBackPressed();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
