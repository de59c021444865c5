/*
 * Dialog button handler that calls cancelSaving on the owning DetailsActivity, whichever button
 * index it receives.
 */
package com.jalvilin;

import android.content.DialogInterface;

final class ConfirmActionClickListener implements DialogInterface.OnClickListener{
    final DetailsActivity activity;

    ConfirmActionClickListener(DetailsActivity detailsactivity)
    {
        activity = detailsactivity;
    }
    public void onClick(DialogInterface dialog, int i)
    {
        activity.cancelSaving();
    }
}
