/*
 * Requests focus for the touched view on press and release when it lacks focus. It returns false,
 * so the view still handles the touch itself.
 */
package com.jalvilin;

import android.view.MotionEvent;
import android.view.View;

final class FormTouchFocusListener implements android.view.View.OnTouchListener {
    final FormActivity activity;

    FormTouchFocusListener(FormActivity activity) {
        this.activity = activity;
    }

    public final boolean onTouch(View v, MotionEvent event)
    {
        switch (event.getAction())
        {
            default:
                break;

            // touch down or up
            case 0:
            case 1:
                if (!v.hasFocus())
                    v.requestFocus();
                break;
        }
        return false;
    }
}
