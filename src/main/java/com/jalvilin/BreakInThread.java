/*
 * Background thread that sends the EventProcessor's events off the calling thread, logging any
 * failure through Logger under MainActivity's name and tag.
 */
package com.jalvilin;

import com.jalvilin.worker.EventProcessor;
import com.jalvilin.worker.Logger;

final class BreakInThread extends Thread
{
private final EventProcessor  worker;

BreakInThread(EventProcessor eventHandler)
{
  worker = eventHandler;
}
@Override
public void run()
{
  try
  {
    worker.sendEvents();
  }
  catch(Exception breakInException)
  {
    Logger.logError
    (
      MainActivity.activityName,
      "performBreakIn()",
      MainActivity.logTag,
      breakInException
    );
  }
}
}
