/*
 * Lets the user photograph items for the current job, shrinks and re-saves each photo as a JPEG,
 * and records it in the local database. launchCamera picks random file names and starts the camera
 * with an output uri. On a successful result, onActivityResult opens the rename dialog, whose Save
 * listener receives the text input. saveCapture calls getResizedImageUri, which runs
 * decodeImageFile and saveBitmap to overwrite the photo in place, then inserts a row and refreshes
 * the image count on the view button. onResume removes rows whose files are gone, and most methods
 * log a failure and call finish() rather than rethrow it.
 */
package com.jalvilin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvilin.worker.App;
import com.jalvilin.worker.DatabaseHelper;
import com.jalvilin.worker.Logger;
import com.menu.MenuHelper;
import com.prisavia.R;
import com.synedor.adapters.EntryListAdapter;
import com.splunk.mint.Mint;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class ImageCapture extends Activity {
	/**
	 * Name of the file the camera writes, set in launchCamera as a random double plus ".jpg", such
	 * as "0.4271.jpg". It is written to and read from the saved-instance bundle under
	 * "capture_title" so it survives the activity being recreated while the camera app is in
	 * front.
	 */
	String captureFileName;
	/**
	 * Random value whose decimal text becomes the name of tempFile.
	 */
	double randomSeed;
	/**
	 * Set by showRenameDialog to the captured photo's file, and deleted from disk by deleteImage.
	 */
	File pendingFile;
	Button viewButton;
	/**
	 * Set true in onCreate and each time showRenameDialog runs.
	 */
	public static boolean renameRequested;
	/**
	 * File at the root of external storage named after randomSeed; saveCapture stores only its
	 * path in the image row.
	 */
	private File tempFile;
	String picPrefix = "pic";
	public static String logTag = "ImageCapture";
	/**
	 * Set in onCreate; showRenameDialog builds its EditText and AlertDialog against this activity.
	 */
	public static Activity context;
	ImageView sliderImage;
	MenuHelper helper;
	LinearLayout sliderLayout;
	EntryListAdapter adapter;
	ListView imageList;
	ArrayList itemList = new ArrayList();
	public static boolean isActive;
	TextView headerTitle;
	/**
	 * Closed in onPause if still open; saveCapture and onResume query into local cursors with the
	 * same name, which shadow this field.
	 */
	Cursor cursor = null;
	private final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * Request code passed to the camera intent and checked in onActivityResult.
	 */
	private int CAMERA_PIC_REQUEST = 0;
	/**
	 * Each listener gets a reference to this activity; onCreate attaches them to the capture,
	 * view, sync buttons and the menu list.
	 */
	private View.OnClickListener captureClickListener = new CaptureClickListener(this);
	private View.OnClickListener viewClickListener = new OpenImageListListener(this);
	private View.OnClickListener syncClickListener = new SyncImagesClickListener(this);
	AdapterView.OnItemClickListener itemClickListener = new JobMenuItemClickListener(this);
	public static Activity activityInstance;
	/**
	 * Holds the rename dialog so onDestroy can dismiss it if it is still showing.
	 */
	AlertDialog dialog = null;
	Button fastCaptureButton;
	boolean isCapturing;

	/**
	 * The lock covers only creating and starting BackgroundSyncThread; the thread's own work runs
	 * after this method returns, outside the lock.
	 */
	final synchronized void uploadImage2() {
		try {
			new BackgroundSyncThread(this).start();
		} catch (Exception e) {
			Logger.logError(logTag, "uploadImage()", picPrefix, e);
			finish();
		}

	}

	/*
	 * Builds the uri of the file the camera writes the captured image to.
	 */
	private Uri getImageUri() {
		// Builds the camera's target file from the mounted-storage check, giving
		// external/Android/data/<package>/files/Images/<captureFileName>, or the cache directory
		// otherwise. On any exception it finishes the activity and returns a uri for a file with
		// an empty path.
		Uri imageUri = null;
		try {
			File dir;
			// check if any external storage is available
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				dir = new File(Environment.getExternalStorageDirectory(), "/Android/data/" + getPackageName() + "/files/" + "Images");
			} else {
				// use internal storage when external storage is not available
				dir = getCacheDir();
			}

			// The camera app is handed a file uri inside this directory, so the directory must
			// exist before the intent is sent.
			if (!dir.exists()) {
				dir.mkdirs();
			}

			File file = new File(dir, captureFileName);
			String photoPath = file.getAbsolutePath();

			imageUri = Uri.fromFile(file);
		} catch (Exception e) {
			Logger.logError(logTag, "getImageUri", picPrefix, e);
			finish();
			imageUri = Uri.fromFile(new File(""));
		}
		return imageUri;
	}

	/**
	 * Repeats getImageUri's directory choice so it resolves the same path the camera wrote to, as
	 * long as captureFileName and the storage state are unchanged. The returned uri points at the
	 * file decodeImageFile has rewritten.
	 */
	private Uri getResizedImageUri() {
		Uri imageUri = null;
		try {
			File dir;
			// check if any external storage is available
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				dir = new File(Environment.getExternalStorageDirectory(), "/Android/data/" + getPackageName() + "/files/" + "Images");
			} else {
				// use internal storage when external storage is not available
				dir = getCacheDir();
			}

			if (!dir.exists()) {
				dir.mkdirs();
			}

			File decoded = decodeImageFile(new File(dir, captureFileName).getAbsolutePath());

			imageUri = Uri.fromFile(decoded);

		} catch (Exception e) {
			imageUri = Uri.fromFile(new File(""));
			finish();
		}

		return imageUri;
	}

	/**
	 * The first decode sets inJustDecodeBounds, so it reads only the image header into o and
	 * allocates no pixels. The real decode then tries inSampleSize 1, 2, 4 and 8, moving to the
	 * next after each OutOfMemoryError. A size of 2 halves each side: a 4000x3000 photo becomes
	 * 2000x1500, a quarter of the pixels.
	 */
	private File decodeImageFile(String imagePath) {

		Bitmap b = null;
		File f = null;
		try {
			// Decode image size
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;

			try {
				BitmapFactory.decodeFile(imagePath, o);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				// Asks for a collection to free memory before the one retry of the bounds decode.
				System.gc();
				try {
					BitmapFactory.decodeFile(imagePath, o);
				} catch (OutOfMemoryError e1) {
					e1.printStackTrace();
					finish();
				}
			}

			// Decode with inSampleSize, downsampling further on each out of memory error
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = 1;
			try {
				b = BitmapFactory.decodeFile(imagePath, o2);
			} catch (OutOfMemoryError e1) {
				e1.printStackTrace();
				System.gc();
				try {
					o2.inSampleSize = 2;
					b = BitmapFactory.decodeFile(imagePath, o2);
				} catch (OutOfMemoryError e2) {
					e2.printStackTrace();
					try {
						o2.inSampleSize = 4;
						b = BitmapFactory.decodeFile(imagePath, o2);
					} catch (OutOfMemoryError e3) {
						e3.printStackTrace();
						try {
							o2.inSampleSize = 8;
							b = BitmapFactory.decodeFile(imagePath, o2);
						} catch (OutOfMemoryError e4) {
							e4.printStackTrace();
							finish();
						}
					}
				}
			}
			// rowBytes times height is the bitmap's pixel memory: at 4 bytes per pixel, 2000x1500
			// gives 8000 x 1500 = 12,000,000 bytes.
			Log.d("test", "captured image size, after decoding = " + b.getRowBytes() * b.getHeight());

			// Writes the decoded bitmap back over the source path, replacing the camera's original
			// file.
			f = saveBitmap(b, imagePath);
		} catch (Exception e) {
			Logger.logError(logTag, "decodeFile", picPrefix, e);
			finish();
			f = new File("");
		}
		return f;
	}

	/**
	 * Deletes and recreates the file at the same path, then writes the bitmap as a JPEG at quality
	 * 60 through an 800 KB buffer. FileNotFoundException and IOException return a file with an
	 * empty path. Any other exception finishes the activity but still returns the original path's
	 * file.
	 */
	private File saveBitmap(Bitmap b, String imagePath) {
		FileOutputStream fos;
		File file = new File(imagePath);
		try {

			file.delete();
			file.createNewFile();

			fos = new FileOutputStream(file);

			BufferedOutputStream bos = new BufferedOutputStream(fos, 800 * 1024);
			b.compress(Bitmap.CompressFormat.JPEG, 60, bos);

			bos.flush();
			bos.close();

			fos.close();

		} catch (FileNotFoundException e) {
			Logger.logError(logTag, "replaceFile(), FileNotFoundException", picPrefix, e);
			file = new File("");
		} catch (IOException e) {
			Logger.logError(logTag, "replaceFile(), IOException", picPrefix, e);
			file = new File("");
		} catch (Exception e) {
			Logger.logError(logTag, "replaceFile(), IOException", picPrefix, e);
			finish();
		}

		return file;

	}

	/**
	 * Requests a garbage collection and only prints any exception; onPause and onResume call it.
	 */
	private static void collectGarbage() {
		try {
			Runtime.getRuntime().gc();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// resize the captured image and save its details into the table
	public final void saveCapture(String imageName) {
		try {
			Uri fileUri = getResizedImageUri();
			// The current time in milliseconds, as a string, becomes the row's id. The date column
			// uses the same clock formatted as yyyy-MM-dd HH:mm:ss, and a job id that is not an
			// integer makes parseInt throw, which reaches the generic catch and finishes.
			long optimisticId = System.currentTimeMillis();
			// data base insert
			DatabaseHelper.getInstance(this).insertImageData(String.valueOf(optimisticId), fileUri.getPath(), dateFormat.format(System.currentTimeMillis()), tempFile.getPath(), "false", Integer.parseInt(SplashActivity.getJobId()), 0,
					imageName, "");

			// Counts the job's images again so the view button label ends in the new total, for
			// example "(3)".
			Cursor cursor = DatabaseHelper.getInstance(this).getImagesForJob(SplashActivity.getJobId());
			viewButton.setText(getResources().getString(R.string.view_imgs) + "(" + cursor.getCount() + ")");
			cursor.close();

		} catch (IllegalStateException e) {
			Logger.logError(logTag, "stopRecording(), main", picPrefix, e);
		} catch (Exception e) {
			Logger.logError(logTag, "stopRecording(), main", picPrefix, e);
			finish();
		}

	}

	/**
	 * captureFileName must be set before getImageUri runs, because the uri is built from it. Each
	 * launch also picks a new tempFile name, and the result comes back to onActivityResult with
	 * request code 0.
	 */
	public final void launchCamera() {
		try {
			randomSeed = Math.random();
			tempFile = new File(Environment.getExternalStorageDirectory(), randomSeed + ".jpg");

			double random = Math.random();
			captureFileName = random + ".jpg";

			Intent image = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			image.putExtra(MediaStore.EXTRA_OUTPUT, getImageUri());
			startActivityForResult(image, CAMERA_PIC_REQUEST);
		} catch (Exception e) {
			Logger.logError(logTag, "onClick()", picPrefix, e);
			finish();
		}
	}

	/*
	 * This method is used to open an alert dialog with text input area.
	 */
	public final void showRenameDialog(String negativeButtonText, String alertMessage) {

		// The directory logic matches getImageUri, so pendingFile is the photo the camera just
		// wrote. The input is prefilled with "Image". Save hands the input, negativeButtonText and
		// message to its listener, and Cancel goes to CaptureDialogCancelListener.
		final String message = alertMessage;

		try {

			renameRequested = true;
			File dir;
			// check if any external storage is available
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				dir = new File(Environment.getExternalStorageDirectory(), "/Android/data/" + getPackageName() + "/files/" + "Images");
			} else {
				// use internal storage when external storage is not available
				dir = getCacheDir();
			}

			if (!dir.exists()) {
				dir.mkdirs();
			}

			pendingFile = new File(dir, captureFileName);
			final EditText input = new EditText(context);

			String default_name = "Image";

			input.setText(default_name);

			dialog = new AlertDialog.Builder(context).setTitle("Update Name").setMessage(message).setView(input)
					.setPositiveButton("Save", new RenameImageDialogListener(this, input, negativeButtonText, message)).setNegativeButton("Cancel", new CaptureDialogCancelListener(this)).create();
			dialog.show();

		} catch (Exception e2) {
			e2.printStackTrace();
			finish();
		}

	}

	/*
	 * This method deletes the captured image from the file system
	 */
	public final void deleteImage() {
		try {
			// pendingFile is set only by showRenameDialog; if that never ran, the
			// NullPointerException is caught and the activity finishes.
			pendingFile.delete();

		} catch (Exception e2) {
			e2.printStackTrace();
			finish();

		}
	}

	/**
	 * Available blocks times block size, both cast to long before multiplying so large volumes do
	 * not overflow int, then divided by 1,048,576. For example, 4096 x 262144 = 1,073,741,824
	 * bytes, which gives 1024 MB.
	 */
	public static Long getFreeSpaceMb() {
		StatFs stats = new StatFs(Environment.getExternalStorageDirectory().getPath());
		long bytesAvail = (long) stats.getBlockSize() * (long) stats.getAvailableBlocks();
		return bytesAvail / (1024 * 1024);
	}

	/*
	 * This method displays an alert message
	 */
	public final void showOkDialog(String title, String message) {
		// The OK button hands control to CaptureDialogListener.
		try {

			new AlertDialog.Builder(this).setTitle(title).setMessage(message).setPositiveButton(getResources().getString(R.string.ok), new CaptureDialogListener(this)).show();

		} catch (Exception e) {
			Logger.logError(logTag, "exitApp()", picPrefix, e);
			finish();
		}

	}

	/**
	 * Yes goes to CaptureContinueListener and No to EmptyCaptureDialogListener.
	 */
	public final void showYesNoDialog(String title, String message) {
		try {
			new AlertDialog.Builder(this).setTitle(title).setMessage(message).setPositiveButton(getResources().getString(R.string.yes), new CaptureContinueListener(this))
					.setNegativeButton(getResources().getString(R.string.no), new EmptyCaptureDialogListener(this)).show();

		} catch (Exception e) {
			Logger.logError(logTag, "exitApp()", picPrefix, e);
			finish();
		}

	}

	/*
	 * After a successful capture this asks the user for a name for the image
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			if (requestCode == CAMERA_PIC_REQUEST) {
				// -1 is Activity.RESULT_OK. A cancelled capture returns 0, so no name is asked for
				// and nothing is saved.
				if (resultCode == -1) {
					showRenameDialog("Save File", "Enter name");
				}
			}
		} catch (Exception e) {
			Logger.logError(logTag, "onActivityResult()", picPrefix, e);
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			Mint.initAndStartSession(this.getApplicationContext(), "YOUR_MINT_API_KEY");
			// The layout must be set before any findViewById call below, or those calls return
			// null.
			setContentView(R.layout.img);
			activityInstance = this;
			isActive = true;
			renameRequested = true;
			headerTitle = (TextView) findViewById(R.id.header_title);
			Button captureButton = (Button) findViewById(R.id.capture);
			Button synchronizeButton = (Button) findViewById(R.id.synchronize);
			synchronizeButton.setOnClickListener(syncClickListener);
			captureButton.setOnClickListener(captureClickListener);

			viewButton = (Button) findViewById(R.id.view);
			viewButton.setOnClickListener(viewClickListener);

			fastCaptureButton = (Button) findViewById(R.id.fast_capture);
			// Build.VERSION.SDK is a string and is parsed here. Fast capture is shown only on API
			// level 14 (Ice Cream Sandwich) and above.
			int currentAPIVersion = Integer.valueOf(android.os.Build.VERSION.SDK).intValue();
			if (currentAPIVersion >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				fastCaptureButton.setVisibility(View.VISIBLE);
			} else {
				fastCaptureButton.setVisibility(View.GONE);
			}

			fastCaptureButton.setOnClickListener(new ContShootingClickListener(this));

			// Must be set before showRenameDialog, which builds its dialog against this activity.
			context = this;
			randomSeed = Math.random();
			tempFile = new File(Environment.getExternalStorageDirectory(), randomSeed + ".jpg");

			sliderImage = (ImageView) findViewById(R.id.slider_img);
			sliderLayout = (LinearLayout) findViewById(R.id.slider_img_layout);

			helper = new MenuHelper(this);
			helper.setup();

			imageList = (ListView) findViewById(R.id.list);
			adapter = new EntryListAdapter(this, SplashActivity.getUtilitySliderItems("job"));
			imageList.setAdapter(adapter);
			imageList.setOnItemClickListener(itemClickListener);

			ImageView sliderImageIcon = (ImageView) findViewById(R.id.user_details_icon);
			TextView sliderOrganizationInfo = (TextView) findViewById(R.id.org_info_txt);
			TextView sliderUserNameTxt = (TextView) findViewById(R.id.user_name_txt);

			// A failure loading the profile picture, whose path is element 3 of the login info, is
			// only printed and does not finish the activity.
			try {
				String[] currentUserInfo = DatabaseHelper.getInstance(this).getLoginInfo();
				sliderImageIcon.setImageBitmap(BitmapFactory.decodeFile(currentUserInfo[3]));
			} catch (Exception e) {
				e.printStackTrace();
			}

			sliderUserNameTxt.setText("Hi " + SplashActivity.getFirstName());
			sliderOrganizationInfo.setText(SplashActivity.getOrgName() + " (" + SplashActivity.getAccountId() + ")");

			sliderLayout.setOnClickListener(new RefreshListClickListener(this));

			headerTitle.setText(App.getAppContext().getResources().getString(R.string.image_capture));
			App.setCurrentActivity(this);
		} catch (Exception e) {
			Logger.logError(logTag, "onCreate()", picPrefix, e);
			finish();

		}

	}

	@Override
	protected void onDestroy() {
		try {
			// Cleared before the dialog is dismissed, so checks of isActive see this activity as
			// gone.
			isActive = false;

			if (dialog != null && dialog.isShowing())
				dialog.dismiss();

			super.onDestroy();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// The menu key toggles the MenuHelper side menu instead of doing the default menu
		// handling.
		case KeyEvent.KEYCODE_MENU:
			helper.toggle();
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	// release the cursor and free memory when pausing
	@Override
	protected void onPause() {
		super.onPause();
		try {
			// The field cursor is deactivated and then closed, but only if it exists and is still
			// open.
			if (cursor != null && !cursor.isClosed()) {
				cursor.deactivate();
				cursor.close();
			}
			ImageCapture.collectGarbage();
		} catch (Exception e) {
			Logger.logError(logTag, "onPause()", picPrefix, e);
			finish();
		}

	}

	@Override
	public void onRestoreInstanceState(Bundle bundle) {
		try {
			super.onRestoreInstanceState(bundle);
			// Restores the name saved in onSaveInstanceState, so after recreation the rename and
			// resize steps still find the captured file.
			captureFileName = bundle.getString("capture_title");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Refreshes the count label, since images may have been added or removed while the
			// activity was paused.
			Cursor cursor = DatabaseHelper.getInstance(this).getImagesForJob(SplashActivity.getJobId());
			viewButton.setText(getResources().getString(R.string.view_imgs) + "(" + cursor.getCount() + ")");
			cursor.close();

			ArrayList imageLocList = new ArrayList();
			ArrayList idList = new ArrayList();

			// Ids and paths are gathered into lists and the cursor is closed first. Rows are
			// deleted only afterwards, not while the cursor is still being read.
			Cursor syncedImageCursor = DatabaseHelper.getInstance(this).getJobImages(SplashActivity.getJobId());
			while (syncedImageCursor.moveToNext()) {
				imageLocList.add(syncedImageCursor.getString(syncedImageCursor.getColumnIndex(DatabaseHelper.imageLocColumn)));
				idList.add(syncedImageCursor.getString(syncedImageCursor.getColumnIndex(DatabaseHelper.imageIdColumn)));
			}
			syncedImageCursor.close();

			// remove records whose image file no longer exists
			for (int i = 0; i < imageLocList.size(); i++) {
				File file = new File((String) imageLocList.get(i));
				if (!file.exists()) {
					DatabaseHelper.getInstance(this).deleteImage((String) idList.get(i));
				}
			}

			ImageCapture.collectGarbage();

		} catch (Exception e) {
			Logger.logError(logTag, "onResume()", picPrefix, e);
			finish();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle bundle) {
		try {
			super.onSaveInstanceState(bundle);
			// Saves captureFileName under the same key that onRestoreInstanceState reads.
			bundle.putString("capture_title", captureFileName);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void goBack(View v) {
		try {
			// Takes a View so it can be wired as a layout onClick handler. It calls Activity's own
			// onBackPressed.
			ImageCapture.super.onBackPressed();
		} catch (Exception e) {
			Logger.logError(logTag, "go_back()", picPrefix, e);
		}
	}
}
