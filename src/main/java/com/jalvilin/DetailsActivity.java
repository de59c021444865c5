package com.jalvilin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvilin.camera.ContShooting;
import com.jalvilin.service.SchedulerEventService;
import com.jalvilin.worker.App;
import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.EventProcessor;
import com.jalvilin.worker.JobRequest;
import com.jalvilin.worker.Logger;
import com.jalvilin.worker.StateFlags;
import com.emilsjolander.components.StickyScrollViewItems.StickyScrollView;
import com.prisavia.R;
import com.synedor.adapters.ListEntry;
import com.synedor.adapters.MenuAdapter;
import com.synedor.common.ActionSheet;
import com.synedor.common.ActionSheetListener;
import com.synedor.common.CommonUtils;
import com.synedor.common.MessageUtil;
import com.synedor.data.MemosController;
import com.synedor.views.InvoiceListActivity;
import com.synedor.views.InvoiceProductServiceList;
import com.synedor.views.ListCustomer;
import com.synedor.views.MessageActivity;
import com.menu.MenuHelper;
import com.splunk.mint.Mint;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Only the edit-job image is wired to this class's onClick; the other views get their own listener
 * objects, and onCreate builds those with this activity. onActionSheetButtonClick serves both
 * action sheets and tells them apart by their tags.
 */
public class DetailsActivity extends FragmentActivity implements View.OnClickListener, ActionSheetListener {
	/**
	 * Set by startImageCapture to a random name directly under external storage. stopRecording2
	 * stores its path next to the rescaled image, while the camera itself is pointed at
	 * imageFileName in the Images folder.
	 */
	private File capturedImageFile;
	/**
	 * A random decimal plus ".jpg", for example "0.4821337.jpg". getCaptureImageUri,
	 * promptFileNameAlert and getReplacedImageUri each join it to the same folder, so it must keep
	 * one value from a capture until that capture is saved.
	 */
	String imageFileName;
	/**
	 * Reset to "false" at the start of every parse and replaced by the IsAttach text. Attachment
	 * elements are read only when it equals "True" exactly, so "TRUE" or "true" do not count.
	 */
	private String isAttachmentFlag = "false";
	private String custLatLon;
	public static String startDate;
	public static String jobId;
	public static String jobDescription;
	public static String jobNumber;
	public static String jobTitle;
	public static String priority;
	public static Activity currentActivity;
	public static String customerName = null;
	public static String customerPhone = null;
	public static String refNo = "";
	/**
	 * endTimes and startTimes are parallel lists: entry i of each comes from the same start/stop
	 * row, and an open period has an empty end string.
	 */
	public static ArrayList endTimes;
	public static ArrayList startTimes;
	public static Context appContext;
	static LinearLayout signatureLayout;
	static LinearLayout videoLayout;
	/**
	 * Reset to null at the start of each parse, so a job without coordinates does not keep the
	 * previous job's parts.
	 */
	public static String[] custLatLonParts = null;
	static Button jobActionButton;
	static Button acceptJobButton;
	static Button rejectJobButton;
	static boolean isJobRunning = false;
	public static boolean isFileNamePromptShowing;
	static boolean isJobPaused = false;
	/**
	 * Holds a duration in milliseconds, not a clock time: the closed periods' total plus the time
	 * since the last start, as worked out in refreshJobStatus and onCreate. elapsedBaseMillis gets
	 * the same value and is reset to 0 in onCreate.
	 */
	static long jobStartTimeMillis;
	static long elapsedBaseMillis = 0;
	static Typeface robotoTypeface;
	static Runnable timerRunnable;
	static Handler timerHandler;
	static LinearLayout downloadedJobLayout;
	static LinearLayout startJobButtonLayout;
	/**
	 * These three patterns fit the "hh : mm : ss" strings built by formatElapsedTime with two,
	 * three or four hour digits, since its hour part is not capped at 24 on newer devices; "123 :
	 * 04 : 05" fits the second one.
	 */
	private static Pattern hmsTimePattern = Pattern.compile("(\\d{2}) : (\\d{2}) : (\\d{2})");
	private static Pattern hhhMmSsTimePattern = Pattern.compile("(\\d{3}) : (\\d{2}) : (\\d{2})");
	private static Pattern hhhhMmSsTimePattern = Pattern.compile("(\\d{4}) : (\\d{2}) : (\\d{2})");
	/**
	 * Read once when the activity object is created. ensureDirectoryExists appends a folder name
	 * straight onto its string form, so that name has to start with a separator.
	 */
	File externalStorageDir = Environment.getExternalStorageDirectory();
	static LinearLayout actualTimeTitleLayout;
	static LinearLayout actualTimeLayout;
	static LinearLayout attachmentTitleLayout;
	static LinearLayout attachmentLayout;
	static LinearLayout startEndJobLayout;
	RelativeLayout rootLayout;
	static TextView jobTimeText;
	static TextView clientNameText;
	static TextView phoneNumText;
	static TextView addressText;
	static TextView projectNameText;
	static TextView jobTitleText;
	static TextView jobDescText;
	static TextView startTimeText;
	static TextView endTimeText;
	static ImageView addAudioButton;
	static ImageView addPictureButton;
	static ImageView addVideoButton;
	static ImageView syncPictureButton;
	static ImageView syncAudioButton;
	static ImageView syncVideoButton;
	static ImageView addMemoButton;
	static ImageView addSignatureButton;
	TextView headerTitleText;
	LinearLayout backImageLayout;
	LinearLayout sliderImageLayout;
	static LinearLayout formsLayout;
	static LinearLayout formsTitleLayout;
	static LinearLayout pictureLayout;
	static LinearLayout audioLayout;
	static LinearLayout detailsLayout;
	static ImageView syncSignatureButton;
	ImageView editJobImage;
	ImageView priorityImage;
	ImageView navigateImage;
	ImageView callImage;
	TextView priorityText;
	TextView refNoText;
	String address;
	public String projectName;
	public String statusText;
	public static ScrollView scrollView;
	static TextView pictureCountText;
	static TextView videoCountText;
	static TextView audioCountText;
	static TextView memosText;
	static TextView signatureText;
	static TextView pictureText;
	static TextView videoText;
	static TextView audioText;
	static TextView formsText;
	Animation fadeAnimation;
	public static String logTag = "DetailsActivity";
	static String analyticsTag = "jobtest";
	ContextThemeWrapper themeContext;

	public String unusedText;
	public static String endDate;

	int retryCount;
	ImageView sliderImage;
	public static StickyScrollView stickyScrollView;
	AlertDialog.Builder alertBuilder;
	InputMethodManager inputMethodManager;
	MemosController memoRecord;

	File replacedImageFile;
	public String dateStringOne = "";
	public String dateStringTwo = "";
	public String dateStringThree = "";
	/**
	 * FormsUpdater is posted on this handler by postUiUpdate, which creates it on the main looper
	 * if nothing has set it, so a handler made there runs the update on the UI thread.
	 */
	public static Handler uiHandler;
	ArrayList itemList = new ArrayList();
	/**
	 * Built while the fields are initialised, before onCreate runs; onCreate attaches it to
	 * jobListView.
	 */
	AdapterView.OnItemClickListener itemClickListener = new DetailsMenuItemClickListener(this);
	MenuHelper slider;
	ListView jobListView;
	ProgressDialog downloadProgressDialog;
	ListView listView = null;
	/**
	 * Request code sent with the camera intent. onActivityResult reacts only when the returning
	 * code equals it and the result is RESULT_OK.
	 */
	private int imageCaptureRequestCode = 0;
	MenuAdapter formListAdapter;
	/**
	 * Formats the capture time stored with each image in stopRecording2 as "yyyy-MM-dd HH:mm:ss"
	 * in the device's zone; the start/stop rows use the slashed pattern instead.
	 */
	private final DateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	public static ProgressDialog progressDialog;

	/**
	 * Rewrites the image at imagePath as a smaller JPEG and returns a File for that same path. It
	 * first reads only the bounds, then decodes the pixels at sample size 1 and, after each
	 * OutOfMemoryError and a gc request, tries 2, 4 and 8; saveBitmapAsJpeg then overwrites the
	 * original. Any other exception is logged, the activity is finished and an empty-path File is
	 * returned.
	 */
	private File decodeAndScaleImage(final String imagePath) {
		File result = new File("");
		try {
			final BitmapFactory.Options baseOptions = new BitmapFactory.Options();
			// With inJustDecodeBounds the decoder fills only outWidth and outHeight and returns no
			// bitmap, so this pass allocates no pixel memory.
			baseOptions.inJustDecodeBounds = true;
			try {
				BitmapFactory.decodeFile(imagePath, baseOptions);
			} catch (OutOfMemoryError error) {
				error.printStackTrace();
				System.gc();
				try {
					BitmapFactory.decodeFile(imagePath, baseOptions);

				} catch (OutOfMemoryError error2) {
					error2.printStackTrace();

					this.finish();
				}
			}
			final BitmapFactory.Options scaledOptions = new BitmapFactory.Options();
			// Sample size 1 decodes at full size. A size of n keeps every n-th pixel in each
			// direction, so 2 needs a quarter of the memory, 4 a sixteenth and 8 a sixty-fourth.
			scaledOptions.inSampleSize = 1;
			Bitmap scaledBitmap = null;
			try {
				scaledBitmap = BitmapFactory.decodeFile(imagePath, scaledOptions);

			} catch (OutOfMemoryError error) {
				error.printStackTrace();
				System.gc();
				try {
					scaledOptions.inSampleSize = 2;
					scaledBitmap = BitmapFactory.decodeFile(imagePath, scaledOptions);
				} catch (OutOfMemoryError error2) {
					error2.printStackTrace();
					try {
						scaledOptions.inSampleSize = 4;
						scaledBitmap = BitmapFactory.decodeFile(imagePath, scaledOptions);
					} catch (OutOfMemoryError error3) {
						error3.printStackTrace();
						try {
							scaledOptions.inSampleSize = 8;
							scaledBitmap = BitmapFactory.decodeFile(imagePath, scaledOptions);
						} catch (OutOfMemoryError error4) {
							error4.printStackTrace();

							this.finish();
						}
					}
				}
			}
			// Row bytes times height is the pixel buffer size: a 4000-pixel-wide ARGB_8888 row is
			// 16000 bytes, so 3000 rows log 48000000. If every decode failed or the file could not
			// be read, the bitmap is null here and the outer catch logs and finishes the activity.
			Log.d("test", "captured image size, after decoding = " + (scaledBitmap.getRowBytes() * scaledBitmap.getHeight()));
			result = saveBitmapAsJpeg(scaledBitmap, imagePath);

		} catch (final Exception error) {
			Logger.logError(logTag, "decodeFile", analyticsTag, error);

			this.finish();
		}
		return result;
	}

	/**
	 * Replaces the file at filePath with the bitmap compressed as JPEG at quality 60, written
	 * through an 819200-byte (800 × 1024) buffer. The File is returned even after a caught error,
	 * so callers get the path whether or not the write finished; only the generic catch also
	 * finishes the activity.
	 */
	private File saveBitmapAsJpeg(final Bitmap bitmap, final String filePath) {
		final File outputFile = new File(filePath);
		try {
			outputFile.delete();
			outputFile.createNewFile();
			final FileOutputStream fos = new FileOutputStream(outputFile);
			final BufferedOutputStream bos = new BufferedOutputStream(fos, 819200);

			bitmap.compress(Bitmap.CompressFormat.JPEG, 60, bos);

			bos.flush();
			bos.close();
			fos.close();

		} catch (final FileNotFoundException fileNotFoundException) {
			Logger.logError(logTag, "replaceFile(), FileNotFoundException", analyticsTag, fileNotFoundException);
		} catch (final IOException ioException) {
			Logger.logError(logTag, "replaceFile(), IOException", analyticsTag, ioException);
		} catch (Exception e) {

			Logger.logError(logTag, "replaceFile(), IOException", analyticsTag, e);

			this.finish();
		}
		return outputFile;
	}

	/**
	 * Turns milliseconds into "hh : mm : ss", padding each part below 10 with a zero. On API
	 * levels above 8 the days are folded into the hours: 93784000 ms is 93784 s, that is 1 day, 2
	 * h, 3 min and 4 s, giving "26 : 03 : 04". The older branch wraps hours at 24, so the same
	 * input gives "02 : 03 : 04".
	 */
	public static String formatElapsedTime(long elapsedTime) {

		String timeString = "";

		if (Build.VERSION.SDK_INT > 8) {
			elapsedTime = elapsedTime / 1000;
			long seconds;
			long minutes;
			long hours;
			int days;

			// Each smaller unit is the total in that unit minus what the larger units already
			// took; for 93784 s, hours are 26 - 24 = 2 and minutes are 1563 - 1440 - 120 = 3.
			days = (int) TimeUnit.SECONDS.toDays(elapsedTime);
			hours = TimeUnit.SECONDS.toHours(elapsedTime) - TimeUnit.DAYS.toHours(days);
			minutes = TimeUnit.SECONDS.toMinutes(elapsedTime) - TimeUnit.DAYS.toMinutes(days) - TimeUnit.HOURS.toMinutes(hours);
			seconds = TimeUnit.SECONDS.toSeconds(elapsedTime) - TimeUnit.DAYS.toSeconds(days) - TimeUnit.HOURS.toSeconds(hours) - TimeUnit.MINUTES.toSeconds(minutes);

			int totalhour = (int) ((days * 24) + hours);
			String secondsText = String.valueOf(seconds);
			String minutesText = String.valueOf(minutes);
			String hoursText = String.valueOf(totalhour);

			if (seconds < 10) {
				secondsText = "0" + seconds;
			}
			if (minutes < 10) {
				minutesText = "0" + minutes;
			}
			if (totalhour < 10) {
				hoursText = "0" + totalhour;
			}

			timeString = hoursText + " : " + minutesText + " : " + secondsText;
		} else {
			int seconds = (int) (elapsedTime / 1000) % 60;
			int minutes = (int) ((elapsedTime / (1000 * 60)) % 60);
			int hours = (int) ((elapsedTime / (1000 * 60 * 60)) % 24);

			String secondsText = String.valueOf(seconds);
			String minutesText = String.valueOf(minutes);
			String hoursText = String.valueOf(hours);

			if (seconds < 10) {
				secondsText = "0" + seconds;
			}
			if (minutes < 10) {
				minutesText = "0" + minutes;
			}
			if (hours < 10) {
				hoursText = "0" + hours;
			}

			timeString = hoursText + " : " + minutesText + " : " + secondsText;
		}

		return timeString;
	}

