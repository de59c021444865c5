/*
 * Click handler that reads the second column of the first row from getUnreadMainMessages and
 * compares it with localized shift states. A shift-end value starts the job through
 * performStartJob2. A shift-start value asks for confirmation with the restart_job action. A
 * break-end or tea-end value shows a toast asking the user to end the lunch or tea first. Any
 * other value does nothing. The cursor is closed in the finally block, and the dialog is then
 * dismissed.
 */
package com.jalvilin;

import android.app.Activity;
import android.app.AlertDialog;
import android.database.Cursor;
import android.view.View;
import android.widget.Toast;

import com.jalvilin.worker.App;
import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.Logger;
import com.prisavia.R;

final class ShiftStatusClickListener implements View.OnClickListener {
    final DetailsActivity activity;
    private final AlertDialog dialog;

    ShiftStatusClickListener(DetailsActivity activity1, AlertDialog alertdialog)
    {
        activity = activity1;
        dialog = alertdialog;
    }
    public void onClick(View view)
    {
        try{
            Cursor cursor = AppParameters.settingsHolder.getUnreadMainMessages();
            try{
                // On an empty cursor moveToFirst returns false and the getString below throws; the
                // exception is logged and every branch is skipped.
                cursor.moveToFirst();
                String s2 = cursor.getString(1);
                // Comparisons ignore case and use the activity's resources, so the stored value
                // must match the string for the current locale.
                if (s2.equalsIgnoreCase(activity.getResources().getString(R.string.shift_end)))
                    DetailsActivity.performStartJob2();
                else
                if (s2.equalsIgnoreCase(activity.getResources().getString(R.string.shift_start)))
                {
                    Activity current = DetailsActivity.currentActivity;
                    App.getAppContext().getResources().getString(R.string.please_start_the_shift);
                    DetailsActivity.showConfirmationPopup(App.getAppContext().getResources().getString(R.string.start_shift_confirmation), "restart_job");
                }
                else
                if (s2.equalsIgnoreCase(activity.getResources().getString(R.string.break_end)))
                    Toast.makeText(activity.getApplicationContext(), (new StringBuilder(" ")).append(App.getAppContext().getResources().getString(R.string.please_end_the_lunch)).append(" ").toString(), 1).show();
                else
                if (s2.equalsIgnoreCase(activity.getResources().getString(R.string.tea_end)))
                    Toast.makeText(activity.getApplicationContext(), (new StringBuilder(" ")).append(App.getAppContext().getResources().getString(R.string.please_end_the_tea)).append(" ").toString(), 1).show();
            }
            catch (Exception exception2)
            {
                Logger.logError(DetailsActivity.logTag, "onClick()", DetailsActivity.analyticsTag, exception2);
            }
            finally
            {
                // The finally block runs even when reading failed, and the null check only guards
                // the close.
                if (cursor != null && !cursor.isClosed())
                {
                    cursor.deactivate();
                    cursor.close();
                }

            }
            dialog.dismiss();
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
