/*
 * Shows a pushed job as a modal dialog with an accept button and, when allowed, a reject button.
 * onCreate reads the stored job XML into xmlData. parseJobXml then fills the static detail fields
 * and the attachment lists for the job id chosen in SplashActivity. buildDetailHtml turns those
 * statics into markup, and onCreate builds a scrolling dialog from it with one row per attachment.
 * The detail fields are static, so other classes share them and they outlive this instance;
 * parseJobXml must run before buildDetailHtml. Accepting goes through acceptJob, which
 * startAcceptThread can run on its own thread.
 */
package com.jalvilin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.JobRequest;
import com.jalvilin.worker.Logger;
import com.prisavia.R;
import com.splunk.mint.Mint;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class JobViewActivity extends Activity {
	/**
	 * Static so other classes can read the last parsed job; parseJobXml clears startTime, endTime
	 * and jobDescription at its start, while priority, managerName and managerPhone are only
	 * overwritten when their tags are found for the selected job.
	 */
	public static String startTime= null;
	public static String endTime= null;
	public static  String priority= null;
	/**
	 * Compared as text: onCreate tests it against "True" ignoring case, while parseJobXml only
	 * collects attachments when it is exactly "True".
	 */
	private String isAttach ="false";
	public static String xmlData = null;
	public static String jobTitle = null;
	public static String jobDescription= null;
	public static String managerName= null;
	public static String managerPhone= null;
	TextView attachmentLabel;	
	/**
	 * Paired with attachmentUris by index; onCreate sets both to null, so they are non-null only
	 * once parseJobXml has got past its xmlData check.
	 */
	Vector attachmentTitles = new Vector();
	Vector attachmentUris = new Vector();
	ImageView attachmentIcon;
	/**
	 * onCreate starts it as "True", so without job XML the reject button is hidden; parseJobXml
	 * sets "False" before reading the job's Hide_Reject value.
	 */
	String hideReject;
	/**
	 * Set to the newest instance in onCreate; being static, it keeps the last created activity.
	 */
	public static Activity currentActivity;
	public static int jobCount= 0;
	ContextThemeWrapper themedContext ;
	AlertDialog dialog;
	String summaryText;
	/**
	 * When true, onPause finishes the activity instead of only pausing it.
	 */
	boolean finishRequested = false;
	public static String logTag = "JobViewActivity";
	static String logCategory = "jobtest";
	Vector pendingTitles = new Vector();
	Vector pendingUris = new Vector();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
    	try{     
			super.onCreate(savedInstanceState);
			Mint.initAndStartSession(this.getApplicationContext(), "MINT_API_KEY");
			currentActivity = this;
			// These defaults stand if parseJobXml returns early on missing XML; isAttach is then
			// still "false", so the attachment loop below never reads the null vectors.
			this.hideReject="True";
			this.attachmentTitles = null;
			this.attachmentUris = null;
			themedContext = new ContextThemeWrapper( this, R.style.MyTheme );
			// The pushed job is fetched while its notification waits: read it as it is stored now.
			xmlData = AppParameters.settingsHolder.getJobName(SplashActivity.extraSetting);
			// Must run before buildDetailHtml, which only reads the static fields this fills.
			parseJobXml();
			AppParameters.jobAlertPending=false;
			String text = buildDetailHtml();
			dialog = new AlertDialog.Builder(themedContext).create();
			dialog.setTitle(SplashActivity.extraValue);
			Log.d("synedor","jobtitle="+SplashActivity.extraValue);
			NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			mNotificationManager.cancel(6);
			ScrollView sv = new ScrollView(this);
			TextView tv = new TextView(this);
			tv.setTextColor(Color.WHITE);
			tv.setText(Html.fromHtml(text));
			tv.setTextSize(17);
			tv.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));  
			LinearLayout parentLayout=new LinearLayout(this);
			parentLayout.setOrientation(LinearLayout.VERTICAL);
			parentLayout.setPadding(5,0,0,0);
			parentLayout.addView(tv);
			// One label-and-icon row per title; the URIs are not shown here. The label and icon in
			// a row both get id i, so ids repeat across views.
			if(this.isAttach.equalsIgnoreCase("True")){
			for (int i = 0; i < this.attachmentTitles.size(); i++) { 
				LinearLayout l1=new LinearLayout(this);
				l1.setOrientation(LinearLayout.HORIZONTAL);
				attachmentLabel = new TextView(this);
				attachmentLabel.setId(i);
				attachmentLabel.setText(getResources().getString(R.string.attachment));
				attachmentLabel.setTypeface(null, Typeface.BOLD);
				attachmentLabel.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT)); 
				attachmentLabel.setTextColor(Color.WHITE);
				attachmentLabel.setTextSize(17);
				attachmentIcon = new ImageView(this);
				attachmentIcon.setId(i);
				attachmentIcon.setImageResource(R.drawable.attachment);
			    attachmentIcon.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT)); 
				l1.addView(attachmentLabel);
				l1.addView(attachmentIcon);
				parentLayout.addView(l1);
			}
		}
			sv.addView(parentLayout);
			dialog.setView(sv);
			dialog.setButton(AlertDialog.BUTTON_POSITIVE,getResources().getString(R.string.accept),new AcceptJobDialogListener(this));
			// Reject is added only when hideReject is not "true" ignoring case. For example, a
			// Hide_Reject of "True", or no XML at all, leaves only the accept button.
			if(!hideReject.equalsIgnoreCase("TRUE"))
			dialog.setButton(AlertDialog.BUTTON_NEGATIVE,getResources().getString(R.string.reject),new DownloadJobDialogListener(this));							
			dialog.show();	
			AppParameters.offlineMode = true;
			// Made non-cancelable so the back key cannot dismiss it; onKeyDown re-shows it if it
			// was closed anyway.
			dialog.setCancelable(false);
		}
		catch(Exception ex) {
			Logger.logError(logTag,"onCreate()",logCategory,ex);
		}
	}
		

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the shared static endTime so a later reader does not see this job's end time; the
		// other static fields are left as they are.
		endTime= "";
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		try{
			 // Re-shows the dialog on back when it is not showing. Any exception is swallowed,
			 // such as dialog still being null after onCreate failed. Always returns false, so the
			 // key is reported as unhandled.
			 if (keyCode == KeyEvent.KEYCODE_BACK && !dialog.isShowing()) {  
				  dialog.show();
			     	dialog.setCancelable(false);
			     }
		}
		catch(Exception e) {}
		 return false;
	}


	/**
	 * Shows a job status that was just stored: the job list is refreshed from the database.
	 */
	static void updateJobStatus(JobViewActivity activity) {
		try {
			AllJobs.postUiUpdate();
		} catch (Exception ex) {
			Logger.logError(logTag, "updateJobStatus()", logCategory, ex);
		}
	}

	@Override
	protected void onPause() {
		try {
			if (finishRequested) {
				finish();
				onDestroy();
				super.onPause();
			} else {
				super.onPause();
			}
		}
		catch(Exception ex) {
			Logger.logError(logTag,"onPause()",logCategory,ex);
		}
	}

	
	public static void startAcceptThread(String jobId) {
		try {
			// JobViewAcceptJobThread receives the id; this method returns as soon as the thread is
			// started, and a failure to start is only logged.
			Thread t=new JobViewAcceptJobThread(jobId);
	        t.start(); 
		}
		catch(Exception ex) {
			Logger.logError(logTag,"performAcceptjob, main ",logCategory, ex);
		}	
	}
	
	


	private void parseJobXml() {
		try {
			// Cleared first, so a null or unparsable XML gives an empty description and times
			// rather than the previous job's. The early return keeps hideReject and the null
			// attachment vectors set by onCreate.
			startTime = endTime = jobDescription = "";
			if (xmlData == null)
				return;
			InputStream stream = null;
			try {
				DocumentBuilderFactory dbf = null;
				DocumentBuilder db = null;
				Document doc = null;
				NodeList nodes = null;
				Node node = null;
				// Reset for this parse; if an exception occurs later, these defaults stay,
				// together with whatever fields were already read.
				this.hideReject="False";
				this.isAttach="false";
				this.attachmentTitles =  new Vector();
				this.attachmentUris =  new Vector();


				// The UTF-8 bytes are parsed into a DOM. normalize merges adjacent text nodes, so
				// getFirstChild returns a whole value.
				stream = new ByteArrayInputStream(xmlData.getBytes("UTF-8"));
				dbf = DocumentBuilderFactory.newInstance();
				db = dbf.newDocumentBuilder();
				doc = db.parse(stream);
				doc.getDocumentElement().normalize();
				// Only a document whose first TITLE text equals PROPER, ignoring case, is read. A
				// missing TITLE throws a NullPointerException, which the outer handler catches.
				nodes = doc.getElementsByTagName("TITLE");
				if (nodes.item(0).getFirstChild().getNodeValue()
						.equalsIgnoreCase("PROPER")) {
					nodes = doc.getElementsByTagName("MSG");
					this.attachmentTitles =  new Vector();
					this.attachmentUris =  new Vector();


					for (int i = 0; i < nodes.getLength(); i++) {
						node = nodes.item(i);
						// item(1) passes over the leading whitespace text node of an indented MSG,
						// so this expects MSGSUMMARY as the first element. The inner loop walks
						// every MSGSUMMARY in the document, not just this MSG's, so it repeats
						// with the same result for each qualifying MSG.
						if(node.getChildNodes().item(1).getNodeName().equalsIgnoreCase("MSGSUMMARY")){
							NodeList summaries = doc.getElementsByTagName("MSGSUMMARY");
							for(int summaryNodes=0;summaryNodes<summaries.getLength();summaryNodes++){
								NodeList children = summaries.item(summaryNodes).getChildNodes();
								// jobId restarts for each summary and is only set on reaching
								// JOBID, so fields listed before JOBID are not matched to the
								// selected job.
								String jobId="";

								// Only fields of the job selected in SplashActivity are taken; values are hex-encoded
								for (int j = 0; j < children.getLength(); j++) {
									node = children.item(j);
									String tag = node.getNodeName();
									if (tag.equalsIgnoreCase("DT")) 
									{
									}
									else if (tag.equalsIgnoreCase("JOBID")) {
										jobId = node.getFirstChild().getNodeValue();
									}
									else if (tag.equalsIgnoreCase("STARTSCHDATE")  && jobId.equalsIgnoreCase(SplashActivity.extraSetting)) 
									{
										startTime =node.getFirstChild().getNodeValue();
										startTime = AppParameters
												.hexToString(startTime);
										startTime = SplashActivity.convertDateTimeFormat(startTime,
												"yyyy/MM/dd HH:mm:ss");
									}
									else if (tag.equalsIgnoreCase("Hide_Reject")  && jobId.equalsIgnoreCase(SplashActivity.extraSetting)) 
									{
										// Stored raw, not hex-decoded; onCreate compares it with
										// "TRUE" ignoring case.
										this.hideReject = node.getFirstChild().getNodeValue();
									}
									
									else if (tag.equalsIgnoreCase("ENDSCHDATE")  && jobId.equalsIgnoreCase(SplashActivity.extraSetting)) 
									{
										// getTextContent gives an empty string for an empty
										// element, where getFirstChild would be null; an empty
										// endTime then hides the End time row in buildDetailHtml.
										endTime = node.getTextContent();
										endTime = AppParameters
												.hexToString(endTime);
										endTime = SplashActivity.convertDateTimeFormat(endTime,
												"yyyy/MM/dd HH:mm:ss");
									}
									else if (tag.equalsIgnoreCase("Priority")  && jobId.equalsIgnoreCase(SplashActivity.extraSetting)) 
									{
										priority = node.getFirstChild().getNodeValue();
										priority = AppParameters
												.hexToString(priority);
									}
									else if (tag.equalsIgnoreCase("STATUS")  && jobId.equalsIgnoreCase(SplashActivity.extraSetting)) 
									{}
									else if (tag.equalsIgnoreCase("JOBTITLE")  && jobId.equalsIgnoreCase(SplashActivity.extraSetting)) 
									{}
									else if (tag.equalsIgnoreCase("JOBDESCRIPTION")  && jobId.equalsIgnoreCase(SplashActivity.extraSetting)) 
									{
										jobDescription = node.getFirstChild().getNodeValue();
										jobDescription = AppParameters
												.hexToString(jobDescription);
									}
									else if (tag.equalsIgnoreCase("CUSTNAME")  && jobId.equalsIgnoreCase(SplashActivity.extraSetting)) 
									{}
									else if (tag.equalsIgnoreCase("CUSTPHONE")  && jobId.equalsIgnoreCase(SplashActivity.extraSetting)) 
									{}
									else if (tag.equalsIgnoreCase("MANAGER") && jobId.equalsIgnoreCase(SplashActivity.extraSetting))  
									{managerName = node.getFirstChild().getNodeValue();
									managerName=AppParameters.hexToString(managerName);
									}
									else if (tag.equalsIgnoreCase("MANAGERPHONE") && jobId.equalsIgnoreCase(SplashActivity.extraSetting))  
									{managerPhone = node.getFirstChild().getNodeValue();
									managerPhone=AppParameters.hexToString(managerPhone);
									}
									else if (tag.equalsIgnoreCase("IsAttach") && jobId.equalsIgnoreCase(SplashActivity.extraSetting))  
									{
										// Stored raw, and it must come before Attachment in the
										// summary, because Attachment only reads its children when
										// this is exactly "True".
										this.isAttach = node.getFirstChild().getNodeValue();
									}
									else if (tag.equalsIgnoreCase("Attachment") && jobId.equalsIgnoreCase(SplashActivity.extraSetting))
									{
										if (this.isAttach.equals("True")){
											// New vectors for each Attachment element, so only the
											// last Attachment's Title and URIPath children are
											// kept; titles and URIs line up by index only when
											// every entry has both.
											this.attachmentTitles =  new Vector();
											this.attachmentUris =  new Vector();
											NodeList attachmentNode = node.getChildNodes();
											for (int k = 0; k < attachmentNode.getLength(); k++) { 
												Node n1 = attachmentNode.item(k);
												String s1 = n1.getNodeName();
												if (s1.equals("Title")) 
												{
													String aux = n1.getFirstChild().getNodeValue();
													this.attachmentTitles.add(aux);  
												}
												else if (s1.equals("URIPath")) 
												{
													String aux = n1.getFirstChild().getNodeValue();
													this.attachmentUris.add(aux);
												}
											}
										}
									}
									else if(jobId.equalsIgnoreCase(SplashActivity.extraSetting))
									{
										NodeList customNodes = node.getChildNodes();
										for (int k = 0; k < customNodes.getLength(); k++) { 
											Node n1 = customNodes.item(k);
											String s1 = n1.getNodeName();
											if (s1.equals("DN"))
											{}
											else if (s1.equals("DV"))
											{}
										}
									}
								}
							}
							
						}
					}
				}
				
			} catch (SAXException e) {
				Logger.logError(logTag,"getString(), SAXException",logCategory,e);
			}
			catch (IOException e) {
				Logger.logError(logTag,"getString(), IOException",logCategory,e);
			} catch (ParserConfigurationException e) {
				Logger.logError(logTag,"getString(), ParserConfigurationException",logCategory,e);
			} finally {
				try {
					stream.close();
				} catch (IOException ex) {
					Logger.logError(logTag,"getString(), IOException, when closing inputstream",logCategory,ex);
				}
			}
		}catch (Exception ex) {
			// Exceptions not caught above end here and are only printed, for example a
			// NullPointerException from an element without text. Fields parsed so far stay in
			// place.
			ex.printStackTrace();
		}
	}

	
	/**
	 * Builds only from the static fields, so it reflects the last parseJobXml run. Html.fromHtml
	 * does not render table markup, so the br after each value is what separates rows on screen.
	 * For example, a description with an empty endTime gives only the Description and Start time
	 * rows. An empty string is returned on failure.
	 */
	private static String buildDetailHtml(){
		String returnString=null;

		try{
		returnString="";
		returnString = returnString + "<html>";
		returnString = returnString + "<body>";

		returnString = returnString + "<table>";
		returnString = returnString + "<tr>";
		returnString = returnString + "<td textcolor = #FFFF00>";
		returnString = returnString + "<font color='#ffffff'><b>Description : </b>";
		returnString = returnString  + "</td>";
		returnString = returnString  + "<td>";
		returnString = returnString  + jobDescription + "<br>";
		returnString = returnString  + "</td>";
		returnString = returnString  + "</tr><br>";
		
		
		returnString = returnString + "<tr>";
		returnString = returnString + "<td textcolor = #FFFF00>";
		returnString = returnString + "<font color='#ffffff'><b>Start time  : </b>";
		returnString = returnString  + "</td>";
		returnString = returnString  + "<td>";
		returnString = returnString  + startTime + "<br>";
		returnString = returnString  + "</td>";
		returnString = returnString  + "</tr><br>";
		// The End time row is added only for a non-empty endTime; the description and start rows
		// are always present.
		if(endTime!=null && !endTime.equalsIgnoreCase("")){
		returnString = returnString + "<tr>";
		returnString = returnString + "<td textcolor = #FFFF00>";
		returnString = returnString + "<b>End time  : </b>";
		returnString = returnString  + "</td>";
		returnString = returnString  + "<td>";
		returnString = returnString  + endTime + "<br>";
		returnString = returnString  + "</td>";
		returnString = returnString  + "</tr>";
		}
		
		returnString = returnString + "</table>";

		returnString = returnString + "</body>";
		returnString = returnString + "</html>";
		}
		catch(Exception e){
			Logger.logError(logTag,"GetString1",logCategory,e);
			returnString = new String();
			}
		return returnString;
	}

	
	/**
	 * Synchronized on the class, so concurrent accept threads send their requests one at a time.
	 * Failures are logged, not rethrown, so callers get no outcome back.
	 */
	static synchronized void acceptJob(String jobId) {
		try {
			JobRequest re = new JobRequest("JobAccept", "AcceptJob");
			re.setJobId(jobId);
			re.execute();
		}
		catch(Exception ex) {
			Logger.logError(logTag,"getJob, main ",logCategory, ex);
		}
	}
	
}
