/*
 * Full-screen viewer for one image given by URL; it reads the "imageURL" extra and hands it to
 * ImageDownloadTask, and the back area closes the screen. The image view is kept in a static field
 * so it can be reached without an instance.
 */
package com.jalvilin;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.prisavia.R;

public class ImageViewer extends Activity {

	Bitmap bitmap;
	public static ImageView imageView;
	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.image_viewer_layout);
			imageView = (ImageView) findViewById(R.id.image_view);
			LinearLayout backLayout = (LinearLayout) findViewById(R.id.back_img_layout);
			backLayout.setOnClickListener(new ImageViewerCloseListener(this));
			Bundle extras = getIntent().getExtras();
			String imageURL = extras.getString("imageURL");
			// With no extras, getExtras is null; the exception is only printed and the screen
			// stays empty.
			new ImageDownloadTask(this, (byte) 0).execute(imageURL);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
