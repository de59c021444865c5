/*
 * Downloads an image from a URL for ImageViewer and shows a progress dialog while it loads.
 * onPreExecute creates the dialog on the viewer. doInBackground decodes the URL's content into
 * ImageViewer.bitmap. onPostExecute dismisses the dialog and either shows the image in the static
 * ImageViewer.imageView or shows an error toast when the result is null.
 */
package com.jalvilin;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.InputStream;
import java.net.URL;

final class ImageDownloadTask extends AsyncTask {
    final ImageViewer imageViewer;

    private ImageDownloadTask(ImageViewer imageViewer) {
        this.imageViewer = imageViewer;
    }

    ImageDownloadTask(ImageViewer imageViewer, byte b) {
        this(imageViewer);
    }

    private Bitmap downloadBitmap(String... strArr) {
        try {
            // getContent is cast to an InputStream, and a failed fetch or cast is caught and
            // printed here.
            this.imageViewer.bitmap = BitmapFactory.decodeStream((InputStream) new URL(strArr[0]).getContent());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns the viewer's field rather than a local. After an exception, the result is
        // whatever bitmap the viewer already held; when decodeStream returns null, the field
        // becomes null.
        return this.imageViewer.bitmap;
    }

    @Override
    protected final Object doInBackground(Object... objArr) {
        // Only the first execute argument is used, as the URL string.
        return downloadBitmap((String) objArr[0]);
    }

    @Override
    protected final void onPostExecute(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        try {
            // A null bitmap takes the error path, which still dismisses the dialog before the
            // short toast.
            if (bitmap != null) {
                ImageViewer.imageView.setImageBitmap(bitmap);
                this.imageViewer.progressDialog.dismiss();
            } else {
                this.imageViewer.progressDialog.dismiss();
                Toast.makeText(this.imageViewer, "Image Does Not exist or Network Error", 0).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected final void onPreExecute() {
        try {
            super.onPreExecute();
            this.imageViewer.progressDialog = new ProgressDialog(this.imageViewer);
            this.imageViewer.progressDialog.setMessage("Loading Image ....");
            this.imageViewer.progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
