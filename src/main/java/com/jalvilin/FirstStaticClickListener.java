/*
 * Click handler that calls DetailsActivity's static syncMediaAndOthers; the stored activity is
 * unused and exceptions are only printed.
 */
package com.jalvilin;

import android.view.View;

final class FirstStaticClickListener implements View.OnClickListener{
    final DetailsActivity activity;
    FirstStaticClickListener(DetailsActivity detailsactivity){
        activity = detailsactivity;
    }
    public void onClick(View view)
    {
        try{
            DetailsActivity.syncMediaAndOthers();
        }catch (Exception exception){
            exception.printStackTrace();
        }
    }
}
