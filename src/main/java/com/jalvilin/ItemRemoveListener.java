/*
 * Confirm handler that removes one attachment from AddJob. A stored attachment is deleted from the
 * settings store; otherwise its entry is removed from four parallel lists. In both cases its row
 * is removed from the attachments layout.
 */
package com.jalvilin;

import android.content.DialogInterface;
import android.widget.LinearLayout;

import com.jalvilin.worker.AppParameters;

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
            if (AppParameters.settingsHolder.attachmentExists(item))
            {
                AppParameters.settingsHolder.deleteAttachment(item);
            }
            else
            {
                int i;
                // The four lists are parallel, so the same index is removed from each. If the item
                // is absent, indexOf gives -1, remove throws, and the row stays on screen.
                i = screen.attachmentIdsList.indexOf(item);
                screen.attachmentIdsList.remove(i);
                screen.attachmentsPathList.remove(i);
                screen.attachmentsExtensionsList.remove(i);
                screen.attachmentNamesList.remove(i);
            }

            screen.attachmentsLayout.removeView(layout);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
