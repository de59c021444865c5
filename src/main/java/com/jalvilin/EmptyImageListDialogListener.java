/*
 * Dialog button handler for ImageList that does nothing on click, leaving the dialog to close as
 * usual.
 */
package com.jalvilin;

import android.content.DialogInterface;

final class EmptyImageListDialogListener implements DialogInterface.OnClickListener {
    final ImageList imageList;

    EmptyImageListDialogListener(ImageList imageList) {
        this.imageList = imageList;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
