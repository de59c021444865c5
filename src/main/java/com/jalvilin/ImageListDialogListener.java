/*
 * Confirm handler for an ImageList dialog that either opens ContShooting or captures a single
 * image, chosen by the activity's lowMemory flag.
 */
package com.jalvilin;

import android.content.DialogInterface;
import android.content.Intent;

import com.jalvilin.camera.ContShooting;

final class ImageListDialogListener implements DialogInterface.OnClickListener {
    final ImageList imageList;

    ImageListDialogListener(ImageList imageList) {
        this.imageList = imageList;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        try {
            // The return after starting ContShooting keeps captureImage from also running when
            // lowMemory is set.
            if (this.imageList.lowMemory) {
                Intent intent = new Intent(this.imageList, ContShooting.class);
                this.imageList.startActivity(intent);
                return;
            }
            this.imageList.captureImage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