	/**
	 * Dismisses the dialog 15 seconds later through DismissDialogRunnable. new Handler() binds to
	 * the calling thread's Looper, so this must be called on a thread that has one, such as the UI
	 * thread; otherwise the constructor throws and the error is only logged.
	 */
	public static void scheduleDialogRemoval(final Dialog dialog) {
		try {
			final Handler handler = new Handler();
			handler.postDelayed(new DismissDialogRunnable(dialog), 15000);

		} catch (final Exception e) {
			Logger.logError(logTag, "timerDelayRemoveDialog", analyticsTag, e);
		}
	}

	/**
	 * Sends a JobEnd request for jobId on a SyncErrorThread and returns without waiting; the job's
	 * stored status and start/stop rows are not touched here.
	 */
	public static void performEndJob2(final String jobId) {
		try {
			final JobRequest jobRequest = new JobRequest("JobEnd", "Drop Off");

			jobRequest.setJobId(jobId);

			final SyncErrorThread thread = new SyncErrorThread(jobRequest);
			thread.start();

		} catch (final Exception error) {
			Logger.logError(logTag, "performEndJob()", analyticsTag, error);

		}
	}

	/**
	 * Lets any thread ask for the forms section to be rebuilt: FormsUpdater is posted to
	 * uiHandler, which is created on the main looper when none exists yet.
	 */
	public static void postUiUpdate() {
		try {
			if (uiHandler == null) {
				Log.e("Synedor", "UIHandler is null");
				uiHandler = new Handler(Looper.getMainLooper());
			}
			uiHandler.post(new FormsUpdater());
		} catch (Exception e) {
			Logger.logError(logTag, "UpdatedFormvieFunction ", analyticsTag, e);
		}
	}

