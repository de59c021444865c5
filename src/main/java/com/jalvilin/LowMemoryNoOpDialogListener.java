/*
 * Dialog-button handler whose click does nothing, so pressing that button leaves only the dialog's
 * own handling.
 */
package com.jalvilin;

import android.content.DialogInterface;

final class LowMemoryNoOpDialogListener implements DialogInterface.OnClickListener {

    final DetailsActivity activity;

    LowMemoryNoOpDialogListener(DetailsActivity detailsActivity)
    {
        activity = detailsActivity;
    }

    public final void onClick(DialogInterface dialoginterface, int i){}


}
