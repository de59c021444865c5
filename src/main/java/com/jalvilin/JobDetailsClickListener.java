/*
 * Click handler that starts DetailsActivity.syncMediaAndOthers() on each click, whatever view was
 * clicked; an exception from it is printed to standard error instead of propagating.
 */
package com.jalvilin;

import android.view.View;

final class JobDetailsClickListener implements android.view.View.OnClickListener{
    final DetailsActivity activity;

    JobDetailsClickListener(DetailsActivity detailsactivity)
    {
        activity = detailsactivity;
    }

    public final void onClick(View view)
    {
        try {
            DetailsActivity.syncMediaAndOthers();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

}
