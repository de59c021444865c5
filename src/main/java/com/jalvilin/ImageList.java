/*
 * Shows the photos stored for the current job in a list, lets the user take new ones with the
 * camera, name them, delete them and queue them for upload. Rows come from a database cursor for
 * the current job id, and a view binder fills each row's label and thumbnail. A camera shot flows
 * through captureImage, onActivityResult and showRenameDialog, and then into loadImages through
 * the rename dialog's listener, which inserts a row and rebuilds the adapter. Context menu actions
 * find the matching item in the full image list by the row's image id. Each resume removes rows
 * whose image file is gone and refreshes the list.
 */
package com.jalvilin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvilin.camera.ContShooting;
import com.jalvilin.worker.App;
import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.DatabaseHelper;
import com.jalvilin.worker.Logger;
import com.synedor.common.ActionSheet;
import com.synedor.common.ActionSheetListener;
import com.prisavia.R;
import com.splunk.mint.Mint;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ImageList extends FragmentActivity implements ActionSheetListener {

	/**
	 * Tag of the last item picked for sync; the value "false" means it is not yet synced.
	 */
	static String syncStatus;

	public ListView imageList;

	public static String TAG = "ImageList";

	/**
	 * Index of the IMAGELOC column in the current imageCursor, set again each time the adapter is
	 * rebuilt.
	 */
	int imageLocColumn;

	LinearLayout syncLayout, addImgLayout;

	/**
	 * File named after randomValue in the root of external storage; loadImages stores only its
	 * path, and the camera writes elsewhere.
	 */
	private File captureFile;

	double randomValue;

	/**
	 * imageFileName names the file the camera writes to and is shared by getImageUri,
	 * getImageUriQuiet and showRenameDialog.
	 */
	String logLabel = "pic", imageFileName, selectedImageId;

	/**
	 * Set by showRenameDialog to the file just captured, so deleteImageFile can remove it.
	 */
	File imageFile;

	/**
	 * Set to true whenever "Fast Capture" is picked, whatever the free space turns out to be.
	 */
	boolean lowMemory;

	/**
	 * imageItems holds the images of all jobs, not only the current job; itemAt reloads it on each
	 * call.
	 */
	List pendingLabels = null, imageItems = null;

	TextView headerTitle, noImageText;

	ArrayList itemList = new ArrayList();

	/**
	 * syncIds and imagePaths are parallel lists, where index i pairs an image id with its file
	 * path; onResume appends to them and never clears them.
	 */
	ArrayList<String> syncIds = new ArrayList<String>();

	ArrayList<String> imagePaths = new ArrayList<String>();

	/**
	 * Request code for the camera; onActivityResult compares against it.
	 */
	private int requestCode = 0;

	/**
	 * Static flag raised when the rename dialog opens, so it can be read without an instance.
	 */
	public static boolean renaming;

	/**
	 * Timestamp format for the capture date stored with each new row.
	 */
	private final DateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	AlertDialog dialog = null;

	/**
	 * Static reference to the latest instance created, also passed to App.setCurrentActivity.
	 */
	public static Activity activity = null;

	/**
	 * imageCursor backs the list adapter, while pendingCursor is used only inside onResume and
	 * closed there.
	 */
	Cursor imageCursor, pendingCursor;

	SimpleCursorAdapter cursorAdapter;

	/**
	 * Handler for the sync bar, given this activity so it can reach its state.
	 */
	private View.OnClickListener syncClickListener = new ImageListSyncClickListener(
			this);

	/*************
	 * App user defined methods triggered on different events
	 *********************/

	// returns the item of all images that is shown at this position of the job's list
	final ListItemData itemAt(int position) {
		ListItemData item = null;
		try {
			// The list is loaded again so that it matches the database after inserts and deletes.
			imageItems = AppParameters.settingsHolder.getAllImages();
			imageCursor.moveToPosition(position);
			String id = imageCursor.getString(imageCursor.getColumnIndex(DatabaseHelper.imageIdColumn));
			// Linear scan comparing each item's imagePath with the row's image id; if several
			// match, the last one wins, and if none match, null is returned.
			for (Object o : imageItems) {
				if (((ListItemData) o).imagePath.equals(id)) {
					item = (ListItemData) o;
				}
			}
		} catch (Exception e) {
			Logger.logError(TAG, "itemAt()", logLabel, e);
		}
		// Null on a bad position, no match or any exception, so callers must cope with null.
		return item;
	}

	// returns the first column of the first row of the query result
	static String queryFirstString(String Sql) {
		// Null when the query has no rows, fails, or its first column is null.
		String first = null;
		try {
			Cursor qryCursor = AppParameters.settingsHolder.rawQuery(Sql);
			try {
				qryCursor.moveToFirst();
				first = qryCursor.getString(0);

			} catch (Exception e) {
				e.printStackTrace();
				Log.i("ImageView", e.toString());

			} finally {
				// The cursor is closed whether or not reading it succeeded.
				if (qryCursor != null && !qryCursor.isClosed()) {
					qryCursor.deactivate();
					qryCursor.close();
				}
			}
		} catch (Exception e) {
			Log.i("ImageView", e.toString());
			e.printStackTrace();
		}
		return first;
	}

	/**
	 * Asks the VM for a collection twice, through System and through the Runtime; both are only
	 * hints.
	 */
	private static void collectGarbage() {
		try {
			System.gc();
			((Runtime) Runtime.getRuntime()).gc();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * synchronized guards only the thread start; the upload itself runs on ImageListSyncThread
	 * without holding this lock.
	 */
	final synchronized void uploadImage3() {
		// to upload image file or .jpeg file
		try {

			ImageListSyncThread syncThread = new ImageListSyncThread(this);
			syncThread.start();

		} catch (Exception e) {
			Logger.logError(TAG, "uploadImage()", logLabel, e);
		}
	}

	/**
	 * Free space on external storage in whole megabytes, rounded down.
	 */
	private static Long getFreeMemoryMb() {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory()
				.getPath());
		// Both factors are cast to long before multiplying so large cards do not overflow an int;
		// for example, 4096-byte blocks × 25,600 free blocks = 104,857,600 bytes, which is 100 MB.
		long bytesAvailable = (long) stat.getBlockSize()
				* (long) stat.getAvailableBlocks();
		return bytesAvailable / (1024 * 1024);

	}

	/**
	 * Builds the file URI that the camera writes to: Android/data/<package>/files/Images on
	 * external storage when it is mounted, otherwise the app cache directory, with imageFileName
	 * as the file name.
	 */
	private Uri getImageUri() {

		Uri uriSavedImage = null;

		try {
			File imageDirectory = null;
			String imageDirectoryName = "/Android/data/" + getPackageName()
					+ "/files/Images";
			Boolean isSDPresent = Environment.getExternalStorageState().equals(
					android.os.Environment.MEDIA_MOUNTED);

			// The mount state is read at call time, so two calls can resolve to different
			// directories if the card is removed in between.
			if (isSDPresent) {
				imageDirectory = new File(Environment
						.getExternalStorageDirectory(), imageDirectoryName);
			} else {
				imageDirectory = this.getCacheDir();
			}

			if (!imageDirectory.exists())
				imageDirectory.mkdirs();

			// imageFileName must already be set by captureImage; if it is null, the File
			// constructor throws and the catch below runs.
			File savedImage = new File(imageDirectory, imageFileName);
			savedImage.getAbsolutePath();
			uriSavedImage = Uri.fromFile(savedImage);

		} catch (Exception e) {
			// On failure the activity is finished, yet a URI over an empty path is still returned
			// so callers get a non-null value.
			Logger.logError(TAG, "getImageUri", logLabel, e);
			finish();
			uriSavedImage = Uri.fromFile(new File(""));
		}

		return uriSavedImage;

	}

	/**
	 * Same path logic as getImageUri, but a failure is not logged; loadImages uses it to rebuild
	 * the path of the file just captured.
	 */
	private Uri getImageUriQuiet() {

		Uri uriSavedImage = null;

		try {
			File imageDirectory = null;
			String imageDirectoryName = "/Android/data/" + getPackageName()
					+ "/files/Images";
			Boolean isSDPresent = Environment.getExternalStorageState().equals(
					android.os.Environment.MEDIA_MOUNTED);

			if (isSDPresent) {
				imageDirectory = new File(Environment
						.getExternalStorageDirectory(), imageDirectoryName);
			} else {
				imageDirectory = this.getCacheDir();
			}

			if (!imageDirectory.exists())
				imageDirectory.mkdirs();

			File savedImage = new File(imageDirectory, imageFileName);
			savedImage.getAbsolutePath();
			uriSavedImage = Uri.fromFile(savedImage);

		} catch (Exception e) {

			uriSavedImage = Uri.fromFile(new File(""));
			finish();
		}

		return uriSavedImage;

	}

	/**
	 * Choice indexes follow the button order set in showImageOptions: 0 is "Capture" and 1 is
	 * "Fast Capture".
	 */
	@Override
	public final void onActionSheetButtonClick(ActionSheet actionSheet, int choice) {
		if (choice == 0) {
			captureImage();
		} else if (choice == 1) {
			lowMemory = true;
			// if memory is less then 50mb display a dialog with warning
			if (getFreeMemoryMb() < 50) {
				// Free space is read again for the message; for example, 30 MB gives "Your Phone
				// memory is low i.e 30mb, will continue with Image Capture?".
				String exitMessage = "Your Phone memory is low i.e "
						+ getFreeMemoryMb()
						+ "mb, will continue with Image Capture?";
				try {
					// The Yes and No actions live in the two listener classes; this method does
					// not start burst capture on this path.
					new AlertDialog.Builder(ImageList.this).setTitle("Synedor")
							.setMessage(exitMessage)
							.setPositiveButton(
									getResources().getString(R.string.yes),
									new ImageListDialogListener(this))
							.setNegativeButton(
									getResources().getString(R.string.no),
									new EmptyImageListDialogListener(this))
							.show();
				} catch (Exception e) {
					Logger.logError(TAG, "exitApp()", logLabel, e);
					finish();
				}
			} else {
				// With at least 50 MB free, burst capture opens at once without asking.
				Intent intnt = new Intent(ImageList.this, ContShooting.class);
				startActivity(intnt);
			}
		}
	}

	/**
	 * Opens the name prompt after a successful capture; the Save listener receives the text field,
	 * title and message, and Cancel goes to ImageListCancelListener.
	 */
	public final void showRenameDialog(final String title, final String msg) {

		try {
			renaming = true;
			final EditText newName = new EditText(ImageList.this);
			// Default name shown in the editable field.
			newName.setText("Image");

			File imageDirectory = null;
			String imageDirectoryName = "/Android/data/" + getPackageName()
					+ "/files/Images";
			Boolean isSDPresent = Environment.getExternalStorageState().equals(
					android.os.Environment.MEDIA_MOUNTED);

			if (isSDPresent) {
				imageDirectory = new File(Environment
						.getExternalStorageDirectory(), imageDirectoryName);
			} else {
				imageDirectory = this.getCacheDir();
			}

			if (!imageDirectory.exists())
				imageDirectory.mkdirs();

			// Resolves the same directory as getImageUri, so imageFile points at the photo the
			// camera just saved.
			imageFile = new File(imageDirectory, imageFileName);

			// create() followed by show() keeps the dialog in a field so the listeners can dismiss
			// it later.
			dialog = new AlertDialog.Builder(ImageList.this)
					.setTitle("Update Name")
					.setMessage(msg)
					.setView(newName)
					.setPositiveButton("Save",
							new RenameImageListDialogListener(this, newName,
									title, msg))
					.setNegativeButton("Cancel",
							new ImageListCancelListener(this)).create();

			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}
	}

	/**
	 * Hands the path to any app that views images; parse errors and a missing viewer app are only
	 * printed.
	 */
	public final void openImage(String imgpath) {
		try {
			Uri imageUri = Uri.parse(imgpath);
			Intent galleryIntent = new Intent(Intent.ACTION_VIEW);
			galleryIntent.setDataAndType(imageUri, "image/*");
			startActivity(galleryIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Stores the captured photo under the name the user gave, then rebuilds the list; it relies on
	 * captureImage having set captureFile and imageFileName.
	 */
	public final void loadImages(String newname) {

		try {
			Uri imageURI = getImageUriQuiet();
			// Arguments in order: id from the current time in milliseconds, saved file path,
			// capture time, captureFile path, sync flag "false", current job id parsed as an int,
			// 0, user name, and an empty string. A job id that is not numeric throws and finishes
			// the activity.
			AppParameters.settingsHolder.insertImageData(
					String.valueOf(System.currentTimeMillis()),
					imageURI.getPath(),
					dateFormat.format(System.currentTimeMillis()),
					captureFile.getPath(),
					"false",
					Integer.parseInt(SplashActivity.getJobId()),
					0, newname, "");

			// A fresh cursor is needed because the old one does not include the new row.
			imageCursor = AppParameters.settingsHolder
					.getImagesForJob(SplashActivity.getJobId());
			if (imageCursor.getCount() == 0) {
				noImageText.setVisibility(View.VISIBLE);
				imageList.setVisibility(View.GONE);
			} else {
				noImageText.setVisibility(View.GONE);
				imageList.setVisibility(View.VISIBLE);
			}

			// image_name fills the label and IMAGELOC fills the thumbnail view through the binder.
			String[] from = new String[] { "image_name", "IMAGELOC" };
			int[] to = new int[] { R.id.label, R.id.image1 };
			// prepare the list of all records
			cursorAdapter = new SimpleCursorAdapter(this, R.layout.row,
					imageCursor, from, to);
			imageLocColumn = imageCursor
					.getColumnIndex("IMAGELOC");
			cursorAdapter.setViewBinder(new ThumbnailBinder(this));
			imageList.setAdapter(cursorAdapter);
			registerForContextMenu(imageList);

		} catch (IllegalStateException e1) {
			Logger.logError(TAG, "stopRecording(), main", logLabel, e1);

		} catch (Exception e1) {
			Logger.logError(TAG, "stopRecording(), main", logLabel, e1);
			finish();
		}
	}

	/**
	 * Starts the system camera with a set output file. Two separate random numbers name the
	 * captureFile and imageFileName, for example "0.4172.jpg" and "0.8830.jpg".
	 */
	public final void captureImage() {
		Uri imageUri = null;

		try {
			randomValue = Math.random();
			captureFile = new File(Environment.getExternalStorageDirectory(),
					randomValue + ".jpg");
			double random = Math.random();
			imageFileName = random + ".jpg";

			Intent cameraIntent = new Intent(
					android.provider.MediaStore.ACTION_IMAGE_CAPTURE);

			imageUri = getImageUri();
			// EXTRA_OUTPUT makes the camera write the full image to the URI from getImageUri
			// instead of returning a thumbnail.
			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

			// start the image capture Intent
			startActivityForResult(cameraIntent, requestCode);

		} catch (Exception e) {
			Logger.logError(TAG, "onClick()", logLabel, e);
			finish();
		}
	}

	/**
	 * On API 14 and above the sheet offers both "Capture" and "Fast Capture"; older devices get
	 * "Capture" only, so choice 1 never arrives there.
	 */
	public final void showImageOptions() {
		try {
			// Build.VERSION.SDK is the API level as a string, parsed here to an int.
			if (Integer.valueOf(Build.VERSION.SDK) >= 14) {
				ActionSheet
						.createBuilder(this, getSupportFragmentManager())
						.setCancelButtonTitle("Cancel")
						.setOtherButtonTitles("Capture", "Fast Capture")
						.setCancelableOnTouchOutside()
						.setListener(this)
						.show();
			} else {
				ActionSheet
						.createBuilder(this, getSupportFragmentManager())
						.setCancelButtonTitle("Cancel")
						.setOtherButtonTitles(new String[] { "Capture" })
						.setCancelableOnTouchOutside()
						.setListener(this)
						.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removes the file that showRenameDialog pointed at; if no rename dialog has run, imageFile is
	 * null, and the caught exception finishes the activity.
	 */
	public final void deleteImageFile() {
		try {
			imageFile.delete();
		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}

	}

	/************* On SDK defined methods triggered on different events *********************/

	public void goBack(View view) {
		try {
			onBackPressed();

		} catch (Exception e) {
			Logger.logError(TAG, "go_back()", logLabel, e);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// Only a successful shot from this activity's request opens the name prompt; a
			// cancelled camera leaves nothing behind in the database.
			if (requestCode == this.requestCode) {
				if (resultCode == RESULT_OK) {
					showRenameDialog("Save File", "Enter name");
				}
			}
		} catch (Exception e1) {
			Logger.logError(TAG, "onActivityResult()", logLabel, e1);
			finish();
		}

	}

	/**
	 * Both menu entries share one item id, so the action is chosen by comparing titles with the
	 * localized strings.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {

		try {
			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
					.getMenuInfo();
			if (item.getTitle().equals(
					getResources().getString(R.string.delete))) {
				// The position refers to the job's cursor shown on screen.
				ListItemData listItem = itemAt(info.position);
				// caption holds the file path on disk, while imagePath holds the database id
				// matched in itemAt.
				File f1 = new File(listItem.caption);
				File f = new File(listItem.caption);
				f.delete();
				String ImageId = listItem.imagePath;
				AppParameters.settingsHolder.deleteImage(ImageId);
				imageItems.remove(listItem);
				Toast.makeText(ImageList.this,
						getResources().getString(R.string.deleted),
						Toast.LENGTH_LONG).show();
				// The cursor is requeried so the deleted row drops out before the count check
				// below.
				cursorAdapter.notifyDataSetChanged();
				cursorAdapter.notifyDataSetInvalidated();
				imageCursor.requery();
				imageList.invalidate();
				imageList.invalidateViews();
				imageList.refreshDrawableState();
				// in case of delete of all images back button is pressed
				if (imageCursor.getCount() == 0) {
					onBackPressed();
				}

			} else if (item.getTitle().equals(
					getResources().getString(R.string.sync))) {
				// Sync is offered only with a network connection; it marks the row for sync and
				// then starts the upload thread.
				if (SplashActivity.isInternetAvailable()) {
					ListItemData listItem = itemAt(info.position);
					String imagePath = listItem.imagePath;
					selectedImageId = listItem.imagePath;
					syncStatus = listItem.getTag();
					// A tag of "false" means not yet synced; any other value shows the "already
					// synced" message.
					if (syncStatus.equalsIgnoreCase("false")) {
						Toast.makeText(ImageList.this,
								getResources().getString(R.string.synchronizing),
								Toast.LENGTH_LONG).show();
						AppParameters.settingsHolder
								.requestImageSync(selectedImageId);
						uploadImage3();
					} else {
						Toast.makeText(ImageList.this,
								getResources().getString(R.string.already_sync),
								Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(ImageList.this,
							getResources().getString(R.string.no_network),
							Toast.LENGTH_LONG).show();
				}
			}

		} catch (Exception e) {
			Logger.logError(TAG, "onContextItemSelected()", logLabel, e);
		}

		// Always reports the item as handled, even when an exception was logged.
		return true;
	}

	/**
	 * Builds the screen, loads the current job's images, opens the camera at once when the job has
	 * none, and wires the list, its context menu and the header buttons.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		try {
			super.onCreate(savedInstanceState);

			Mint.initAndStartSession(getApplicationContext(), "YOUR_MINT_API_KEY");

			setContentView(R.layout.list);
			activity = this;
			headerTitle = (TextView) findViewById(R.id.header_title);
			syncLayout = (LinearLayout) findViewById(R.id.sync_layout);
			addImgLayout = (LinearLayout) findViewById(R.id.add_img_layout);
			syncLayout.setOnClickListener(syncClickListener);

			// Full image list used by itemAt and the context actions.
			imageItems = AppParameters.settingsHolder
					.getAllImages();

			imageList = (ListView) findViewById(R.id.imagelist);
			noImageText = (TextView) findViewById(R.id.no_img_txt);

			ImageView backBtn = (ImageView) findViewById(R.id.sbackk);
			backBtn.setOnClickListener(new ImageListBackClickListener(this));

			addImgLayout.setOnClickListener(new ImageListActionClickListener(this));

			headerTitle.setText("Pictures");

			imageCursor = AppParameters.settingsHolder
					.getImagesForJob(SplashActivity.getJobId());
			String[] from = new String[] { "image_name", "IMAGELOC" };
			int[] to = new int[] { R.id.label, R.id.image1 };

			// With an empty job the camera starts before the adapter is built; the list is still
			// built, empty, underneath.
			if (imageCursor.getCount() == 0) {
				captureImage();
			}

			// prepare the list of all records
			cursorAdapter = new SimpleCursorAdapter(this, R.layout.row,
					imageCursor, from, to);
			imageLocColumn = imageCursor
					.getColumnIndex("IMAGELOC");
			// This binder fills each row's views; onRestart and loadImages install different
			// binder classes.
			cursorAdapter.setViewBinder(new ThumbnailGridBinder(this));
			imageList.setAdapter(cursorAdapter);
			registerForContextMenu(imageList);

			imageList.setOnItemClickListener(new ImageListItemClickListener(this));

			App.setCurrentActivity(activity);

		} catch (Exception e3) {
			Logger.logError(TAG, "onCreate()", logLabel, e3);

		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		try {
			super.onCreateContextMenu(menu, v, menuInfo);
			menu.setHeaderTitle("Options");
			// Both entries use group 0, the list's view id and order 0, which is why
			// onContextItemSelected matches on the title.
			menu.add(0, v.getId(), 0, getResources()
					.getString(R.string.delete));
			menu.add(0, v.getId(), 0, getResources().getString(R.string.sync));
		} catch (Exception e) {
			Logger.logError(TAG, "onCreateContextMenu()", logLabel, e);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			// the menu key is consumed without action
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		try {
			// A collection is requested before the activity leaves the foreground.
			collectGarbage();
			super.onPause();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rebuilds the cursor, adapter and empty-state views when the activity returns from being
	 * stopped, for example after the camera or burst capture closes.
	 */
	@Override
	protected void onRestart() {
		try {
			super.onRestart();
			imageCursor = AppParameters.settingsHolder
					.getImagesForJob(SplashActivity.getJobId());
			if (imageCursor.getCount() == 0) {
				noImageText.setVisibility(View.VISIBLE);
				imageList.setVisibility(View.GONE);
			} else {
				noImageText.setVisibility(View.GONE);
				imageList.setVisibility(View.VISIBLE);
			}
			String[] from = new String[] { "image_name", "IMAGELOC" };
			int[] to = new int[] { R.id.label, R.id.image1 };
			// prepare the list of all records
			cursorAdapter = new SimpleCursorAdapter(this, R.layout.row,
					imageCursor, from, to);
			imageLocColumn = imageCursor
					.getColumnIndex("IMAGELOC");
			cursorAdapter.setViewBinder(new ThumbnailListBinder(this));
			imageList.setAdapter(cursorAdapter);
			registerForContextMenu(imageList);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onResume() {

		super.onResume();
		try {
			pendingCursor = AppParameters.settingsHolder
					.getJobImages(SplashActivity.getJobId());
			// Collects every image row for the job, pairing each path with its id at the same
			// index.
			while (pendingCursor.moveToNext()) {
				imagePaths
						.add(pendingCursor.getString(pendingCursor
								.getColumnIndex(DatabaseHelper.imageLocColumn)));
				syncIds.add(pendingCursor.getString(pendingCursor
						.getColumnIndex(DatabaseHelper.imageIdColumn)));
			}
			pendingCursor.close();
			// remove records whose image file no longer exists
			for (int i = 0; i < syncIds.size(); i++) {
				// Any row whose file no longer exists on disk is deleted from the database, so
				// photos removed outside the app drop out of the list.
				File f = new File(imagePaths.get(i));

				if (!f.exists()) {
					AppParameters.settingsHolder
							.deleteImage(syncIds.get(i));
				}
			}
			// cursorAdapter is null if onCreate failed before building it. The catch below then
			// skips the refresh.
			cursorAdapter.notifyDataSetChanged();
			// Requery and view invalidation then redraw the list without the deleted rows.
			cursorAdapter.notifyDataSetInvalidated();
			imageCursor.requery();
			imageList.invalidate();
			imageList.invalidateViews();
			imageList.refreshDrawableState();

			imageCursor.getCount();
			collectGarbage();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