	/**
	 * Re-reads the stored job status and updates the action button, the clock and the list of
	 * worked periods. It touches only static views, so onCreate must have bound them; any
	 * exception, including a start/stop time that fails to parse, is logged and leaves the screen
	 * partly updated. A "downloaded" status matches no branch here, so the button layouts keep
	 * their previous visibility.
	 */
	public static void refreshJobStatus() {

		try {
			// Clearing the rows first lets the method be called repeatedly without duplicating
			// them.
			actualTimeLayout.removeAllViews();
			// Removes any pending clock tick so that an old runnable does not keep running beside
			// the one started in the "started" branch.
			if (timerHandler != null) {
				timerHandler.removeCallbacks(timerRunnable);
			}
			if (AppParameters.settingsHolder.getJobStatus().equalsIgnoreCase("accept")) {
				jobActionButton.setText(App.getAppContext().getResources().getString(R.string.job_start));
				jobActionButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				jobActionButton.setBackgroundResource(R.drawable.red_btn);
				startEndJobLayout.setBackgroundColor(Color.parseColor("#000000"));
				downloadedJobLayout.setVisibility(ViewGroup.GONE);
				startJobButtonLayout.setVisibility(ViewGroup.VISIBLE);

			} else if (AppParameters.settingsHolder.getJobStatus().equalsIgnoreCase("started")) {
				Log.d(logTag, "lastActivitytime: " + AppParameters.settingsHolder.getLastActivityTime());
				jobActionButton.setText(App.getAppContext().getResources().getString(R.string.end_job));
				jobActionButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				jobActionButton.setBackgroundResource(R.drawable.orange_button);
				startEndJobLayout.setBackgroundColor(Color.parseColor("#000000"));
				jobActionButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				long currentTimeMilliSeconds = System.currentTimeMillis();
				startTimes = new ArrayList();
				endTimes = new ArrayList();
				// Each row holds a period's Start_DateTime and End_DateTime in "yyyy/MM/dd
				// HH:mm:ss". performStartJob2 writes the start with an empty end, so the open
				// period shows up as an empty end string.
				Cursor job = AppParameters.settingsHolder.getJobStartStops(SplashActivity.getJobId());
				while (job.moveToNext()) {
					startTimes.add(job.getString(job.getColumnIndex("Start_DateTime")));
					endTimes.add(job.getString(job.getColumnIndex("End_DateTime")));

				}
				job.close();
				long elapsedTime = 0;
				for (int i = 0; i < endTimes.size(); i++) {
					long startMillis = 0;
					long endMillis = 0;
					if (!((String) startTimes.get(i)).equalsIgnoreCase("")) {
						// getMillisFromDateTime returns "" when parsing fails, and
						// Long.parseLong("") then throws NumberFormatException, which ends the
						// whole refresh in the catch below.
						startMillis = Long.parseLong(getMillisFromDateTime((String) startTimes.get(i)));
					}
					if (!((String) endTimes.get(i)).equalsIgnoreCase("")) {
						endMillis = Long.parseLong(getMillisFromDateTime((String) endTimes.get(i)));
					}
					// Only closed periods are summed here; the open one, whose end is empty, is
					// covered by the next step through its start time.
					if (endMillis != 0) {
						elapsedTime = elapsedTime + (endMillis - startMillis); // milliseconds
					}

					Log.d("synedor", "step test time value: " + elapsedTime);

				}
				// The result is closed time plus time since the last start. With 30 closed minutes
				// (1800000 ms) and a last start 10 minutes ago, now - (lastStart - 1800000) =
				// 600000 + 1800000 = 2400000 ms. The last row is taken as the running period; with
				// no rows, get(-1) throws and the catch ends the refresh.
				jobStartTimeMillis = currentTimeMilliSeconds - (Long.parseLong(getMillisFromDateTime((String) startTimes.get(startTimes.size() - 1))) - elapsedTime);
				elapsedBaseMillis = jobStartTimeMillis;
				timerHandler = new Handler();
				timerRunnable = new StatusRefreshTimeUpdater();
				// Posting with no delay runs the updater on a later turn of this thread's loop;
				// keeping timerHandler and timerRunnable static lets onStop and the next refresh
				// remove it.
				timerHandler.post(timerRunnable);
				downloadedJobLayout.setVisibility(ViewGroup.GONE);
				startJobButtonLayout.setVisibility(ViewGroup.VISIBLE);

			} else if (AppParameters.settingsHolder.getJobStatus().equalsIgnoreCase("ended")) {
				downloadedJobLayout.setVisibility(ViewGroup.GONE);
				startJobButtonLayout.setVisibility(ViewGroup.VISIBLE);
				startTimes = new ArrayList();
				endTimes = new ArrayList();
				Cursor job = AppParameters.settingsHolder.getJobStartStops(SplashActivity.getJobId());
				while (job.moveToNext()) {
					startTimes.add(job.getString(job.getColumnIndex("Start_DateTime")));
					endTimes.add(job.getString(job.getColumnIndex("End_DateTime")));

				}
				job.close();

				jobActionButton.setText("Restart");
				jobActionButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.restart, 0);
				jobActionButton.setBackgroundResource(R.drawable.green_button);
				startEndJobLayout.setBackgroundColor(Color.parseColor("#000000"));
				long elapsedTime = 0;
				for (int i = 0; i < endTimes.size(); i++) {
					long startMillis = 0;
					long endMillis = 0;
					if (!((String) startTimes.get(i)).equalsIgnoreCase("")) {
						startMillis = Long.parseLong(getMillisFromDateTime((String) startTimes.get(i)));
					}
					if (!((String) endTimes.get(i)).equalsIgnoreCase("")) {
						endMillis = Long.parseLong(getMillisFromDateTime((String) endTimes.get(i)));
					}
					// This branch adds every row's end minus start and shows the sum once; no
					// runnable is started, so the time does not tick.
					elapsedTime = elapsedTime + (endMillis - startMillis);
				}
				jobTimeText.setText(formatElapsedTime(elapsedTime));
			}

			// Builds one row per start/stop period: two equal cells (weight 5 each of a sum of 10)
			// for start and end, followed by a 1-pixel grey line. The title and the list are made
			// visible only when at least one row exists; with none, their visibility is left as it
			// was.
			Cursor actualTimeCursor = AppParameters.settingsHolder.getJobStartStops(SplashActivity.getJobId());
			while (actualTimeCursor.moveToNext()) {
				actualTimeTitleLayout.setVisibility(ViewGroup.VISIBLE);
				actualTimeLayout.setVisibility(ViewGroup.VISIBLE);
				String startTime = actualTimeCursor.getString(actualTimeCursor.getColumnIndex("Start_DateTime"));
				String endTime = actualTimeCursor.getString(actualTimeCursor.getColumnIndex("End_DateTime"));
				// The views are built with currentActivity as context, since this method is
				// static.
				LinearLayout llResult = new LinearLayout(currentActivity);

				// separator line between the rows
				View lineView = new View(currentActivity);
				LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
				lineView.setLayoutParams(params);
				lineView.setBackgroundColor(Color.parseColor("#b1b1b1"));

				// Create a TextView to put date in this row
				TextView txtData1 = new TextView(currentActivity);
				TextView txtData2 = new TextView(currentActivity);

				LinearLayout.LayoutParams llParam1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				llParam1.setMargins(0, 10, 0, 10);
				llResult.setLayoutParams(llParam1);

				llResult.setWeightSum(10f);// make weight sum 10

				llResult.setOrientation(LinearLayout.HORIZONTAL);

				// 5 means 50% and option layout_weight is only available for
				// LinearLayout
				txtData1.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 5f));
				txtData2.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 5f));

				txtData1.setGravity(Gravity.CENTER_HORIZONTAL);
				txtData2.setGravity(Gravity.CENTER_HORIZONTAL);

				txtData1.setTypeface(robotoTypeface);
				txtData2.setTypeface(robotoTypeface);

				txtData1.setTextColor(Color.BLACK);
				txtData2.setTextColor(Color.BLACK);

				txtData1.setText(SplashActivity.convertDateTimeFormat(startTime, "yyyy/MM/dd HH:mm:ss"));
				// An open period leaves its end cell blank.
				if (!endTime.equalsIgnoreCase("")) {
					txtData2.setText(SplashActivity.convertDateTimeFormat(endTime, "yyyy/MM/dd HH:mm:ss"));
				}

				llResult.addView(txtData1);
				llResult.addView(txtData2);
				actualTimeLayout.addView(llResult);
				actualTimeLayout.addView(lineView);

			}
			actualTimeCursor.close();
		} catch (NumberFormatException error) {
			Logger.logError(logTag, "updateJobDetails ", analyticsTag, error);
		} catch (Exception error) {
			Logger.logError(logTag, "updateJobDetails ", analyticsTag, error);
		}
	}

	/**
	 * Starts a PerformAcceptJobThread for jobId and returns without waiting for it.
	 */
	public static void performAcceptJob(final String jobId) {
		try {
			final PerformAcceptJobThread thread = new PerformAcceptJobThread(jobId);
			thread.start();
		} catch (final Exception error) {
			Logger.logError(logTag, "performAcceptjob, main ", analyticsTag, error);

		}

	}

	/**
	 * The type string goes to JobActionListener unchanged, and it decides what the Yes button
	 * does.
	 */
	public static void showConfirmationPopup(String message, String type) {
		// Builds a title-less dialog from alert_popup that shows only the message, on
		// currentActivity, so a DetailsActivity must already have been created. The No button just
		// closes it through CloseDialogListener.
		try {
			LayoutInflater inflater = currentActivity.getLayoutInflater();
			View popupLayoutView = inflater.inflate(R.layout.alert_popup, null);
			Button yesButton = (Button) popupLayoutView.findViewById(R.id.yes_click);
			Button noButton = (Button) popupLayoutView.findViewById(R.id.no_click);
			RelativeLayout popup_layout = (RelativeLayout) popupLayoutView.findViewById(R.id.alert_popup_layout);
			popupLayoutView.findViewById(R.id.title_txt);
			TextView messageText = (TextView) popupLayoutView.findViewById(R.id.message_txt);

			messageText.setText(message);
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(currentActivity);
			AlertDialog alertDialog = dialogBuilder.create();
			alertDialog.setView(popupLayoutView);
			// The feature request has to come before show(), when the dialog installs its content;
			// the transparent background lets only the inflated layout show.
			alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

			alertDialog.show();
			yesButton.setOnClickListener(new JobActionListener(type, alertDialog));

			noButton.setOnClickListener(new CloseDialogListener(alertDialog));

			CommonUtils.overrideFonts(App.getAppContext(), popup_layout);

		} catch (final Exception error) {
			Logger.logError(logTag, "confirmationPopup", analyticsTag, error);
		}
	}

	/**
	 * Starts a shift from this screen: shows a toast, sets the four StateFlags, records the shift
	 * and break status through settingsHolder, then starts a ClockInThread with an EventProcessor
	 * set to AppParameters.delayMillis and 0. The same four flag values are written again after
	 * the thread starts, and a failure to start the thread is logged without stopping the rest.
	 */
	public static void startShift() {
		try {
			Toast.makeText(App.getAppContext(), App.getAppContext().getResources().getString(R.string.shift_started), Toast.LENGTH_SHORT).show();
			StateFlags.setDebugEnabled(true);
			StateFlags.setLoggingEnabled(false);
			StateFlags.setOfflineMode(true);
			StateFlags.setUploadEnabled(true);
			String shiftEnd = App.getAppContext().getResources().getString(R.string.shift_end);
			AppParameters.settingsHolder.updateShift2(shiftEnd, App.getAppContext().getResources().getString(R.string.shift_start));
			AppParameters.settingsHolder.updateMoreStatus(App.getAppContext().getResources().getString(R.string.break_start), "TRUE");

			try {
				final EventProcessor eventProcessor = new EventProcessor();
				eventProcessor.setEventAndState(AppParameters.delayMillis, 0);

				final ClockInThread thread = new ClockInThread(eventProcessor);
				thread.start();

			} catch (final Exception error) {
				Logger.logError(logTag, "performClockIn(), main", "jobtest", error);
			}
			StateFlags.setDebugEnabled(true);
			StateFlags.setLoggingEnabled(false);
			StateFlags.setOfflineMode(true);
			StateFlags.setUploadEnabled(true);

		} catch (final Exception error) {
			Logger.logError(logTag, "getShiftStarted()", "jobtest", error);
		}
	}

	/**
	 * Marks every image, audio, video and signature of the current job for sync, but only when
	 * SplashActivity reports internet access. An upload thread starts only if something is pending
	 * and the numeric job id is at most 1360000000: "1359999999" starts InitThread, while
	 * "1360000001" gets the server-busy toast. An id that is not an int, such as "abc" or one
	 * above 2147483647, throws NumberFormatException, which is logged.
	 */
	public static void syncMediaAndOthers() {
		try {
			if (SplashActivity.isInternetAvailable()) {
				AppParameters.settingsHolder.requestAllImageSync(SplashActivity.getJobId());
				AppParameters.settingsHolder.requestAllAudioSync(SplashActivity.getJobId());
				AppParameters.settingsHolder.requestAllVideoSync(SplashActivity.getJobId());
				AppParameters.settingsHolder.requestAllSignaturesSync(SplashActivity.getJobId());
				if (AppParameters.settingsHolder.hasPendingImageUploads() || AppParameters.settingsHolder.hasPendingAudioUploads() || AppParameters.settingsHolder.hasUnsyncedVideos() || AppParameters.settingsHolder.hasPendingSignatures()) {
					if (Integer.parseInt(SplashActivity.getJobId()) <= 1360000000) {
						Toast.makeText(currentActivity, currentActivity.getResources().getString(R.string.sync_all_msg), Toast.LENGTH_LONG).show();
						try {

							final InitThread thread = new InitThread();
							thread.start();

						} catch (final Exception error) {
							Logger.logError(logTag, "startUploading", analyticsTag, error);
						}
					} else {
						Toast.makeText(currentActivity, App.getAppContext().getResources().getString(R.string.server_busy_try_later), Toast.LENGTH_LONG).show();
					}
				}
			}
		} catch (NumberFormatException error) {
			Logger.logError(logTag, "syncMediaAndOthers", analyticsTag, error);
		} catch (Exception error) {
			Logger.logError(logTag, "syncMediaAndOthers", analyticsTag, error);
		}
	}

	/**
	 * The edit box starts with the current name, and Update passes the edited text with formId to
	 * SaveTextClickListener.
	 */
	public static void showFormNameUpdatePopup(String formId, String formName) {
		// The title is set here as fixed English text, and the Yes button is relabelled "Update"
		// after the dialog is shown.
		try {
			LayoutInflater inflater = currentActivity.getLayoutInflater();
			View popupLayoutView = inflater.inflate(R.layout.form_name_update_alert_popup, null);
			Button yesButton = (Button) popupLayoutView.findViewById(R.id.yes_click);
			Button noButton = (Button) popupLayoutView.findViewById(R.id.no_click);
			TextView titleText = (TextView) popupLayoutView.findViewById(R.id.title_txt);
			popupLayoutView.findViewById(R.id.message_txt);
			EditText editText = (EditText) popupLayoutView.findViewById(R.id.updated_form_name_edit_text);
			String titleMessage = "Do you want to update this form(s) name";
			titleText.setText(titleMessage);
			editText.setText(formName);

			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(currentActivity);
			AlertDialog alertDialog = dialogBuilder.create();
			alertDialog.setView(popupLayoutView);
			alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			alertDialog.show();

			yesButton.setText("Update");
			yesButton.setOnClickListener(new SaveTextClickListener(editText, formId, alertDialog));
			// The No listener gets currentActivity cast to DetailsActivity, which holds because
			// only this activity's onCreate sets currentActivity in this class.
			noButton.setOnClickListener(new DismissDialogListener((DetailsActivity) currentActivity, alertDialog));
		} catch (final Exception error) {
			Logger.logError(logTag, "formsubmissionAlertPopup", analyticsTag, error);
		}
	}

	/**
	 * Starts the current job locally and then tells the server. The order matters: the status must
	 * read "started" and the new open period must be saved before refreshJobStatus runs, because
	 * that method picks its branch from the status and takes the last start/stop row as the
	 * running period.
	 */
	public static void performStartJob2() {
		try {

			AppParameters.settingsHolder.updateLastActivityTime(String.valueOf(System.currentTimeMillis()), SplashActivity.getJobId());
			AppParameters.settingsHolder.updateJobStatus(SplashActivity.getJobId(), "started");

			// Written in the same "yyyy/MM/dd HH:mm:ss" pattern that getMillisFromDateTime parses
			// back when the clock is rebuilt.
			String jobStartTime = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date());
			AppParameters.actualArrivalTime = jobStartTime;
			AppParameters.settingsHolder.updateJobStartDate(jobStartTime, Integer.parseInt(SplashActivity.getJobId()));
			// The empty end marks this period as open, so refreshJobStatus leaves it out of the
			// closed total.
			AppParameters.settingsHolder.saveJobStartStop(SplashActivity.getJobId(), jobStartTime, "");

			final String jobIdFinal = SplashActivity.getJobId();
			try {
				final JobRequest jobRequest = new JobRequest("JobStart", "Pick Up");
				jobRequest.setJobId(jobIdFinal);

				// The JobStart request runs on a SyncThread, so the toast and refresh below happen
				// without waiting for the server.
				final SyncThread thread = new SyncThread(jobRequest);
				thread.start();
			} catch (final Exception error) {
				Logger.logError(logTag, "performStartJob()", analyticsTag, error);
			}
			Toast.makeText(currentActivity, "Job started", Toast.LENGTH_SHORT).show();
			refreshJobStatus();
		} catch (final Exception error) {
			Logger.logError(logTag, "onClick()", analyticsTag, error);
		}
	}

	/**
	 * Parses "yyyy/MM/dd HH:mm:ss" in the device's time zone and returns epoch milliseconds as a
	 * decimal string. A value in any other pattern fails to parse and gives "", which callers pass
	 * to Long.parseLong and so turn into a NumberFormatException.
	 */
	private static String getMillisFromDateTime(String dateTime) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		String date_to_string = "";
		try {
			Date result = sdf.parse(dateTime);
			long millis = result.getTime();
			date_to_string = String.valueOf(millis);
			System.out.println("Date in milli :: " + millis);
		} catch (ParseException e) {
			Logger.logError(logTag, "getmilisecondfromdatetime", analyticsTag, e);
		}
		return date_to_string;
	}

	/**
	 * Unlike the other senders, this one calls jobRequest.execute() on the calling thread; static
	 * synchronized keeps two threads from running it at once.
	 */
	static synchronized void getJobFromServer(final String jobIdFinal) {
		try {
			final JobRequest jobRequest = new JobRequest("JobAccept", "AcceptJob");
			jobRequest.setJobId(jobIdFinal);
			jobRequest.execute();
		} catch (final Exception error) {
			Logger.logError(logTag, "getJob, main ", analyticsTag, error);
		}
	}

	/**
	 * Shows the newest memo of the current job: memoRecord is loaded for the job id, its
	 * description is shown and, when present, its title is appended after
	 * SplashActivity.convertDateTimeFormat. When the description is empty the text view keeps
	 * whatever it showed before.
	 */
	private void updateMemoDetails() {
		try {
			memoRecord.getLatestMemosDetails(SplashActivity.getJobId());
			if (!memoRecord.latestMemoDescription.equalsIgnoreCase("") && memoRecord.latestMemoDescription != null) {
				memosText.setText(memoRecord.latestMemoDescription);
				if (!memoRecord.latestMemoTitle.equalsIgnoreCase("") && memoRecord.latestMemoTitle != null) {
					memosText.append(", added a memo- " + SplashActivity.convertDateTimeFormat(memoRecord.latestMemoTitle, "yyyy-MM-dd HH:mm:ss"));
				}
			}
		} catch (final Exception error) {
			Logger.logError(logTag, "updateMemoDetails", analyticsTag, error);
		}
	}

	/**
	 * Rebuilds the signature strip: one 50 × 50 icon per stored signature, tagged with its
	 * IMAGELOC path for SignatureClickListener. Each file is decoded at sample size 4 (a quarter
	 * of width and height); when decoding returns null, as for a missing file, the signature_blue
	 * icon stays. With no rows the placeholder text is shown and the strip hidden.
	 */
	private void updateSignatureDetails() {
		try {
			signatureLayout.removeAllViews();
			final Cursor cursor = AppParameters.settingsHolder.getSignatureCursor(Integer.parseInt(SplashActivity.getJobId()));
			if (cursor.getCount() != 0) {
				while (cursor.moveToNext()) {
					signatureLayout.setVisibility(ViewGroup.VISIBLE);
					signatureText.setVisibility(ViewGroup.GONE);
					ImageView imageView = new ImageView(currentActivity);
					imageView.setImageResource(R.drawable.signature_blue);
					imageView.setLayoutParams(new LinearLayout.LayoutParams(50, 50));
					String imageLocation = cursor.getString(cursor.getColumnIndex("IMAGELOC"));
					imageView.setTag(imageLocation);
					imageView.setOnClickListener(new SignatureClickListener(this));
					imageView.setImageResource(R.drawable.signature_blue);
					BitmapFactory.Options bfo;
					Bitmap bitmap = null;
					bfo = new BitmapFactory.Options();
					bfo.inSampleSize = 4;
					bitmap = BitmapFactory.decodeFile(imageLocation, bfo);
					if (bitmap != null) {
						imageView.setImageBitmap(bitmap);
					}
					signatureLayout.addView(imageView);
				}
			} else {
				signatureText.setVisibility(ViewGroup.VISIBLE);
				signatureLayout.setVisibility(ViewGroup.GONE);
			}
		} catch (final Exception error) {
			Logger.logError(logTag, "updateSignatureDetails", analyticsTag, error);
		}
	}

	/**
	 * Rebuilds the audio strip and its count. Each icon's tag is a two-item list, the local
	 * AUDIOLOC path first and audio_url second, which AudioClickListener receives; with no rows
	 * the placeholder text replaces the strip.
	 */
	private void updateAudioDetails() {

		try {
			audioLayout.removeAllViews();
			final Cursor cursor = AppParameters.settingsHolder.getAudios(SplashActivity.getJobId());
			audioCountText.setText(String.valueOf(cursor.getCount()));
			if (cursor.getCount() != 0) {
				while (cursor.moveToNext()) {
					audioLayout.setVisibility(ViewGroup.VISIBLE);
					audioText.setVisibility(ViewGroup.GONE);
					ImageView imageView = new ImageView(currentActivity);
					imageView.setImageResource(R.drawable.audio_black);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(50, 50);
					params.setMargins(10, 10, 10, 10);
					String audioUrl = cursor.getString(cursor.getColumnIndex("audio_url"));
					String imageLocation = cursor.getString(cursor.getColumnIndex("AUDIOLOC"));
					List audioList = new ArrayList();
					audioList.add(imageLocation);
					audioList.add(audioUrl);
					imageView.setTag(audioList);
					imageView.setOnClickListener(new AudioClickListener(this));
					imageView.setLayoutParams(params);
					audioLayout.addView(imageView);

				}
			} else {
				audioText.setVisibility(ViewGroup.VISIBLE);
				audioLayout.setVisibility(ViewGroup.GONE);
			}
			cursor.close();
		} catch (final Exception error) {
			Logger.logError(logTag, "updateAudioDetails", analyticsTag, error);
		}

	}

	/**
	 * Same pattern for pictures: the count comes from cursor.getCount(), each tag is [IMAGELOC,
	 * image_url], and the thumbnail is the file decoded at sample size 4, or the picture_black
	 * icon if decoding returns null.
	 */
	private void updatePictureDetails() {
		try {
			pictureLayout.removeAllViews();
			final Cursor cursor = AppParameters.settingsHolder.getImagesForJob(SplashActivity.getJobId());
			pictureCountText.setText(String.valueOf(cursor.getCount()));
			if (cursor.getCount() != 0) {
				while (cursor.moveToNext()) {
					pictureLayout.setVisibility(ViewGroup.VISIBLE);
					pictureText.setVisibility(ViewGroup.GONE);
					ImageView imageView = new ImageView(currentActivity);

					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(50, 50);
					params.setMargins(10, 10, 10, 10);
					imageView.setLayoutParams(params);

					String imageLocation = cursor.getString(cursor.getColumnIndex("IMAGELOC"));
					String imageUrl = cursor.getString(cursor.getColumnIndex("image_url"));
					List urlList = new ArrayList();
					urlList.add(imageLocation);
					urlList.add(imageUrl);
					imageView.setTag(urlList);
					imageView.setOnClickListener(new PictureClickListener(this));
					imageView.setImageResource(R.drawable.picture_black);
					BitmapFactory.Options options;
					Bitmap bitmapImage = null;
					options = new BitmapFactory.Options();
					options.inSampleSize = 4;
					bitmapImage = BitmapFactory.decodeFile(imageLocation, options);
					if (bitmapImage != null) {
						imageView.setImageBitmap(bitmapImage);
					}
					pictureLayout.addView(imageView);
				}
			} else {
				pictureText.setVisibility(ViewGroup.VISIBLE);
				pictureLayout.setVisibility(ViewGroup.GONE);
			}
			cursor.close();
		} catch (final Exception error) {
			Logger.logError(logTag, "updatePictureDetails", analyticsTag, error);
		}
	}

	/**
	 * Video icons carry [VIDEOLOC, video_url] as their tag; no frame is decoded, so each shows the
	 * video_black icon.
	 */
	private void updateVideoDetails() {
		try {
			videoLayout.removeAllViews();
			final Cursor cursor = AppParameters.settingsHolder.getVideosForJob(SplashActivity.getJobId());
			videoCountText.setText(String.valueOf(cursor.getCount()));
			if (cursor.getCount() != 0) {
				while (cursor.moveToNext()) {
					videoLayout.setVisibility(ViewGroup.VISIBLE);
					videoText.setVisibility(ViewGroup.GONE);

					ImageView imageView = new ImageView(currentActivity);
					imageView.setImageResource(R.drawable.video_black);

					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(50, 50);
					params.setMargins(10, 10, 10, 10);
					imageView.setLayoutParams(params);

					String videoUrl = cursor.getString(cursor.getColumnIndex("video_url"));
					String videoLocation = cursor.getString(cursor.getColumnIndex("VIDEOLOC"));
					List videoList = new ArrayList();
					videoList.add(videoLocation);
					videoList.add(videoUrl);
					imageView.setTag(videoList);
					imageView.setOnClickListener(new VideoClickListener(this));
					videoLayout.addView(imageView);
				}
			} else {
				videoText.setVisibility(ViewGroup.VISIBLE);
				videoLayout.setVisibility(ViewGroup.GONE);
			}
			cursor.close();
		} catch (final Exception error) {
			Logger.logError(logTag, "updateVideoDetails ", analyticsTag, error);
		}

	}

	/**
	 * Binds every view, much of it into static fields, sets currentActivity, applies the stored
	 * job status to the action button and starts DetailsProjectListTask. The status check here has
	 * a "downloaded" branch that refreshJobStatus lacks; it shows the downloaded-job layout and
	 * hides the start button layout. Any exception is logged and skips the rest of the setup.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);

			Mint.initAndStartSession(getApplicationContext(), "YOUR_MINT_API_KEY");
			Mint.addExtraData("DetailsActivity", "Oncreate");
			// The layout must be set before any findViewById below, and currentActivity right
			// after, since the static helpers build views and dialogs on it.
			setContentView(R.layout.jobdetails);
			currentActivity = this;
			memoRecord = MemosController.getInstance(currentActivity);
			App.setCurrentActivity(currentActivity);
			// Static fields outlive the activity, so the clock base from an earlier visit is
			// cleared here.
			elapsedBaseMillis = 0;
			robotoTypeface = Typeface.createFromAsset(currentActivity.getAssets(), "Roboto-Regular.ttf");
			// Cleared for this screen; performStartJob2 sets it to the job's start time.
			AppParameters.actualArrivalTime = "";

			rootLayout = (RelativeLayout) findViewById(R.id.rll);

			inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			scrollView = (ScrollView) findViewById(R.id.startendjob_scroll_bar);
			sliderImageLayout = (LinearLayout) findViewById(R.id.slider_img_layout);
			downloadedJobLayout = (LinearLayout) findViewById(R.id.downloaded_job_layout);
			startJobButtonLayout = (LinearLayout) findViewById(R.id.start_job_button_layout);
			backImageLayout = (LinearLayout) findViewById(R.id.back_img_layout);
			videoCountText = (TextView) findViewById(R.id.video_count);
			audioCountText = (TextView) findViewById(R.id.audio_count);
			pictureCountText = (TextView) findViewById(R.id.picture_count);
			headerTitleText = (TextView) findViewById(R.id.header_title);

			clientNameText = (TextView) findViewById(R.id.client_name_txt);
			addressText = (TextView) findViewById(R.id.address_txt);
			phoneNumText = (TextView) findViewById(R.id.phone_num_txt);
			startTimeText = (TextView) findViewById(R.id.start_time_txt);
			endTimeText = (TextView) findViewById(R.id.end_time_txt);
			projectNameText = (TextView) findViewById(R.id.project_name_txt);

			priorityImage = (ImageView) findViewById(R.id.priority_img);
			editJobImage = (ImageView) findViewById(R.id.edit_job_img);
			jobTitleText = (TextView) findViewById(R.id.job_title_txt);
			jobDescText = (TextView) findViewById(R.id.job_desc_txt);
			jobTimeText = (TextView) findViewById(R.id.job_time_txt);
			jobActionButton = (Button) findViewById(R.id.job_btn);
			stickyScrollView = (StickyScrollView) findViewById(R.id.sticky_scollview);
			acceptJobButton = (Button) findViewById(R.id.accept_job_btn);
			rejectJobButton = (Button) findViewById(R.id.reject_job_btn);

			refNoText = (TextView) findViewById(R.id.ref_no_txt);
			actualTimeTitleLayout = (LinearLayout) findViewById(R.id.actual_time_title_layout);
			actualTimeLayout = (LinearLayout) findViewById(R.id.actual_time_layout);
			formsLayout = (LinearLayout) findViewById(R.id.forms_layout);
			formsTitleLayout = (LinearLayout) findViewById(R.id.forms_title_layout);
			pictureLayout = (LinearLayout) findViewById(R.id.picture_layout);
			audioLayout = (LinearLayout) findViewById(R.id.audio_layout);
			signatureLayout = (LinearLayout) findViewById(R.id.signature_layout);
			videoLayout = (LinearLayout) findViewById(R.id.video_layout);

			memosText = (TextView) findViewById(R.id.memos_text);
			signatureText = (TextView) findViewById(R.id.signature_text);
			pictureText = (TextView) findViewById(R.id.picture_text);
			audioText = (TextView) findViewById(R.id.audio_text);
			videoText = (TextView) findViewById(R.id.video_text);
			formsText = (TextView) findViewById(R.id.forms_text);

			addAudioButton = (ImageView) findViewById(R.id.add_audio);
			addPictureButton = (ImageView) findViewById(R.id.add_picture);
			addVideoButton = (ImageView) findViewById(R.id.add_video);
			syncPictureButton = (ImageView) findViewById(R.id.sync_picture);
			syncAudioButton = (ImageView) findViewById(R.id.sync_audio);
			syncSignatureButton = (ImageView) findViewById(R.id.sync_signature);
			syncVideoButton = (ImageView) findViewById(R.id.sync_video);
			addMemoButton = (ImageView) findViewById(R.id.add_memos);
			addSignatureButton = (ImageView) findViewById(R.id.add_signature);

			syncSignatureButton.setOnClickListener(new FirstStaticClickListener(this));
			syncPictureButton.setOnClickListener(new SecondStaticClickListener(this));
			addMemoButton.setOnClickListener(new AddMemosListener(this));
			addSignatureButton.setOnClickListener(new AddSignatureListener(this));
			syncAudioButton.setOnClickListener(new ResetClickListener(this));
			syncVideoButton.setOnClickListener(new JobDetailsClickListener(this));
			addAudioButton.setOnClickListener(new OpenRecorderClickListener(this));
			addPictureButton.setOnClickListener(new AddPictureClickListener(this));
			addVideoButton.setOnClickListener(new DetailsVideoClickListener(this));

			fadeAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_alpha);
			headerTitleText.setText("Job Details");
			jobTimeText.setTypeface(robotoTypeface);

			priorityText = (TextView) findViewById(R.id.priority_txt);

			AppParameters.notifyEnabled = false;
			address = "";
			priority = "Medium";
			// The attachment lists stay null until jobDetailParsing creates them, so any reader
			// that runs before a parse must allow for null.
			attachmentNames = null;
			attachmentUrls = null;
			attachmentExtensions = null;
			attachmentIds = null;
			appContext = getApplicationContext();
			detailsLayout = (LinearLayout) findViewById(R.id.details_layout);
			attachmentTitleLayout = (LinearLayout) findViewById(R.id.attachement_title_layout);
			attachmentLayout = (LinearLayout) findViewById(R.id.attachment_layout);
			attachmentTitleLayout.setVisibility(ViewGroup.GONE);
			attachmentLayout.setVisibility(ViewGroup.GONE);
			startEndJobLayout = (LinearLayout) findViewById(R.id.start_end_job_layout);

			editJobImage.setOnClickListener(this);
			jobActionButton.setOnClickListener(new JobButtonClickListener(this));
			backImageLayout.setOnClickListener(new BackButtonClickListener(this));
			detailsLayout.setOnTouchListener(new DetailsLayoutClickListener(this, this));

			alertBuilder = new AlertDialog.Builder(this);

			sliderImage = (ImageView) findViewById(R.id.slider_img);
			// The slider must be set up here, before onKeyDown and onRestart toggle it.
			slider = new MenuHelper(this);
			slider.setup();
			jobListView = (ListView) findViewById(R.id.list);
			findViewById(R.id.user_details_icon);
			TextView txtOrginfo = (TextView) findViewById(R.id.org_info_txt);
			TextView userName = (TextView) findViewById(R.id.user_name_txt);
			userName.setTypeface(robotoTypeface);
			txtOrginfo.setTypeface(robotoTypeface);
			userName.setText("Hi " + SplashActivity.getFirstName());
			txtOrginfo.setText(SplashActivity.getOrgName() + " " + "(" + SplashActivity.getAccountId() + ")");
			jobListView.setOnItemClickListener(itemClickListener);
			sliderImage.setOnClickListener(new SliderClickListener(this));
			navigateImage = (ImageView) findViewById(R.id.navigate_img);
			callImage = (ImageView) findViewById(R.id.call_img);
			navigateImage.setOnClickListener(new NavigateClickListener(this));
			callImage.setOnClickListener(new CallClickListener(this));

			listView = (ListView) findViewById(R.id.list);
			// Same status handling as refreshJobStatus with a "downloaded" case added; the running
			// clock uses ElapsedTimeUpdater instead of StatusRefreshTimeUpdater, and the ended
			// button shows refresh_img rather than restart.
			if (AppParameters.settingsHolder.getJobStatus().equalsIgnoreCase("accept")) {
				jobActionButton.setText(App.getAppContext().getResources().getString(R.string.job_start));
				jobActionButton.setBackgroundResource(R.drawable.red_btn);
				startEndJobLayout.setBackgroundColor(Color.parseColor("#000000"));
				jobActionButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			} else if (AppParameters.settingsHolder.getJobStatus().equalsIgnoreCase("downloaded")) {
				downloadedJobLayout.setVisibility(ViewGroup.VISIBLE);
				startJobButtonLayout.setVisibility(ViewGroup.GONE);
			} else if (AppParameters.settingsHolder.getJobStatus().equalsIgnoreCase("started")) {
				Log.d(logTag, "lastActivitytime: " + AppParameters.settingsHolder.getLastActivityTime());
				jobActionButton.setText(App.getAppContext().getResources().getString(R.string.end_job));
				jobActionButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				jobActionButton.setBackgroundResource(R.drawable.orange_button);
				startEndJobLayout.setBackgroundColor(Color.parseColor("#000000"));
				long currentTimeMilliSeconds = System.currentTimeMillis();
				startTimes = new ArrayList();
				endTimes = new ArrayList();

				Cursor job = AppParameters.settingsHolder.getJobStartStops(SplashActivity.getJobId());
				while (job.moveToNext()) {
					startTimes.add(job.getString(job.getColumnIndex("Start_DateTime")));
					endTimes.add(job.getString(job.getColumnIndex("End_DateTime")));

				}
				job.close();
				long elapsedTime = 0;
				for (int i = 0; i < endTimes.size(); i++) {
					long startMillis = 0;
					long endMillis = 0;
					if (!((String) startTimes.get(i)).equalsIgnoreCase("")) {
						startMillis = Long.parseLong(getMillisFromDateTime((String) startTimes.get(i)));
					}
					if (!((String) endTimes.get(i)).equalsIgnoreCase("")) {
						endMillis = Long.parseLong(getMillisFromDateTime((String) endTimes.get(i)));
					}
					if (endMillis != 0) {
						elapsedTime = elapsedTime + (endMillis - startMillis); // milliseconds
					}

					Log.d("synedor", "step test time value: " + elapsedTime);

				}
				// Same duration formula as in refreshJobStatus: closed time plus time since the
				// last start. With no rows, get(-1) throws and the rest of onCreate is skipped by
				// the outer catch.
				jobStartTimeMillis = currentTimeMilliSeconds - (Long.parseLong(getMillisFromDateTime((String) startTimes.get(startTimes.size() - 1))) - elapsedTime);
				elapsedBaseMillis = jobStartTimeMillis;
				timerHandler = new Handler();
				timerRunnable = new ElapsedTimeUpdater(this);
				timerHandler.post(timerRunnable);

			} else if (AppParameters.settingsHolder.getJobStatus().equalsIgnoreCase("ended")) {
				startTimes = new ArrayList();
				endTimes = new ArrayList();
				Cursor job = AppParameters.settingsHolder.getJobStartStops(SplashActivity.getJobId());
				while (job.moveToNext()) {
					startTimes.add(job.getString(job.getColumnIndex("Start_DateTime")));
					endTimes.add(job.getString(job.getColumnIndex("End_DateTime")));

				}
				job.close();
				jobActionButton.setText("Restart");
				jobActionButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.refresh_img, 0);
				jobActionButton.setBackgroundResource(R.drawable.green_button);
				startEndJobLayout.setBackgroundColor(Color.parseColor("#000000"));
				long elapsedTime = 0;
				for (int i = 0; i < endTimes.size(); i++) {
					long startMillis = 0;
					long endMillis = 0;
					if (!((String) startTimes.get(i)).equalsIgnoreCase("")) {
						startMillis = Long.parseLong(getMillisFromDateTime((String) startTimes.get(i)));
					}
					if (!((String) endTimes.get(i)).equalsIgnoreCase("")) {
						endMillis = Long.parseLong(getMillisFromDateTime((String) endTimes.get(i)));
					}
					elapsedTime = elapsedTime + (endMillis - startMillis);
				}

				jobTimeText.setText(formatElapsedTime(elapsedTime));
			}
			acceptJobButton.setOnClickListener(new AcceptJobClickListener(this));
			rejectJobButton.setOnClickListener(new RejectJobClickListener(this));

			App.setCurrentActivity(currentActivity);
			// Fonts are replaced across the whole root layout only after all views are bound.
			CommonUtils.overrideFonts(App.getAppContext(), rootLayout);
			// The (byte) 0 argument is passed as it stands to DetailsProjectListTask.
			new DetailsProjectListTask(this, (byte) 0).execute(App.getAppContext());

		} catch (final Exception error) {
			Logger.logError(logTag, "onCreate()", analyticsTag, error);
		}

	}

	/**
	 * Resolves the captured file (the external Images folder when storage is mounted, the app
	 * cache otherwise), rescales it in place through decodeAndScaleImage and returns a file Uri
	 * for it. On failure it logs, finishes the activity and returns the Uri of an empty path.
	 */
	private Uri getReplacedImageUri() {
		Uri captureImageUri = null;

		try {
			File mediaStorageDir = null;
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				mediaStorageDir = new File(Environment.getExternalStorageDirectory(), "/Android/data/" + getPackageName() + "/files/Images");

			} else {
				mediaStorageDir = getCacheDir();
			}
			if (!mediaStorageDir.exists()) {
				mediaStorageDir.mkdirs();
			}
			File imageFile = new File(mediaStorageDir, imageFileName);
			String scaledImagePath = imageFile.getAbsolutePath();
			File saveFile = decodeAndScaleImage(scaledImagePath);
			captureImageUri = Uri.fromFile(saveFile);

		} catch (Exception error) {
			Logger.logError(logTag, "getReplacedImageUri", analyticsTag, error);
			captureImageUri = Uri.fromFile(new File(""));

			this.finish();
		}
		return captureImageUri;
	}

	/**
	 * The Update Name dialog most recently built by promptFileNameAlert.
	 */
	AlertDialog fileNameDialog = null;

	/**
	 * Asks for a name for the picture just taken: it sets isFileNamePromptShowing, keeps the file
	 * in replacedImageFile so cancelSaving can delete it, and shows an edit box prefilled with
	 * "Image". The dialog title is always "Update Name"; the title argument only goes to
	 * RenameFileClickListener, together with the box and the message.
	 */
	public final void promptFileNameAlert(final String title, final String message) {

		try {
			isFileNamePromptShowing = true;
			File mediaStorageDir = null;
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				mediaStorageDir = new File(Environment.getExternalStorageDirectory(), "/Android/data/" + getPackageName() + "/files/Images");
			} else {
				mediaStorageDir = getCacheDir();
			}
			if (!mediaStorageDir.exists()) {
				mediaStorageDir.mkdirs();
			}
			final File imageFile = new File(mediaStorageDir, imageFileName);
			replacedImageFile = imageFile;
			EditText fileNameEditText = new EditText(this);
			fileNameEditText.setText("Image");
			fileNameDialog = new AlertDialog.Builder(this).setTitle("Update Name").setMessage(message).setView(fileNameEditText).setPositiveButton("Save", new RenameFileClickListener(this, fileNameEditText, title, message)).setNegativeButton("Cancel", new ConfirmActionClickListener(this)).create();
			fileNameDialog.show();

		} catch (final Exception error) {
			Logger.logError(logTag, "promptFileNameAlert", analyticsTag, error);

			this.finish();
		}
	}

	public final void displayAudioFromUrl(final String urlString) {
		try {
			Uri audioUri = Uri.parse(urlString);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(audioUri, "audio/*");
			startActivity(intent);
		} catch (Exception error) {
			Logger.logError(logTag, "displayAudioFromURL", analyticsTag, error);
		}
	}

	public final void displayVideoFromUrl(final String urlString) {
		try {
			Uri videoUri = Uri.parse(urlString);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(videoUri, "video/*");
			startActivity(intent);
		} catch (Exception error) {
			Logger.logError(logTag, "displayVideoFromURL", analyticsTag, error);
		}
	}

	/**
	 * Popup whose Yes goes to LogoutClickListener and No to CancelDialogClickListener; it inflates
	 * with this activity's inflater but builds the dialog on currentActivity.
	 */
	public final void showJobActionPopup(String title, String message) {
		try {
			LayoutInflater inflater = getLayoutInflater();
			View popupLayoutView = inflater.inflate(R.layout.alert_popup, null);
			Button yesButton = (Button) popupLayoutView.findViewById(R.id.yes_click);
			Button noButton = (Button) popupLayoutView.findViewById(R.id.no_click);
			TextView titleText = (TextView) popupLayoutView.findViewById(R.id.title_txt);
			TextView messageText = (TextView) popupLayoutView.findViewById(R.id.message_txt);

			titleText.setText(title);
			messageText.setText(message);
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(currentActivity);
			AlertDialog alertDialog = dialogBuilder.create();
			alertDialog.setView(popupLayoutView);
			alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

			alertDialog.show();
			yesButton.setOnClickListener(new LogoutClickListener(this, alertDialog));

			noButton.setOnClickListener(new CancelDialogClickListener(this, alertDialog));

		} catch (final Exception error) {
			Logger.logError(logTag, "confirmationPopup", analyticsTag, error);
		}
	}

	/**
	 * Stores the picture taken last, with imageComment, for the current job. getReplacedImageUri
	 * runs first so the stored path points at the rescaled file; the row gets the current time in
	 * ms, that path, the formatted time, capturedImageFile's path, "false", the numeric job id, 0,
	 * the comment and "". The strip is then rebuilt and a sync requested. capturedImageFile must
	 * have been set by startImageCapture; an IllegalStateException is only logged, while other
	 * failures also finish the activity.
	 */
	public final void stopRecording2(String imageComment) {
		try {

			final Uri savedImageUri = getReplacedImageUri();
			AppParameters.settingsHolder.insertImageData(String.valueOf(System.currentTimeMillis()), savedImageUri.getPath(), dateTimeFormat.format(System.currentTimeMillis()), capturedImageFile.getPath(), "false", Integer.parseInt(SplashActivity.getJobId()), 0, imageComment, "");
			updatePictureDetails();
			syncMediaAndOthers();
		} catch (IllegalStateException error) {
			Logger.logError(logTag, "stopRecording(), main", analyticsTag, error);
		} catch (final Exception error) {
			Logger.logError(logTag, "stopRecording(), main", analyticsTag, error);
			this.finish();
		}
	}

	/**
	 * Starts the camera for one picture. imageFileName must be set before getCaptureImageUri,
	 * which joins it to the Images folder; the camera writes there and onActivityResult continues
	 * with the same name, while capturedImageFile takes a separate random name under external
	 * storage.
	 */
	public final void startImageCapture() {
		try {
			randomFileSeed = Math.random();

			capturedImageFile = new File(Environment.getExternalStorageDirectory(), randomFileSeed + ".jpg");
			double imageName = Math.random();
			imageFileName = imageName + ".jpg";

			final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

			intent.putExtra(MediaStore.EXTRA_OUTPUT, getCaptureImageUri());
			startActivityForResult(intent, imageCaptureRequestCode);

		} catch (final Exception error) {

			Logger.logError(logTag, "onClick()", analyticsTag, error);

			this.finish();
		}
	}

	/**
	 * Returns a file Uri for imageFileName in the external Images folder, created if missing, or
	 * in the cache dir when storage is not mounted. On failure it finishes the activity and
	 * returns the Uri of an empty path.
	 */
	private Uri getCaptureImageUri() {
		Uri captureImageUri = null;
		try {
			File mediaStorageDir = null;
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				mediaStorageDir = new File(Environment.getExternalStorageDirectory(), "/Android/data/" + getPackageName() + "/files/Images");
			} else {
				mediaStorageDir = getCacheDir();
			}
			if (!mediaStorageDir.exists()) {
				mediaStorageDir.mkdirs();
			}

			final File imageFile = new File(mediaStorageDir, imageFileName);
			imageFile.getAbsolutePath();
			captureImageUri = Uri.fromFile(imageFile);

		} catch (Exception error) {
			Logger.logError(logTag, "getImageUri", analyticsTag, error);

			this.finish();
			captureImageUri = Uri.fromFile(new File(""));
		}
		return captureImageUri;
	}

	/**
	 * The tag "messaging" and the button order (0 Messaging, 1 Send Email) are what
	 * onActionSheetButtonClick checks.
	 */
	public final void showMessagingActionSheet() {
		try {
			ActionSheet
					.createBuilder(this, getSupportFragmentManager())
					.setCancelButtonTitle("Cancel")
					.setOtherButtonTitles("Messaging", "Send Email")
					.setTag("messaging")
					.setCancelableOnTouchOutside()
					.setListener(this)
					.show();

		} catch (final Exception error) {
			Logger.logError(logTag, "showActionSheet", analyticsTag, error);
		}
	}

	/**
	 * Tag "image" with 0 Capture and 1 Fast Capture; onActionSheetButtonClick treats every tag
	 * other than "messaging" as this sheet.
	 */
	public final void showImageActionSheet() {
		try {
			ActionSheet
					.createBuilder(DetailsActivity.this, getSupportFragmentManager())
					.setCancelButtonTitle("Cancel")
					.setOtherButtonTitles("Capture", "Fast Capture")
					.setTag("image")
					.setCancelableOnTouchOutside()
					.setListener(DetailsActivity.this)
					.show();
		} catch (final Exception error) {
			Logger.logError(logTag, "showImageActionSheet", analyticsTag, error);
		}
	}

	/**
	 * Deletes the file the name prompt was shown for; if no prompt has set replacedImageFile yet,
	 * the call throws and the activity finishes.
	 */
	public final void cancelSaving() {
		try {
			replacedImageFile.delete();
		} catch (final Exception error) {
			Logger.logError(logTag, "cancelSaving", analyticsTag, error);

			this.finish();
		}
	}

	/**
	 * Only a RESULT_OK return from the camera request leads to the name prompt; a cancelled
	 * capture leaves imageFileName and any file as they are.
	 */
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent resultIntent) {
		super.onActivityResult(requestCode, resultCode, resultIntent);
		try {
			if (requestCode == imageCaptureRequestCode) {
				if (resultCode == Activity.RESULT_OK) {
					promptFileNameAlert("Save File", "Enter name");
				}
			}
		} catch (final Exception error) {

			Logger.logError(logTag, "onActivityResult()", analyticsTag, error);

			this.finish();
		}
	}

	/**
	 * Creates the folder, with any missing parents, at external storage plus foldername joined as
	 * plain text: "/Media" gives "<external>/Media", while "Media" would be glued onto the last
	 * folder name.
	 */
	public final void ensureDirectoryExists(final String foldername) {
		try {
			File dirObject = new File(externalStorageDir + foldername);
			if (!dirObject.exists()) {
				dirObject.mkdirs();
			}

		} catch (final Exception error) {
			Logger.logError(logTag, "checkAndCreateDirectory", analyticsTag, error);
		}
	}

	/**
	 * End-job confirmation: Yes goes to EndJobConfirmListener and No to CancelDialogListener, both
	 * given this activity and the dialog.
	 */
	public final void showAlertPopupJobEnd(String title, String message) {
		try {
			LayoutInflater inflater = currentActivity.getLayoutInflater();
			View popupLayoutView = inflater.inflate(R.layout.alert_popup, null);
			Button yesButton = (Button) popupLayoutView.findViewById(R.id.yes_click);
			Button noButton = (Button) popupLayoutView.findViewById(R.id.no_click);
			TextView titleText = (TextView) popupLayoutView.findViewById(R.id.title_txt);
			TextView messageText = (TextView) popupLayoutView.findViewById(R.id.message_txt);
			titleText.setText(title);
			messageText.setText(message);
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(currentActivity);
			AlertDialog alertDialog = dialogBuilder.create();
			alertDialog.setView(popupLayoutView);
			alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

			alertDialog.show();
			yesButton.setOnClickListener(new EndJobConfirmListener(this, alertDialog));

			noButton.setOnClickListener(new CancelDialogListener(this, alertDialog));

		} catch (final Exception error) {
			Logger.logError(logTag, "Alertpopup_job_end", analyticsTag, error);
		}
	}

	/**
	 * Opens a local file in whatever app handles its MIME type, looked up from the extension of
	 * its file Uri. First it asks the media scanner to see the file: one file on API 19 and later,
	 * a whole-storage mount broadcast below that. An unknown extension gives a null type and
	 * nothing opens, with no message; a known type with no viewer logs the error and posts
	 * ShowMessageRunnable to the UI thread.
	 */
	public final void openAttachedFile2(String attachmentPath) {
		try {
			Intent openFile = new Intent(android.content.Intent.ACTION_VIEW);
			File fileContent = new File(attachmentPath);
			File file = new File(fileContent.getAbsolutePath());
			Uri uri = Uri.fromFile(file);
			String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
			String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
			if (Build.VERSION.SDK_INT >= 19) {
				// API 19 and later: ask the media scanner to scan this single file
				Intent mediaIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				Uri contentUri = Uri.fromFile(file);
				mediaIntent.setData(contentUri);
				sendBroadcast(mediaIntent);
			} else {
				// Older devices: rescan the whole external storage
				sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
			}
			if (mimeType != null) {
				if (MimeTypeMap.getSingleton().hasMimeType(mimeType)) {
					try {
						openFile.setDataAndType(Uri.fromFile(file), mimeType);
						startActivity(openFile);
					} catch (Exception error) {
						Logger.logError(logTag, "openAttachedFile()", analyticsTag, error);
						try {
							runOnUiThread(new ShowMessageRunnable(this));
						} catch (Exception error2) {
							Logger.logError(logTag, "showTheMsg", analyticsTag, error2);
						}
					}
				}
			}
		} catch (Exception error) {
			Logger.logError(logTag, "openAttachedFile()", analyticsTag, error);
		}
	}

	/**
	 * Start confirmation: Yes goes to ShiftStatusClickListener and No to DismissDialogListener.
	 */
	public final void showAlertPopupJobStart(String title, String message) {
		try {
			LayoutInflater inflater = currentActivity.getLayoutInflater();
			View popupLayoutView = inflater.inflate(R.layout.alert_popup, null);
			Button yesButton = (Button) popupLayoutView.findViewById(R.id.yes_click);
			Button noButton = (Button) popupLayoutView.findViewById(R.id.no_click);
			TextView titleText = (TextView) popupLayoutView.findViewById(R.id.title_txt);
			TextView messageText = (TextView) popupLayoutView.findViewById(R.id.message_txt);
			titleText.setText(title);
			messageText.setText(message);
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(currentActivity);
			AlertDialog alertDialog = dialogBuilder.create();
			alertDialog.setView(popupLayoutView);
			alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			alertDialog.show();
			yesButton.setOnClickListener(new ShiftStatusClickListener(this, alertDialog));
			noButton.setOnClickListener(new DismissDialogListener(this, alertDialog));

		} catch (final Exception error) {
			Logger.logError(logTag, "Alertpopup_job_Start", analyticsTag, error);
		}
	}

	/**
	 * Accept confirmation: Yes goes to AcceptJobListener and No to DismissAcceptListener.
	 */
	public final void showAlertPopupJobAccept(String title, String message) {
		try {
			LayoutInflater inflater = currentActivity.getLayoutInflater();
			View popupLayoutView = inflater.inflate(R.layout.alert_popup, null);
			Button yesButton = (Button) popupLayoutView.findViewById(R.id.yes_click);
			Button noButton = (Button) popupLayoutView.findViewById(R.id.no_click);
			TextView titleText = (TextView) popupLayoutView.findViewById(R.id.title_txt);
			TextView messageText = (TextView) popupLayoutView.findViewById(R.id.message_txt);
			titleText.setText(title);
			messageText.setText(message);
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(currentActivity);
			AlertDialog alertDialog = dialogBuilder.create();
			alertDialog.setView(popupLayoutView);
			alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			alertDialog.show();
			yesButton.setOnClickListener(new AcceptJobListener(this, alertDialog));
			noButton.setOnClickListener(new DismissAcceptListener(this, alertDialog));

		} catch (final Exception error) {
			Logger.logError(logTag, "Alertpopup_job_accept", analyticsTag, error);
		}
	}

	/**
	 * Restart confirmation with no title text, only the message; fonts are replaced by
	 * CommonUtils.overrideFonts after the dialog is shown, and Yes and No go to the two RestartJob
	 * listeners.
	 */
	public final void showJobRestartPopup(String message) {
		try {
			LayoutInflater inflater = currentActivity.getLayoutInflater();
			View popupLayoutView = inflater.inflate(R.layout.alert_popup, null);
			Button yesButton = (Button) popupLayoutView.findViewById(R.id.yes_click);
			Button noButton = (Button) popupLayoutView.findViewById(R.id.no_click);
			RelativeLayout popup_layout = (RelativeLayout) popupLayoutView.findViewById(R.id.alert_popup_layout);
			popupLayoutView.findViewById(R.id.title_txt);
			TextView messageText = (TextView) popupLayoutView.findViewById(R.id.message_txt);

			messageText.setText(message);
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(currentActivity);
			AlertDialog alertDialog = dialogBuilder.create();
			alertDialog.setView(popupLayoutView);
			alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

			alertDialog.show();
			yesButton.setOnClickListener(new RestartJobDialogListener(this, alertDialog));
			noButton.setOnClickListener(new RestartJobDismissDialogListener(this, alertDialog));
			CommonUtils.overrideFonts(App.getAppContext(), popup_layout);
		} catch (final Exception error) {
			Logger.logError(logTag, "jobRestartAlertPopup", analyticsTag, error);
		}

	}

	/**
	 * Reject confirmation: Yes goes to RejectJobListener and No to DismissRejectListener.
	 */
	public final void showJobRejectPopup(String title, String message) {
		try {
			LayoutInflater inflater = currentActivity.getLayoutInflater();
			View popupLayoutView = inflater.inflate(R.layout.alert_popup, null);
			Button yesButton = (Button) popupLayoutView.findViewById(R.id.yes_click);
			Button noButton = (Button) popupLayoutView.findViewById(R.id.no_click);
			TextView titleText = (TextView) popupLayoutView.findViewById(R.id.title_txt);
			TextView messageText = (TextView) popupLayoutView.findViewById(R.id.message_txt);
			titleText.setText(title);
			messageText.setText(message);

			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(currentActivity);
			AlertDialog alertDialog = dialogBuilder.create();
			alertDialog.setView(popupLayoutView);
			alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			alertDialog.show();
			yesButton.setOnClickListener(new RejectJobListener(this, alertDialog));
			noButton.setOnClickListener(new DismissRejectListener(this, alertDialog));

		} catch (final Exception error) {
			Logger.logError(logTag, "Alertpopup_job_reject", analyticsTag, error);
		}
	}

	/**
	 * Builds a small HTML page holding the document_viewer_msg string in bold black followed by "
	 * : ".
	 */
	public final String buildDocumentViewerHtml() {
		String html = "";
		html = html + ("<html>");
		html = html + ("<body>");
		html = html + ("<table>");
		html = html + ("<tr >");
		html = html + ("<td >");
		html = html + ("<font color='#000000'><b>" + (getResources().getString(R.string.document_viewer_msg) + " : ") + "</b>");
		html = html + ("</td>");
		html = html + ("</tr>");
		html = html + ("<br>");
		html = html + ("</table>");
		html = html + ("</body>");
		html = html + ("</html>");
		return html;
	}

	/**
	 * Loads the current job's stored XML and fills the screen, then refreshes status, periods and
	 * media. Fields are taken only from MSGSUMMARY children whose preceding JOBID equals
	 * SplashActivity.getJobId(), and several shown values (title, description, customer name,
	 * scheduled dates) are read back from settingsHolder afterwards instead.
	 * AllJobs.progressDialog is dismissed on every exit path through the outer finally block.
	 */
	public final void jobDetailParsing() {

		InputStream iSteam = null;
		try {
			// Static values left from the previously shown job are cleared before parsing.
			startDate = null;
			endDate = null;
			custLatLonParts = null;

			isAttachmentFlag = "false";
			customerPhone = "";
			String jobDetails = null;
			try {

				jobDetails = AppParameters.settingsHolder.getJobName(SplashActivity.getJobId());

				// The stored job text is parsed from its UTF-8 bytes; a null string throws and
				// ends the parse in the outermost catch.
				iSteam = new ByteArrayInputStream(jobDetails.getBytes("UTF-8"));

				final Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(iSteam);
				doc.getDocumentElement().normalize();

				// Only a document whose first TITLE text is "PROPER" (in any case) is walked for
				// job fields; otherwise the code goes straight to filling views from the database
				// and earlier values.
				final Node rootDoc = doc.getElementsByTagName("TITLE").item(0);
				final Node titleNode = rootDoc.getFirstChild();
				final String title = titleNode.getNodeValue();

				if (title.equalsIgnoreCase("PROPER")) {
					final NodeList msgList = doc.getElementsByTagName("MSG");
					for (int n = 0; n < msgList.getLength(); n++) {
						final NodeList msgChildren = msgList.item(n).getChildNodes();
						// With whitespace between tags, child 0 of MSG is a text node and child 1
						// the first element: "<MSG>\n<MSGSUMMARY>" gives [#text, MSGSUMMARY]. When
						// MSG has a single child, item(1) is null and item(0) is used.
						Node typeChild = msgChildren.item(1);
						if (typeChild == null) {
							typeChild = msgChildren.item(0);
						}
						final String nodeName = typeChild.getNodeName();
						if (nodeName.equalsIgnoreCase("MSGSUMMARY")) {

							// Every MSG led by MSGSUMMARY restarts these lists and then walks all
							// MSGSUMMARY elements in the document, not just the one inside this
							// MSG.
							documentNames = new ArrayList<String>();
							documentValues = new ArrayList<String>();
							attachmentNames = new ArrayList<String>();
							attachmentUrls = new ArrayList<String>();
							attachmentExtensions = new ArrayList<String>();
							attachmentIds = new ArrayList<String>();
							customerName = null;

							NodeList rootNodes = doc.getElementsByTagName("MSGSUMMARY");
							for (int i = 0; i < rootNodes.getLength(); i++) {

								try {
									NodeList children = rootNodes.item(i).getChildNodes();
									for (int j = 0; j < children.getLength(); j++) {

										Node subElement = children.item(j);
										String tagname = subElement.getNodeName();
										// JOBID sets jobId, and each later sibling is applied only
										// when jobId equals the current job, so JOBID must come
										// before the fields in a summary. A field met before any
										// JOBID compares against the jobId left from earlier, and
										// if that is null the inner catch drops the rest of this
										// summary.
										if (tagname.equalsIgnoreCase("JOBID")) {
											jobId = subElement.getFirstChild().getNodeValue();
											Logger.logDebug(logTag, "jobDetailParsing()", analyticsTag, "parsed jobID=" + jobId);
											// Set for every summary, so after the loop it holds
											// the last summary's id, whichever job that is.
											AppParameters.currentJobId = jobId;

										} else if (tagname.equalsIgnoreCase("ActualDateTime")) {
											if (jobId.equalsIgnoreCase(SplashActivity.getJobId())) {
												// the actual time is shown from the local database instead
											}
										} else if (tagname.equalsIgnoreCase("Priority")) {
											if (subElement.getFirstChild() != null && jobId.equalsIgnoreCase(SplashActivity.getJobId())) {
												// An empty Priority element keeps the previous
												// value; onCreate starts it at "Medium".
												priority = AppParameters.hexToString(subElement.getFirstChild().getNodeValue());
											}
										} else if (tagname.equalsIgnoreCase("STATUS")) {
											if (jobId.equalsIgnoreCase(SplashActivity.getJobId())) {
												subElement.getFirstChild().getNodeValue();
											}

										} else if (tagname.equalsIgnoreCase("JOBTITLE")) {
											if (jobId.equalsIgnoreCase(SplashActivity.getJobId())) {
												AppParameters.hexToString(subElement.getFirstChild().getNodeValue());
											}
										} else if (tagname.equalsIgnoreCase("JOBDESCRIPTION")) {
											if (jobId.equalsIgnoreCase(SplashActivity.getJobId())) {
												jobDescription = AppParameters.hexToString(subElement.getFirstChild().getNodeValue());
											}
										} else if (tagname.equalsIgnoreCase("REFNO")) {
											if (jobId.equalsIgnoreCase(SplashActivity.getJobId())) {
												if (subElement.getFirstChild() != null) {
													refNo = AppParameters.hexToString(subElement.getFirstChild().getNodeValue());
												} else {
													// An empty REFNO element is shown as "N/A"; later an
													// empty string or "-1" is shown the same way.
													refNo = "N/A";
												}
											}
										} else if (tagname.equalsIgnoreCase("CUSTNAME")) {
											if (jobId.equalsIgnoreCase(SplashActivity.getJobId())) {
												customerName = AppParameters.hexToString(subElement.getFirstChild().getNodeValue());
											}
										} else if (tagname.equalsIgnoreCase("Address")) {
											if (jobId.equalsIgnoreCase(SplashActivity.getJobId())) {
												if (subElement.getFirstChild() != null) {
													address = AppParameters.hexToString(subElement.getFirstChild().getNodeValue());
												} else {
													address = "";
												}
											}
										} else if (tagname.equalsIgnoreCase("CUSTPHONE")) {
											if (jobId.equalsIgnoreCase(SplashActivity.getJobId())) {
												if (subElement.getFirstChild() != null) {
													customerPhone = AppParameters.hexToString(subElement.getFirstChild().getNodeValue());
												} else {
													customerPhone = "";
												}
											}

										} else if (tagname.equalsIgnoreCase("MANAGER")) {
											if (jobId.equalsIgnoreCase(SplashActivity.getJobId())) {
												AppParameters.hexToString(subElement.getFirstChild().getNodeValue());
											}

										} else if (tagname.equalsIgnoreCase("MANAGERPHONE")) {
											if (jobId.equalsIgnoreCase(SplashActivity.getJobId())) {
												if (subElement.getFirstChild() != null) {
													AppParameters.hexToString(subElement.getFirstChild().getNodeValue());
												}
											}

										} else if (tagname.equalsIgnoreCase("Size")) {
											if (jobId.equalsIgnoreCase(SplashActivity.getJobId())) {
												// size is not shown on this screen
											}

										} else if (tagname.equalsIgnoreCase("ProjectName")) {
											if (jobId.equalsIgnoreCase(SplashActivity.getJobId())) {
												projectName = AppParameters.hexToString(subElement.getFirstChild().getNodeValue());
											}
										} else if (tagname.equalsIgnoreCase("CustLatlon")) {
											if (jobId.equalsIgnoreCase(SplashActivity.getJobId())) {
												if (subElement.getFirstChild() != null) {
													custLatLon = AppParameters.hexToString(subElement.getFirstChild().getNodeValue());
												}
												if (custLatLon != null && !custLatLon.equalsIgnoreCase("")) {
													// "12.9,77.6" splits into {"12.9", "77.6"}; an empty
													// value leaves custLatLonParts null.
													custLatLonParts = custLatLon.split(",");
												}
											}
										} else if (tagname.equalsIgnoreCase("STARTSCHDATE")) {
											if (jobId.equalsIgnoreCase(SplashActivity.getJobId())) {
												startDate = AppParameters.hexToString(subElement.getFirstChild().getNodeValue());
											}
										} else if (tagname.equalsIgnoreCase("ENDSCHDATE")) {
											if (jobId.equalsIgnoreCase(SplashActivity.getJobId())) {
												if (subElement.getFirstChild() != null) {
													endDate = AppParameters.hexToString(subElement.getFirstChild().getNodeValue());
												}
											}
										} else if (tagname.equalsIgnoreCase("IsAttach")) {
											if (jobId.equalsIgnoreCase(SplashActivity.getJobId())) {
												isAttachmentFlag = subElement.getFirstChild().getNodeValue();
											}
										} else if (tagname.equalsIgnoreCase("Attachment")) {
											if (jobId.equalsIgnoreCase(SplashActivity.getJobId())) {
												// Case-sensitive: only "True" loads attachments
												// here, and IsAttach must come before Attachment in
												// the summary to count.
												if (isAttachmentFlag.equals("True")) {
													Cursor attachmentCursor = AppParameters.settingsHolder.queryAttachmentsByJob(SplashActivity.getJobId());
													while (attachmentCursor.moveToNext()) {
														attachmentNames.add(attachmentCursor.getString(attachmentCursor.getColumnIndex("name")));
														attachmentUrls.add(attachmentCursor.getString(attachmentCursor.getColumnIndex("url")));
														attachmentExtensions.add(attachmentCursor.getString(attachmentCursor.getColumnIndex("extension")));
													}
													attachmentCursor.close();
												}
											}
										} else if (tagname.equalsIgnoreCase("DT")) {
											if (jobId.equalsIgnoreCase(SplashActivity.getJobId())) {
												final NodeList dtNodes = subElement.getChildNodes();
												for (int k = 0; k < dtNodes.getLength(); k++) {
													final Node dtNode = dtNodes.item(k);
													final String dtNodeName = dtNode.getNodeName();
													if (dtNodeName.equals("DN")) {
														// A DN is added to documentNames, while a DV is
														// added only when it has text, so an empty DV leaves
														// documentValues shorter than documentNames.
														String dtValue = AppParameters.hexToString(dtNode.getFirstChild().getNodeValue());
														documentNames.add(dtValue);
													} else if (dtNodeName.equals("DV")) {
														if (dtNode.getFirstChild() != null) {
															String dtvalue = AppParameters.hexToString(dtNode.getFirstChild().getNodeValue());
															documentValues.add(dtvalue);
														}

													}
												}
											}
										}

									}

								} catch (NumberFormatException error) {
									// Errors are caught per summary, so a bad element ends only
									// the summary it is in and the others are still walked.
									error.printStackTrace();
								} catch (DOMException error) {
									error.printStackTrace();
								} catch (Exception error) {
									error.printStackTrace();
								}

							}
						}
					}
				}

				// From here on the code runs whether or not TITLE was "PROPER".
				priorityText.setText(priority);
				// An empty or "-1" reference shows as "N/A": "" is handled by the ternary and "-1"
				// by the check after it.
				refNoText.setText(refNo.equalsIgnoreCase("") ? "N/A" : refNo);
				if (refNo.equalsIgnoreCase("-1")) {
					refNoText.setText("N/A");
				}
				// The attachment lists are rebuilt from the database here, replacing anything the
				// XML walk added; this pass also fills attachmentIds, so index i in all four lists
				// is one attachment row.
				attachmentIds = new ArrayList<String>();
				attachmentNames = new ArrayList<String>();
				attachmentUrls = new ArrayList<String>();
				attachmentExtensions = new ArrayList<String>();

				Cursor attachmentCursor = AppParameters.settingsHolder.queryAttachmentsByJob(SplashActivity.getJobId());
				while (attachmentCursor.moveToNext()) {
					attachmentNames.add(attachmentCursor.getString(attachmentCursor.getColumnIndex("name")));
					attachmentUrls.add(attachmentCursor.getString(attachmentCursor.getColumnIndex("url")));
					attachmentExtensions.add(attachmentCursor.getString(attachmentCursor.getColumnIndex("extension")));
					attachmentIds.add(attachmentCursor.getString(attachmentCursor.getColumnIndex("_id")));
				}
				attachmentCursor.close();
				if (!attachmentNames.isEmpty()) {
					try {
						attachmentTitleLayout.setVisibility(ViewGroup.VISIBLE);
						attachmentLayout.setVisibility(ViewGroup.VISIBLE);
						attachmentLayout.removeAllViews();

						LayoutInflater inflater = (LayoutInflater) currentActivity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
						LinearLayout llResult = new LinearLayout(this);
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
						params.setMargins(0, 10, 0, 10);
						llResult.setLayoutParams(params);
						llResult.setWeightSum(10f);
						llResult.setOrientation(LinearLayout.VERTICAL);

						// Each row's tag is its index i, so AttachmentClickListener can look up
						// the parallel lists. The label for i = 0 is "1. name" because i + 1 is
						// added as numbers before the string is joined.
						for (int i = 0; i < attachmentNames.size(); i++) {
							View view = new View(currentActivity);
							ViewGroup vg = (ViewGroup) (view.getParent());
							if (vg != null) {
								vg.removeView(view);
							}

							view = inflater.inflate(R.layout.attachment_list_item, null, false);
							LinearLayout attachementListItem = (LinearLayout) view.findViewById(R.id.attachment_list_item_layout);
							TextView attachmentNumberTV = (TextView) view.findViewById(R.id.att_txt);
							attachmentNumberTV.setText(i + 1 + ". " + attachmentNames.get(i).toString());
							llResult.addView(attachementListItem);
							attachementListItem.setTag(i);
							attachementListItem.setOnClickListener(new AttachmentClickListener(this));
						}
						attachmentLayout.addView(llResult);
					} catch (Exception error) {
						Logger.logError(logTag, "jobDetailParsing", analyticsTag, error);
					}
				} else {
					attachmentLayout.setVisibility(ViewGroup.GONE);
					attachmentTitleLayout.setVisibility(ViewGroup.GONE);

				}

				jobTitleText.setText(AppParameters.settingsHolder.getJobTitle(SplashActivity.getJobId()));
				jobDescText.setText(AppParameters.settingsHolder.getJobDescription(SplashActivity.getJobId()));
				// The parsed customerName only decides whether a customer is linked; the text
				// shown comes from settingsHolder.getCustomerName().
				if (customerName != null && !customerName.equalsIgnoreCase("")) {
					clientNameText.setText(AppParameters.settingsHolder.getCustomerName());
				} else {
					clientNameText.setText("No Customer Linked");
				}

				if (projectName != null && !projectName.equalsIgnoreCase("")) {
					projectNameText.setText(projectName);
				} else {
					projectNameText.setText("No Project Linked");
				}
				// Scheduled start and end are read back from the database, replacing the XML
				// values parsed above; an empty or blank start shows "N/A".
				startDate = AppParameters.settingsHolder.getJobSchStartDate(SplashActivity.getJobId());
				if (startDate != null && !startDate.trim().equalsIgnoreCase("")) {
					startTimeText.setText(App.getAppContext().getResources().getString(R.string.start) + ": " + SplashActivity.convertDateTimeFormat(startDate, "yyyy/MM/dd HH:mm:ss"));
				} else {
					startTimeText.setText(App.getAppContext().getResources().getString(R.string.start) + ": " + "N/A");
				}
				endDate = AppParameters.settingsHolder.getJobSchEndDate(SplashActivity.getJobId());
				if (endDate != null && !endDate.equalsIgnoreCase("")) {
					endTimeText.setText(App.getAppContext().getResources().getString(R.string.end) + ": " + SplashActivity.convertDateTimeFormat(endDate, "yyyy/MM/dd HH:mm:ss"));
				} else {
					endTimeText.setText(App.getAppContext().getResources().getString(R.string.end) + ":  " + "N/A");
				}

				jobNumber = AppParameters.settingsHolder.getJobNumber(SplashActivity.getJobId());
				jobTitle = AppParameters.settingsHolder.getJobName(SplashActivity.getJobId());

				if (priority != null && !priority.equalsIgnoreCase("")) {
					priorityText.setText(priority);
				} else {
					priorityText.setText("N/A");
				}

				// Only Critical and High get a star; any other priority hides the image with
				// INVISIBLE, which keeps its space in the layout.
				if (priority.equalsIgnoreCase("Critical")) {
					priorityImage.setVisibility(ViewGroup.VISIBLE);
					priorityImage.setBackgroundResource(R.drawable.star_criticle);
				} else if (priority.equalsIgnoreCase("High")) {
					priorityImage.setVisibility(ViewGroup.VISIBLE);
					priorityImage.setBackgroundResource(R.drawable.star_high);
				} else {
					priorityImage.setVisibility(View.INVISIBLE);
				}

				if (customerPhone != null && !customerPhone.equalsIgnoreCase("")) {
					phoneNumText.setText(customerPhone);
				} else {
					phoneNumText.setText("N/A");
				}

				if (!address.equalsIgnoreCase("")) {
					addressText.setText(address);
				} else {
					addressText.setText("N/A");
				}

				// refreshJobStatus already rebuilds the period rows; the block below rebuilds them
				// again after clearing, so the list is not doubled.
				refreshJobStatus();

				// update pictures, audios, videos, memos and signatures
				updatePictureDetails();
				updateAudioDetails();
				updateVideoDetails();
				updateMemoDetails();
				updateSignatureDetails();

				// postUiUpdate only queues the forms refresh on the main looper, so when this runs
				// on the UI thread the refresh happens after this method returns.
				postUiUpdate();
				actualTimeLayout.removeAllViews();
				Cursor actualTimeCursor = AppParameters.settingsHolder.getJobStartStops(SplashActivity.getJobId());
				while (actualTimeCursor.moveToNext()) {
					actualTimeTitleLayout.setVisibility(ViewGroup.VISIBLE);
					actualTimeLayout.setVisibility(ViewGroup.VISIBLE);
					String startTime = actualTimeCursor.getString(actualTimeCursor.getColumnIndex("Start_DateTime"));
					String endTime = actualTimeCursor.getString(actualTimeCursor.getColumnIndex("End_DateTime"));
					LinearLayout llResult = new LinearLayout(this);

					// separator line between the rows
					View lineView = new View(this);
					LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
					lineView.setLayoutParams(params);
					lineView.setBackgroundColor(Color.parseColor("#b1b1b1"));

					// Create a TextView to put date in this row
					TextView txtData1 = new TextView(this);
					TextView txtData2 = new TextView(this);

					LinearLayout.LayoutParams llParam1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					llParam1.setMargins(0, 10, 0, 10);
					llResult.setLayoutParams(llParam1);

					llResult.setWeightSum(10f);// make weight sum 10

					llResult.setOrientation(LinearLayout.HORIZONTAL);

					// 5 means 50% and option layout_weight is only available
					// for LinearLayout
					txtData1.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 5f));
					txtData2.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 5f));

					txtData1.setGravity(Gravity.CENTER_HORIZONTAL);
					txtData2.setGravity(Gravity.CENTER_HORIZONTAL);

					txtData1.setTypeface(robotoTypeface);
					txtData2.setTypeface(robotoTypeface);

					txtData1.setTextColor(Color.BLACK);
					txtData2.setTextColor(Color.BLACK);

					txtData1.setText(SplashActivity.convertDateTimeFormat(startTime, "yyyy/MM/dd HH:mm:ss"));
					if (!endTime.equalsIgnoreCase("")) {
						txtData2.setText(SplashActivity.convertDateTimeFormat(endTime, "yyyy/MM/dd HH:mm:ss"));
					}

					llResult.addView(txtData1);
					llResult.addView(txtData2);
					actualTimeLayout.addView(llResult);
					actualTimeLayout.addView(lineView);

				}
				actualTimeCursor.close();
				// AllJobs.progressDialog is dismissed here, in each catch and in the outer
				// finally, so no path leaves it showing.
				if (AllJobs.progressDialog != null) {
					AllJobs.progressDialog.dismiss();
				}

			} catch (SAXException error) {
				Logger.logError(logTag, "jobDetailParsing(), SAXException", analyticsTag, error);
				if (AllJobs.progressDialog != null) {
					AllJobs.progressDialog.dismiss();
				}
			} catch (IOException error) {
				Logger.logError(logTag, "jobDetailParsing(), IOException", analyticsTag, error);
				if (AllJobs.progressDialog != null) {
					AllJobs.progressDialog.dismiss();
				}
			} catch (ParserConfigurationException error) {
				Logger.logError(logTag, "jobDetailParsing(), ParserConfigurationException", analyticsTag, error);
				if (AllJobs.progressDialog != null) {
					AllJobs.progressDialog.dismiss();
				}
			} finally {
				try {
					iSteam.close();
				} catch (final IOException error) {
					Logger.logError(logTag, "jobDetailParsing(), IOException, closing inputstream , ParserConfigurationException", analyticsTag, error);
				}
			}
		} catch (Exception e) {
			Logger.logError(logTag, "jobDetailParsing", analyticsTag, e);
			if (AllJobs.progressDialog != null) {
				AllJobs.progressDialog.dismiss();
			}
		} finally {
			if (AllJobs.progressDialog != null) {
				AllJobs.progressDialog.dismiss();
			}
		}
	}

	/**
	 * Parallel lists filled by jobDetailParsing: documentNames and documentValues from DT
	 * elements, the four attachment lists from the current job's database rows. They are instance
	 * fields, unlike most job values.
	 */
	ArrayList documentNames = new ArrayList();
	ArrayList documentValues = new ArrayList();
	ArrayList attachmentNames = new ArrayList();
	ArrayList attachmentUrls = new ArrayList();
	ArrayList attachmentExtensions = new ArrayList();
	ArrayList attachmentIds = new ArrayList();

	/**
	 * Only id 0 has a dialog: a horizontal, cancelable progress bar from 0 to 100 with the
	 * downloading_file message; any other id returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case 0:
			downloadProgressDialog = new ProgressDialog(this);
			downloadProgressDialog.setMessage(getResources().getString(R.string.downloading_file));
			downloadProgressDialog.setIndeterminate(false);
			downloadProgressDialog.setMax(100);
			downloadProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			downloadProgressDialog.setCancelable(true);
			downloadProgressDialog.show();
			return downloadProgressDialog;
		default:
			return null;
		}
	}

	/**
	 * Free external space in whole megabytes: available blocks times block size, divided by
	 * 1048576 (2^20) and rounded down. 12800 blocks of 4096 bytes are 52428800 bytes, so 50.
	 */
	private static Long getAvailableStorageMb() {
		StatFs external = new StatFs(Environment.getExternalStorageDirectory().getPath());
		long externalBlockSize = external.getBlockSize();
		long externalAvailableBlocks = external.getAvailableBlocks();
		return (externalAvailableBlocks * externalBlockSize) / 1048576;
	}

	/**
	 * Shows htmlString rendered by Html.fromHtml; Continue goes to WebViewLaunchListener and
	 * Cancel to NoOpDialogClickListener.
	 */
	public final void showAlertWithHtml(String title, String htmlString) {
		try {

			new AlertDialog.Builder(this).setTitle(title).setMessage(Html.fromHtml(htmlString)).setPositiveButton(getResources().getString(R.string.do_continue), new WebViewLaunchListener(this)).setNegativeButton(getResources().getString(R.string.cancel), new NoOpDialogClickListener(this)).show();
		} catch (Exception error) {
			Logger.logError(logTag, "PopIt", analyticsTag, error);
		}
	}

	/**
	 * Opens ImageViewer with the URL in the "imageURL" extra.
	 */
	public final void displayImageFromUrl(final String urlString) {
		try {
			Intent intent = new Intent(this, ImageViewer.class);
			intent.putExtra("imageURL", urlString);
			startActivity(intent);
		} catch (Exception error) {
			Logger.logError(logTag, "displayImageFromURL", analyticsTag, error);
		}
	}

	/**
	 * Builds a JobReject request for rejectJobId and hands it, with the reason, to a
	 * SendReplyThread, returning without waiting.
	 */
	public final void sendReplyToServer(String rejectJobId, String rejectReason) {
		try {
			final JobRequest jobRequest = new JobRequest("JobReject", "RejectJob", rejectJobId);
			final SendReplyThread thread = new SendReplyThread(this, jobRequest, rejectReason);
			thread.start();
		} catch (final Exception error) {
			Logger.logError(logTag, "sendReplyToServer, main", analyticsTag, error);
		}
	}

	/**
	 * Goes through onBackPressed, so the open-form check there applies here too.
	 */
	public void goBack(View view) {
		try {
			onBackPressed();
		} catch (final Exception error) {
			Logger.logError(logTag, "go_back()", analyticsTag, error);
		}
	}

	/**
	 * For the messaging sheet, button 0 clears the message alert flags, marks the message screen
	 * open, cancels notification 1 and opens MessageActivity; button 1 opens SendEmailActivity.
	 * For the image sheet, 0 runs startImageCapture and 1 opens ContShooting, asking first when
	 * less than 50 MB is free: 49 MB shows the question, 50 MB goes straight on.
	 */
	@Override
	public final void onActionSheetButtonClick(final ActionSheet actionSheet, final int buttonId) {
		try {
			if (actionSheet.getTag().toString().equalsIgnoreCase("messaging")) {
				if (buttonId == 0) {
					AppParameters.newMessageAlertActive = false;
					AppParameters.messageScreenOpen = true;
					SchedulerEventService.internetOn = false;
					if (AppParameters.notificationManager != null) {
						AppParameters.notificationManager.cancel(1);
					}
					Intent intent = new Intent(currentActivity, MessageActivity.class);
					currentActivity.startActivity(intent);
				} else if (buttonId == 1) {
					Intent intent = new Intent(currentActivity, SendEmailActivity.class);
					currentActivity.startActivity(intent);
				}
			} else {
				if (buttonId == 0) {
					startImageCapture();

				} else if (buttonId == 1) {
					// Set before the storage check, so it is true whether or not the user goes on
					// past the low-memory question.
					isImageCaptureRequested = true;
					if (DetailsActivity.getAvailableStorageMb() < 50) {
						// Free space is read again for the message, so the figure shown can differ
						// from the one just tested.
						String msgString = "Your Phone memory is low i.e " + DetailsActivity.getAvailableStorageMb() + "mb, will continue with Image Capture?";
						try {

							new AlertDialog.Builder(DetailsActivity.this).setTitle("Synedor").setMessage(msgString).setPositiveButton(getResources().getString(R.string.yes), new ShootingDialogClickListener(this)).setNegativeButton(getResources().getString(R.string.no), new LowMemoryNoOpDialogListener(this)).show();

						} catch (final Exception error) {
							Logger.logError(logTag, "exitApp()", analyticsTag, error);

							this.finish();
						}
					} else {
						Intent intent = new Intent(DetailsActivity.this, ContShooting.class);
						startActivity(intent);
					}
				}
			}
		} catch (Exception error) {
			Logger.logError(logTag, "onOtherButtonClick", analyticsTag, error);
		}
	}

	double randomFileSeed;
	boolean isImageCaptureRequested;

	@Override
	public void onAttachedToWindow() {
		try {
			super.onAttachedToWindow();
			// The options menu is opened as soon as the window is attached.
			this.openOptionsMenu();

		} catch (final Exception error) {
			Logger.logError(logTag, "onAttachedToWindow", analyticsTag, error);
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		try {
			// The job's tools, titled as the tool screens' sliders list them.
			for (Object entry : SplashActivity.getUtilitySliderItems("job")) {
				menu.add(((ListEntry) entry).title);
			}
		} catch (final Exception error) {
			Logger.logError(logTag, "onCreateOptionsMenu", analyticsTag, error);
		}
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Items are matched by title text, since onCreateOptionsMenu adds them without ids, so a title
	 * found in none of the checks below does nothing. The method always returns true, marking the
	 * item as handled.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		try {
			// Each title starts the screen that the tool screens' slider handlers start for it.
			String title = item.getTitle().toString();
			// titles and screens are parallel arrays: the i-th title starts the i-th screen, so
			// both must keep the same length and order; R.string.pictures opens ImageCapture and
			// R.string.fast_pics opens ContShooting.
			int[] titles = { R.string.pictures, R.string.fast_pics, R.string.audio, R.string.video, R.string.signature, R.string.charge_list_item, R.string.Quotation_list_item, R.string.Invoice_list_item };
			Class[] screens = { ImageCapture.class, ContShooting.class, AudioRecorder.class, VideoComponent.class, CaptureSignature.class, ChargesActivity.class, QuotationList.class, InvoicingList.class };
			for (int i = 0; i < titles.length; i++) {
				if (title.equals(getString(titles[i]))) {
					startActivity(new Intent(this, screens[i]));
				}
			}
			// Forms opens FormList with "job" set to true, and Navigate reuses the navigate
			// image's click listener.
			if (title.equals(getString(R.string.forms))) {
				startActivity(new Intent(this, FormList.class).putExtra("job", true));
			} else if (title.equals(getString(R.string.navigate))) {
				navigateImage.performClick();
			} else if (title.equals(getString(R.string.sync_item))) {
				syncMediaAndOthers();
			}
		} catch (final Exception error) {
			Logger.logError(logTag, "onOptionsItemSelected", analyticsTag, error);
		}
		return true;
	}

	@Override
	public void onBackPressed() {
		try {
			// While AppParameters.retryFlag is set, back only shows a toast and the screen stays.
			if (AppParameters.retryFlag) {
				MessageUtil.showToast(currentActivity, "Please first Close/Save opened form ", Toast.LENGTH_SHORT);
			} else {
				super.onBackPressed();
			}
		} catch (Exception error) {
			Logger.logError(logTag, "onBackPressed ", analyticsTag, error);

		}
	}

	/**
	 * Only the edit image is registered with this listener; it opens AddJob.
	 */
	@Override
	public void onClick(View view) {
		try {
			switch (view.getId()) {
			case R.id.edit_job_img:
				Intent intent = new Intent(DetailsActivity.this, AddJob.class);
				startActivity(intent);
				break;
			default:
				break;
			}
		} catch (final Exception error) {
			Logger.logError(logTag, "onClick", analyticsTag, error);
		}

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		try {
			super.onConfigurationChanged(newConfig);
		} catch (final Exception error) {
			Logger.logError(logTag, "onConfigurationChanged", analyticsTag, error);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// The menu key opens or closes the slider and the key is reported as handled.
		case KeyEvent.KEYCODE_MENU:
			slider.toggle();
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Runs when the user returns to this screen: requests a media sync, starts a SyncWorkerThread,
	 * re-parses the job when its stored XML is non-empty, rebuilds the media strips, starts
	 * ProjectUiTask, opens the slider if it is closed and refreshes the forms adapter. Any
	 * exception is logged and skips the later steps.
	 */
	@Override
	protected void onRestart() {

		try {
			super.onRestart();
			stickyScrollView.setScrollEnabled(true);

			syncMediaAndOthers();

			try {

				final SyncWorkerThread thread = new SyncWorkerThread();
				thread.start();

			} catch (final Exception error) {
				Logger.logError(logTag, "startUploading", analyticsTag, error);
			}

			AppParameters.zoneText = "";
			final String tempJobStr = AppParameters.settingsHolder.getJobName(SplashActivity.getJobId());
			// zoneText takes the job's stored XML string; a null or empty string skips the
			// re-parse, so the clock stopped in onStop is not restarted in that case.
			AppParameters.zoneText = tempJobStr;
			if ((tempJobStr != null) && !tempJobStr.equalsIgnoreCase("")) {
				jobDetailParsing();
			}

			// These rebuild the media strips even when the re-parse above was skipped.
			updateAudioDetails();
			updatePictureDetails();
			updateVideoDetails();
			updateMemoDetails();
			updateSignatureDetails();
			App.setCurrentActivity(currentActivity);
			new ProjectUiTask(this, (byte) 0).execute(App.getAppContext());

			if (!slider.isMenuShowing()) {
				slider.toggle();
			}
			formListAdapter.notifyDataSetChanged();

		} catch (Exception error) {
			Logger.logError(logTag, "onRestart ", analyticsTag, error);
		}

	}

	@Override
	protected void onResume() {
		try {
			super.onResume();
			// Scrolling is enabled and reportFormat set to "forms" on every resume, and
			// ActivityTouchListener is attached to the sticky scroll view here rather than in
			// onCreate.
			stickyScrollView.setScrollEnabled(true);
			AppParameters.reportFormat = "forms";
			stickyScrollView.setOnTouchListener(new ActivityTouchListener(this));
		} catch (Exception error) {
			Logger.logError(logTag, "onResume ", analyticsTag, error);
		}

	}

	@Override
	protected void onStart() {
		try {
			super.onStart();

		} catch (final Exception error) {
			Logger.logError(logTag, "onStart", analyticsTag, error);
		}
	}

	@Override
	protected void onStop() {
		try {
			super.onStop();
			// Stops the clock runnable while the screen is not visible; onRestart starts it again
			// through jobDetailParsing and refreshJobStatus.
			if (timerHandler != null) {
				timerHandler.removeCallbacks(timerRunnable);
			}
		} catch (final Exception error) {
			Logger.logError(logTag, "onStop", analyticsTag, error);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		try {

			super.onWindowFocusChanged(hasFocus);
		} catch (final Exception error) {
			Logger.logError(logTag, "onWindowFocusChanged", analyticsTag, error);
		}

	}

	/**
	 * Shuts the app down from this screen: stops the GPS and event services, cancels every
	 * notification, finishes MainActivity through its static helper and relaunches it with "EXIT"
	 * set, finishes each listed activity whose static handle is not null, finishes itself, and
	 * last starts ExitActivity in a cleared task kept out of history and recents.
	 */
	public final void exitApp2() {
		try {
			SplashActivity.stopGpsService2();
			SplashActivity.appendGpsLog("GPS service is stopped, while exitting app");
			SplashActivity.stopEventService2();

			App.getAppContext();
			NotificationManager nm = (NotificationManager) App.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
			nm.cancelAll();
			MainActivity.finishActivity();
			Intent i = new Intent(getApplicationContext(), MainActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			i.putExtra("EXIT", true);

			startActivity(i);

			if (Help.activity != null) {
				Help.activity.finish();
			}
			if (ChangePassword.activity != null) {
				ChangePassword.activity.finish();
			}
			if (AppSettings.instance != null) {
				AppSettings.instance.finish();
			}
			if (UserDetailsActivity.activity != null) {
				UserDetailsActivity.activity.finish();
			}

			if (AddJob.activity != null) {
				AddJob.activity.finish();
			}

			if (ViewGPSData.activity != null) {
				ViewGPSData.activity.finish();
			}
			if (InboxActivity.activity != null) {
				InboxActivity.activity.finish();
			}
			if (MessageDetail.activity != null) {
				MessageDetail.activity.finish();
			}
			if (FormList.activity != null) {
				FormList.activity.finish();
			}
			if (FormActivity.activity != null) {
				FormActivity.activity.finish();
			}
			if (SendEmailActivity.currentActivity != null) {
				SendEmailActivity.currentActivity.finish();
			}
			if (SendMessageActivity.currentActivity != null) {
				SendMessageActivity.currentActivity.finish();
			}

			if (InvoiceListActivity.activity != null) {
				InvoiceListActivity.activity.finish();
			}

			if (InvoiceListActivity.activity != null) {
				InvoiceListActivity.activity.finish();
			}

			if (AlertActivity.currentActivity != null) {
				AlertActivity.currentActivity.finish();
			}
			if (AlertListviewActivity.activity != null) {
				AlertListviewActivity.activity.finish();
			}
			if (ListCustomer.activeActivity != null) {
				ListCustomer.activeActivity.finish();
			}

			if (InvoiceProductServiceList.activeActivity != null) {
				InvoiceProductServiceList.activeActivity.finish();
			}

			finish();
			Intent exit_intent = new Intent(this, ExitActivity.class);
			exit_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			exit_intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
			startActivity(exit_intent);

		} catch (final Exception error) {
			Logger.logError(logTag, "exit(), main", analyticsTag, error);
		}
	}

}
