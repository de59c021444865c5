package com.jalvilin;

import android.content.DialogInterface;

/**
 * Dialog button handler that does nothing; clicking still closes the dialog.
 */
final class NoOpDialogListener2 implements DialogInterface.OnClickListener {

    final DetailsActivity activity;

    NoOpDialogListener2(DetailsActivity detailsActivity)
    {
        activity = detailsActivity;
    }

    public final void onClick(DialogInterface dialoginterface, int i){}


}
