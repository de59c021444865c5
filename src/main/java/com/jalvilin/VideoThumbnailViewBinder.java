/*
 * View binder for the video list adapter that fills image views with video thumbnails and leaves
 * other views to the adapter.
 */
package com.jalvilin;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore.Video.Thumbnails;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;

import com.prisavia.R;

final class VideoThumbnailViewBinder implements SimpleCursorAdapter.ViewBinder {
    final VideoPlayer player;

    VideoThumbnailViewBinder(VideoPlayer player) {
        this.player = player;
    }

    @SuppressWarnings("deprecation")
    public final boolean setViewValue(View view, Cursor cursor, int columnIndex) {

        try {
            if (view instanceof ImageView) {

                // The path comes from the player's image column rather than the columnIndex passed
                // in.
                String path = cursor.getString(player.imageColumnIndex);

                ((ImageView) view).setImageResource(R.drawable.video);
                // The placeholder is set first, so it stays when no micro thumbnail can be made
                // and bm is null. True marks the view as bound either way.
                Bitmap bm = ThumbnailUtils.createVideoThumbnail(path,
                        Thumbnails.MICRO_KIND);

                if (bm != null)
                    ((ImageView) view).setImageBitmap(bm);
                return true;

            }

        } catch (Exception ex) {
            Log.i(VideoPlayer.appName, ex.toString());
            ex.printStackTrace();
        }

        // False hands binding back to SimpleCursorAdapter, both for non-image views and after an
        // exception.
        return false;

    }
}
