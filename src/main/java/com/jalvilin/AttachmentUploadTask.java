/*
 * Uploads pending attachments on a background thread when SplashActivity reports internet access,
 * then on the UI thread turns on the receiver's logging flag and asks the main screen to refresh
 * if the receiver's own connection check passes. BackgroundSyncTask starts it at the end of its
 * sync pass.
 */
package com.jalvilin;

import android.os.AsyncTask;

import com.jalvilin.worker.Logger;
import com.jalvilin.worker.MediaUploader;

final class AttachmentUploadTask extends AsyncTask 
{
	final SchedulerEventReceiver receiver;

	private AttachmentUploadTask(SchedulerEventReceiver schedulerEventReceiver)
	{
		super();
        this.receiver = schedulerEventReceiver;
	}

	AttachmentUploadTask(SchedulerEventReceiver schedulerEventReceiver, byte unused)
	{
		this(schedulerEventReceiver);
	}

    /**
     * Uploads the pending attachments when internet is available.
     */
	@Override
	protected final Object doInBackground(Object... params)
	{
		// Without connectivity nothing is uploaded, but onPostExecute still runs with the returned
		// empty string.
		if(SplashActivity.isInternetAvailable())
			MediaUploader.uploadAttachments("-1");
		
		return "";
	}

	@Override
	protected final void onPostExecute(Object result) 
	{
        try
        {
                // Connectivity is checked again after the upload, so the flag and refresh happen
                // only if the receiver still reports a connection.
                if(SchedulerEventReceiver.checkInternetConnection())
            	{
                   	SchedulerEventReceiver.loggingEnabled = true;
                	MainActivity.postUiUpdate();
                   	
                }
        }
        catch (Exception e) 
        {              
            Logger.logError(SchedulerEventReceiver.receiverTag, "uploadAttachments onPostExecute()", SchedulerEventReceiver.logTag, e);
        }        
		
		

	}

	@Override
	protected final void onPreExecute() 
	{
		try 
		{
			// Any exception from the base hook is logged instead of cancelling the task.
			super.onPreExecute();
	    }
		catch(Exception e)
		{
			Logger.logError(SchedulerEventReceiver.receiverTag, "uploadAttachments onPreExecute()", SchedulerEventReceiver.logTag, e);	
		}
	}
}
