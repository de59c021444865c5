/*
 * Click handler that gives a view click the same effect as the system back key on ImageList,
 * printing any exception instead of throwing it.
 */
package com.jalvilin;

import android.view.View;

final class ImageListBackClickListener implements View.OnClickListener {
    final ImageList imageList;

    ImageListBackClickListener(ImageList imageList) {
        this.imageList = imageList;
    }

    @Override
    public final void onClick(View view) {
        try {
            this.imageList.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
