/*
 * Sends a job rejection with a typed or chosen reason to the server. onCreate adds three reason
 * radio buttons and reads jobID from the launching intent. It hands checks and clicks to
 * CommentRadioListener and CommentSendClickListener, which get this activity. sendReplyToServer
 * wraps the text in a JobRequest and sends it from a CommentReplyThread. After prepareRejection
 * sets finishOnPause, the next onPause finishes the activity.
 */
package com.jalvilin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalvilin.worker.JobRequest;
import com.jalvilin.worker.Logger;
import com.prisavia.R;
import com.splunk.mint.Mint;

public class CommentActivity extends Activity {

	Context appContext;
	EditText replyField;
	TextView headerTitle;
	String jobId,replyText="";
	public static String logTag = "CommentActivity";
	/**
	 * Set by prepareRejection and read in onPause to decide whether leaving the screen also ends
	 * it.
	 */
	boolean finishOnPause=false;
	String sourceName="CommentActivity";

	/**
	 * The rejection is being sent: from now on, leaving the screen also finishes it.
	 */
	final void prepareRejection()
	{
		try
		{
			finishOnPause=true;
		}
		catch (Exception e)
		{
			Logger.logError(logTag, "prepareRejection", sourceName, e);
		}
	}

	/*****************************************************************************************
	 * Sends the reply to the server on a background thread
	 *****************************************************************************************/
	public final void sendReplyToServer(String msgTxt,String jobId)
	{
		try
		{
			// The request carries the fixed 'JobReject' and 'RejectJob' values plus the message
			// text; jobId goes to the thread separately.
			JobRequest jrObj=new JobRequest("JobReject","RejectJob",msgTxt);
			CommentReplyThread commentReplyThreads =new CommentReplyThread(CommentActivity.this,
					jrObj,jobId);
			commentReplyThreads.start();
		}
		catch (Exception jgh)
		{
			Logger.logError(logTag, "sendReplyToServer, main", sourceName, jgh);
		}
	}

	public void goBack(View V)
	{
		try
		{
			onBackPressed();
		}
		catch (Exception ce)
		{
			Logger.logError(logTag, "go_back()", sourceName, ce);
		}
	
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        
		try
		{ 
			Mint.initAndStartSession(this, "YOUR_MINT_API_KEY");
	
			setContentView(R.layout.comment);
			appContext = this.getApplicationContext();			
			headerTitle=(TextView)findViewById(R.id.header_title);
			replyField=(EditText)findViewById(R.id.replyField);
			RadioGroup radgp = (RadioGroup) findViewById(R.id.CommentList);
			final RadioGroup.LayoutParams rprms;
			rprms = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,
					RadioGroup.LayoutParams.WRAP_CONTENT);
			
			 // Each addView at index 0 puts the new button first, so the buttons read Away,
			 // Personal, Busy from the top.
			 RadioButton radioButton = new RadioButton(this);
			 radioButton.setText("Busy");
			 radioButton.setTextColor(Color.BLACK);
					radgp.addView(radioButton, 0, rprms);
					
					 RadioButton radioButton1 = new RadioButton(this);
					 radioButton1.setText("Personal");
					 radioButton1.setTextColor(Color.BLACK);
							radgp.addView(radioButton1, 0, rprms);
							
							 RadioButton radioButton2 = new RadioButton(this);
							 radioButton2.setText("Away");
							 radioButton2.setTextColor(Color.BLACK);
									radgp.addView(radioButton2, 0, rprms);
					// With no extras this call throws and the rest of onCreate is skipped into the
					// catch; if only the extra is absent, jobId stays null.
					if(getIntent().getExtras().getString("jobID")!= null)
					{
						jobId=getIntent().getExtras().getString("jobID");	
					}
									            radgp.setOnCheckedChangeListener(new CommentRadioListener(this));
	           
			Button replyBtn=(Button)findViewById(R.id.reply_button);
			replyBtn.setOnClickListener(new CommentSendClickListener(this));


		}
		catch (Exception ehj)
		{
			Logger.logError(logTag, "onCreate, main", sourceName, ehj);
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{

			// Returns without calling the superclass method, so Activity's own onKeyDown handling
			// never runs for any key.
			return false;

		
	}

	@Override
	protected void onPause()
	{
		try
		{
			// Both branches call super.onPause, as Android requires; when finishing, finish() is
			// requested first.
			if(finishOnPause)
			{
				finish();
				super.onPause();
			}
			else
			{
				super.onPause();
			}
		}
		catch (Exception jsdjh)
		{
			Logger.logError(logTag, "onPause", sourceName, jsdjh);
		}
	}

}
