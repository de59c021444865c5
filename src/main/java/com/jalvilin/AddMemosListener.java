/*
 * Click handler that opens the JobMemos screen through an explicit intent built from the activity
 * it was given. If starting it throws, the error is logged under the activity's tags instead of
 * leaving the click handler.
 */
package com.jalvilin;

import android.content.Intent;
import android.view.View;

import com.jalvilin.worker.Logger;
import com.synedor.views.JobMemos;

final class AddMemosListener implements android.view.View.OnClickListener {
    final DetailsActivity activity;

    AddMemosListener(DetailsActivity detailsactivity)
    {
        activity = detailsactivity;
    }

    public final void onClick(View view)
    {
        try
        {
            Intent intent = new Intent(activity, JobMemos.class);
            activity.startActivity(intent);
        }
        catch(Exception ex)
        {
            Logger.logError(DetailsActivity.logTag,"onCreate(): add_memos.setOnClickListener", DetailsActivity.analyticsTag, ex );
        }
    }


}
