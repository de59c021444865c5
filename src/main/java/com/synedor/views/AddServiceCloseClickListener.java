/*
 * Finishes the AddService activity when its close view is clicked. Any exception from finishing is
 * caught and printed so it does not escape the handler.
 */
package com.synedor.views;

import android.view.View;
import android.view.View.OnClickListener;

final class AddServiceCloseClickListener implements OnClickListener {

    final AddService service;

    AddServiceCloseClickListener(final AddService service) {
        this.service = service;
    }

    @Override
    public final void onClick(final View v) {
        try {
            service.finish();
        } catch (Exception ex) {

            ex.printStackTrace();
        }
    }
}
