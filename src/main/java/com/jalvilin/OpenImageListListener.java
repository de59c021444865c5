/*
 * Opens the ImageList screen from ImageCapture. If starting it throws, the error is logged under
 * ImageCapture's tag with the pic prefix, and ImageCapture is finished.
 */
package com.jalvilin;

import android.content.Intent;
import android.view.View;

import com.jalvilin.worker.Logger;

final class OpenImageListListener implements View.OnClickListener {
    final ImageCapture imageCapture;

    OpenImageListListener(ImageCapture imageCapture) {
        this.imageCapture = imageCapture;
    }

    @Override
    public final void onClick(View view) {
        try {
            Intent intent = new Intent(this.imageCapture, ImageList.class);
            this.imageCapture.startActivity(intent);
        } catch (Exception e) {
            Logger.logError(ImageCapture.logTag, "onClick()", this.imageCapture.picPrefix, e);
            this.imageCapture.finish();
        }
    }
}
