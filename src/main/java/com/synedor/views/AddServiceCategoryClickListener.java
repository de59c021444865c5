/*
 * Opens ListServiceCategory from AddService with request code 1. The result arrives in
 * AddService's onActivityResult under that code, which keeps it apart from the units picker's code
 * 2. A failure to start only prints a stack trace.
 */
package com.synedor.views;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class AddServiceCategoryClickListener implements OnClickListener {

    final AddService service;

    AddServiceCategoryClickListener(final AddService service) {
        this.service = service;
    }

    @Override
    public final void onClick(final View v) {
        try {
            final Intent in = new Intent(service, ListServiceCategory.class);

            service.startActivityForResult(in, 1);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
