/*
 * Background thread that sends the EventProcessor's events and, only when that succeeds, turns
 * debug off and logging on in StateFlags; failures are logged.
 */
package com.jalvilin;

import com.jalvilin.worker.EventProcessor;
import com.jalvilin.worker.Logger;
import com.jalvilin.worker.StateFlags;

final class ClockOutThread extends Thread
{
private final EventProcessor  worker;
  
ClockOutThread(EventProcessor eventHandler)
{
	worker = eventHandler;
}

@Override
public void run()
{
 //Below block is to send Shift Out command
 try
 {
	 worker.sendEvents();	 
	 // Both flag changes are skipped when sendEvents throws, so the earlier values stay.
	 StateFlags.setDebugEnabled(false);
	 StateFlags.setLoggingEnabled(true);
 }
 catch(Exception shiftOutException)
 {
   Logger.logError
   (
     MainActivity.activityName,
     "performClockOut()",
     MainActivity.logTag,
     shiftOutException
   );
 }
}
}
