package com.jalvilin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.jalvilin.camera.ContShooting;
import com.jalvilin.worker.AppParameters;
import com.prisavia.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ContentHandler;
import java.net.URLConnection;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import server.StandInServer;

/** Media of a job: pictures, fast capture, signature, audio, video, upload and attachments. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaTest extends AppTest {

	@Before
	public void seededServer() throws Exception {
		AppRun.server().reset();
	}

	@Test
	public void pictureIsCapturedNamedListedAndDeleted() throws Exception {
		// Another job's picture sorts first among all pictures: the list must still act on its own job's rows.
		StandInServer server = AppRun.server();
		serverPicture(server, "7002", "9202");
		DetailsActivity details = openJob();
		AppRun.waitFor(() -> AppParameters.settingsHolder.getImagesForJob("7002").getCount() == 1);
		int before = pictures();
		ImageCapture capture = AppRun.tool(details, R.string.pictures, ImageCapture.class);
		// "Pictures" in the capture screen's own side menu keeps the user here (it once opened fast capture).
		AppRun.slider(capture, R.string.pictures);
		assertFalse(capture.isFinishing());
		capture.findViewById(R.id.capture).performClick();
		takePicture(capture, "Boiler plate");
		assertEquals("View Images(" + (before + 1) + ")", ((android.widget.Button) capture.findViewById(R.id.view)).getText().toString());
		capture.findViewById(R.id.view).performClick();
		ImageList list = AppRun.next(ImageList.class);
		ListView rows = (ListView) list.findViewById(R.id.imagelist);
		assertEquals(before + 1, rows.getCount());
		// The list's own Add → Capture takes another picture of the job.
		shadowOf(AppRun.dialogAfter(() -> list.findViewById(R.id.add_img_layout).performClick())).clickOnItem(0);
		takePicture(list, "Valve");
		assertEquals(before + 2, rows.getCount());
		rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
		Intent view = shadowOf(list).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		File picture = new File(view.getData().getPath());
		assertTrue(picture.length() > 0);
		list.onContextItemSelected(contextItem(list, R.string.delete, rows, 0));
		assertFalse(picture.exists());
		assertEquals(before + 1, pictures());
		assertEquals(1, AppParameters.settingsHolder.getImagesForJob("7002").getCount());
		list.findViewById(R.id.sync_layout).performClick();
		AppRun.waitFor(() -> !media(server, "1").isEmpty() && AppParameters.settingsHolder.getImagesForJob2("7001").getCount() == 0);
		assertEquals("Boiler plate", media(server, "1").get(0).get("title"));
	}

	@Test
	public void fastCaptureSavesPreviewFrames() throws Exception {
		DetailsActivity details = openJob();
		int before = pictures();
		ContShooting shooting = AppRun.tool(details, R.string.fast_pics, ContShooting.class);
		SurfaceView preview = (SurfaceView) ((ViewGroup) shooting.findViewById(R.id.camera_preview_layout)).getChildAt(0);
		((SurfaceHolder.Callback) preview).surfaceCreated(preview.getHolder());
		Camera camera = ReflectionHelpers.getField(preview, "camera");
		shooting.findViewById(R.id.capture_btn).performClick();
		shadowOf(camera).invokeAutoFocusCallback(true, camera);
		Camera.Size size = camera.getParameters().getPreviewSize();
		shadowOf(camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
		AppRun.waitFor(() -> pictures() == before + 1);
		Cursor row = AppParameters.settingsHolder.getImagesForJob("7001");
		row.moveToFirst();
		assertTrue(new File(row.getString(row.getColumnIndex("IMAGELOC"))).length() > 0);
	}

	@Test
	public void signatureIsDrawnNamedAndSent() throws Exception {
		StandInServer server = AppRun.server();
		DetailsActivity details = openJob();
		details.findViewById(R.id.add_signature).performClick();
		CaptureSignature signature = AppRun.next(CaptureSignature.class);
		assertFalse(signature.saveButton.isEnabled());
		// Clear wipes a begun signature and its name: saving waits for a new drawing.
		touch(signature.signatureView, MotionEvent.ACTION_DOWN, 30, 30);
		signature.nameField.setText("Bob");
		signature.findViewById(R.id.signature_clear_btn).performClick();
		assertFalse(signature.saveButton.isEnabled());
		assertEquals("", signature.nameField.getText().toString());
		touch(signature.signatureView, MotionEvent.ACTION_DOWN, 10, 10);
		touch(signature.signatureView, MotionEvent.ACTION_MOVE, 60, 40);
		touch(signature.signatureView, MotionEvent.ACTION_UP, 90, 20);
		signature.nameField.setText("Ann Lee");
		signature.saveButton.performClick();
		assertTrue(signature.isFinishing());
		AppRun.waitFor(() -> !media(server, "4").isEmpty());
		Map<String, String> sent = media(server, "4").get(0);
		assertEquals("Ann Lee", sent.get("title"));
		assertTrue(sent.get("file").endsWith(".png"));
		// Close leaves a newly opened signature screen without writing its picture.
		details.findViewById(R.id.add_signature).performClick();
		CaptureSignature closed = AppRun.next(CaptureSignature.class);
		closed.findViewById(R.id.signature_close_btn).performClick();
		assertTrue(closed.isFinishing());
		assertFalse(new File(CaptureSignature.signatureFilePath).exists());
	}

	@Test
	public void audioIsRecordedNamedPlayedSentAndDeleted() throws Exception {
		StandInServer server = AppRun.server();
		AudioRecorder hub = AppRun.tool(openJob(), R.string.audio, AudioRecorder.class);
		// The hub opens its recorder at once; the user goes back and adds the recording from the play list.
		AppRun.next(Recorder.class).finish();
		hub.findViewById(R.id.btn_play).performClick();
		AppRun.next(PlayList.class).findViewById(R.id.add_img_layout).performClick();
		Recorder recorder = AppRun.next(Recorder.class);
		assertFalse(recorder.findViewById(R.id.stop).isEnabled());
		recorder.findViewById(R.id.start).performClick();
		recorder.findViewById(R.id.stop).performClick();
		answer("Fan noise");
		assertTrue(recorder.isFinishing());
		Cursor row = AppParameters.settingsHolder.getAudios("7001");
		assertEquals(1, row.getCount());
		hub.findViewById(R.id.btn_play).performClick();
		PlayList list = AppRun.next(PlayList.class);
		ListView rows = (ListView) list.findViewById(R.id.audiolist);
		rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
		Intent play = shadowOf(list).getNextStartedActivity();
		assertEquals("audio/*", play.getType());
		File sound = new File(play.getData().getPath());
		assertTrue(sound.exists());
		list.onContextItemSelected(contextItem(list, R.string.sync, rows, 0));
		AppRun.waitFor(() -> !media(server, "2").isEmpty() && AppParameters.settingsHolder.getAudiosForJob("7001").getCount() == 0);
		assertEquals("Fan noise", media(server, "2").get(0).get("title"));
		list.onContextItemSelected(contextItem(list, R.string.delete, rows, 0));
		assertFalse(sound.exists());
		assertEquals(0, AppParameters.settingsHolder.getAudios("7001").getCount());
	}

	@Test
	public void videoIsRecordedNamedPlayedAndSent() throws Exception {
		StandInServer server = AppRun.server();
		VideoComponent hub = AppRun.tool(openJob(), R.string.video, VideoComponent.class);
		VideoRecorder recorder = AppRun.next(VideoRecorder.class);
		RecorderPreviewSurface preview = (RecorderPreviewSurface) ((ViewGroup) recorder.findViewById(android.R.id.content)).getChildAt(0);
		preview.surfaceCreated(preview.getHolder());
		// The device's recorder writes the clip to the output file it was given.
		Files.write(new File(recorder.recordId).toPath(), "3gp clip".getBytes());
		recorder.onOptionsItemSelected(new RoboMenuItem(0));
		recorder.onOptionsItemSelected(new RoboMenuItem(1));
		answer(" ");
		assertEquals(0, AppParameters.settingsHolder.getVideosForJob("7001").getCount());
		answer("Leak");
		assertTrue(recorder.isFinishing());
		assertEquals(1, AppParameters.settingsHolder.getVideosForJob("7001").getCount());
		hub.findViewById(R.id.player).performClick();
		VideoPlayer player = AppRun.next(VideoPlayer.class);
		ListView rows = (ListView) player.findViewById(R.id.videolist);
		rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
		assertEquals("video/*", shadowOf(player).getNextStartedActivity().getType());
		player.onContextItemSelected(contextItem(player, R.string.sync, rows, 0));
		AppRun.waitFor(() -> !media(server, "3").isEmpty());
		assertEquals("Leak", media(server, "3").get(0).get("title"));
		assertEquals("3gp clip", new String(Files.readAllBytes(new File(server.mediaFolder, media(server, "3").get(0).get("file")).toPath())));
	}

	@Test
	public void syncRetriesARefusedPictureThenMarksItSent() throws Exception {
		StandInServer server = AppRun.server();
		ImageCapture capture = AppRun.tool(openJob(), R.string.pictures, ImageCapture.class);
		capture.findViewById(R.id.capture).performClick();
		takePicture(capture, "Meter");
		// The media URL first answers an error page: the picture stays pending, and the next sync sends it.
		AppParameters.settingsHolder.executeSql("UPDATE LOGIN SET mediaURL = replace(mediaURL, '/media', '/nomedia')");
		capture.findViewById(R.id.synchronize).performClick();
		AppRun.waitFor(() -> {
			synchronized (server.log) {
				return server.log.contains("nomedia");
			}
		});
		AppParameters.settingsHolder.executeSql("UPDATE LOGIN SET mediaURL = replace(mediaURL, '/nomedia', '/media')");
		capture.findViewById(R.id.synchronize).performClick();
		AppRun.waitFor(() -> !media(server, "1").isEmpty());
		assertEquals("Meter", media(server, "1").get(0).get("title"));
		AppRun.waitFor(() -> AppParameters.settingsHolder.getImagesForJob2("7001").getCount() == 0);
	}

	@Test
	public void attachmentIsDownloadedOnceThenOpenedFromTheDevice() throws Exception {
		StandInServer server = AppRun.server();
		AppRun.servePdfAttachment(server);
		DetailsActivity details = openJob();
		shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf");
		details.findViewById(R.id.attachment_list_item_layout).performClick();
		Intent[] open = new Intent[1];
		AppRun.waitFor(() -> (open[0] = shadowOf(details).getNextStartedActivity()) != null);
		assertEquals("application/pdf", open[0].getType());
		assertEquals("%PDF-1.4 filter sizes", new String(Files.readAllBytes(new File(open[0].getData().getPath()).toPath())));
		long downloads = server.log.stream().filter(m -> m.startsWith("download:")).count();
		details.findViewById(R.id.attachment_list_item_layout).performClick();
		assertEquals(open[0].getData(), shadowOf(details).getNextStartedActivity().getData());
		assertEquals(downloads, server.log.stream().filter(m -> m.startsWith("download:")).count());
	}

	@Test
	public void serverPictureIsShownInTheViewer() throws Exception {
		serverPicture(AppRun.server(), "7001", "9201");
		deviceContentHandlers();
		DetailsActivity details = openJob();
		((ViewGroup) details.findViewById(R.id.picture_layout)).getChildAt(0).performClick();
		AppRun.next(ImageViewer.class);
		AppRun.waitFor(() -> ImageViewer.imageView.getDrawable() instanceof BitmapDrawable);
		assertEquals(64, ((BitmapDrawable) ImageViewer.imageView.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void newJobsAttachmentIsUploadedInTheBackground() throws Exception {
		StandInServer server = AppRun.server();
		AppRun.login();
		AppRun.launch(AllJobs.class).findViewById(R.id.add_job_layout).performClick();
		AddJob add = AppRun.next(AddJob.class);
		File door = new File(RuntimeEnvironment.getApplication().getFilesDir(), "door.jpg");
		jpeg(door);
		AppRun.attach(add, door.getPath());
		((EditText) add.findViewById(R.id.title_txt)).setText("Fit new lock");
		((EditText) add.findViewById(R.id.desc_txt)).setText("Front door lock");
		add.findViewById(R.id.done_job_layout).performClick();
		AppRun.waitFor(() -> server.store.find("job", "title", "Fit new lock") != null);
		String job = server.store.find("job", "title", "Fit new lock").get("id");
		AppRun.waitFor(() -> AppParameters.settingsHolder.queryAttachmentsByJob(job).getCount() == 1);
		new SchedulerEventReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent());
		AppRun.waitFor(() -> server.store.find("attachment", "title", "door.jpg") != null);
		Map<String, String> sent = server.store.find("attachment", "title", "door.jpg");
		assertEquals(job, sent.get("jobid"));
		assertEquals(door.length(), new File(server.mediaFolder, sent.get("file")).length());
		AppRun.waitFor(() -> {
			Cursor row = AppParameters.settingsHolder.queryAttachmentsByJob(job);
			return row.moveToFirst() && sent.get("attchamentid").equals(row.getString(row.getColumnIndex("_id")))
					&& "true".equals(row.getString(row.getColumnIndex("a_status")));
		});
	}

	@Test
	public void mediaOfRemovedCompletedJobsIsDeleted() throws Exception {
		StandInServer server = AppRun.server();
		DetailsActivity details = openJob();
		ImageCapture capture = AppRun.tool(details, R.string.pictures, ImageCapture.class);
		capture.findViewById(R.id.capture).performClick();
		takePicture(capture, "Old filter");
		Cursor row = AppParameters.settingsHolder.getImagesForJob("7001");
		row.moveToFirst();
		File picture = new File(row.getString(row.getColumnIndex("IMAGELOC")));
		assertTrue(picture.exists());
		// The job was accepted from its push: start it, then end it.
		AppRun.waitFor(() -> "2".equals(server.store.find("job", "id", "7001").get("status")));
		for (String status : new String[] { "3", "4" }) {
			details.findViewById(R.id.job_btn).performClick();
			AppRun.waitFor(() -> true);
			ShadowDialog.getLatestDialog().findViewById(R.id.yes_click).performClick();
			AppRun.waitFor(() -> status.equals(server.store.find("job", "id", "7001").get("status")));
		}
		AppRun.side(details, R.string.settings);
		AppSettings screen = AppRun.next(AppSettings.class);
		((EditText) screen.findViewById(R.id.job_txt)).setText("0");
		screen.findViewById(R.id.done_job_layout).performClick();
		assertFalse(picture.exists());
		assertEquals(0, pictures());
	}

	/** A JPEG the server holds as a picture of the job: the job sync hands its URL to the app. */
	private static void serverPicture(StandInServer server, String job, String id) throws IOException {
		jpeg(new File(server.mediaFolder, id + ".jpg"));
		Map<String, String> picture = server.store.add("media", new LinkedHashMap<String, String>());
		picture.put("jobid", job);
		picture.put("type", "1");
		picture.put("title", "Pump");
		picture.put("uniqueid", id);
		picture.put("url", server.mediaUrl() + "/files/" + id + ".jpg");
	}

	/** Android's URLConnection has no content handlers for images: getContent() answers the body's stream there. */
	private static void deviceContentHandlers() {
		try {
			URLConnection.setContentHandlerFactory(type -> new ContentHandler() {
				@Override
				public Object getContent(URLConnection connection) throws IOException {
					return connection.getInputStream();
				}
			});
		} catch (Error alreadySet) {
			// Set by an earlier test of this JVM.
		}
	}

	/** The pictures the app holds for job 7001. */
	private static int pictures() {
		return AppParameters.settingsHolder.getImagesForJob("7001").getCount();
	}

	/** The media records the server keeps for job 7001 of this type. */
	private static List<Map<String, String>> media(StandInServer server, String type) {
		synchronized (server.store) {
			List<Map<String, String>> found = new ArrayList<Map<String, String>>();
			for (Map<String, String> record : server.store.where("media", "jobid", "7001")) {
				if (type.equals(record.get("type"))) {
					found.add(record);
				}
			}
			return found;
		}
	}

	private static void touch(View view, int action, float x, float y) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/** AppRun.acceptJob on a device whose storage and media provider are ready for media. */
	private static DetailsActivity openJob() throws Exception {
		// A fresh process: no media screen of an earlier test still counts as open.
		VideoRecorder.recording = false;
		Recorder.activity_ShowFlag = false;
		ImageCapture.isActive = false;
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
		// The media provider answers the scan the system makes of a file:// camera output.
		Robolectric.buildContentProvider(MediaProvider.class).create(MediaStore.AUTHORITY);
		return AppRun.acceptJob();
	}

	/** The device's media provider: stores nothing; a scanned file keeps its own Uri. */
	static final class MediaProvider extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Plays the system camera: writes a JPEG where asked, answers OK, and names the picture. */
	private static void takePicture(Activity screen, String name) throws Exception {
		Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
		shadowOf(screen).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		jpeg(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
		answer(name);
	}

	/** Writes a 64x48 JPEG, as a camera would. */
	private static void jpeg(File file) throws IOException {
		Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xff3366cc);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
	}

	/** Types into the latest dialog's text field and presses its positive button. */
	private static void answer(String text) throws Exception {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(text);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppRun.waitFor(() -> true);
	}

	/** The context menu item with this title, long-pressed on the given row. */
	private static MenuItem contextItem(Activity screen, int title, ListView list, int position) {
		final ContextMenu.ContextMenuInfo info = new AdapterView.AdapterContextMenuInfo(null, position, 0);
		RoboMenuItem item = new RoboMenuItem() {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				return info;
			}
		};
		item.setTitle(screen.getString(title));
		return item;
	}
}
