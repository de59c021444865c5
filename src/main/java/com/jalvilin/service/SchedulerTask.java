package com.jalvilin.service;

import android.content.Intent;

import com.jalvilin.SchedulerEventReceiver;
import com.jalvilin.worker.Logger;

/**
 * The periodic sync started by SchedulerEventService. The sync itself (jobs, messages, forms,
 * customers, cleanup) is the receiver's BackgroundSyncTask, so the task hands the work to
 * SchedulerEventReceiver, as its alarm does.
 */
final class SchedulerTask implements Runnable
{
	final SchedulerEventService service;

	/**
	 * The byte argument is not used.
	 */
	SchedulerTask(SchedulerEventService service, byte unused)
	{
		this.service = service;
	}

	@Override
	public final void run()
	{
		try
		{
			service.sendBroadcast(new Intent(service, SchedulerEventReceiver.class));
		}
		catch (Exception e)
		{
			Logger.logError("SchedulerEventService", "getJobsandMessages", "SchedulerEventService", e);
		}
	}
}
