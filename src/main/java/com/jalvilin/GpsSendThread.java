/*
 * Background thread that calls sendRequest(true) on the given MessageProcess and logs any
 * exception under MainActivity's name and tag.
 */
package com.jalvilin;

import com.jalvilin.worker.Logger;
import com.jalvilin.worker.MessageProcess;

final class GpsSendThread extends Thread
	{
	private final MessageProcess  sender;
	
	GpsSendThread(MessageProcess gpsSender)
	{
	  sender  = gpsSender;	  
	}

	@Override
	public void run()
	{
		try
		{
			sender.sendRequest(true);
		} catch (Exception gpsSendException)
		{

			Logger.logError(MainActivity.activityName, "sendGpsData() main",
					MainActivity.logTag, gpsSendException);
		}
	}
	}
