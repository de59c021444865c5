/*
 * Binds image cells of an ImageList cursor adapter for the list layout. It reads the file path
 * from the column imageList.imageLocColumn names rather than the column index passed in. It sets
 * the pics placeholder and then shows a downscaled decode when the file can be read as an image.
 */
package com.jalvilin;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;

import com.jalvilin.worker.Logger;
import com.prisavia.R;

final class ThumbnailListBinder implements SimpleCursorAdapter.ViewBinder {
    final ImageList imageList;

    ThumbnailListBinder(ImageList imageList) {
        this.imageList = imageList;
    }

    @Override
    public final boolean setViewValue(View view, Cursor cursor, int i) {
        try {
            if (view instanceof ImageView) {
                String string = cursor.getString(this.imageList.imageLocColumn);
                ((ImageView) view).setImageResource(R.drawable.pics);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Each side shrinks by 4, so a 3200x2400 image is decoded as roughly 800x600, a
                // sixteenth of the full pixel count.
                options.inSampleSize = 4;
                Bitmap decodeFile = BitmapFactory.decodeFile(string, options);
                if (decodeFile != null) {
                    ((ImageView) view).setImageBitmap(decodeFile);
                }
                // true reports the view as bound, whether or not a bitmap replaced the
                // placeholder.
                return true;
            }
        } catch (Exception e) {
            Logger.logError(ImageList.TAG, "setViewValue()", this.imageList.logLabel, e);
        }
        // Non-image views and failed bindings return false, so the adapter binds them by its
        // default rules.
        return false;
    }
}
