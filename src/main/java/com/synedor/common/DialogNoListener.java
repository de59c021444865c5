/*
 * Closes an AlertDialog when its view is clicked and does nothing else; the stored Header is not
 * read here.
 */
package com.synedor.common;

import android.app.AlertDialog;
import android.view.View;

final class DialogNoListener implements View.OnClickListener {
    private final AlertDialog dialog;
    final  Header header;

    DialogNoListener(final  Header header, final AlertDialog dialog) {
        this.header = header;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v) {
        // Any exception from dismiss is printed and swallowed, so the click never fails.
        try {
            dialog.dismiss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
