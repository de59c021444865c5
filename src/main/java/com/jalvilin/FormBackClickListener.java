package com.jalvilin;

import android.view.KeyEvent;
import android.view.View;

/**
 * Routes the on-screen back button through the back key's handling, which asks before leaving
 * the form unsaved.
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
        	activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
