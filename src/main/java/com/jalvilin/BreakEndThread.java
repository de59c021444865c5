/*
 * Background thread that sends the pending events through the given EventProcessor, then sets four
 * StateFlags values; any exception is written to the info log.
 */
package com.jalvilin;

import android.util.Log;

import com.jalvilin.worker.EventProcessor;
import com.jalvilin.worker.StateFlags;

final class BreakEndThread extends Thread
{
private final EventProcessor  worker;

BreakEndThread(EventProcessor eventHandler)
{
  worker = eventHandler;
}
@Override
public void run()
{
  try
  {
    // If sendEvents throws, none of the four flags below are changed.
    worker.sendEvents();
	
	StateFlags.setGpsEnabled(false);
	StateFlags.setOfflineMode(true);
	StateFlags.setDebugEnabled(true);
	StateFlags.setUploadEnabled(true);
  }
  catch(Exception shiftInException)
  {
  Log.i("MainActivity", shiftInException.toString());
  }
}
}
