/*
 * Click handler that opens ImageList's image options through showImageOptions. Any exception is
 * printed and does not leave the handler.
 */
package com.jalvilin;

import android.view.View;

final class ImageListActionClickListener implements View.OnClickListener {
    final ImageList imageList;

    ImageListActionClickListener(ImageList imageList) {
        this.imageList = imageList;
    }

    @Override
    public final void onClick(View view) {
        try {
            this.imageList.showImageOptions();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
