/*
 * Dialog button handler that removes ImageList's current image file through deleteImageFile,
 * regardless of which button was pressed.
 */
package com.jalvilin;

import android.content.DialogInterface;

final class ImageListCancelListener implements DialogInterface.OnClickListener {
    final ImageList imageList;

    ImageListCancelListener(ImageList imageList) {
        this.imageList = imageList;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.imageList.deleteImageFile();
    }
}
