/*
 * Lets the user create a new job or edit a stored one, then saves it locally and starts its
 * submission. onCreate clears the shared AppParameters state. When SplashActivity's job id is not
 * "-1", loadJobDetailsFromXml fills the static job fields from the stored job XML, and onCreate
 * then copies them into the form and lists the job's stored attachments. Dialogs, pickers and
 * onActivityResult update the form and AppParameters as the user picks a project, customer,
 * priority, time, group, address or image. performSubmitClick validates the form, builds the same
 * hex-encoded XML layout the loader reads, stores it with any new attachments, and runs
 * SubmitClientJobTask.
 */
package com.jalvilin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvilin.worker.App;
import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.DatabaseHelper;
import com.jalvilin.worker.DateTimePicker;
import com.jalvilin.worker.JobRequest;
import com.jalvilin.worker.Logger;
import com.prisavia.R;
import com.synedor.adapters.EntryListAdapter;
import com.synedor.common.CommonUtils;
import com.synedor.data.CustomerController;
import com.synedor.views.ListCustomer;
import com.menu.MenuHelper;
import com.splunk.mint.Mint;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class AddJob extends Activity implements View.OnClickListener, View.OnFocusChangeListener {

	/**
	 * Tag and source passed to every Logger.logError call in this class, together with a label
	 * naming the failing step.
	 */
	static String logTag 				= 	"Addjob";
	static String logSource 			= 	"Addjob";
	/**
	 * Set to this instance in onCreate; getRealPathFromUri reaches the content resolver through
	 * appContext, and exitApp finishes the screen through activity.
	 */
	public static Context appContext 	= 	null;
	public static Activity activity 	= 	null;
	/**
	 * Replaced with a fresh JobRequest at the end of every onCreate.
	 */
	public static JobRequest locationTracker = null;
	
	RelativeLayout rootLayout = null;

	EditText title			=	null;
	EditText desc			= 	null;
	EditText project		= 	null;
	EditText client			= 	null;
	EditText start_time		= 	null;
	EditText end_time		= 	null;
	EditText priority		= 	null;
	EditText ref_no			= 	null;
	AutoCompleteTextView	customer_address	= 	null;
	AutoCompleteTextView	user_group			= 	null;
	LinearLayout attachmentsLayout				= 	null;
	ImageView add_customer_btn					= 	null;
	ImageView add_project_btn					= 	null;
	Button done_btn								= 	null;
	TextView headerTitle						= 	null;

	/**
	 * The three header and attachment layouts are static and assigned in onCreate, so they refer
	 * to the most recently created screen.
	 */
	public static LinearLayout add_attachment;
	ImageView sliderImg 						= 	null;
	public static LinearLayout done_job;
	public static LinearLayout back_img;
	ImageView add_attachments 					= 	null;
	
	/**
	 * Rebuilt by initializeDateTimePicker each time a time field is tapped; pickerFor holds
	 * "start" or "end" for the field being picked, and onClick sets it before the picker is shown.
	 */
	DateTimePicker dtp 							= 	null;
	String pickerFor							= 	"";
	
	Typeface typeface;
	
	public static ProgressDialog pDialog;
	
	
	/**
	 * Priority name and id written into the job XML on submit; onCreate and the edit-mode fallback
	 * set "Medium" and 1 together as the default pair, and the loader overwrites both from
	 * Priority and PriorityId.
	 */
	public static String strPr;
	int priority_id	=	1;

	/**
	 * In edit mode these are filled in onCreate from the settingsHolder getters named there, and
	 * they are passed unchanged to insertManuallyAddedJobData2; for a new job, status stays
	 * "accept" and the others stay empty.
	 */
	String assign_to 	=	"";
	/** The group the edited job is assigned to, as the job list gives it (GrpId); "-1" for none. */
	String jobGroupId	=	"-1";
	String contact_name	=	"";
	String contact_phone=	"";
	String status		=	"accept";
	
	ArrayList pickedJobItems = new ArrayList();
	/**
	 * Copied raw from the formids and attchmentids tags of the loaded job and written back raw on
	 * submit; "-1" is the value for a new job.
	 */
	String FormIds	=	"-1";
	String attachmentIds	=	"-1";

	/**
	 * Set from the IsAttach tag. Attachment children are read only when it equals "True" exactly,
	 * so IsAttach must come before Attachment in the summary.
	 */
	private String isAttach	= "false";

	EntryListAdapter listAdapter = null;
	MenuHelper sidemenu = null;
	ListView listView = null;
	CustomerController customerController = null;
	
	public static boolean isAddMode;

	/**
	 * Job values read by loadJobDetailsFromXml and copied into the form by onCreate. onCreate does
	 * not clear them, so a tag missing from the XML leaves the value from the previous job that
	 * was loaded.
	 */
	public static String startSch = "" ;
	public static String pname = "" ;
	public static String assignTo = "" ;
	public static String custPhone= "" ;
	public static String jobStatus = "" ;
	public static String endSch = "" ;
	public static String jobDesc = "" ;
	public static String jobTitle = "" ;
	public static String custName = "" ;
	public static String refNo= "" ;
	public static String[] arr_lat_lon = null ;
	/**
	 * Empty unless the customer screen returns a non-empty landmarkXML or performSubmitClick
	 * builds one from a non-empty address field.
	 */
	String landmarkXML=	"";

	/**
	 * One builder field is reused by every list dialog; each show replaces the previous builder.
	 */
	AlertDialog.Builder adb = null;

	/**
	 * Filled in onCreate with the names shown by the priority dialog, in the order they are
	 * listed.
	 */
	ArrayList priorityList=	null;
	
	/**
	 * Parallel lists of attachment titles and URI paths taken from the job XML; index i of each
	 * belongs to the same attachment.
	 */
	Vector vecTitle = new Vector();
	Vector vecURIpath = new Vector();

	/**
	 * Raw "lat,lon" text from CustLatlon, split into AppParameters.textLatVal and textLonVal by
	 * the loader.
	 */
	private String custLatLon = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		try{
			super.onCreate(savedInstanceState);
			
				
			// Starts the crash-reporting session first, so failures later in onCreate can be
			// reported through Mint.
			Mint.initAndStartSession(getApplicationContext(), "YOUR_MINT_API_KEY");
			Mint.addExtraData("Add Job","Oncreate");
			
			setContentView(R.layout.add_job);
			
			// Shared customer source; onClick reloads it before the customer dialog lists its
			// customerIds.
			customerController = CustomerController.getInstance(AddJob.this);
			
			appContext = AddJob.this;
			// Roboto is loaded from assets once and applied below to the header and each input
			// field.
			typeface = Typeface.createFromAsset(appContext.getAssets( ),"Roboto-Regular.ttf");
			activity = AddJob.this;

			App.setCurrentActivity(AddJob.this);
			
			headerTitle	= (TextView) findViewById(R.id.header_title);
			
			// Project and customer ids are reset to "-1", meaning none linked, before any job is
			// loaded, so a new job starts unlinked and edit mode gets its ids only from the
			// loader.
			AppParameters.strPID = "-1";
			AppParameters.strCID = "-1";
			AppParameters.strCLientPhone = "";
			AppParameters.strCLientAddress = "";
			
			strPr = "Medium";
			
			rootLayout = (RelativeLayout) findViewById(R.id.rl);
			
			title = (EditText)findViewById(R.id.title_txt);
			desc = (EditText)findViewById(R.id.desc_txt);
			start_time = (EditText)findViewById(R.id.start_time_txt);
			end_time = (EditText)findViewById(R.id.end_time_txt);
			project = (EditText)findViewById(R.id.projects_edittext);
			client = (EditText)findViewById(R.id.client_edittext);
			customer_address = (AutoCompleteTextView)findViewById(R.id.customer_address_txt);
			priority = (EditText)findViewById(R.id.priority_txt);
			ref_no = (EditText)findViewById(R.id.ref_no_txt);

			attachmentsLayout	=	(LinearLayout) findViewById(R.id.attachments_layout);
			user_group	=	(AutoCompleteTextView)findViewById(R.id.user_group_txt);
			
			add_project_btn = (ImageView)findViewById(R.id.add_project_btn);
			add_customer_btn = (ImageView)findViewById(R.id.add_customer_btn);
			done_job = (LinearLayout)findViewById(R.id.done_job_layout);
			back_img = (LinearLayout)findViewById(R.id.back_img_layout);
			add_attachment = (LinearLayout)findViewById(R.id.add_attachment_layout);			
			done_btn = (Button)findViewById(R.id.submit_btn);
			
			AppParameters.settingsHolder = DatabaseHelper.getInstance(appContext);
			sliderImg			=	(ImageView) findViewById(R.id.slider_img);
			add_attachments = (ImageView) findViewById(R.id.add_attachments);
			sidemenu	=	new MenuHelper(AddJob.this);
			sidemenu.setup();
			listView		=	(ListView) findViewById(R.id.list);
			
			headerTitle.setTypeface(typeface);
			title.setTypeface(typeface);
			desc.setTypeface(typeface);
			start_time.setTypeface(typeface);
			end_time.setTypeface(typeface);
			project.setTypeface(typeface);
			client.setTypeface(typeface);
			customer_address.setTypeface(typeface);
			priority.setTypeface(typeface);
			ref_no.setTypeface(typeface);
			user_group.setTypeface(typeface);
			
			firstName 	=	"";
			lastName 	=	"";
			address 	=	"";
			projectDesc =	"";
			
			priority_id =  1;
			strPr	=	"Medium";
			
			// A non-numeric active user id throws here, and the outer catch then skips the rest of
			// the setup, including the listeners.
			userId = Integer.parseInt(AppParameters.settingsHolder.getAuserId());
			
			pickerFor			=	"";

			landmarkXML			=	"";
			
			AppParameters.strCLientName			=	"";
			
			// Address parts, coordinates and suggestion lists are shared state that the address
			// field and performSubmitClick read; they are cleared so nothing carries over from
			// another job.
			AppParameters.addr_1 			=	"";
			AppParameters.addr_2 			=	"";
			AppParameters.city 				=	"";
			AppParameters.province 			=	"";
			AppParameters.country 			=	"";
			AppParameters.postalCode 		=	"";
			AppParameters.textLatVal 		=	"";
			AppParameters.textLonVal 		=	"";
			AppParameters.suggestedAddresses		= new ArrayList();
			AppParameters.suggestedStreets		= new ArrayList();
			AppParameters.suggestedCities		=   new ArrayList();
			AppParameters.suggestedStates	=   new ArrayList();
			AppParameters.suggestedCountries	=   new ArrayList();
			AppParameters.suggestedZipCodes	=   new ArrayList();
			AppParameters.suggestedLatitudes			=   new ArrayList();
			AppParameters.suggestedLongitudes			=   new ArrayList();
			
			// The first four lists hold images picked during this visit and are parallel by index
			// until submit inserts them. The three view lists hold attachments already stored for
			// the job.
			attachmentIdsList		=	new ArrayList();
			attachmentNamesList		=	new ArrayList();
			attachmentsExtensionsList		=	new ArrayList();
			attachmentsPathList		=	new ArrayList();
			
			attachmentViewNamesList		=	new ArrayList();
			attachmentViewIdsList		=	new ArrayList();
			attachmentDisplayViewNamesList		=	new ArrayList();
		
			
			isAddMode 				= true;
			
			priorityList = new ArrayList();
			priorityList.add("Low");
			priorityList.add("Medium");
			priorityList.add("High");
			priorityList.add("Critical");
			
			// A job id of "-1" selects add mode. Otherwise the stored XML is parsed now, before
			// the edit-mode block below copies the static fields into the form.
			if(!SplashActivity.getJobId().equalsIgnoreCase("-1")){
				
				loadJobDetailsFromXml();
				
				headerTitle.setText(App.getAppContext().getResources().getString(R.string.edit_job));
			}	else{
				headerTitle.setText(App.getAppContext().getResources().getString(R.string.add_job));
			}
			
			SplashActivity.getJobId().equalsIgnoreCase("-1");
			findViewById(R.id.user_details_icon);
			
			TextView org_info_txt	= (TextView) findViewById(R.id.org_info_txt);
			
			TextView user_name_txt	= (TextView) findViewById(R.id.user_name_txt);
			user_name_txt.setText("Hi "+SplashActivity.getFirstName());
			org_info_txt.setText(SplashActivity.getOrgName()+" ("+SplashActivity.getAccountId()+")");
			
			// loginInfo[3] is handed to BitmapFactory.decodeFile. Any failure, such as a shorter
			// array, is caught here so that the rest of onCreate still runs.
			try{
				String loginInfo[] = AppParameters.settingsHolder.getLoginInfo();
				BitmapFactory.decodeFile(loginInfo[3]);
			}catch (Exception e) {
				e.printStackTrace();
			}
			
			// Edit mode copies what loadJobDetailsFromXml set into the form, so it must run after
			// that call.
			if(!SplashActivity.getJobId().equalsIgnoreCase("-1")){
				try{
					contact_name=	AppParameters.settingsHolder.getJobLastStartDate(SplashActivity.getJobId());
					assign_to =	AppParameters.settingsHolder.getLastActivityTime(SplashActivity.getJobId());
					status =	AppParameters.settingsHolder.getJobStatus(SplashActivity.getJobId());
					contact_phone=	AppParameters.settingsHolder.getJobLastEndDate(SplashActivity.getJobId());

					// "No Project Linked" is the name performSubmitClick writes for a job without
					// a project, so it is shown as an empty field with project id "-1".
					if(pname!=null && !pname.equalsIgnoreCase("") && !pname.equalsIgnoreCase("No Project Linked")){
						project.setText(pname);
					}	else{
						project.setText("");
						AppParameters.strPID	=	"-1";
					}
					
					if(jobTitle!=null && !jobTitle.equalsIgnoreCase("")){
						title.setText(jobTitle);
					}	else{
						title.setText("");
					}
					
					if(jobDesc!=null && !jobDesc.equalsIgnoreCase("")){
						desc.setText(jobDesc);
					}	else{
						desc.setText("");
					}

					// A reference number of "-1" is shown as an empty field.
					ref_no.setText(refNo);
					
					if(refNo.equalsIgnoreCase("-1")){
						ref_no.setText("");
					}
					
					// With a real customer, both name and address are shown. Without one, an
					// address loaded from the XML is still shown, and the customer id is cleared
					// only when the address is empty too.
					if(custName!=null && !custName.equalsIgnoreCase("") && !custName.equalsIgnoreCase("No Customer Linked")){
						customer_address.setEnabled(true);
						client.setText(custName);
						customer_address.setText(address);
					}	else{
						if(address==null || address.trim().equalsIgnoreCase("")){
							client.setText("");
							AppParameters.strCID	=	"-1";
						}	else{
							customer_address.setText(address);
						}
					}
					
					// Stored times use "yyyy/MM/dd HH:mm:ss", the format performSubmitClick
					// writes. A missing start defaults to now, taken through the locale string so
					// the Date and the text agree.
					if(startSch!=null && !startSch.equalsIgnoreCase("")){
						startSDateTime =	SplashActivity.parseDate(startSch, "yyyy/MM/dd HH:mm:ss");
						start_time.setText(SplashActivity.convertDateTimeFormat(startSch, "yyyy/MM/dd HH:mm:ss"));
					}	else{
						start_time.setText(SplashActivity.convertDateTimeToLocale(new Date()));
						startSDateTime	=	SplashActivity.getDateByDateTimeString2(SplashActivity.convertDateTimeToLocale(new Date()));
					}
					
					// A null end time shows an empty field. The end picker then proposes start
					// plus one hour, and submit skips the end-before-start check.
					if(endSch!=null && !endSch.equalsIgnoreCase("")){
						endSDateTime	=	SplashActivity.parseDate(endSch, "yyyy/MM/dd HH:mm:ss");
						end_time.setText(SplashActivity.convertDateTimeFormat(endSch, "yyyy/MM/dd HH:mm:ss"));
					}	else{
						endSDateTime	=	null;
						end_time.setText("");
					}

					// An empty priority falls back to the default pair "Medium" and 1.
					if(strPr!=null && !strPr.equalsIgnoreCase("")){
						priority.setText(strPr);
					}	else{
						strPr	=	"Medium";
						priority.setText("Medium");
						priority_id =	1;
					}
					
					// The group id from the job XML wins. With GrpId "-1" the id comes from
					// getUserIdByJobId, and the next line turns the id into the name shown in the
					// field.
					String grpId =	jobGroupId.equals("-1") ? AppParameters.settingsHolder.getUserIdByJobId(SplashActivity.getJobId()) : jobGroupId;
					
					grpId =	AppParameters.settingsHolder.getGroupName(grpId);
					
					user_group.setText(grpId);		
					
					// Reads the attachments stored for this job from the database and adds a row
					// for each one.
					parseJobDetailsXml();
				}catch (Exception e) {
					Logger.logError(logTag, "updateViewsByJob", logSource, e);
				}
			}else{
				// Add mode: the start time is now, the priority is the default pair, and the group
				// field shows the group name for the active user's id.
				try{
					AppParameters.strPID	=	"-1";
					start_time.setText(SplashActivity.convertDateTimeToLocale(new Date()));
					startSDateTime	=	SplashActivity.getDateByDateTimeString2(SplashActivity.convertDateTimeToLocale(new Date()));
					priority.setText("Medium");
					priority_id =	1;
					
					String grpId =	AppParameters.settingsHolder.getAuserId();
					grpId =	AppParameters.settingsHolder.getGroupName(grpId);
					
					user_group.setText(grpId);
					userId =	Integer.parseInt(AppParameters.settingsHolder.getAuserId());
				}catch (Exception e) {
					Logger.logError(logTag, "updateViewsAndVbsByDefault", logSource, e);
				}
			}

			// Fills AppParameters lists, including groupNames and groupIds, which the adapter
			// below and the group lookups on focus change and submit depend on.
			AppParameters.settingsHolder.loadProjects();
			AppParameters.settingsHolder.loadClients();
			AppParameters.settingsHolder.loadUserGroups();
			
			// Suggestions come from groupNames. A typed name is matched against this list, and its
			// id is read from groupIds at the same index.
			ArrayAdapter adapter = new ArrayAdapter(activity,
	                R.layout.spinner_list_item, AppParameters.groupNames);
			
			user_group.setAdapter(adapter);
			user_group.setOnFocusChangeListener(this);
			customer_address.setOnFocusChangeListener(this);
			// Address suggestions come from AddressSuggestionAdapter; leaving the field may start
			// an address lookup in onFocusChange.
			customer_address.setAdapter(new AddressSuggestionAdapter(AddJob.this,this));
			
			user_group.setOnItemSelectedListener(new AddJobSpinnerListener(this));
			
			client.setOnClickListener(this);
			project.setOnClickListener(this);
			back_img.setOnClickListener(this);
			done_job.setOnClickListener(this);
			start_time.setOnClickListener(this);
			end_time.setOnClickListener(this);
			priority.setOnClickListener(this);
			add_customer_btn.setOnClickListener(this);
			add_project_btn.setOnClickListener(this);
			add_attachment.setOnClickListener(this);
			// A single-line description shows an action key instead of a newline, and that action
			// is handled by AddJobEditorListener.
			desc.setSingleLine();
			desc.setOnEditorActionListener(new AddJobEditorListener(this));
			
			locationTracker = new JobRequest();
			
			// Installs touch listeners on the whole view tree, after the layout has been inflated
			// and filled.
			setupUI(rootLayout);
			CommonUtils.overrideFonts(App.getAppContext(), rootLayout);
		}catch (Exception e) {
			Logger.logError(logTag, "onCreate", logSource, e);
			Mint.logExceptionMessage(logTag, "onCreate", e);
		}
	}

	/**
	 * Loads the job's XML through settingsHolder.getJobName and parses it with DOM; only a TITLE
	 * of "PROPER" is read further. Inside each MSGSUMMARY, the JOBID child sets compareJobId, and
	 * later siblings are applied only while that id matches the current job, so tags placed before
	 * JOBID are ignored. Values go into the static fields, AppParameters ids and coordinates, and
	 * the instance fields, for onCreate to show.
	 */
	private void loadJobDetailsFromXml() {
		
		try {
			String jobId = SplashActivity.getJobId();
			
			// The job id must be numeric; otherwise NumberFormatException reaches the outer catch
			// and no field is changed.
			String xml =	AppParameters.settingsHolder.getJobName(Integer.parseInt(SplashActivity.getJobId()));
			
			// With no stored XML, the method returns and the static fields keep their earlier
			// values.
			if(xml==null || xml.equalsIgnoreCase("")){
				return;
			}
			
			Log.d("jobtest", "xml : " + xml);
			
			InputStream xmlstream = null;
			
			try {
				isAttach = "false";
				vecTitle = new Vector();
				vecURIpath = new Vector();
				
				// The XML is parsed from its UTF-8 bytes in memory.
				xmlstream = new ByteArrayInputStream(xml.getBytes("UTF-8"));
				
				DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
				DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
				Document doc;
				
				doc = dBuilder.parse(xmlstream);

				// normalize merges adjacent text nodes, so getFirstChild returns a tag's whole
				// text in one node.
				doc.getDocumentElement().normalize();

				NodeList nodedetail = doc.getElementsByTagName("TITLE");

				// A missing TITLE element or an empty one throws here; the outer catch logs it and
				// nothing is parsed.
				String title = nodedetail.item(0).getFirstChild().getNodeValue();

				if (title.equalsIgnoreCase("PROPER")) {
					nodedetail = doc.getElementsByTagName("MSG");
					vecTitle = new Vector();
					vecURIpath = new Vector();
					// MSGSUMMARY is searched over the whole document, so with n MSG elements each
					// summary is walked n times. Every pass assigns the same values, so the result
					// does not change.
					for (int subelement = 0; subelement < nodedetail.getLength(); subelement++) {
						NodeList msgdetails = doc
								.getElementsByTagName("MSGSUMMARY");
						for (int msg = 0; msg < msgdetails.getLength(); msg++) {
							NodeList entryDate = msgdetails.item(msg)
									.getChildNodes();
							// Reset for each summary, so a summary whose JOBID does not match, or
							// that lacks one, changes nothing.
							String compareJobId = "";
							for (int name = 0; name < entryDate.getLength(); name++) {
								Node entryNode = entryDate.item(name);
								if (entryNode.getNodeName().equalsIgnoreCase(
										"DT")) {
								} else if (entryNode.getNodeName()
										.equalsIgnoreCase("JOBID")) {
									compareJobId = entryNode.getFirstChild()
											.getNodeValue();
								} else if (entryNode.getNodeName()
										.equalsIgnoreCase("STARTSCHDATE")
										&& compareJobId
												.equalsIgnoreCase(jobId)) {
									// Free-text values are hex-encoded in the XML, the reverse of
									// toHex on save, and are decoded through
									// AppParameters.hexToString.
									startSch = AppParameters
											.hexToString(entryNode
													.getFirstChild()
													.getNodeValue());
								} else if (entryNode.getNodeName()
										.equalsIgnoreCase("ProjectId")
										&& compareJobId
												.equalsIgnoreCase(jobId)) {

									// ProjectId is raw, not hex. Blank text maps to "-1", meaning
									// no project linked.
									if (entryNode.getFirstChild()
											.getNodeValue().trim()
											.equalsIgnoreCase("")) {
										AppParameters.strPID = "-1";
									} else {
										AppParameters.strPID = entryNode
												.getFirstChild().getNodeValue();
									}
								} else if (entryNode.getNodeName()
										.equalsIgnoreCase("ProjectName")
										&& compareJobId
												.equalsIgnoreCase(jobId)) {

									// Empty elements have no child text node, so the null check
									// leaves pname unchanged for an empty ProjectName.
									if (entryNode.getFirstChild() != null) {
										pname = AppParameters
												.hexToString(entryNode
														.getFirstChild()
														.getNodeValue());
									}
								} else if (entryNode.getNodeName()
								.equalsIgnoreCase("CustLatlon")
								&& compareJobId
										.equalsIgnoreCase(jobId)) {		
					
									if (entryNode.getFirstChild() != null) {
										custLatLon = AppParameters
												.hexToString(entryNode
														.getFirstChild()
														.getNodeValue());		
									}
									
									// split with limit -1 keeps empty parts: "12.5,77.1" gives
									// "12.5" and "77.1", and the "," saved for a job without
									// coordinates gives "" and "". A value without a comma throws
									// at index 1, and the outer catch ends the parse.
									if (custLatLon != null		&& !custLatLon.equalsIgnoreCase("")				) {
										arr_lat_lon = custLatLon.split(",", -1);
										AppParameters.textLatVal = arr_lat_lon[0];
										AppParameters.textLonVal = arr_lat_lon[1];	
									}

								} else if (entryNode.getNodeName()
										.equalsIgnoreCase("ENDSCHDATE")
										&& compareJobId
												.equalsIgnoreCase(jobId)) {
									if (entryNode.getFirstChild() != null) {
										endSch = AppParameters
												.hexToString(entryNode
														.getFirstChild()
														.getNodeValue());
									}
								} else if (entryNode.getNodeName()
										.equalsIgnoreCase("Priority")
										&& compareJobId
												.equalsIgnoreCase(jobId)) {
									strPr = AppParameters
											.hexToString(entryNode
													.getFirstChild()
													.getNodeValue());
								} else if (entryNode.getNodeName()
										.equalsIgnoreCase("PriorityId")
										&& compareJobId
												.equalsIgnoreCase(jobId)) {
									// PriorityId is a raw integer; non-numeric text throws
									// NumberFormatException into the outer catch.
									priority_id = Integer
											.parseInt(entryNode
													.getFirstChild()
													.getNodeValue());
								} else if (entryNode.getNodeName()
										.equalsIgnoreCase("GrpId")
										&& compareJobId
												.equalsIgnoreCase(jobId)) {
									// Stored raw; onCreate prefers it over the database lookup
									// whenever it is not "-1".
									jobGroupId = entryNode.getFirstChild().getNodeValue();
								} else if (entryNode.getNodeName()
										.equalsIgnoreCase("STATUS")
										&& compareJobId
												.equalsIgnoreCase(jobId)) {
									// Status is ignored here.
								} else if (entryNode.getNodeName()
										.equalsIgnoreCase("REFNO")
										&& compareJobId
												.equalsIgnoreCase(jobId)) {
									if (entryNode.getFirstChild() != null) {
										refNo = AppParameters
												.hexToString(entryNode
														.getFirstChild()
														.getNodeValue());
									}
								} else if (entryNode.getNodeName()
										.equalsIgnoreCase("formids")
										&& compareJobId
												.equalsIgnoreCase(jobId)) {
									if (entryNode.getFirstChild() != null) {
										FormIds = entryNode
												.getFirstChild()
												.getNodeValue();
									}
								} else if (entryNode.getNodeName()
										.equalsIgnoreCase("attchmentids")
										&& compareJobId
												.equalsIgnoreCase(jobId)) {
									if (entryNode.getFirstChild() != null) {
										attachmentIds = entryNode
												.getFirstChild()
												.getNodeValue();
									}
								} else if (entryNode.getNodeName()
										.equalsIgnoreCase("JOBTITLE")
										&& compareJobId
												.equalsIgnoreCase(jobId)) {
									jobTitle = AppParameters
											.hexToString(entryNode
													.getFirstChild()
													.getNodeValue());
								} else if (entryNode.getNodeName()
										.equalsIgnoreCase("JOBDESCRIPTION")
										&& compareJobId
												.equalsIgnoreCase(jobId)) {
									jobDesc = AppParameters
											.hexToString(entryNode
													.getFirstChild()
													.getNodeValue());
								} else if (entryNode.getNodeName()
										.equalsIgnoreCase("CUSTNAME")
										&& compareJobId
												.equalsIgnoreCase(jobId)) {
									if (entryNode.getFirstChild() != null) {
										custName = AppParameters
												.hexToString(entryNode
														.getFirstChild()
														.getNodeValue());
									}
								} else if (entryNode.getNodeName()
										.equalsIgnoreCase("CUSTID")
										&& compareJobId
												.equalsIgnoreCase(jobId)) {

									// The CUSTID value is the hex-encoded customer id, "-1" when empty.
									if (entryNode.getFirstChild()
											.getNodeValue().trim()
											.equalsIgnoreCase("")) {
										AppParameters.strCID = "-1";
									} else {
										AppParameters.strCID = AppParameters.hexToString(entryNode
												.getFirstChild().getNodeValue());
									}
								} else if (entryNode.getNodeName()
										.equalsIgnoreCase("Landmark")
										&& compareJobId
												.equalsIgnoreCase(jobId)) {

									// Landmark and Address both write address, so the later tag
									// wins. Saved jobs carry an empty Landmark after Address, and
									// it is skipped by the null check.
									if (entryNode.getFirstChild() != null) {
										address = AppParameters
												.hexToString(entryNode
														.getFirstChild()
														.getNodeValue());
									}

								} else if (entryNode.getNodeName()
										.equalsIgnoreCase("Address")
										&& compareJobId
												.equalsIgnoreCase(jobId)) {

									if (entryNode.getFirstChild() != null) {
										address = AppParameters
												.hexToString(entryNode
														.getFirstChild()
														.getNodeValue());
									}

								} else if (entryNode.getNodeName()
										.equalsIgnoreCase("CUSTPHONE")
										&& compareJobId
												.equalsIgnoreCase(jobId)) {

									if (entryNode.getFirstChild() != null) {
										custPhone = AppParameters
												.hexToString(entryNode
														.getFirstChild()
														.getNodeValue());
									}

								} else if (entryNode.getNodeName()
										.equalsIgnoreCase("MANAGER")
										&& compareJobId
												.equalsIgnoreCase(jobId)) {
									// MANAGER is decoded into the static assignTo, which is
									// separate from the instance field assign_to.
									assignTo = AppParameters
											.hexToString(entryNode
													.getFirstChild()
													.getNodeValue());
								} else if (entryNode.getNodeName()
										.equalsIgnoreCase("IsAttach")
										&& compareJobId
												.equalsIgnoreCase(jobId)) {
									isAttach = entryNode.getFirstChild()
											.getNodeValue();

								} else if (entryNode.getNodeName()
										.equalsIgnoreCase("Attachment")
										&& compareJobId
												.equalsIgnoreCase(jobId)) {

									// Each matching Attachment element replaces both vectors, so
									// only the entries of the last one remain. Title and URIPath
									// children are appended in document order.
									if (isAttach.equals("True")) {

										vecTitle = new Vector();
										vecURIpath = new Vector();

										NodeList attachments = entryNode
												.getChildNodes();
										for (int childnodes = 0; childnodes < attachments
												.getLength(); childnodes++) {
											Node title_and_path = attachments
													.item(childnodes);
											String nodevalue = title_and_path
													.getNodeName();

											if (nodevalue.equals("Title")) {
												String svTitle = title_and_path
														.getFirstChild()
														.getNodeValue();
												vecTitle
														.addElement(svTitle);

											} else if (nodevalue
													.equals("URIPath")) {

												String svURIpath = title_and_path
														.getFirstChild()
														.getNodeValue();
												vecURIpath
														.addElement(svURIpath);
											}
										}
									}

								} else if (compareJobId.equalsIgnoreCase(jobId)) {

									NodeList attachments = entryNode
											.getChildNodes();
									for (int childnodes = 0; childnodes < attachments
											.getLength(); childnodes++) {
										Node title_and_path = attachments
												.item(childnodes);
										String nodevalue = title_and_path
												.getNodeName();

										if (nodevalue.equals("DN")) {

										} else if (nodevalue.equals("DV")) {

										}
									}
								}
							}
						}
					}
				}
			} catch (SAXException e) {
				Logger.logError(logTag, "getString(), SAXException", logSource, e);
			} catch (IOException e) {
				Logger.logError(logTag, "getString(), IOException", logSource, e);
			} catch (ParserConfigurationException e) {
				Logger.logError(logTag, "getString(), ParserConfigurationException", logSource, e);
			}finally{
				try {
					xmlstream.close();
				} catch (IOException e) {
					Logger.logError(logTag, "getString(), IOException, when closing inputstream", logSource, e);
				}
			}
		} catch (NumberFormatException e) {
			Logger.logError(logTag, "getJobDetailsByXML", logSource, e);
		}catch (DOMException e) {
			Logger.logError(logTag, "getJobDetailsByXML", logSource, e);
		}catch (Exception e) {
			Logger.logError(logTag, "getJobDetailsByXML", logSource, e);
		}
	}
	
	/**
	 * Encodes each char as its UTF-16 code in four hex digits, so "Ab" becomes "0041"+"0062" =
	 * "00410062", and "" becomes "". Any exception, such as a null argument, is logged and gives
	 * an empty string.
	 */
	private static String toHex(String arg) {
	    try {
			char [] chars = arg.toCharArray();
			StringBuffer hex = new StringBuffer();
			for (int i = 0; i < chars.length; i++) 
			{
				String val = Integer.toHexString((int)chars[i]);
				// Each character is written as four hex digits.
				while (val.length() < 4) {
					val = "0" + val;
				}
				hex.append(val);
			}
			return hex.toString();
		}catch (Exception e) {
			Logger.logError(logTag, "toHex", logSource, e);
			Mint.logExceptionMessage(logTag, "toHex", e);
			return new String();
		}
   }
	
	/**
	 * Hides the keyboard for the focused view. With no focused view the call throws, and the
	 * exception is logged instead.
	 */
	public static void hideSoftKeyboard(Activity activity) {
		try {
			InputMethodManager inputMethodManager = (InputMethodManager) activity
					.getSystemService(Activity.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(activity
					.getCurrentFocus().getWindowToken(), 0);
		} catch (Exception e) {
			e.printStackTrace();
			Mint.logExceptionMessage(logTag, "hideSoftKeyboard", e);
		}
	}

	/**
	 * Adds a row to attachmentsLayout holding the name, an icon and a delete button, at weights 6,
	 * 2 and 2 out of 10, followed by a 1px grey divider. The delete listener receives the
	 * attachment id and the row, and the button is hidden when settingsHolder reports a true
	 * status for this job and id.
	 */
	private void addAttachmentToView(String attchName, final String attchId) {
		try {
			
			LinearLayout outerLay = new LinearLayout(AddJob.this);
			LinearLayout innerLay = null;
			View view = new View(AddJob.this);
			view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
			view.setBackgroundColor(Color.parseColor("#b1b1b1"));
			TextView attachName = new TextView(AddJob.this);
			ImageView attachPic = new ImageView(AddJob.this);
			ImageView delete = new ImageView(AddJob.this);

			innerLay = outerLay;

			innerLay.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			innerLay.setWeightSum(10);
			innerLay.setOrientation(LinearLayout.HORIZONTAL);
			attachName.setLayoutParams(new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.WRAP_CONTENT, 6));
			attachPic.setLayoutParams(new LinearLayout.LayoutParams(0, 40, 2));
			delete.setLayoutParams(new LinearLayout.LayoutParams(0,
					50, 2));

			attachName.setTextColor(Color.parseColor("#000000"));
			attachName.setText(attchName);
			delete.setImageResource(R.drawable.exit);
			attachPic.setImageResource(R.drawable.attachment_black);
			
			Log.e("insertAttachments", "attachment name: " + attchName);
			
			delete.setOnClickListener(new DeleteAttachmentClickListener(this, attchId, innerLay));
			
			boolean flag = AppParameters.settingsHolder.isAttachmentStatusTrue(
					SplashActivity.getJobId(), attchId);

			if (flag) {
				delete.setVisibility(View.GONE);
			} else {
				delete.setVisibility(View.VISIBLE);
			}

			innerLay.addView(attachName);
			innerLay.addView(attachPic);
			innerLay.addView(delete);

			attachmentsLayout.addView(innerLay);
			attachmentsLayout.addView(view);

		} catch (Exception e) {
			Logger.logError(logTag, "addAttachmentToView", logSource, e);
		}
	}

	private void parseJobDetailsXml() {

		try{
			// The container is emptied first, so the rows match the stored attachments read below.
			attachmentsLayout.removeAllViewsInLayout();
			
			// Each cursor row adds its name and _id to the view lists. These lists are only
			// appended to; they start empty because onCreate creates them just before this call.
			Cursor cursor = AppParameters.settingsHolder.queryAttachmentsByJob(SplashActivity.getJobId());
			
			for (int w = 0; w < cursor.getCount(); w++) {
				cursor.moveToNext();
				attachmentViewNamesList.add(cursor.getString(cursor.getColumnIndex("name")));
				attachmentViewIdsList.add(cursor.getString(cursor.getColumnIndex("_id")));
				attachmentDisplayViewNamesList.add(cursor.getString(cursor.getColumnIndex("name")));
			}
			cursor.close();
			
			int length2 = attachmentViewNamesList.size();

            for (int i = 0; i < length2; i++) {
                            
                addAttachmentToView((String) attachmentViewNamesList.get(i), (String)attachmentViewIdsList.get(i));           
            }
			
		}catch(Exception e){
			Logger.logError(logTag, "displayAttachments", logSource, e);
		}
		
	}
	
	/**
	 * Returns the date part of "yyyy-MM-dd HH:mm:ss", formatted in the device's default time zone.
	 * The loop retries until formatting succeeds, so "-1" is returned only if the loop ends some
	 * other way.
	 */
	private static String getCurrentDate(){
            
            String date="-1";
            
			while(true){
				try{
	                SimpleDateFormat dateFormatGmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	                String     dateTime = dateFormatGmt.format(new Date());
					date = dateTime.split(" ")[0];
			     	break;
				}catch (Exception e) {
					Logger.logError(logTag, "getCurrentDate", logSource, e);
					Mint.logExceptionMessage(logTag, "getCurrentDate", e);
				}
			}
		return date;
		
	}
	
	/**
	 * Returns the "HH:mm:ss" part of the current time in 24-hour form, or an empty string if
	 * formatting fails.
	 */
	private static String getCurrentTime(){
	    String date = new String();
		
		try{
			 
            SimpleDateFormat dateFormatGmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            String dateTime = dateFormatGmt.format(new Date());
			
	        date =  dateTime.split(" ")[1];
			
		}catch (Exception e) {
			Logger.logError(logTag, "getCurrentTime", logSource, e);
			Mint.logExceptionMessage(logTag, "getCurrentTime", e);
		}
		return date;
		
	}
	
	/**
	 * The picker is built with pickerDate and then set to the current time, so onClick must set
	 * pickerDate before calling this. Picked values go to AddJobDateListener.
	 */
	private void initializeDateTimePicker(){
		
		try{
			dtp = new DateTimePicker(AddJob.this, new AddJobDateListener(this), pickerDate);
			dtp.initialize();
			dtp.setDateTime(Calendar.getInstance());
		}catch (Exception e) {
			Logger.logError(logTag, "initializeDateTimePicker", logSource, e);
		}
		
	}
	
	/**
	 * Lists customerController.customerIds, which onClick reloads just before. toArray into
	 * CharSequence[] requires CharSequence elements; any failure is caught and logged.
	 * JobSelectionListener handles the choice.
	 */
	private void addCustomerDialog(){
		try{
			CharSequence[] charSeq 		= null;

			ArrayList l_arr = customerController.customerIds;
			charSeq = (CharSequence[]) l_arr.toArray(new CharSequence[l_arr.size()]);

			adb = new AlertDialog.Builder(activity);
			adb.setItems(charSeq, new JobSelectionListener(this));

			adb.show();
			
		}catch (Exception e) {
			e.printStackTrace();
			Mint.logExceptionMessage(logTag, "addCustomerDialog", e);
		}
	}
	
	/**
	 * Lists AppParameters.projectNames, which onClick refreshes with loadProjects first;
	 * JobTypeDialogListener handles the pick.
	 */
	private void addProjectDialog(){
		try{
			CharSequence[] cs_arr_project = null;

			ArrayList l_arr_project = AppParameters.projectNames;
			cs_arr_project = (CharSequence[]) l_arr_project
					.toArray(new CharSequence[l_arr_project.size()]);

			adb = new AlertDialog.Builder(activity);

			adb.setItems(cs_arr_project,new JobTypeDialogListener(this));
			adb.show();
			
		}catch (Exception e) {
			Logger.logError(logTag, "addProjectDialog", logSource, e);
		}
	}

	/**
	 * PriorityPickListener receives the same list that is shown, so a clicked index maps to the
	 * name at that position.
	 */
	private void addPriorityDialog(){
		try{
			CharSequence[] priorityArray = null;

			ArrayList priorityList = this.priorityList;
			priorityArray = (CharSequence[]) priorityList
					.toArray(new CharSequence[priorityList.size()]);

			adb = new AlertDialog.Builder(activity);
			adb.setTitle(getResources().getString(R.string.job_priority));

			adb.setItems(priorityArray, new PriorityPickListener(this,priorityList));

			adb.show();
		} catch (Exception e) {
			e.printStackTrace();
			Mint.logExceptionMessage(logTag, "addPriorityDialog", e);
		}
	}

    /**
     * Shows the given entries as a list; JobSpinnerSelectListener gets the same list so it can map
     * the clicked index back to an entry.
     */
    protected final void showCustomerAddressList(ArrayList l_arr_project) {
                    
            try{
                    CharSequence[] cs_arr_project = null;
                    
                    cs_arr_project = (CharSequence[]) l_arr_project.toArray(new CharSequence[l_arr_project.size()]);

                    adb=new AlertDialog.Builder(activity);  
                    adb.setItems(cs_arr_project, new JobSpinnerSelectListener(this,l_arr_project));  
                    adb.show();
                    
            }catch (Exception e) {
                    Logger.logError(logTag, "getCustomerAddressListTask: addAddressDialog", logSource, e);
            }
    }
	
	/**
	 * Confirms removal of one attachment row. Yes hands the id and row to ItemRemoveListener, and
	 * No goes to AddJobDialogListener; the dialog cannot be cancelled, so one of the two must be
	 * chosen.
	 */
	public final void deleteAttachmentConfirmationPopIt(Context context, String msg, String iconPrompt, final String attachmnetId, final LinearLayout outerLay) {
		try{
					Dialog d = new Dialog(this);
					AlertDialog.Builder builder = new AlertDialog.Builder(this)
		            .setTitle(msg)
		            .setMessage(iconPrompt)
		            .setPositiveButton(context.getResources().getString(R.string.yes), new ItemRemoveListener(this,attachmnetId, outerLay))
		            .setNegativeButton(context.getResources().getString(R.string.no),new AddJobDialogListener(this));
		            AlertDialog alert11 = builder.create();
		            alert11.setCancelable(false);
		        	if(alert11 != null && !alert11.isShowing())
		        		alert11.show();
		}catch (Exception e) {
			Logger.logError(logTag, "deleteAttachmentConfirmationPopIt", logSource, e);
		}
	}
    
    /**
     * Yes goes to LogoutDialogListener, and No to AddJobDialogClickListener.
     */
    public final void showLogoutPopup(String title, String msg) { 
            
            try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(AddJob.this)
                    .setTitle(title)
                    .setMessage(msg)
	                .setPositiveButton(getResources().getString(R.string.yes), new LogoutDialogListener(this))
		            .setNegativeButton(getResources().getString(R.string.no),new AddJobDialogClickListener(this));

                    AlertDialog alert = builder.create();
                    alert.show(); 
                    
            } catch (Exception e) {
                    Logger.logError(logTag, "PopIt() main", logSource, e);
                    Mint.logExceptionMessage(logTag, "LogoutPopIt", e);
            }
    }
    
	/**
	 * Gives layout click handlers the same behaviour as the hardware back key.
	 */
	public void goBack(View v) {
		try{
			onBackPressed();		
		}catch (Exception e) {
			e.printStackTrace();
			Mint.logExceptionMessage(logTag, "goBack", e);
		}
	}
	
	/**
	 * Stops the GPS and event services and clears all notifications first. It then finishes
	 * MainActivity and restarts it with EXIT set and CLEAR_TOP, finishes every tracked screen
	 * whose static reference is non-null, and finally this one.
	 */
	public final void exitApp() {

		try {

			SplashActivity.stopGpsService2();
			SplashActivity
					.appendGpsLog("GPS service is stopped, while exitting app");
			SplashActivity.stopEventService2();
			App.getAppContext();
			NotificationManager notificationManager = (NotificationManager) App
					.getAppContext().getSystemService(
							Context.NOTIFICATION_SERVICE);
			notificationManager.cancelAll();
			MainActivity.finishActivity();

			Intent intent = new Intent(getApplicationContext(),
					MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("EXIT", true);
			startActivity(intent);

			if (Help.activity != null) {
				Help.activity.finish();
			}

			if (ChangePassword.activity != null) {
				ChangePassword.activity.finish();
			}

			if (DetailsActivity.currentActivity != null) {
				DetailsActivity.currentActivity.finish();
			}

			if (AppSettings.instance != null) {
				AppSettings.instance.finish();
			}

			if (UserDetailsActivity.activity != null) {
				UserDetailsActivity.activity.finish();
			}

			if (AllJobs.currentActivity != null) {
				AllJobs.currentActivity.finish();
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

			this.finish();

		} catch (Exception e) {
			Logger.logError(logTag, "exit(), main", logSource, e);

		}
	}
	
	/**
	 * Request codes come from onClick: 1 for a new project, 2 for a customer, 3 for a picked
	 * image. Results other than RESULT_OK are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			super.onActivityResult(requestCode, resultCode, data);
			if (resultCode == RESULT_OK) {

				if (requestCode == 1) {
					
					String projectName = data.getStringExtra("project_name");
					// A new project has no id yet, so it is sent as projectXML.
					AppParameters.strPID = "-1";
					AppParameters.strPName = projectName;
					project.setText(AppParameters.strPName);
					projectDesc = data.getStringExtra("project_desc");

				} else if (requestCode == 2) {

					// The customer's name, address and name parts are kept for customerXML on
					// submit; strCID is left as it was. A missing landmarkXML extra throws after
					// the earlier fields are set, and the catch below logs it.
					String customerName = data.getStringExtra("cust_name");

					AppParameters.strCLientName = customerName;
					
					customer_address.setEnabled(true);
					client.setText(data.getStringExtra("cust_name"));
					customer_address.setText(data.getStringExtra("address"));
					firstName	=	data.getStringExtra("first_name");
					lastName	=	data.getStringExtra("last_name");
					address		=	data.getStringExtra("address");
					
					if(!data.getStringExtra("landmarkXML").equalsIgnoreCase("")){
						landmarkXML	=	data.getStringExtra("landmarkXML");
					}
					
				} else if (requestCode == 3) {

					// Each picked image gets the current millisecond time as a local id. Example:
					// "/sdcard/DCIM/a.jpg" gives name "a.jpg" and extension "jpg". A path without
					// a dot gives the whole path as the extension. An empty path is still added to
					// the lists but gets no row.
					Uri attachmentUri = data.getData();
					
					String picturePath =	getRealPathFromUri(attachmentUri);
					Log.d("insertAttachments", "attachment path: " + picturePath);
					String attachName =	new File(picturePath).getName();
					
					String extension = picturePath.substring(picturePath.lastIndexOf(".")+1);
					Log.d("insertAttachments", "attachment name: " + attachName);
					
					String attachmentId =	String.valueOf(System.currentTimeMillis());
					
					attachmentIdsList.add(attachmentId);
					attachmentNamesList.add(attachName);
					attachmentsExtensionsList.add(extension);
					attachmentsPathList.add(picturePath);
					
					if(!picturePath.trim().equalsIgnoreCase("")){
						addAttachmentToView(attachName, attachmentId);
					}
				}
			}
		} catch (Exception e) {
			Logger.logError(logTag, "onActivityResult", logSource, e);

		}
	}
	
	/**
	 * Resolves a content URI to a file path through MediaStore's DATA column. A null cursor ends
	 * in NullPointerException and returns ""; other exceptions, such as a missing column, reach
	 * the caller. The cursor is always closed.
	 */
	private static String getRealPathFromUri(Uri contentUri) {
		  Cursor cursor = null;
		  try { 
		    String[] proj = { MediaStore.Images.Media.DATA };
		    cursor = appContext.getContentResolver().query(contentUri,
		            proj, null, null, null);
		    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		    cursor.moveToFirst();
		    return cursor.getString(column_index);
		  }catch (NullPointerException npe) {
			  Logger.logError(logTag, "getRealPathFromURI", logSource, npe);
			  return "";
		  } finally {
		    if (cursor != null) {
		      cursor.close();
		    }
		  }
		}
	
	@Override
	public void onClick(View v) {
		
		try {
			
			switch (v.getId()) {
			case R.id.back_img_layout:
				onBackPressed();
				break;
			case R.id.done_job_layout:
				performSubmitClick();
				break;
			// Projects are reloaded on each tap, so the dialog includes projects added since
			// onCreate.
			case R.id.projects_edittext:
				AppParameters.settingsHolder.loadProjects();
				addProjectDialog();

				break;
			case R.id.client_edittext:
				customerController.loadAllCustomers();
				addCustomerDialog();

				break;
			case R.id.start_time_txt:
				pickerFor = "start";
				pickerDate = startSDateTime;
				initializeDateTimePicker();
				dtp.show();
				break;
			// Without a stored end, the picker proposes the start plus one hour: a start of 10:00
			// opens at 11:00.
			case R.id.end_time_txt:
				if(endSDateTime!=null){
					pickerDate = endSDateTime;
				}	else{
					Calendar c = Calendar.getInstance();
					c.setTime(startSDateTime);
					c.add(Calendar.HOUR_OF_DAY, 1);
					Date date = c.getTime();
					
					pickerDate = date;
				}
				initializeDateTimePicker();
				pickerFor = "end";
				dtp.show();
				break;
			case R.id.priority_txt:
				addPriorityDialog();
				break;
			case R.id.add_project_btn:
				Intent intent = new Intent(AddJob.this,
						AddNewProject.class);
				startActivityForResult(intent, 1);
				break;
			case R.id.add_customer_btn:
				Intent intent1 = new Intent(AddJob.this,
						ListCustomer.class);
						intent1.putExtra("Request_From", "addJob");
						intent1.putExtra("from_job", "from_job");
						startActivityForResult(intent1, 2);
				break;
			case R.id.add_attachment_layout:

				try {
					Intent intent2 = new Intent();
					intent2.setType("image/*");
					intent2.setAction(Intent.ACTION_PICK);
					startActivityForResult(intent2, 3);
				} catch (Exception e) {
					Logger.logError(logTag, "getCustomerAddressListTask: openFile", logSource, e);
				}

				break;
	        
			default:
				break;
			}
		} catch (Exception e) {
			Logger.logError(logTag, "Class onClick, Button ETC", logSource, e);
		}
	}
	
	AlertDialog 		alertDialog 			=	null;
	/**
	 * Handles taps on the side-menu list that onStart fills.
	 */
	AdapterView.OnItemClickListener itemClickListener 		= 	new ItemClickListener(this);
	
	/**
	 * The group or user id the job is assigned to. It is set in onCreate, by focus changes on the
	 * group field and on submit, and sent as both a column and userGrpData.
	 */
	int userId;
	String firstName="", lastName="", address="";
	/**
	 * Start and end times of the form. The end stays null until it is picked or loaded, and
	 * pickerDate is the value the picker opens with.
	 */
	Date startSDateTime=null, endSDateTime=null, pickerDate=null;
	
	String projectDesc	=	"";
	
	/**
	 * Checks, in order, for a non-blank title, a non-blank description, and an end time that is
	 * not before the start. The first check that fails shows a toast and stops. Otherwise it
	 * builds the job record, stores it and its new attachments, and starts SubmitClientJobTask.
	 */
	public final void performSubmitClick(){
		
		try{
			
			// A blank customer field drops the linked customer id, phone and address, so nothing
			// from an earlier selection is submitted.
			if(client.getText().toString().trim().equalsIgnoreCase("")){
				AppParameters.strCID	=	"-1";
				AppParameters.strCLientPhone 	= "";
				AppParameters.strCLientAddress 	= "";
				client.setText("");
			}
			
			String jobTitle 			= title.getText().toString().trim();
			String strBarcodeNo 		= ref_no.getText().toString().trim();
			String desciption 			= desc.getText().toString().trim();
			String projectName 			= project.getText().toString();
			String clientName 			= client.getText().toString();
			String startDate			= "";
			String endDate				= "";

			startDate	= SplashActivity.formatDate(startSDateTime, "yyyy/MM/dd HH:mm:ss");
			endDate		= SplashActivity.formatDate(endSDateTime, "yyyy/MM/dd HH:mm:ss");
			
			if(!client.getText().toString().trim().equalsIgnoreCase("")){
				clientName = AppParameters.strCLientName;
			}

			if(!project.getText().toString().trim().equalsIgnoreCase("")){
				projectName = AppParameters.strPName;
			}

			if(jobTitle.equalsIgnoreCase("")){
				
				SplashActivity.showToast(App.getAppContext().getResources().getString(R.string.cannot_be_blank_job_title), Toast.LENGTH_SHORT);
				
			}else if(desciption.equalsIgnoreCase("")){
				
				SplashActivity.showToast(App.getAppContext().getResources().getString(R.string.cannot_be_blank_job_desc), Toast.LENGTH_SHORT);
				
			}else if (!end_time.getText().toString().equalsIgnoreCase("")
					&& startSDateTime.compareTo(endSDateTime) > 0) {
				
				SplashActivity.showToast(getResources().getString(R.string.end_date_cannot_be_less_than_startdate), Toast.LENGTH_LONG);
				
			}else{
				
				String projectId	=	AppParameters.strPID;
				String customerId	=	AppParameters.strCID;
				String clientPhone	=	AppParameters.strCLientPhone;
				String customerFullAddress	=	customer_address.getText().toString().trim();
				String priority 	= 	strPr;
				int priorityId		=	priority_id;

			try{
			
			String reportedAt = getCurrentDate();
			String reportedTime = getCurrentTime();
			
			// A new job's id is the current Unix time in seconds, such as 1700000000000 ms giving
			// "1700000000". An edited job keeps its existing id.
			String jobLevel = String.valueOf(System.currentTimeMillis()/1000);
			
			if(!SplashActivity.getJobId().equalsIgnoreCase("-1")){
				jobLevel = SplashActivity.getJobId();
			}
			
			// The typed group name must exactly match a loaded group name, and its id is taken
			// from the same index in groupIds. If it does not match, the job falls back to the
			// active user's id and the field is cleared.
			if(AppParameters.groupNames.contains(user_group.getText().toString())){
				userId	=	Integer.parseInt((String) AppParameters.groupIds.get(AppParameters.groupNames.indexOf(user_group.getText().toString())));
			}	else{
				userId	=	Integer.parseInt(AppParameters.settingsHolder.getAuserId());
				user_group.setText("");
			}
				
			// Empty fields are saved under the same placeholders the edit screen reads back as
			// "none", with id "-1".
			if(client.getText().toString().trim().equalsIgnoreCase("")){
				clientName 			= "No Customer Linked";
				customerId = "-1";
			}	else{
				clientName 			= client.getText().toString();
			}
			
			if(project.getText().toString().trim().equalsIgnoreCase("")){
				projectName = "No Project Linked";
				projectId = "-1";
			}	else{
				projectName = project.getText().toString();
			}

			
			// An empty address clears all shared address parts and coordinates. Otherwise a
			// landmark element is built, with the name and address HTML-encoded and the
			// coordinates written as stored.
			if(customer_address.getText().toString().trim().equalsIgnoreCase("")){
				
				AppParameters.addr_1			=	"";
				AppParameters.addr_2 			= 	"";
				AppParameters.city 				= 	"";
				AppParameters.province 			= 	"";
				AppParameters.country 			= 	"";
				AppParameters.postalCode 		= 	"";
				AppParameters.textLatVal 		= 	"";
				AppParameters.textLonVal 		= 	"";
				
			}	else{
				
				landmarkXML=	"<Landmark " +
									" Landmarkname=\""+TextUtils.htmlEncode(customer_address.getText().toString())+"\"" +
									" Latitude=\""+AppParameters.textLatVal+"\"" +
									" Longitude=\""+AppParameters.textLonVal+"\"" +
									" orgid=\""+AppParameters.settingsHolder.getOrgId()+"\"" +
									" Createdby=\""+AppParameters.settingsHolder.getAuserId()+"\"" +
									" Address=\""+TextUtils.htmlEncode(customer_address.getText().toString())+"\"" +
									" />";
			}
			
			// "12.5,77.1" with both coordinates present, and "," with neither; the loader splits
			// it back into the two values.
			String custLatLonVal = AppParameters.textLatVal+","+AppParameters.textLonVal;
						
			// The job is stored in the same XML layout that loadJobDetailsFromXml reads back, so
			// tag names and hex encoding must match on both sides: free-text values and CUSTID go
			// through toHex, as in the server's job list, while JOBID, ProjectId, PriorityId,
			// attchmentids and formids are written raw.
			String PickedJobXml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><RESP>"+
			"<TITLE>PROPER</TITLE><MSG><MSGSUMMARY><JOBID>"+jobLevel+"</JOBID>"+
			"<JOBTITLE>"+toHex(jobTitle)+"</JOBTITLE><STATUS>2</STATUS>"+
			"<JOBDESCRIPTION>"+toHex(desciption)+"</JOBDESCRIPTION>"+
			"<attchmentids>"+attachmentIds+"</attchmentids><formids>"+FormIds+"</formids>"+
			"<NavSet>1</NavSet>"+
			"<ModifiedOn>004D0061007200200031003300200032003000310034002000200035003A003200330041004D</ModifiedOn>"+
			"<CUSTNAME>"+toHex(clientName)+"</CUSTNAME><CUSTID>"+toHex(customerId)+"</CUSTID><CUSTPHONE>"+
			toHex(clientPhone)+"</CUSTPHONE><Priority>"+toHex(priority)+"</Priority>"+
			"<PriorityId>"+priorityId+"</PriorityId>"+
			"<REFNO>"+toHex(strBarcodeNo)+"</REFNO><Address>"+
			toHex(customer_address.getText().toString().trim())+"</Address><CustLatlon>"+toHex(custLatLonVal)+"</CustLatlon><ProjectId>"+projectId+"</ProjectId>"+
			"<ProjectName>"+toHex(projectName)+"</ProjectName><STARTSCHDATE>"+
			toHex(startDate)+"</STARTSCHDATE>"+
			"<ENDSCHDATE>"+toHex(endDate)+"</ENDSCHDATE><ActualDateTime>"+
			"<STARTDATE>0033002F00310033002F0032003000310034002000310030003A00350033003A0030003000200041004D</STARTDATE>"+
			"<ENDDATE>0033002F00310035002F0032003000310034002000310030003A00350033003A0030003000200041004D</ENDDATE>"+
			"</ActualDateTime>"+
			"<Hide_Reject>FALSE</Hide_Reject><Landmark></Landmark><LandmarkId>-1</LandmarkId><LandLatLon></LandLatLon><IsAttach>False</IsAttach><Size>56</Size>"+
			"</MSGSUMMARY></MSG></RESP>";
			
			// The placeholder counts as no project, so no projectXML is built for it.
			String compareProject	=	projectName;
			
			if(compareProject.equalsIgnoreCase("") || compareProject.equalsIgnoreCase("No Project Linked")){
				compareProject	=	"";
			}
			
			// The group payload carries userId with a fixed grpId of -1.
			String userGrpData	=	"" +
							"<xml>" +
								"<userGrp>" +
								"<userId>"+userId+"</userId>" +
								"<grpId>-1</grpId>" +
							"</userGrp></xml>";
			
			String projectXML	=	"";
			
			// projectXML is built only for a project name without an id, that is, one created
			// through AddNewProject, which sets strPID to "-1".
			if(AppParameters.strPID.equalsIgnoreCase("-1") && !compareProject.trim().equalsIgnoreCase("")){
				
				projectXML	=	"<Project " +
			                   	" Projectname=\""+TextUtils.htmlEncode(projectName)+"\""+
			                   	" orgid=\""+AppParameters.settingsHolder.getOrgId()+"\""+
			                   	" Createduserid=\""+AppParameters.settingsHolder.getAuserId()+"\"" + 
			                   	" Desc= \""+TextUtils.htmlEncode(projectDesc)+"\"" +
			                	"/>";
			}	else{
				projectXML	=	"";
			}
			
			String customerXML 	= "";
				
			// customerXML describes a customer that has a name but no id, using the fields
			// returned from the customer screen plus the shared address parts.
			if(!client.getText().toString().trim().equalsIgnoreCase("") && customerId.equalsIgnoreCase("-1")){
				
				customerXML	=	"<Customer  "+
				" Customername=\""+TextUtils.htmlEncode(clientName)+"\""+
				" Address=\""+TextUtils.htmlEncode(address)+"\""+
				" City=\""+AppParameters.city+"\""+
				" Country=\""+AppParameters.country+"\""+
				" ZipCOde=\""+AppParameters.postalCode+"\""+
				" Latitude=\""+AppParameters.textLatVal+"\""+
				" Longitude=\""+AppParameters.textLonVal+"\""+
				" firstname=\""+TextUtils.htmlEncode(firstName)+"\""+
				" lastname=\""+TextUtils.htmlEncode(lastName)+"\""+
				" fulladdress=\""+TextUtils.htmlEncode(customerFullAddress)+"\""+
				" orgid=\""+AppParameters.settingsHolder.getOrgId()+"\""+
				" />";
				
			}	else{
				customerXML	=	"";
			}
			
			// Stores the job with its XML, the optional project, customer, group and landmark
			// payloads, and the contact fields kept from onCreate.
			AppParameters.settingsHolder.insertManuallyAddedJobData2(jobLevel,
					jobTitle, "1", PickedJobXml, status, "Picked", 
					AppParameters.settingsHolder.getActiveUserName(), 
					"1", reportedAt, reportedTime, desciption, 
					priority, projectName, clientName, 
					String.valueOf(userId),	"-1",
					startSDateTime, endSDateTime, 
					projectXML, customerXML, userGrpData, landmarkXML,
					assign_to, contact_name, contact_phone, customerId);
			
			// Newly picked images are stored under this job's id with status "false", read by
			// index from the four parallel lists.
			for(int i=0; i<attachmentIdsList.size(); i++){
				
				AppParameters.settingsHolder.insertAttachmentData((String) attachmentIdsList.get(i), (String) attachmentNamesList.get(i), 
						(String) attachmentsExtensionsList.get(i), "", (String) attachmentsPathList.get(i), jobLevel, "false");
			}

			// Runs the submission for the stored job id after all local inserts are done.
			new SubmitClientJobTask(AddJob.this, jobLevel).execute(AddJob.this);
		
		} catch (Exception e) {
			Logger.logError(logTag, "saveAndSubmitJobData", logSource, e);
			Mint.logExceptionMessage(logTag, "saveAndSubmitJobData", e);
		}
			}
		}catch (Exception e) {
			Logger.logError(logTag, "onCreate, onclick", logSource, e);
			Mint.logExceptionMessage(logTag, "performSubmitClick", e);
		}
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		
		try {
			
			String groupName;
			
			switch (v.getId()) {
			// Leaving the address field starts an AddressListTask only for text that is not a
			// listed suggestion, the loaded address or the client's address, so choosing a known
			// entry causes no lookup.
			case R.id.customer_address_txt:
				if((!hasFocus) && (!AppParameters.suggestedAddresses.contains(customer_address.getText().toString())) && !(customer_address.getText().toString().equalsIgnoreCase(address)) && !(customer_address.getText().toString().equalsIgnoreCase(AppParameters.strCLientAddress))){
					
					AppParameters.textAddrVal	=	customer_address.getText().toString();
					new AddressListTask(this, (byte) 0).execute(this);
				}				
				break;
			case R.id.user_group_txt:
				groupName =	user_group.getText().toString();

				// On losing focus an unknown group name is cleared. A known one sets userId from
				// the matching index in groupIds.
				if((!hasFocus) && (!AppParameters.groupNames.contains(groupName))){
					
					user_group.setText("");
					
				}	else{
					// A known name sets userId; gaining focus changes nothing.
					if(!hasFocus){
						userId	=	Integer.parseInt((String) AppParameters.groupIds.get(AppParameters.groupNames.indexOf(groupName)));
					}
				}				
				break;
	        
			default:
				break;
			}
			
		}catch (Exception e) {
			Logger.logError(logTag, "getCustomerAddressListTask: onFocusChange", logSource, e);
		}
	}

	/**
	 * Adds AddJobTouchListener to every view in the tree except EditTexts, so touches outside the
	 * inputs reach the listener.
	 */
	public void setupUI(View view) {
		//Set up touch listener for non-text box views.
		try{
			if(!(view instanceof EditText)) {
				view.setOnTouchListener(new AddJobTouchListener(this));
			}
			//If a layout container, iterate over children and seed recursion.
			if (view instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup)view).getChildCount(); i++) {
					View innerView = ((ViewGroup)view).getChildAt(i);
					setupUI(innerView);
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
			Mint.logExceptionMessage(logTag, "setUpUI", e);
		}
	}
	
	/**
	 * The menu key toggles the side menu and is consumed; other keys get the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnVal = true;

		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			sidemenu.toggle();
			break;
		default:
			returnVal = super.onKeyDown(keyCode, event);
			break;
		}

		return returnVal;
	}
	
	@Override
	protected void onResume() {
		
		try {
			
			super.onResume();

			// When SplashActivity reports the application is no longer alive, the screen finishes
			// at once.
			if (!SplashActivity.isApplicationAlive()) {
				finish();
			}
			
			App.setCurrentActivity(activity);
			
		} catch (Exception e) {
			Logger.logError(logTag, "onResume", logSource, e);
		}
		
	}
	
	/**
	 * Parallel lists of images picked during this visit, indexed the same way, which
	 * performSubmitClick inserts on submit.
	 */
	ArrayList attachmentIdsList, attachmentNamesList, attachmentsExtensionsList, attachmentsPathList;
	
	public ArrayList attachmentViewIdsList, attachmentViewNamesList, attachmentDisplayViewNamesList;
	
	/**
	 * The side-menu list is rebuilt with the "global" items on each start, and the shared click
	 * listener is attached.
	 */
	@Override
	protected void onStart() {
		
		try {

			super.onStart();
			
			String onStartKeys = "global";
			ArrayList itemsArrayList = SplashActivity
					.getUtilitySliderItems(onStartKeys);

			listAdapter = new EntryListAdapter(AddJob.this, itemsArrayList);

			listView.setAdapter(listAdapter);

			listView.setOnItemClickListener(itemClickListener);

		} catch (Exception e) {
			e.printStackTrace();
			Mint.logExceptionMessage(logTag, "onStart", e);
		}
	}
}
