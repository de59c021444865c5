/*
 * Handles a tap on an ImageList row. It fetches the row's data, records the row's tag in the
 * static ImageList.syncStatus and looks up a remote URL for the row's image path. Without a URL
 * the local file opens through a view intent; with one, ImageList.openImage receives the URL.
 */
package com.jalvilin;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.Logger;
import com.prisavia.R;

import java.io.File;

final class ImageListItemClickListener implements AdapterView.OnItemClickListener {
    final ImageList imageList;

    ImageListItemClickListener(ImageList imageList) {
        this.imageList = imageList;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        try {
            view.findViewById(R.id.label);
            ListItemData listItemData = this.imageList.itemAt(i);
            String str = listItemData.imagePath;
            // The static is set before the URL lookup, so it reflects the tapped row even when
            // opening the image later fails.
            ImageList.syncStatus = listItemData.getTag();
            String imageUrl = AppParameters.settingsHolder.getImageUrl(String.valueOf(str));
            // trim() makes a URL of only whitespace count as none.
            if (imageUrl.trim().equalsIgnoreCase("")) {
                // No remote copy known: open the local file in an external viewer
                String str2 = listItemData.caption;
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                // The file path comes from caption rather than imagePath, so this branch relies on
                // caption holding the local file path.
                intent.setDataAndType(Uri.fromFile(new File(str2)), "image/*");
                this.imageList.startActivity(intent);
                return;
            }
            this.imageList.openImage(imageUrl);
        } catch (Exception e) {
            Logger.logError(ImageList.TAG, "onItemClick()", this.imageList.logLabel, e);
        }
    }
}
