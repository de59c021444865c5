package com.jalvilin;

import android.content.DialogInterface;
import android.widget.LinearLayout;

import com.jalvilin.worker.AppParameters;

/**
 * Removes one attachment, either from stored settings or from the screen's pending lists.
 */
final class ItemRemoveListener implements DialogInterface.OnClickListener
{
    final AddJob screen;
    private final String item;
    private final LinearLayout layout;

    ItemRemoveListener(AddJob job, String s, LinearLayout linearlayout)
    {
        screen = job;
        item = s;
        layout = linearlayout;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        try
        {
            if (AppParameters.settingsHolder.hasAttachment(item))
            {
                AppParameters.settingsHolder.removeAttachment(item);
            }
            else
            {
                // The four lists are parallel, so the same index must be removed from each; a
                // missing item gives -1 and throws.
                int i;
                i = screen.attachmentIds.indexOf(item);
                screen.attachmentIds.remove(i);
                screen.attachmentPaths.remove(i);
                screen.attachmentExtensions.remove(i);
                screen.attachmentNames.remove(i);
            }

            // The view is removed only if the data removal did not throw.
            screen.attachmentsLayout.removeView(layout);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
