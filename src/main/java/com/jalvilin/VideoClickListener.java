package com.jalvilin;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jalvilin.worker.Logger;

import java.io.File;
import java.util.List;

final class VideoClickListener implements View.OnClickListener{
    final DetailsActivity activity;

    VideoClickListener(DetailsActivity detailsactivity)
    {
        activity = detailsactivity;
    }

    public final void onClick(View view){
        try {

            // A tag that is not such a list of strings throws here and is logged.
            String s1 = ((String) ((List<?>) view.getTag()).get(1)).toString();
            String s = ((String) ((List<?>) view.getTag()).get(0)).toString();

            // No URL: play the local file
            if(s1.trim().equalsIgnoreCase(""))
            {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                File f = new File(s);
                intent.setDataAndType(Uri.fromFile(f), "video/*");
                activity.startActivity(intent);
            }
            else
                activity.displayVideoFromUrl(s1);

        } catch (Exception ex) {
            Logger.logError(DetailsActivity.logTag,"updateVideoDetails ", DetailsActivity.analyticsTag, ex);
        }
    }

}
