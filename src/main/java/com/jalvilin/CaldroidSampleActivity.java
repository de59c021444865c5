/*
 * Full-screen calendar screen built on a CaldroidFragment that marks the start date of every
 * active job as selected. onCreate slides the main layout in with an animation and wires the
 * cancel text, the all-jobs text, both animations and date taps to separate listener classes. On a
 * fresh start the calendar opens on the current month; after recreation it restores its saved
 * state from the bundle. onSaveInstanceState writes the state back under the key that onCreate
 * reads.
 */
package com.jalvilin;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvilin.worker.App;
import com.jalvilin.worker.AppParameters;
import com.prisavia.R;
import com.roomorama.caldroid.CaldroidFragment;
import com.splunk.mint.Mint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CaldroidSampleActivity extends FragmentActivity {
	
	LinearLayout mainLayout;
	TextView cancelText;
	TextView allJobsText;
	
	Animation slideDownAnimation;
	Animation slideUpAnimation;
	
    CaldroidFragment  calendar;
	private CaldroidFragment  dialogCalendar;
	
	/**
	 * Reads the active job start dates, keeps the text before the first whitespace, parses it as
	 * yyyy/MM/dd and marks each parsed date as selected on the calendar.
	 */
	private void loadJobDates(){
		
		try{
			
			Date date=new Date();
			Cursor cursor=AppParameters.settingsHolder.getActiveJobStartDates();
			 String dateString;
			 SimpleDateFormat sdf;
			 Date jobDate;
			 
			try {
			while (cursor.moveToNext()) {

				// Splitting on whitespace drops a time part, so a value holding a date, a space
				// and a time keeps only the date.
				dateString=cursor.getString(cursor.getColumnIndex("job_sch_start_date")).split("\\s+")[0];
				sdf= new SimpleDateFormat("yyyy/MM/dd");
				
				// A row that does not parse is printed and skipped, and the loop goes on with the
				// next job.
				try {

					jobDate = sdf.parse(dateString);
					calendar.setSelectedDate(jobDate);
					System.out.println(jobDate);

				} catch (ParseException e) {
					e.printStackTrace();
				}

				
			}
			} finally {
				// Closing the cursor in finally releases it even when a column lookup or split
				// throws partway through the rows.
				cursor.close();
			}
			

		}
		catch(Exception ex){
			ex.printStackTrace();
		}
		
	
	}
	
	 	
	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	    	try{
	        super.onCreate(savedInstanceState);
	    	Mint.initAndStartSession(this.getApplicationContext(), "YOUR_MINT_API_KEY");
	    	Mint.addExtraData("CaldroidSampleActivity", "Oncreate");
	        // requestWindowFeature must run before setContentView, or Android rejects the call.
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
	        
	        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
	                WindowManager.LayoutParams.FLAG_FULLSCREEN);  
	        
	        setContentView(R.layout.calender_layout);
	        
	        // This display format is handed to CalendarDateListener, which uses it for tapped
	        // dates.
	        SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy");
	        
	        mainLayout=(LinearLayout)findViewById(R.id.main_layout);
	        cancelText=(TextView)findViewById(R.id.Cancel_txt);
	        allJobsText=(TextView)findViewById(R.id.all_jobs_txt);
	        
			calendar = new CaldroidFragment();

			slideDownAnimation=AnimationUtils.loadAnimation(getApplicationContext(),
	                R.anim.slide_down);
			slideUpAnimation=AnimationUtils.loadAnimation(getApplicationContext(),
	                R.anim.slide_up);
			
			cancelText.setOnClickListener(new CancelClickListener(this));
			allJobsText.setOnClickListener(new AllJobsClickListener(this));
			slideDownAnimation.setAnimationListener(new SlideDownListener(this));
			slideUpAnimation.setAnimationListener(new SlideUpListener(this));
			
			mainLayout.startAnimation(slideDownAnimation);
			
			
	        // When the activity is recreated, the fragment state saved by onSaveInstanceState is
	        // restored instead of new arguments being built.
	        if (savedInstanceState != null) {
	            calendar.restoreStatesFromKey(savedInstanceState, "CALDROID_SAVED_STATE");
	        }
	        else {
	            Bundle args = new Bundle();
	            Calendar cal = Calendar.getInstance();
	            // Calendar.MONTH counts from 0, so adding 1 gives a month from 1 to 12; January is
	            // 0 and is sent as 1.
	            args.putInt("month", cal.get(Calendar.MONTH) + 1);
	            args.putInt("year", cal.get(Calendar.YEAR));
	            args.putBoolean("enableSwipe", true);
	            args.putBoolean("sixWeeksInCalendar", true);
	            

	            calendar.setArguments(args);
	        }
	        
	        // Job dates are marked on the fragment before the transaction below adds it to the
	        // layout.
	        loadJobDates();

	        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
	        t.replace(R.id.calendar1, calendar);
	        t.commit();
	        
	        final CalendarDateListener listener = new CalendarDateListener(this,formatter);
	        
	        
	              
	        calendar.setCaldroidListener(listener);
	        
	        App.setCurrentActivity(this);
	        
	    	}
	    	catch(Exception ex){
	    		
	    		ex.printStackTrace();
	    		
	    	}
	        
	        
	        
	    }
	    
	    @Override
	    protected void onDestroy() {
	    	try{
	    	super.onDestroy();
	    	finish();
	    	}
	    	catch(Exception ex){
	    		
	    		ex.printStackTrace();
	    		
	    	}
	    }
	    
	    @Override
	    public void onDetachedFromWindow() {
	    	try{
	        super.onDetachedFromWindow();
	    }
	    	catch(Exception ex){
	    		
	    		ex.printStackTrace();
	    		
	    	}
	    }

	    @Override
	    protected void onSaveInstanceState(Bundle outState) {
	    	try{
	        super.onSaveInstanceState(outState);
	        if (calendar != null) {
	            // Uses the same key that onCreate restores from, so the displayed month and
	            // selections survive recreation.
	            calendar.saveStatesToKey(outState, "CALDROID_SAVED_STATE");
	        }

	        if (dialogCalendar != null) {
	            dialogCalendar.saveStatesToKey(outState, "DIALOG_CALDROID_SAVED_STATE");
	        }
	    }
	    	catch(Exception ex){
	    		
	    		ex.printStackTrace();
	    		
	    	}
	    }

}
