/*
 * Shows the memos of the current job and lets the user send new ones. onCreate asks the memo
 * controller for the job's memos, binds its memo and id lists to a list adapter, and wires the
 * back and send buttons. Each send builds a MemoSendClickListener from the text field and the
 * current time. setupUI then gives every non-text view a touch listener, and hideSoftKeyboard
 * closes the keyboard for a given activity.
 */
package com.synedor.views;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jalvilin.SplashActivity;
import com.jalvilin.worker.App;
import com.jalvilin.worker.Logger;
import com.prisavia.R;
import com.synedor.adapter.MemoListAdapter;
import com.synedor.common.CommonUtils;
import com.synedor.data.MemosController;
import com.splunk.mint.Mint;

import java.text.SimpleDateFormat;
import java.util.Date;

public class JobMemos  extends Activity 
{
	MemosController memoStore;
	
	ListView memosList;
	MemoListAdapter memosAdapter;
	
	LinearLayout mainLayout;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
	    try 
	    {
	    	super.onCreate(savedInstanceState);
			Mint.initAndStartSession(this.getApplicationContext(), "YOUR_MINT_API_KEY");
			Mint.addExtraData("JobMemos", "Oncreate");
			setContentView(R.layout.memos_layout);
			
			memoStore = MemosController.getInstance(JobMemos.this);
			memosList = (ListView)findViewById(R.id.memos_listview);
			
			Button sendMemosBtn = (Button)findViewById(R.id.memos_send_button);
			mainLayout = (LinearLayout)findViewById(R.id.main_layout);
			final EditText inputMemo = (EditText)findViewById(R.id.memos_input_edit_text);
			
			
			// Timestamp is taken on each send and handed to the send listener, so
			// every memo carries the time it was sent.
			final SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			
			// Has its own catch, so a failed memo load is only logged and the back and send
			// buttons below are still wired.
			try 
			{
				memoStore.getMemosDetails(SplashActivity.getJobId());
				// memos and memoIds come from the same controller call and are passed as parallel
				// lists.
				memosAdapter = new MemoListAdapter(memoStore.memos,memoStore.memoIds, JobMemos.this);
				memosList.setAdapter(memosAdapter);
			} 
			catch (Exception e) 
			{
				Logger.logError("JobMemos", "getMemosDetails", "JobMemos", e);
			}
			
			LinearLayout backLayout = (LinearLayout)findViewById(R.id.back_img_layout);
			backLayout.setOnClickListener(new JobMemosBackClickListener(JobMemos.this));
						
			sendMemosBtn.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					new MemoSendClickListener(JobMemos.this, inputMemo, sdf.format(new Date())).onClick(v);
				}
			});
			// Runs after the send and back listeners are set, starting from the root layout so the
			// whole screen is covered.
			setupUI(mainLayout);
			CommonUtils.overrideFonts(App.getAppContext(), mainLayout); 
	    }
	    catch(Exception ex)
	    {
	    	Logger.logError("JobMemos", "onCreate", "JobMemos", ex);
	    }
	}

	/**
	 * Walks the view tree depth first from the given root and attaches a MemosTouchListener to
	 * every view that is not an EditText. A ViewGroup gets the listener itself, and then each of
	 * its children is visited in index order.
	 */
	public void setupUI(View view) 
	{
	    try 
	    {
	    	
			if (!(view instanceof EditText)) 
			{
				view.setOnTouchListener(new MemosTouchListener(JobMemos.this));
			}
	
			if (view instanceof ViewGroup) 
			{
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) 
				{
					
					View innerView = ((ViewGroup) view).getChildAt(i);
	
					setupUI(innerView);
				}
			}
		} 
	    catch (Exception e) 
	    {
			Logger.logError("JobMemos", "setupUI", "JobMemos", e);
		}
	}
	
	public static void hideSoftKeyboard(Activity activity) 
	{
	    try 
	    {
		    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
		    // If no view has focus, getCurrentFocus returns null. The resulting exception is
		    // logged and the keyboard stays as it is.
		    imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
		}
	    catch (Exception e) 
	    {
			Logger.logError("JobMemos", "hideSoftKeyboard", "JobMemos", e);
		}
	}
}
