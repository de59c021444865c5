/*
 * Click handler for one row of the alert tone list. It plays the tone name stored at its fixed
 * position in the adapter's tones list through SelectAlertTone.playTone, and logs any failure.
 */
package com.jalvilin;

import android.view.View;

import com.jalvilin.worker.Logger;

final class ToneClickListener implements View.OnClickListener{

    final ToneListAdapter adapter;
    private final int position;

    ToneClickListener( ToneListAdapter adapter, int position )
    {
        this.adapter = adapter;
        this.position = position;
    }

    public final void onClick( View p1 ) {
       try
       {
           SelectAlertTone.playTone( (String) adapter.tones.get( position ) );
       }
       catch(Exception e)
       {
           Logger.logError(SelectAlertTone.screenLogTag, "play_tone_img_layout.setOnClickListener()", SelectAlertTone.appLogTag, e);
       }
     }
}
