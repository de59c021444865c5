/*
 * Binds image cells of an ImageList cursor adapter and handles only ImageView targets. It reads a
 * file path from the column at imageList.imageLocColumn, whatever column index the adapter passes
 * in. It shows the pics placeholder first and swaps in a downscaled decode of the file when
 * decoding succeeds.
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

final class ThumbnailBinder implements SimpleCursorAdapter.ViewBinder {
    final ImageList imageList;

    ThumbnailBinder(ImageList imageList) {
        this.imageList = imageList;
    }

    @Override
    public final boolean setViewValue(View view, Cursor cursor, int i) {
        try {
            if (view instanceof ImageView) {
                String string = cursor.getString(this.imageList.imageLocColumn);
                ((ImageView) view).setImageResource(R.drawable.pics);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A sample size of 4 keeps every fourth pixel in each direction. A 4000x3000 photo
                // decodes to about 1000x750, a sixteenth of the memory.
                options.inSampleSize = 4;
                Bitmap decodeFile = BitmapFactory.decodeFile(string, options);
                if (decodeFile != null) {
                    ((ImageView) view).setImageBitmap(decodeFile);
                }
                // true tells the adapter this view is bound, and the placeholder stays if the file
                // did not decode.
                return true;
            }
        } catch (Exception e) {
            Logger.logError(ImageList.TAG, "setViewValue()", this.imageList.logLabel, e);
        }
        // Non-image views and exceptions return false, leaving the adapter to bind those views its
        // own way.
        return false;
    }
}
