/*
 * Click handler that asks the owning DetailsActivity to show its image action sheet; any exception
 * is logged under the add-picture listener label instead of reaching the view.
 */
package com.jalvilin;

import android.view.View;

import com.jalvilin.worker.Logger;

final class AddPictureClickListener implements View.OnClickListener{
    final DetailsActivity activity;

    AddPictureClickListener(DetailsActivity detailsactivity){
        activity = detailsactivity;
    }
    public void onClick(View view)
    {
        try{
            activity.showImageActionSheet();
        }
        catch (Exception exception)
        {
            Logger.logError(DetailsActivity.logTag, "onCreate(): add_picture.setOnClickListener", DetailsActivity.analyticsTag, exception);
        }
    }
}
