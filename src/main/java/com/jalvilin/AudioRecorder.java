/*
 * Shows the audio recorder screen for the current job and opens the Recorder activity as soon as
 * it is created. onCreate looks up the views, gives each button to its own listener class, sets up
 * the slider menu through MenuHelper, fills the list from SplashActivity's "job" items and fills
 * the user header from the login info array. Each time the screen resumes, it queries the stored
 * audios for the current job, keeps the cursor in a field and shows the count on the play button;
 * onPause closes that cursor. Most failures are logged through Logger and then finish the
 * activity.
 */
package com.jalvilin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvilin.worker.App;
import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.Logger;
import com.jalvilin.worker.DatabaseHelper;
import com.menu.MenuHelper;
import com.prisavia.R;
import com.synedor.adapters.EntryListAdapter;
import com.splunk.mint.Mint;

import java.util.ArrayList;

public class AudioRecorder extends  Activity{
	
	/**
	 * Passed as the third argument to every Logger.logError call in this class.
	 */
	String audioTag="audiotest";
	final String fileName="audio-android.3gp";
	Cursor cursor=null;
	ArrayList recordings=new ArrayList<>();
	
	/**
	 * Both are static; instance is set in onCreate and isVisible goes true in onCreate and false
	 * in onDestroy, so other classes can read them.
	 */
	public static Activity instance;
	public static boolean isVisible;
	ListView listView;
	EntryListAdapter jobAdapter;
	
	TextView headerTitle;
	Button playButton;
	Button recordButton;
	Button synchronizeButton;
	
	ImageView sliderImage;
	MenuHelper menuController;
	LinearLayout sliderImageLayout;
	
