/*
 * Collects e-mail addresses for sending an invoice or quotation and suggests known addresses as
 * the user types. onCreate registers the activity with the e-mail controller, asks the invoice
 * controller to fetch auto-fill addresses, and reads the invoice ids and status from the intent.
 * It then wires the send, back and suggestion listeners. Each keystroke rebuilds the suggestion
 * adapter from the controller's current list, and showMessagePopup hands popups to the main
 * thread.
 */
package com.synedor.views;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.jalvilin.worker.App;
import com.jalvilin.worker.Logger;
import com.prisavia.R;
import com.synedor.common.CommonUtils;
import com.synedor.data.InvoiceController;
import com.synedor.data.InvoiceQuotationEmailController;
import com.splunk.mint.Mint;

public class InvoiceQuotationEmailActivity extends Activity implements TextWatcher
{
	public static Handler uiHandler;
	
	InvoiceController userSession;
	InvoiceQuotationEmailController emailStore;
	
	AutoCompleteTextView emailSearchField;
	EditText emailIdsField;
	ArrayAdapter suggestionAdapter;
	
	/**
	 * statusId starts at "1". When the intent has extras it is replaced by the "statusID" extra,
	 * which is null if that key is absent.
	 */
	String invoiceId,uniqueInvoiceId,statusId = "1";
	
	boolean isBusy = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
	    try 
	    {
	    	super.onCreate(savedInstanceState);
			Mint.initAndStartSession(this.getApplicationContext(), "YOUR_MINT_API_KEY");
			Mint.addExtraData("InvoiceQuotationEmailActivity", "Oncreate");
			setContentView(R.layout.invoice_quotation_email_layout);
			// Reset on every creation, so a new instance always starts not busy.
			isBusy = false;
			App.setCurrentActivity(InvoiceQuotationEmailActivity.this);
			
			emailStore = InvoiceQuotationEmailController.getInstance(InvoiceQuotationEmailActivity.this);
			emailStore.activity = InvoiceQuotationEmailActivity.this;
			
			userSession = InvoiceController.getInstance(InvoiceQuotationEmailActivity.this);
			userSession.getAutoFillEmailID();
			
			emailIdsField = (EditText)findViewById(R.id.email_ids_txt);
			emailSearchField = (AutoCompleteTextView) findViewById(R.id.search_email_id_txt);
			
			// Suggestions appear after a single typed character.
			emailSearchField.setThreshold(1);
			emailSearchField.addTextChangedListener(this);
			emailSearchField.setOnTouchListener(new DropDownTouchListener(InvoiceQuotationEmailActivity.this));
			
			if(getIntent().getExtras()!=null)
			{
				invoiceId = getIntent().getExtras().getString("invoiceID");
				uniqueInvoiceId = getIntent().getExtras().getString("uniqueInvoiceID");
				statusId = getIntent().getExtras().getString("statusID");
			}
			
			LinearLayout sendLayout = (LinearLayout)findViewById(R.id.send_email_layout);				
			LinearLayout mainLayout = (LinearLayout)findViewById(R.id.invoice_quotation_email_layout);				
			LinearLayout backLayout = (LinearLayout)findViewById(R.id.back_img_layout);
			
			sendLayout.setOnClickListener(new SendEmailClickListener(InvoiceQuotationEmailActivity.this));
			backLayout.setOnClickListener(new BackClickListener(InvoiceQuotationEmailActivity.this));
			emailSearchField.setOnItemClickListener(new EmailSuggestionClickListener(InvoiceQuotationEmailActivity.this));
			CommonUtils.overrideFonts(App.getAppContext(), mainLayout);
	    }
	    catch (Exception e) 
	    {
			Logger.logError("InvoiceQuotationEmailActivity", "onCreate", "InvoiceQuotationEmailActivity", e);
		}
	}
	
	/**
	 * Can be called from any thread. The popup itself is built by a MessagePopupRunnable posted to
	 * the main looper.
	 */
	public final void showMessagePopup(String messageTitle,String messageDescription)
	{
		try 
		{
			if(uiHandler == null)
				uiHandler = new Handler(Looper.getMainLooper());
				// Posted on every call, not only after the handler is created.
				uiHandler.post(new MessagePopupRunnable(InvoiceQuotationEmailActivity.this, messageTitle, messageDescription));
		} 
		catch (Exception e) 
		{
			Logger.logError("InvoiceQuotationEmailActivity", "showMessagePopup", "InvoiceQuotationEmailActivity", e);
		}
	}

	@Override
	public void afterTextChanged(Editable arg0) 
	{

	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,int arg3) 
	{

	}

	/**
	 * Copies userSession.autoFillEmailIds into an array on each keystroke, so addresses added to
	 * that list since the last keystroke appear in the dropdown. Any exception, such as the list
	 * being null, is logged and the previous adapter stays in place.
	 */
	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) 
	{
		try 
		{
			String[] autoFillEmailIds = (String[]) userSession.autoFillEmailIds.toArray(new String[userSession.autoFillEmailIds.size()]);
			suggestionAdapter = new ArrayAdapter<String>(App.getAppContext(), R.layout.auto_complete_text_view, autoFillEmailIds);
			suggestionAdapter.notifyDataSetChanged();
			emailSearchField.setAdapter(suggestionAdapter);
		}
		catch (Exception e) 
		{
			Logger.logError("InvoiceQuotationEmailActivity", "onTextChanged", "InvoiceQuotationEmailActivity", e);
		}
	}
}
