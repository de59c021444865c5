/*
 * Click handler that calls finish on its Recorder; an exception thrown by finish is printed and
 * not rethrown.
 */
package com.jalvilin;

import android.view.View;

final class RecorderCloseListener implements View.OnClickListener
{
    final Recorder recorder;
    
    RecorderCloseListener(final Recorder recorder)
    {
        this.recorder = recorder;
    }

    @Override
    public final void onClick(final View view)
    {
        try
        {
            this.recorder.finish();
        }
        catch (Exception ioe)
        {
           ioe.printStackTrace();
        }
        
    }
}
