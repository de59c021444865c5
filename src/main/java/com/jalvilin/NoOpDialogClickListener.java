/*
 * Dialog button handler whose onClick does nothing, so pressing the button only triggers the
 * dialog's default behaviour.
 */
package com.jalvilin;

import android.content.DialogInterface;

final class NoOpDialogClickListener implements DialogInterface.OnClickListener{
    final DetailsActivity activity;

    NoOpDialogClickListener(DetailsActivity detailsactivity)
    {
        activity = detailsactivity;
    }
    public void onClick(DialogInterface dialog, int i)
    {
    }
}
