/*
 * Opens the inbox from a chooser dialog. It first clears the new-message alert state and marks the
 * message screen open, then cancels notification 1 and counts inbox jobs. Either a toast or
 * InboxActivity follows, depending on the count.
 */
package com.jalvilin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.jalvilin.service.SchedulerEventService;
import com.jalvilin.worker.AppParameters;
import com.prisavia.R;

final class InboxDialogClickListener implements View.OnClickListener
{
private final AlertDialog dialog;
private final Activity activity;

InboxDialogClickListener(AlertDialog dlg, Activity activity1)
{
dialog = dlg;
activity = activity1;
}

@Override
public void onClick(View v)
{
	try 
	{
		
		// These three flags are set before anything that can fail, so they change even when
		// counting throws.
		AppParameters.newMessageAlertActive=false;
		AppParameters.messageScreenOpen=true;
		SchedulerEventService.internetOn = false; 
		
		// The notification is cancelled only when a manager has been stored. Id 1 must match the
		// id used when it was posted.
		if(AppParameters.notificationManager!=null){           	
           AppParameters.notificationManager.cancel(1);
		}
		
		// Counted in the splash screen's sort order. The dialog is dismissed whatever the count
		// is.
		int inboxCount = AppParameters.settingsHolder.countInboxJobs
					     (
					       SplashActivity.getSortOrder()
					     );
          
        //If No messages in inbox show error
           dialog.dismiss();
          // A count of zero shows a short no-messages toast instead of opening InboxActivity.
          if(inboxCount == 0)
          {
           SplashActivity.showToast
           (
             activity.getResources()
            .getString
             (
               R.string.no_msg
             ),
             Toast.LENGTH_SHORT
           );
          }
          //If Messages Exist In Inbox Display them
          else
          {
           Intent inBoxIntent = new Intent
                      (
                        activity, 
                        InboxActivity.class
                      );
          activity.startActivity(inBoxIntent);            
         }		
	}
	catch(Exception ex)
	{
			ex.printStackTrace();
	}
}
}
