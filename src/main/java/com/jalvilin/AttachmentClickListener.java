/*
 * Click handler for an attachment row: the view's tag is an index into the activity's parallel
 * attachment lists, and the picked entry is copied into activity fields before the file is opened.
 * A local copy that is recorded in the attachment table and present on disk is opened directly.
 * Otherwise, with a network connection, a DownloadFileTask fetches the URL, and without one a
 * toast reports that the network is unavailable.
 */
package com.jalvilin;

import android.database.Cursor;
import android.view.View;
import android.widget.Toast;

import com.jalvilin.worker.Logger;
import com.jalvilin.worker.AppParameters;
import com.prisavia.R;

import java.io.File;

final class AttachmentClickListener implements android.view.View.OnClickListener {
    final DetailsActivity activity;

    AttachmentClickListener(DetailsActivity detailsactivity) {
        activity = detailsactivity;
    }

    public final void onClick(View view) {
        try
        {
            // The tag must be a decimal index, e.g. "2" selects the third entry of each list; a
            // non-number ends up in the NumberFormatException handler.
            int attachmentListSize = Integer.parseInt(String.valueOf(view.getTag()));

            // A name "site plan" with extension "pdf" is stored as "site_plan" and ".pdf".
            activity.dateStringOne = ((String) activity.attachmentNames.get(attachmentListSize)).toString().replaceAll(" ", "_");
            activity.statusText = "." + ((String) activity.attachmentExtensions.get(attachmentListSize)).toString();
            activity.dateStringTwo = ((String) activity.attachmentUrls.get(attachmentListSize)).toString();
            activity.dateStringThree = (String) activity.attachmentIds.get(attachmentListSize);
            File file = new File("");
            Cursor cursor = AppParameters.settingsHolder.queryAttachments(activity.dateStringThree);
            boolean exists =false;
            String att_path = "";
            // Only the first matching row is used; exists stays false when none matches, so the
            // placeholder File is never tested.
            if (cursor.moveToFirst())
            {
                att_path = cursor.getString(cursor.getColumnIndex("att_path"));
                file = new File(att_path);
                exists = true;
            }
            cursor.close();
            // Open the local copy if there is one, otherwise download it
            if (exists && file.exists()) {
                activity.openAttachedFile2(att_path);
            } else if (SplashActivity.isInternetAvailable()) {
                activity.ensureDirectoryExists("/my_downloads");
                new DownloadFileTask(activity).execute(activity.dateStringTwo);
            } else {
                Toast.makeText(DetailsActivity.appContext,activity.getResources().getString(R.string.network_unavailable),Toast.LENGTH_LONG).show();
            }

        }catch(NumberFormatException numberformatexception){ Logger.logError(DetailsActivity.logTag,"attachment_list_item_layout setOnClickListener",DetailsActivity.analyticsTag, numberformatexception );   }
        catch(Exception ex) {Logger.logError(DetailsActivity.logTag, "attachment_list_item_layout setOnClickListener", DetailsActivity.analyticsTag, ex);}

    }


}
