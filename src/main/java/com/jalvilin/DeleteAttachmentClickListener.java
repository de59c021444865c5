/*
 * Click handler for an attachment row in AddJob. It passes the attachment path and its
 * LinearLayout, together with the localized title and question, to AddJob's delete confirmation
 * popup. The decision to delete is left to that popup, and any exception is only printed.
 */
package com.jalvilin;

import android.view.View;
import android.widget.LinearLayout;

import com.prisavia.R;

final class DeleteAttachmentClickListener implements View.OnClickListener{
    final AddJob job;
    private final String path;
    private final LinearLayout layout;

    DeleteAttachmentClickListener(AddJob job, String path, LinearLayout layout)
    {
        this.job = job;
        this.path = path;
        this.layout = layout;
    }
    public void onClick(View view)
    {
        try{
            job.deleteAttachmentConfirmationPopIt(job, job.getResources().getString(R.string.are_you_sure), job.getResources().getString(R.string.do_you_want_to_delete_attachments), path, layout);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
