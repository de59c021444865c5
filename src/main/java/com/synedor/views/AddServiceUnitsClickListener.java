/*
 * Starts ListServiceUnitsOfMeasure from AddService with request code 2. This keeps its result
 * apart from the category picker's code 1 in AddService's onActivityResult. A failure to start
 * only prints a stack trace.
 */
package com.synedor.views;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class AddServiceUnitsClickListener implements OnClickListener {

    final AddService service;

    AddServiceUnitsClickListener(final AddService service) {
        this.service = service;
    }

    @Override
    public final void onClick(final View v) {
        try {
            final Intent in = new Intent(service,
                    ListServiceUnitsOfMeasure.class);
            service.startActivityForResult(in, 2);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
