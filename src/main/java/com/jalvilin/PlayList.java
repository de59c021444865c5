/*
 * Lists the audio recordings stored for the current job and lets the user play them, delete them
 * or queue them for upload. onCreate binds a cursor of the job's audios to the list and registers
 * a long-press context menu. The menu handler maps the pressed row back to a full audio entry
 * through itemAt, which matches the row's _id against the list of all audios. Deleting removes the
 * file and its database row and then refreshes the list. Syncing marks an entry that has not been
 * uploaded and starts a background upload thread.
 */
package com.jalvilin;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvilin.worker.App;
import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.Logger;
import com.prisavia.R;
import com.splunk.mint.Mint;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PlayList extends Activity {
		
	
	public static Activity currentActivity;
	
	static String logTag = "synedor";
	/**
	 * Id of the entry most recently sent for sync; because it is static, every instance shares it.
	 */
	private static String selectedId;
	String syncStatus;
	List unusedItems = null;
	TextView headerTitle;
	ArrayList audioItems = new ArrayList();
	
	
	public static String TAG = "PlayList";
	SimpleCursorAdapter cursorAdapter;
	Cursor audioCursor;
	List audioFiles = null;
	public ListView audioList;
	LinearLayout syncLayout;
	LinearLayout addLayout;
	/**
	 * Returns the first column of the first row for the given code, or null if the query or the
	 * read fails. If closing the cursor throws, the result is replaced with an empty string.
	 */
	static String queryFirstValue(String code) {
		Cursor cursor = null;
		String result = null;
		try {
			cursor = AppParameters.settingsHolder.getAudioLocation(code);
			cursor.moveToFirst();
			result = cursor.getString(0);
		} catch (Exception e) {
			Log.i(logTag, e.toString());
			e.printStackTrace();
		} finally {
			try {
				if (cursor != null && !cursor.isClosed()) {
					cursor.deactivate();
					cursor.close();
				}
			} catch (Exception e) {
				Logger.logError(TAG, "getLoc", logTag, e);
				result = new String();
			}
		}
		return result;
	}
	
	// returns the item of all audios that is shown at this position of the job's list
	final ValueHolder itemAt(int position) {
		ValueHolder item = null;
		try {
			// Reloads the full list into audioFiles on each call, so the delete branch later
			// removes the entry from this fresh list.
			audioFiles = AppParameters.settingsHolder.getAllAudios();
			audioCursor.moveToPosition(position);
			String id = audioCursor.getString(audioCursor.getColumnIndex("_id"));
			// Scans every entry; when several share the id the last match wins, and null is
			// returned when none matches or any step throws.
			for (Object o : audioFiles) {
				if (((ValueHolder) o).text.equals(id)) {
					item = (ValueHolder) o;
				}
			}
		} catch (Exception e) {
			Logger.logError(TAG, "itemAt", logTag, e);
		}
		return item;
	}

	/**
	 * Each call starts a new SyncWorkerThread, so every request gets its own thread.
	 */
	static void startUpload()
	{
		try{
		SyncWorkerThread syncManager = new SyncWorkerThread();
		syncManager.start();
		
		}catch (Exception e) {
			Logger.logError(TAG, "uploadAudio", logTag, e);
			
		}
	}

	/**
	 * Hands the path to whichever app handles ACTION_VIEW for audio; if none does, the resulting
	 * exception is caught and only printed.
	 */
	public final void playAudio(String filepath) {
		try{
		Uri u = Uri.parse(filepath);
		
		Intent i = new Intent(android.content.Intent.ACTION_VIEW);
		i.setDataAndType(u, "audio/*");
		startActivity(i);}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	public void goBack(View v){
		try{
			onBackPressed();
		}catch(Exception e){
			Logger.logError(TAG, "go_back()", logTag, e);
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		try {
			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
					.getMenuInfo();
			// Both menu items share one id, so the action is chosen by comparing the title with
			// the delete and sync strings.
			if (item.getTitle().equals(
					this.getResources().getString(R.string.delete))) {
				// The position comes from the cursor-backed list shown on screen.
				ValueHolder sh = itemAt(info.position);
				// The file, the database row and the in-memory entry are removed in that order;
				// the cursor is then requeried and the views redrawn.
				new File(sh.hint).delete();
				AppParameters.settingsHolder.deleteAudio(sh.text);
				audioFiles.remove(sh);
				
				Toast.makeText(
						this,
						getResources().getString(R.string.deleted),
						Toast.LENGTH_LONG).show();
				cursorAdapter.notifyDataSetChanged();
				cursorAdapter.notifyDataSetInvalidated();
				audioCursor.requery();
				audioList.invalidate();
				audioList.invalidateViews();
				audioList.refreshDrawableState();
				// A fresh query decides whether any audio is left; if none is, the screen is
				// closed.
				audioCursor = AppParameters.settingsHolder.getAudios(SplashActivity.getJobId());
				if(audioCursor.getCount()==0){
					onBackPressed();
		}
				
			} else if (item.getTitle().equals(
					this.getResources().getString(R.string.sync))) {
				if(SplashActivity.isInternetAvailable()){
				ValueHolder sh = itemAt(info.position);
				String loc = sh.hint; // location
				selectedId = sh.text;
				syncStatus = sh.getCode();
				
				
				// A code of "false" marks an entry not yet uploaded; only such entries are flagged
				// for sync before the upload thread starts.
				if (syncStatus.equalsIgnoreCase("false")) {
					Toast.makeText(
							PlayList.this,
							getResources().getString(R.string.synchronizing_with_dots),
							Toast.LENGTH_LONG).show();
					AppParameters.settingsHolder.requestAudioSync(selectedId);
					startUpload();
				} else {
					Toast.makeText(
							PlayList.this,
							getResources().getString(R.string.already_sync),
							Toast.LENGTH_LONG).show();
				}}
				else{
					Toast.makeText(
							PlayList.this,
							getResources().getString(R.string.no_network),
							Toast.LENGTH_LONG).show();
				}
			} 
		} catch (Exception e) {
			Logger.logError(TAG, "onContextItemSelected", logTag, e);
			// Returning false tells the framework the item was not handled.
			return false;
		}
		return true;
	}

	@Override
	public void onCreate(Bundle icicle) {
		try {
			super.onCreate(icicle);
			Mint.initAndStartSession(getApplicationContext(), "YOUR_MINT_API_KEY");
			Mint.addExtraData("MainActivity", "Oncreate");
			setContentView(R.layout.audio_list);
			headerTitle = (TextView) findViewById(R.id.header_title);
				audioFiles = AppParameters.settingsHolder.getAllAudios();
			audioList = (ListView) findViewById(R.id.audiolist);
			headerTitle.setText("Play List");
			TextView noAudioTxt = (TextView) findViewById(R.id.no_audio_txt);
			
				
			
			currentActivity = this;
			 syncLayout = (LinearLayout) findViewById(R.id.sync_layout);
			addLayout = (LinearLayout) findViewById(R.id.add_img_layout);
			audioCursor = AppParameters.settingsHolder.getAudios(SplashActivity.getJobId());
			// When there are no audios, the empty-state text replaces the list.
			if(audioCursor.getCount()==0){
				noAudioTxt.setVisibility(View.VISIBLE);
				audioList.setVisibility(View.GONE);
			}
			addLayout.setOnClickListener(new RecorderButtonListener(this));
			
			LinearLayout backLayout = (LinearLayout) findViewById(R.id.back_img_layout);
			backLayout.setOnClickListener(new PlayListCloseListener(this));
			
			syncLayout.setOnClickListener(new SyncAudioListener(this));
			
			// Each row shows the audio_name column in the row layout's label view.
			String dbRows[] = {"audio_name"};
			int lables[] = {R.id.label};
			cursorAdapter = new SimpleCursorAdapter(this,
					R.layout.row3, audioCursor, dbRows,
					lables);
			audioList.setAdapter(cursorAdapter);
			// Long-pressing a row opens the menu built in onCreateContextMenu.
			registerForContextMenu(audioList);
			audioList.setOnItemClickListener(new PlayListItemClickListener(this));
			App.setCurrentActivity(currentActivity);
			
		} catch (Exception e) {
			Logger.logError(TAG, "onCreate main", logTag, e);
		}

	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		try {
			super.onCreateContextMenu(menu, v, menuInfo);
			menu.setHeaderTitle("Options");
			menu.add(0, v.getId(), 0, this.getResources()
					.getString(R.string.delete));
			menu.add(0, v.getId(), 0, this.getResources()
					.getString(R.string.sync));
		} catch (Resources.NotFoundException e) {
			Logger.logError(TAG, "onCreateContextMenu", logTag, e);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		switch (keyCode) {
		// The menu key is consumed so no options menu appears; other keys keep their default
		// handling.
		case KeyEvent.KEYCODE_MENU:
		
			handled = true;
			break;
		default:
			handled = super.onKeyDown(keyCode, event);
			break;
		}

		return handled;
	}

}
