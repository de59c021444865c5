/*
 * Hides the soft keyboard whenever a touch reaches the add-service view it is attached to.
 */
package com.synedor.views;

import android.view.MotionEvent;
import android.view.View;

final class ServiceTouchListener implements View.OnTouchListener {
    ServiceTouchListener(final AddService addService) { service = addService; }
    final AddService service;

    public boolean onTouch(View v, MotionEvent event) {
        AddService.hideSoftKeyboard(service);
        // Returning false leaves the event unconsumed, so the view still handles the touch
        // normally.
        return false;
    }
}
