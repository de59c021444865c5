/*
 * Dialog button listener that calls the Recorder's cancelSaving for any button pressed, without
 * using the dialog or the button index.
 */
package com.jalvilin;

import android.content.DialogInterface;

final class RecorderConfirmListener implements DialogInterface.OnClickListener
{
    final Recorder recorder;
    
    RecorderConfirmListener(final Recorder recorder)
    {
        this.recorder = recorder;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which)
    {
        this.recorder.cancelSaving();
    }
}
