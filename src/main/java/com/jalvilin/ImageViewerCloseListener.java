/*
 * Close button handler that finishes ImageViewer. Any exception is printed, so the click handler
 * never throws.
 */
package com.jalvilin;

import android.view.View;

final class ImageViewerCloseListener implements View.OnClickListener {
    final ImageViewer imageViewer;

    ImageViewerCloseListener(ImageViewer imageViewer) {
        this.imageViewer = imageViewer;
    }

    @Override
    public final void onClick(View view) {
        try {
            this.imageViewer.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
