/*
 * Displays the app's GPS log text file in a scrolling TextView that is built in code rather than
 * from a layout. The file is read once in onCreate, and isVisible tracks whether the screen is
 * between onStart and onStop.
 */
package com.jalvilin;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalvilin.worker.App;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class ViewGPSFile extends Activity {
	ScrollView scrollView;
	TextView logTextView;
	public static boolean isVisible=false;
	public static Activity activity;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	try {
    		super.onCreate(savedInstanceState);
    		activity=this;
    		// Both views are created with the application context and sized to fill the screen,
    		// while the text wraps its content; the file is loaded before the text view is added.
    		scrollView = new ScrollView(App.getAppContext());
    		logTextView = new TextView(App.getAppContext());
    		logTextView.setTextSize(17);
    		scrollView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
    		logTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
	    	loadLogFile();
	    	scrollView.addView(logTextView);
	    	setContentView(scrollView);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    // Shows the GPS log with the newest line first
    private void loadLogFile(){
    	// If the file is missing or unreadable, the error is printed and the text view stays
    	// empty.
    	String line="";
    	try {
    		
    		// The path is the external storage root followed by Android/data, the package name and
    		// files/JTGPSlog.txt.
    		FileReader fReader = new FileReader(new File( Environment.getExternalStorageDirectory() + "/Android/data/" + App.getAppContext().getPackageName() + "/files/JTGPSlog.txt"));
    		BufferedReader bReader = new BufferedReader(fReader);
    		StringBuilder returnString = new StringBuilder("");
			while ((line = bReader.readLine()) != null) {
				// Each line is inserted at the front, so lines A, B and C become "C\nB\nA\n".
				returnString.insert(0,line+"\n");
    		}
			logTextView.setText(returnString.toString());
			bReader.close();
    	} catch(FileNotFoundException e){
    		e.printStackTrace();
    	} catch (IOException e) {
    		e.printStackTrace();
    	}
    }
    
    @Override
	protected void onStart() {
		super.onStart();
		// The flag is true from onStart until onStop clears it.
		isVisible=true;
	}
    
    @Override
	protected void onStop() {
		isVisible=false;
		super.onStop();
	}	
}
