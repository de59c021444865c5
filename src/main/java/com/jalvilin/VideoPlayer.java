/*
 * Lists the videos recorded for the current job, plays a tapped one in an external viewer, and
 * offers delete and sync through a long-press menu. The list is a SimpleCursorAdapter over a
 * job-filtered cursor, while delete and sync act on VideoEntry objects from the full video list,
 * matched to screen rows by the cursor's "_id" column in itemAt. Syncing marks the video in
 * settingsHolder and then starts a VideoPlayerThread. The activity publishes itself through the
 * static activity1 field and App.setCurrentActivity.
 */
package com.jalvilin;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvilin.worker.App;
import com.jalvilin.worker.Logger;
import com.jalvilin.worker.AppParameters;
import com.prisavia.R;
import com.splunk.mint.Mint;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoPlayer extends Activity {
	public static Activity activity1;

	public ListView videoList;

	static String logTag = "VideoPlayer";
	static String appName = "videotest";

	TextView headerTitle;

	private String selectedId;

	LinearLayout syncLayout;
	LinearLayout addLayout;

	Cursor cursor;

	String selectedName;

	/**
	 * SimpleCursorAdapter requires the cursor to have an "_id" column, which itemAt also reads.
	 */
	SimpleCursorAdapter cursorAdapter;

	List pendingList = null;

	/**
	 * Holds every stored video, not just this job's; reloaded by itemAt and shrunk by delete.
	 */
	List<VideoEntry> videos = null;

	/**
	 * Returns the first column of the first row that getVideoLocation returns for fieldName.
	 */
	static String getFirstValue(String fieldName) {
		String oneValue = null;
		Cursor cursor = null;

		try {
			try {
				cursor = AppParameters.settingsHolder.getVideoLocation(fieldName);
				// With no rows, moveToFirst returns false and getString throws; the inner catch
				// then leaves the result null.
				cursor.moveToFirst();

				oneValue = cursor.getString(0);

			} catch (Exception e) {
				e.printStackTrace();
				Log.i("Play", e.toString());
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.deactivate();
					cursor.close();
				}
			}
		} catch (Exception inE) {
			// Reached only if closing the cursor throws; only on this path is an empty string
			// returned instead of null.
			Logger.logError(logTag, "getLoc", appName, inE);
			oneValue = new String();
		}

		return oneValue;
	}

	// returns the entry of all videos that is shown at this position of the job's list
	final VideoEntry itemAt(int position) {
		VideoEntry entry = null;
		try {
			// The full list is reloaded on each lookup, so delete removes the same object that
			// itemAt just found.
			videos = AppParameters.settingsHolder.getAllVideos();
			cursor.moveToPosition(position);
			String id = cursor.getString(cursor.getColumnIndex("_id"));
			for (VideoEntry v : videos) {
				if (v.id.equals(id)) {
					entry = v;
				}
			}
		} catch (Exception e) {
			Logger.logError(logTag, "itemAt()", appName, e);
		}
		return entry;
	}

	private static void collectGarbage() {
		try {
			System.gc();
			Runtime.getRuntime().gc();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The upload runs on a thread started with this activity; this method returns as soon as the
	 * thread starts.
	 */
	final void uploadVideo3() {
		try {
			VideoPlayerThread btv = new VideoPlayerThread(VideoPlayer.this);
			btv.start();
		} catch (Exception e) {
			Logger.logError(logTag, "uploadVideo()", appName, e);
		}
	}

	public final void playVideo(String path) {
		try {
			Uri uri = Uri.parse(path);
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setDataAndType(uri, "video/*");
			startActivity(i);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Called on touching the back button.
	 */
	public void goBack(View view) {
		try {
			onBackPressed();
		} catch (Exception e) {
			Logger.logError(logTag, "go_back()", appName, e);
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {

		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

		// Both menu items share one item id, so the choice is made by comparing the title with the
		// localized strings.
		if (item.getTitle().equals(getResources().getString(R.string.delete))) {

			// The position indexes the rows on screen, which come from the job-filtered cursor.
			VideoEntry videoEntry = itemAt(info.position);

			// The file is removed from disk before its stored row, and the row before the
			// in-memory entry.
			File file = new File(videoEntry.path);

			file.delete();
			AppParameters.settingsHolder.deleteVideo(videoEntry.id);
			videos.remove(videoEntry);
			// The duration argument 1 equals Toast.LENGTH_LONG.
			Toast.makeText(VideoPlayer.this, App.getAppContext().getResources().getString(R.string.deleted), 1).show();
			cursorAdapter.notifyDataSetChanged();
			cursorAdapter.notifyDataSetInvalidated();
			// requery reloads the job cursor so the deleted row disappears; the notify and
			// invalidate calls ask the list to redraw.
			cursor.requery();
			videoList.invalidate();
			videoList.invalidateViews();
			videoList.refreshDrawableState();
			// When the last video of the job is gone, the screen closes rather than show an empty
			// list.
			if (cursor.getCount() == 0) {
				onBackPressed();
				return true;
			}
		} else if (item.getTitle().equals(getResources().getString(R.string.sync))) {

			// Sync is offered only with a network connection; otherwise a no-network toast is
			// shown.
			if (SplashActivity.isInternetAvailable()) {
				VideoEntry videoEntry = itemAt(info.position);
				String path = videoEntry.path;
				selectedId = videoEntry.id;
				selectedName = videoEntry.getSyncStatus();
				// A sync status of "false" means the video has not been uploaded; only then is it
				// marked for sync and the upload thread started.
				if (selectedName.equalsIgnoreCase("false")) {

					Toast.makeText(VideoPlayer.this, getResources().getString(R.string.synchronizing_with_dots),Toast.LENGTH_LONG).show();
					AppParameters.settingsHolder.requestVideoSync(selectedId);
					
					uploadVideo3();
				} else {
					Toast.makeText(VideoPlayer.this, "Already Synchronized....",
							Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(VideoPlayer.this, App.getAppContext().getResources().getString(R.string.no_network), 1).show();
			}
		}
		// true is returned for every item, so the menu selection never passes on to other
		// handlers.
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			Mint.initAndStartSession(VideoPlayer.this.getApplicationContext(),"YOUR_MINT_API_KEY");

			setContentView(R.layout.video_list);

			headerTitle = (TextView) findViewById(R.id.header_title);
			// Loaded once at creation so the list is ready before the first long-press.
			videos = AppParameters.settingsHolder.getAllVideos();
			videoList = (ListView) findViewById(R.id.videolist);
			activity1 = this;

			syncLayout = (LinearLayout) findViewById(R.id.sync_layout);
			addLayout = (LinearLayout) findViewById(R.id.add_img_layout);
			TextView noVideoText=(TextView)findViewById(R.id.no_video_txt);

			syncLayout.setOnClickListener(new VideoPlayerSyncClickListener(VideoPlayer.this));
			addLayout.setOnClickListener(new VideoPlayerRecordListener(VideoPlayer.this));

			headerTitle.setText("Video Player");
			
			
			cursor = AppParameters.settingsHolder.getVideosForJob(SplashActivity.getJobId());
			// With no videos for the job, a "no video" text replaces the list; the adapter is
			// still built over the empty cursor.
			if(cursor.getCount()==0)
			{
				noVideoText.setVisibility(View.VISIBLE);
				videoList.setVisibility(View.GONE);
			}

			// Each row shows the video_name column in R.id.label and the VIMG column in
			// R.id.image1, in matching order.
			String[] dataColumns = { "video_name", "VIMG" };
			int[] viewIDs = { R.id.label, R.id.image1 };

			// Create the adapter
			// using the cursor pointing to the desired data
			// as well as the layout information

			cursorAdapter = new SimpleCursorAdapter(this, R.layout.row, cursor,
					dataColumns, viewIDs);

			// Records where VIMG sits in the cursor, in the field declared just below, before the
			// view binder is attached.
			imageColumnIndex = cursor.getColumnIndex("VIMG");

			cursorAdapter.setViewBinder(new VideoThumbnailViewBinder(VideoPlayer.this));

			videoList.setAdapter(cursorAdapter);
			// Registering the list makes a long-press build the menu in onCreateContextMenu.
			registerForContextMenu(videoList);
			videoList
					.setOnItemClickListener(new VideoListItemClickListener(VideoPlayer.this));

			App.setCurrentActivity(VideoPlayer.this.activity1);
		} catch (Exception e) {
			Logger.logError(logTag, "onCreate()", appName, e);
		}
	}

	int imageColumnIndex;

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		try {

			super.onCreateContextMenu(menu, v, menuInfo);
			menu.setHeaderTitle("Options");
			menu.add(0, v.getId(), 0, getResources().getString(R.string.delete));
			menu.add(0, v.getId(), 0, getResources().getString(R.string.sync));
		} catch (Exception e) {
			Logger.logError(logTag, "onCreateContextMenu()", appName, e);
		}

	}

	ArrayList items = new ArrayList();

	@Override
	protected void onPause() {
		try {
			super.onPause();
			collectGarbage();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {

		try {
			super.onResume();

			collectGarbage();

			App.setCurrentActivity(VideoPlayer.this.activity1);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onStop() {
		super.onStop();

	}
}
