/*
 * Dialog button handler that opens the ContShooting activity when the activity's
 * isImageCaptureRequested is set, and otherwise calls startImageCapture; exceptions from either
 * path are printed, not rethrown.
 */
package com.jalvilin;

import android.content.DialogInterface;
import android.content.Intent;

import com.jalvilin.camera.ContShooting;

final class ShootingDialogClickListener implements DialogInterface.OnClickListener{
    final DetailsActivity activity;

    ShootingDialogClickListener(DetailsActivity detailsactivity)
    {
        activity = detailsactivity;
    }
    public void onClick(DialogInterface dialog, int i)
    {
        try{
            if (activity.isImageCaptureRequested)
            {
                Intent intent = new Intent(activity, ContShooting.class);
                activity.startActivity(intent);
            } else
            {
                activity.startImageCapture();
            }
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