	 String TAG="AudioRecorder";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Any exception during setup is logged and the activity finishes, so a half-built screen
		// is not left open.
		try {
			super.onCreate(savedInstanceState);
			Mint.initAndStartSession(this, "YOUR_MINT_API_KEY");
			
			setContentView(R.layout.audio);
			
			instance=this;
			
            ImageView sBackButton;
			
			headerTitle=(TextView)findViewById(R.id.header_title);
			
			playButton = (Button) findViewById(R.id.btn_play);
			recordButton = (Button)findViewById(R.id.btn_record);
			synchronizeButton=(Button)findViewById(R.id.btn_synchronize);
			sBackButton=(ImageView)findViewById(R.id.sbackk);
			// Each listener gets this activity so it can call back into it, for example
			// startRecorder or uploadAudio.
			sBackButton.setOnClickListener(new RecorderBackClickListener(this));
			
			playButton.setOnClickListener(new PlayListClickListener(this));
			recordButton.setOnClickListener(new RecorderClickListener(this));
			synchronizeButton.setOnClickListener(new SyncAudioClickListener(this));
			
			this.isVisible=true;
			
			sliderImage=(ImageView)findViewById(R.id.slider_img);
			sliderImageLayout=(LinearLayout)findViewById(R.id.slider_img_layout);
			
			//Set slider menu
			
			menuController=new MenuHelper(this);
			menuController.setup();
			
			//Set the Job listview
			
			listView = (ListView)findViewById(R.id.list);

			jobAdapter = new EntryListAdapter(this, SplashActivity.getUtilitySliderItems("job"));
			
			
			ImageView userImage=(ImageView)findViewById(R.id.user_details_icon);
			TextView orgInfoTxt=(TextView)findViewById(R.id.org_info_txt);
			TextView userNameTxt=(TextView)findViewById(R.id.user_name_txt);
			
			// The picture is decoded in its own try, so an unreadable image path only prints a
			// stack trace and the rest of setup carries on.
			try{
				userImage.setImageBitmap(BitmapFactory.decodeFile(AppParameters.settingsHolder.getLoginInfo()[3]));
			}
			catch(Exception e){
				e.printStackTrace();
			}
			// Login info index 0 goes into the greeting, indexes 1 and 2 become "first (second)"
			// and index 3 is read above as an image file path.
			userNameTxt.setText("Hi "+AppParameters.settingsHolder.getLoginInfo()[0]);
	        
			orgInfoTxt.setText(AppParameters.settingsHolder.getLoginInfo()[1]+" ("+AppParameters.settingsHolder.getLoginInfo()[2]+")");
			
			
			listView.setAdapter(jobAdapter);
			listView.setOnItemClickListener(itemClickListener);
			
			sliderImageLayout.setOnClickListener(new RecorderListRefreshClickListener(this));
			
			
			headerTitle.setText("Audio Recorder");
			
			// Start the record activity on creating.
			
			startRecorder();
			
			App.setCurrentActivity(this);
			
		} catch (Exception e) {
			Logger.logError(TAG,"onCreate",audioTag, e);
			
			finish();
		}

	
		
	}

	/**
	 * Synchronized on the activity, but the lock only covers starting the thread; the upload
	 * itself runs on RecorderThread after the method returns.
	 */
	final synchronized void  uploadAudio(){

		
		try{
			
			new RecorderThread(this).start();
			
		}
		catch(Exception ex){
			Logger.logError(TAG,"uploadAudio",audioTag, ex);
			finish();
			
		}
		
		
	}
	public final void startRecorder() {
		
		System.out.println("Record pressed.");
		
		try{
			
			// Errors are logged under the label "onClick" even though onCreate also calls this
			// method.
			startActivity(new Intent(this,Recorder.class));
			
		}
		catch(Exception e){
			Logger.logError(TAG,"onClick",audioTag, e);
		}
	}

	
	public final void showDialog(String title,String message){
		
		try{
			// The positive button uses NoOpDialogListener; if building or showing the dialog
			// fails, the activity finishes.
			new AlertDialog.Builder(this)

			.setTitle(title)

			.setMessage(message)

			.setPositiveButton(getResources().getString(R.string.ok), new NoOpDialogListener(this)) 
			.show();
		
		}
		catch(Exception e){
			
			Logger.logError(TAG,"exitApp()",audioTag, e);
			
			finish();
		}
		
	}

	/**
	 * Takes a View so it has the form of a click handler, and hands off to onBackPressed.
	 */
	public void goBack(View v){
		
		try{
			
			onBackPressed();
			
		}
		
		catch(Exception ex){
			
			Logger.logError(TAG,"go_back()",audioTag, ex);
			
		}
	}
	
   /**
    * This field initialiser runs when the object is built, before onCreate, so the listener
    * already exists when onCreate attaches it to the list.
    */
   AdapterView.OnItemClickListener itemClickListener=new MediaListItemClickListener(this);

	@Override
	protected void onDestroy() {
		isVisible=false;
		super.onDestroy();
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean result;
		// The menu key toggles the slider menu and consumes the event; every other key goes to the
		// default handling.
		switch (keyCode) {

		case KeyEvent.KEYCODE_MENU:
			
			menuController.toggle();
			
			result = true;
			
			break;

		default:
			
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		try{
		
			// Closes the cursor that onResume stored in this field.
			if(cursor!=null && !cursor.isClosed()) cursor.close();
			
		}
		catch(Exception ex){

			Logger.logError(TAG, "onPause",audioTag, ex);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		 try{
				DatabaseHelper holder = AppParameters.settingsHolder;
				// The cursor is kept in the field so onPause can close it, and each resume
				// replaces it with a fresh query for the current job id.
				cursor = AppParameters.settingsHolder.getAudios(SplashActivity.getJobId());
				
				playButton = (Button)findViewById(R.id.btn_play);
				
				// Shows the row count, for example three stored audios gives "Play audio(3)".
				this.playButton.setText("Play audio("+cursor.getCount()+")");

			}
			
			catch(Exception ex){
							
				Logger.logError(TAG, "onResume",audioTag, ex);
				
				// If the query or the view lookup fails, the activity finishes instead of showing
				// a stale count.
				finish();
			}
	}
}
