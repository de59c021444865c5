/*
 * Click handler that opens the Recorder activity from the owning DetailsActivity; a failure to
 * start it is logged under the add-audio listener label instead of propagating.
 */
package com.jalvilin;

import android.content.Intent;
import android.view.View;

import com.jalvilin.worker.Logger;

final class OpenRecorderClickListener implements View.OnClickListener{
    final DetailsActivity activity;
    OpenRecorderClickListener(DetailsActivity detailsactivity){
        activity = detailsactivity;
    }
    public void onClick(View view)
    {
        try{
            Intent intent = new Intent(activity, Recorder.class);
            activity.startActivity(intent);
        }
        catch (Exception exception)
        {
            Logger.logError(DetailsActivity.logTag, "onCreate(): add_audio.setOnClickListener", DetailsActivity.analyticsTag, exception);
        }
    }
}
