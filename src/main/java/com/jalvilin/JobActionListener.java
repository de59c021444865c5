/*
 * Dialog-button handler whose behaviour is picked by the action string it was built with, compared
 * without regard to case. Each of the four known actions first calls DetailsActivity.startShift()
 * and then dismisses the dialog after its own work; any other action does nothing and leaves the
 * dialog open. Exceptions are only printed, and one thrown before the dismiss also leaves the
 * dialog open.
 */
package com.jalvilin;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.jalvilin.worker.AppParameters;

import java.text.SimpleDateFormat;
import java.util.Date;

final class JobActionListener implements android.view.View.OnClickListener{

    private final AlertDialog dialog;
    private final String action;

    JobActionListener(String s, AlertDialog alertdialog){
        action = s;
        dialog = alertdialog;
    }

    public final void onClick(View view)
    {
        try {
            // "restart_job" and "start_job" run the same two calls.
            if (action.equalsIgnoreCase("restart_job")) {
                DetailsActivity.startShift();
                DetailsActivity.performStartJob2();
                dialog.dismiss();
            } else if (action.equalsIgnoreCase("end_job")) {
                DetailsActivity.startShift();
                // Elapsed time is now minus the stored last activity time in milliseconds, e.g.
                // 500000 - 200000 = 300000; that value and the job id must parse as numbers.
                DetailsActivity.elapsedBaseMillis = System.currentTimeMillis() - Long.parseLong(AppParameters.settingsHolder.getLastActivityTime());
                AppParameters.settingsHolder.saveElapsedTime(String.valueOf(DetailsActivity.elapsedBaseMillis), SplashActivity.getJobId());
                AppParameters.settingsHolder.updateJobStatus(SplashActivity.getJobId(),"ended");
                String s = (new SimpleDateFormat("yyyy/MM/dd HH:mm:ss")).format(new Date());
                AppParameters.settingsHolder.updateJobLastEndDate(s, Integer.parseInt(SplashActivity.getJobId()));
                // An empty or "null" assignee is replaced by the stored job name before it is
                // saved with the end details.
                if(AppParameters.jobAssignee.equalsIgnoreCase("") || AppParameters.jobAssignee.equalsIgnoreCase("null")) { AppParameters.jobAssignee = AppParameters.settingsHolder.getJobName(SplashActivity.getJobId());}
                AppParameters.settingsHolder.saveJobAssignee(SplashActivity.getJobId(), AppParameters.jobAssignee);
                AppParameters.settingsHolder.saveJobEndDetails(SplashActivity.getJobId(), AppParameters.jobAssignee, s);

                DetailsActivity.performEndJob2(SplashActivity.getJobId());
                Toast.makeText(DetailsActivity.currentActivity, "Job ended", Toast.LENGTH_SHORT).show();

                DetailsActivity.refreshJobStatus();
                dialog.dismiss();
            } else if (action.equalsIgnoreCase("start_job")) {
                DetailsActivity.startShift();
                DetailsActivity.performStartJob2();
                dialog.dismiss();
            } else if (action.equalsIgnoreCase("accept_job")) {
                DetailsActivity.startShift();
                (new AcceptJobTask()).execute(new Context[]{DetailsActivity.currentActivity});
                dialog.dismiss();
            }
        }catch(Exception ex) {ex.printStackTrace();}
    }


}
