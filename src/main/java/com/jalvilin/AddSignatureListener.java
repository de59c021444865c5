/*
 * Click handler that opens the CaptureSignature screen through an explicit intent from the
 * activity it was given. A failure to start it is logged under the activity's tags rather than
 * thrown out of the click.
 */
package com.jalvilin;

import android.content.Intent;
import android.view.View;

import com.jalvilin.worker.Logger;

final class AddSignatureListener implements android.view.View.OnClickListener {
    final DetailsActivity activity;

    AddSignatureListener(DetailsActivity detailsactivity)
    {
        activity = detailsactivity;
    }

    public final void onClick(View view)
    {
        try
        {
            Intent intent = new Intent(activity, CaptureSignature.class);
            activity.startActivity(intent);
        }
        catch(Exception ex)
        {
            Logger.logError(DetailsActivity.logTag,"onCreate(): add_signature.setOnClickListener", DetailsActivity.analyticsTag, ex );
        }
    }



}
