/*
 * Runnable that reloads the main menu rows from the settings store, but only while MainActivity is
 * visible. It swaps the new cursor into the existing adapter, or builds the adapter and attaches
 * it on first use.
 */
package com.jalvilin;

import android.database.Cursor;
import android.util.Log;
import android.widget.SimpleCursorAdapter;

import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.Logger;
import com.prisavia.R;

final class MoreOptionsRefresher implements Runnable
	{

@Override
public void run()
{
  try
  {
   if(MainActivity.activityVisible)
   {
    Cursor msgCursor = AppParameters.settingsHolder.getMainMenuItems();
    
    Log.e("synedor","more options list refreshed");
   
    // changeCursor closes the adapter's previous cursor, so reusing the adapter does not leave the
    // old query open.
    if(MainActivity.ca != null)
    {
     MainActivity.ca.changeCursor(msgCursor);
     MainActivity.ca.notifyDataSetChanged();
    }
    else
    {
     // MDATA and MIMG are bound, in that order, to the label and image1 views of R.layout.row.
     String[] froAdapter = {"MDATA","MIMG"};
     MainActivity.ca = new 
     SimpleCursorAdapter
     (
       MainActivity.cnt,  
       R.layout.row,
       msgCursor,                                                                 
       froAdapter,  
       new int[] { R.id.label,R.id.image1 }
     );
     MainActivity.listView.setAdapter(MainActivity.ca);
    }  
    // Invalidated on both paths so the list redraws with the new rows.
    MainActivity.listView.invalidate();              
   }
  }
  catch(Exception popUpException)
  {
    Logger.logError
    (
      "SplashActivity",
      "noNewMessages()",
      MainActivity.logTag,
      popUpException
    );
  }
  
 }
}
