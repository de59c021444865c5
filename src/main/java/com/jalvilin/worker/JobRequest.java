/*
 * Sends job requests (job list, accept, reject, start, end, delete) as HTTP GET and project-list,
 * address-suggestion, form and new-job requests as HTTP POST, then parses each XML reply with the
 * DOM parser. Results go into the database helper held in AppParameters.settingsHolder and into
 * static lists on AppParameters. For the GET path, a caller builds an instance with an action,
 * sets the job id and calls execute(). execute() builds the URL, stores the request string as an
 * "unread" event when sending fails, and passes the parsed Document to the handler for that
 * action. Handlers branch on a status element (TITLE, or Result for new jobs): "Info" replies lead
 * to the force-logout checks, while "PROPER" or "Success" replies lead to database updates. A
 * job-list reply that carries jobs asks MainActivity.getJobs2 for the next page, and shared state
 * lives in static fields here and on AppParameters.
 */
package com.jalvilin.worker;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.jalvilin.AllJobs;
import com.jalvilin.DetailsActivity;
import com.jalvilin.FormActivity;
import com.jalvilin.MainActivity;
import com.jalvilin.SplashActivity;
import com.prisavia.R;
import com.synedor.data.MemosController;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Sends job, form and project requests to the server and handles the XML
 * responses.
 */
public final class JobRequest {
 
	URL url = null;  
	String pendingData=null;	
	/**
	 * Category passed with most Logger calls in this class; network failures in execute and the
	 * form submissions log under "network" or "formTest" instead.
	 */
	private static String logCategory = "jobtest";
	/**
	 * Tag used with every Logger call in this class; the label passed beside it, such as "go()"
	 * for execute, is what identifies the method in the logs.
	 */
	public static String logTag = "JobProcess";
	HttpClientHelper apiClient;
	/**
	 * Set from the argument of requestJobProcess and kept statically, so it holds the last context
	 * passed in by any instance.
	 */
	public static Context appContext; 
	/**
	 * Looked up from that same context in requestJobProcess; the handlers in this class write
	 * through AppParameters.settingsHolder instead.
	 */
	public static DatabaseHelper databaseHelper;
	/**
	 * Rebuilt from scratch at the start of every execute call and extended one query parameter at
	 * a time.
	 */
	String requestUrl = new String();
	/**
	 * Fetched again at the start of each job-list reply and used there only to store memo entries,
	 * which are media items of type "6".
	 */
	MemosController jobDb;

	private String label = "";
	/**
	 * Sent as the Status query parameter of GetSelectedJobsWithSyncOn; set only by the
	 * four-argument constructor.
	 */
	private String status;
	/**
	 * action selects both the URL that execute builds and the handler it calls; syncOn is appended
	 * to the stored request string for job lists, and reason is sent only with JobReject.
	 */
	private String action, syncOn, reason;
	/**
	 * Set through setJobId; execute appends it with "" + jobId, so an id that was never set is
	 * sent as the text "null".
	 */
	private String jobId;
	/**
	 * The two ids are appended to the stored request string for JobAccept and JobReject; pageNo is
	 * sent as PageNo for job lists.
	 */
	private int primaryId, secondaryId, pageNo;
	/**
	 * Holds the current local date and time split on the space, index 0 the date and index 1 the
	 * time; it is refreshed for each job stored from a list reply.
	 */
	private String[] dt;
	/**
	 * Overwritten by the Info branch of the accept and reject handlers with the hex-decoded JOBID
	 * of that reply.
	 */
	public static String currentJobId;
	/**
	 * Kept as text. It is reset to "false" at the start of every PROPER job-list reply and then
	 * replaced by each Hide_Reject element, so the last one in the reply wins.
	 */
	public static String hideReject="false";

	/**
	 * JobRequest Constructor
	 * 
	 * @param action
	 * @param syncOn
	 */
	public JobRequest(String action, String syncOn) {
		// Fits actions whose URL needs only the job id; setJobId must still be called before
		// execute.
		super();
		this.action = action;
		this.syncOn = syncOn;
	}

	/**
	 * reason is only added to the URL for JobReject; other actions ignore it.
	 */
	public JobRequest(String action, String syncOn, String reason) {
		super();
		this.action = action;
		this.syncOn = syncOn;
		this.reason = reason;
	}
 
	/**
	 * status and pageNo are only sent for GetSelectedJobsWithSyncOn; pageNo is the page asked for,
	 * and the reply handler then asks for the page after it.
	 */
	public JobRequest(String action, String syncOn, String status, int pageNo) {
		super();
		this.action = action;
		this.syncOn = syncOn;
		this.status = status;
		this.pageNo = pageNo;
	}

	/**
	 * Leaves action null, so execute would fail at its first comparison and only log. This form
	 * fits requestJobProcess and the two submit methods, which never read action.
	 */
	public JobRequest() {

	}
	

	/**
	 * Appends the query to the URL.
	 * 
	 * 
	 * @param url
	 *            to which query to be appended
	 * @param parameter
	 *            key
	 * @param parameterValue
	 *            value
	 * @return URL with parameters
	 */
	private static String appendQuery(String url, String parameter,
			String parameterValue) {
		// Always inserts "?", so it must start the query and appendQueryAmp must add every later
		// pair. Only the value goes through UrlEncoder.encode; the name is used as written. For
		// example, appendQuery("T/GetJobs", "UserName", v) gives "T/GetJobs?UserName=" followed by
		// the encoded v.
		return url + "?" + parameter + "=" + UrlEncoder.encode(parameterValue);
	}

	/**
	 * Handles the ProjectList response of server
	 * 
	 * @param document
	 */
	private static void parseProjectList(Document document) {
		// Each call replaces the four static lists with new ones, so a failed parse leaves them
		// partly filled rather than holding the previous projects.
		try {
			NodeList nodeList00;
			String jId = "", projectname = "", description = "", isActive = "";
			AppParameters.projectIds = new ArrayList<String>();
			AppParameters.projectNames = new ArrayList<String>();
			AppParameters.projectDescriptions = new ArrayList<String>();
			AppParameters.projectStatuses = new ArrayList<String>();

			nodeList00 = document.getElementsByTagName("project");
			// projectNames gets an extra first entry that the other lists lack, so project i in
			// projectIds, projectDescriptions and projectStatuses sits at index i + 1 in
			// projectNames. With two projects, projectIds has 2 entries and projectNames has 3.
			AppParameters.projectNames.add("No Project Linked");
			// The four values are declared outside this loop, so a project element missing a child
			// keeps the value of the project before it. An element with no text makes
			// getFirstChild() null, and the resulting NullPointerException is not taken by this
			// catch; it reaches the caller's catch.
			for (int j = 0; j < nodeList00.getLength(); j++) {
				NodeList projectNodeList = nodeList00.item(j).getChildNodes();
				for (int p = 0; p < projectNodeList.getLength(); p++) {
					Node tempProjectNode = projectNodeList.item(p);
					String nodename = tempProjectNode.getNodeName();
					if (nodename.equalsIgnoreCase("id"))
						jId = tempProjectNode.getFirstChild().getNodeValue();
					else if (nodename.equalsIgnoreCase("projectname"))
						projectname = tempProjectNode.getFirstChild()
								.getNodeValue();
					else if (nodename.equalsIgnoreCase("ProjectDesc"))
						description = tempProjectNode.getFirstChild()
								.getNodeValue();
					else if (nodename.equalsIgnoreCase("IsActive"))
						isActive = tempProjectNode.getFirstChild()
								.getNodeValue();
				}
				// Each project is also written to the database. A non-numeric id throws
				// NumberFormatException, which reaches the caller and stops the remaining
				// projects.
				AppParameters.settingsHolder.insertProject(
						Integer.parseInt(jId), projectname, description,
						isActive);
				AppParameters.projectIds.add(jId);
				AppParameters.projectNames.add(projectname);
				AppParameters.projectDescriptions.add(description);
				AppParameters.projectStatuses.add(isActive);
			}
			// LastSyncOn is read only after all projects are stored, so a reply without it still
			// keeps the projects but leaves the stored sync time unchanged.
			Node tempProjectNode = document.getElementsByTagName("LastSyncOn")
					.item(0);
			String lastSyncOn = tempProjectNode.getFirstChild().getNodeValue();
			AppParameters.settingsHolder.setProjectsLastSync(lastSyncOn);
		} catch (DOMException e) {
			Logger.logError(logTag, "performGetProjectListProcess",
					logCategory, e);
		}
	}

	/**
	 * Handles the SetForm response of server.
	 * 
	 * @param document
	 * @param uniqueId
	 */
	private static void handleFormSubmitResponse(Document document, String uniqueId) {
		try {
			NodeList nodeList0;
			AppParameters.reportFormat = "forms";
			// TITLE's text decides the outcome. An empty title or "ERROR" does nothing at all,
			// "PROPER" counts as success, and any other text shows the submit-error notification.
			Node tempNode = document.getElementsByTagName("TITLE").item(0);
			String titleNodeValue = tempNode.getFirstChild().getNodeValue();
			if (titleNodeValue != null && !titleNodeValue.trim().equals("")
					&& !titleNodeValue.equalsIgnoreCase("ERROR")) {
				if (titleNodeValue.equalsIgnoreCase("PROPER")) {
					AppParameters.settingsHolder.getFormStatus(uniqueId);
					if (AppParameters.settingsHolder.getFormStatus(uniqueId) == 0) {
						String formData = AppParameters.settingsHolder
								.getGeneratedFormXml(uniqueId);
						if (XmlTagChecker
								.hasXmlTag(formData, "Job_End")
								|| XmlTagChecker.hasXmlTag(formData,
										"shiftendTime")
								|| XmlTagChecker.hasXmlTag(formData,
										"LunchEndTime")) {

						}
					} else if (AppParameters.settingsHolder.getFormStatus(uniqueId) == 1) {

					} else if (AppParameters.settingsHolder.getFormStatus(uniqueId) == 2) {
						// Status 2 is what submitFormData stores when sending failed with an
						// IOException, so a later PROPER reply sets the form back to 0.
						AppParameters.settingsHolder.updateFormStatus2(uniqueId, 0);
					} else if (AppParameters.reportFormat
							.equalsIgnoreCase("Shift_End")
							|| AppParameters.reportFormat
									.equalsIgnoreCase("Lunch_End")) {
					} else if (AppParameters.reportFormat
							.equalsIgnoreCase("End_Assignment")) {

					}
					AppParameters.wifiOnly = true;
					// finish the controls of the activity so that no more data
					// can be entered
					if (FormActivity.activity != null) {
						 
						// Closing the form screen after a PROPER reply stops further input into a
						// form the server already holds.
						FormActivity.activity.finish();
					}

					// The notification and the UI refresh run on every PROPER reply, whatever the
					// stored form status was.
					SplashActivity.postNotification("Form \n "
							+ "Submitted successfully.");
					// update the UI
					DetailsActivity.postUiUpdate();
					// traverse the msgs
					nodeList0 = document.getElementsByTagName("MSG");
					for (int k = 0; k < nodeList0.getLength(); k++) {
						tempNode = nodeList0.item(k).getChildNodes().item(1);
						tempNode.getNodeName().equalsIgnoreCase("MSGSUMMARY");
					}
				} else {
					// Reached for any TITLE other than PROPER, ERROR or blank; the message text
					// comes from the app's string resources.
					SplashActivity.postNotification("Form \n "
							+ App.getAppContext().getResources()
									.getString(R.string.error_submitting_form));
					DetailsActivity.postUiUpdate();
				}
			}
		} catch (DOMException e) {
			// A missing TITLE or an empty element throws a NullPointerException, which lands in
			// the second catch under the same log label.
			Logger.logError(logTag, "performSetFormProcess() ", logCategory, e);
		} catch (Exception e) {
			Logger.logError(logTag, "performSetFormProcess() ", logCategory, e);
		}
	}

	/**
	 * Handles the AddJob response of server, JobNo is retrieved from the
	 * response and stored in the data storage mechanism in associated with the
	 * current jobStrak Job.
	 * 
	 * 
	 * @param document
	 * @param formDataXmlVal
	 * @param jobId
	 * @param fromForm
	 */
	public static void handleAddJobResponse(Document document,
			String formDataXmlVal, String jobId, boolean fromForm) {
		// Unlike the other handlers, this reply is keyed by a Result element, with "Success" and
		// "Failed" as the values acted on.
		try {
			Node tempNode = document.getElementsByTagName("Result").item(0);
			String titleNodeValue = tempNode.getFirstChild().getNodeValue();
			if (titleNodeValue != null && !titleNodeValue.trim().equals("")
					&& !titleNodeValue.equalsIgnoreCase("ERROR")) {
				if (titleNodeValue.equalsIgnoreCase("Failed")) {
					// The error text is left in AppParameters.addJobError. submitNewFormData
					// empties that field before sending, so after the call it is non-empty only if
					// this branch ran.
					tempNode = document.getElementsByTagName("ErrorMsg").item(
							0);
					AppParameters.addJobError = tempNode.getFirstChild()
							.getNodeValue();
				} else if (titleNodeValue.equalsIgnoreCase("Success")) {
					Logger.logDebug(
							logTag,
							"performAddJobProcess()",
							logCategory,
							"its a proper case while getting response of form data");
					// getElementsByTagName matches names exactly, so the element must be spelled
					// CreatedJodIds. Its text is the server's id for the new job and replaces the
					// jobId argument from here on.
					tempNode = document.getElementsByTagName("CreatedJodIds")
							.item(0);
					jobId = tempNode.getFirstChild().getNodeValue();
					AppParameters.createdJobId = jobId;
					// The calls below pass this UniqueId together with the server id, so that
					// attachments, job rows, invoices and the stored form XML keyed by it follow
					// the new job id.
					Node tempNode1 = document.getElementsByTagName("UniqueId")
							.item(0);
					String unqId = tempNode1.getFirstChild().getNodeValue();
					AppParameters.settingsHolder.updateAttachmentJobId(jobId,
							unqId);
					// replaceAll treats unqId as a regular expression and replaces every
					// occurrence in the form XML. With unqId "900" and jobId "4512", each "900" in
					// the text becomes "4512" before updateJobId stores the XML.
					formDataXmlVal = formDataXmlVal
							.replaceAll(unqId, jobId);
					AppParameters.settingsHolder.resetJobStatus(unqId, jobId);
					AppParameters.settingsHolder.updateJobId(unqId, jobId,
							formDataXmlVal);
					Node tempNode2 = document
							.getElementsByTagName("LastSyncOn").item(0);
					String lastSyncOn = tempNode2.getFirstChild()
							.getNodeValue();
					// The reply's LastSyncOn is recorded as the job's modified time and is also
					// passed to changeJobId.
					AppParameters.settingsHolder.updateJobModifiedOn(jobId,
							unqId, lastSyncOn);
					AppParameters.settingsHolder.changeJobId(unqId, jobId,
							lastSyncOn);
					// Both ids must be numeric here. A non-numeric one throws
					// NumberFormatException, which the first catch logs after the earlier updates
					// have already been applied.
					AppParameters.settingsHolder
							.reassignInvoiceJob(
									Integer.parseInt(unqId),
									Integer.parseInt(jobId));
				}
				// Runs for Failed as well as Success. On Failed, jobId is still the argument, so
				// the status is reset under the id the caller passed.
				AppParameters.settingsHolder.resetJobStatus(jobId, jobId);
				// submitNewFormData passes true, so the event processing here runs only for
				// callers that pass false.
				if (!fromForm) {
					MainActivity.processEventsInDb2();
				}
			}
		} catch (NumberFormatException e) {
			Logger.logError(logTag, "performAddJobProcess", logCategory, e);
		} catch (DOMException e) {
			Logger.logError(logTag, "performAddJobProcess", logCategory, e);
		} catch (Exception e) {
			Logger.logError(logTag, "performAddJobProcess", logCategory, e);
		}
	}

	/**
	 * Handles the JobAccept response of the server.
	 * 
	 * 
	 * @param document
	 *            server response
	 * @param fromForm
	 */
	public static void handleAcceptJobResponse(Document document,
			boolean fromForm) {
		// Only Info and PROPER titles act. A blank or "ERROR" title does nothing, not even the
		// event processing at the end.
		try {
			Node tempNode = document.getElementsByTagName("TITLE").item(0);
			String titleNodeValue = tempNode.getFirstChild().getNodeValue();
			if (titleNodeValue != null && !titleNodeValue.trim().equals("")
					&& !titleNodeValue.equalsIgnoreCase("ERROR")) {
				if (titleNodeValue.equalsIgnoreCase("Info")) {
					// In an Info reply the MSG, JOBID and STATUS texts are hex-encoded and decoded
					// with AppParameters.hexToString; only the first element of each name is read.
					Node tempNode1 = document.getElementsByTagName("MSG")
							.item(0);
					String summary = AppParameters.hexToString(tempNode1
							.getFirstChild().getNodeValue());
					Node tempNode11 = document.getElementsByTagName("JOBID")
							.item(0);
					currentJobId = AppParameters.hexToString(tempNode11
							.getFirstChild().getNodeValue());
					Node tempNode12 = document.getElementsByTagName("STATUS")
							.item(0);
					String jobstatus = AppParameters.hexToString(tempNode12
							.getFirstChild().getNodeValue());
					// The unassigned notice needs both a decoded job id and a status; if either
					// decodes to empty, it is skipped.
					if (currentJobId != null && currentJobId.length() > 0
							&& jobstatus != null && jobstatus.length() > 0) {
						AppParameters.splashScreen.showJobUnassigned();
					}
					// validate forcelogout
					String currentActivityName = SplashActivity
							.getCurrentActivityName();
					// Force logout goes through a different splash-screen call depending on
					// whether MainActivity is in front. When it happens, the early return also
					// skips processEventsInDb2.
					if (currentActivityName
							.equalsIgnoreCase("com.jalvilin.MainActivity")) {
						if (handleForceLogout(summary, document)) {
							return;
						}
					} else {
						if (handleForceLogoutNoActivity(summary, document)) {
							return;
						}
					}
				} else if (titleNodeValue.equalsIgnoreCase("PROPER")) {
					// PROPER only logs the job id; this handler changes no local job state for it.
					Node tempNode1 = document.getElementsByTagName("JOBID")
							.item(0);
					String jobId = tempNode1.getFirstChild().getNodeValue();
					Logger.logDebug(logTag, "performAcceptJobProcess()",
							logCategory,
							"its a proper case while getting response of JobAccept \n " +
									"jobId:" + jobId);
				}
				// execute passes true, so replies handled from there never start the event
				// processing.
				if (!fromForm) {
					MainActivity.processEventsInDb2();
				}
			}
		} catch (DOMException e) {
			// A reply without TITLE, MSG, JOBID or STATUS throws a NullPointerException, which the
			// second catch logs.
			Logger.logError(logTag, "performAcceptJobProcess() ", logCategory,
					e);
		} catch (Exception e) {
			Logger.logError(logTag, "performAcceptJobProcess() ", logCategory,
					e);
		}
	}

	/**
	 * @param summary
	 * @param document
	 * @return true if force logout needed else false
	 */
	private static boolean handleForceLogout(String summary, Document document) {
		// Returns false when the reply has no FORCELOGOUT element, or when its text is anything
		// other than "True" in any letter case.
		boolean isForceLogout=false;
		NodeList nodeList;
		Node tempNode;
		nodeList = document.getElementsByTagName("FORCELOGOUT");
		String forcelogout = null;
		if (nodeList.getLength() > 0) {
			tempNode = nodeList.item(0);
			// An empty FORCELOGOUT element has no child, so this throws a NullPointerException
			// into the caller's catch.
			forcelogout = tempNode.getFirstChild().getNodeValue();
		}
		if (forcelogout != null
				&& forcelogout.equalsIgnoreCase("True")) {
			// move to mainscreen as profile is disabled
			SplashActivity.showMessageAndLogout2(summary);
			isForceLogout=true;
		}
		return isForceLogout;
	}

	/**
	 * @param path
	 * @return the transaction URL of the user followed by the given path
	 */
	private static String buildTransactionUrl(String path) {
		// Takes transaction_url from the stored user details and adds a slash and the path: a
		// transaction_url of "T" with the path "JobStart" gives "T/JobStart". A missing key makes
		// the result start with "null".
		return (String) AppParameters.settingsHolder.getUserDetails3().get(
				"transaction_url")
				+ "/" + path;
	}

	/**
	 * @param requestUrl
	 * @param parameter
	 * @param parameterValue
	 * @return URL with the parameter appended after an ampersand
	 */
	private static String appendQueryAmp(String requestUrl, String parameter,
			String parameterValue) {
		// Must follow appendQuery, because it always adds "&". As there, only the value is
		// encoded.
		return (requestUrl + "&" + parameter + "=" + UrlEncoder
				.encode(parameterValue));
	}

	public static void firePendingFormRequests() {
		try {
			// Exceptions from the database helper are logged and not rethrown, so callers get no
			// sign of failure.
			AppParameters.settingsHolder.firePendingFormRequests();
		} catch (Exception e) {
			Logger.logError(logTag, "firePendingFormRequests",
					logCategory, e);
		}
	}

	/**
	 * Handles the GetSuggestedAddresses response of server
	 * 
	 * @param document
	 */
	private static void parseSuggestedAddresses(Document document) {
		// Same replace-then-fill pattern as parseProjectList: all eight lists are new on every
		// call.
		try {
			NodeList nodeList00;
			Node suggestedAddressNode;
			AppParameters.suggestedAddresses = new ArrayList<String>();
			AppParameters.suggestedStreets = new ArrayList<String>();
			AppParameters.suggestedCities = new ArrayList<String>();
			AppParameters.suggestedStates = new ArrayList<String>();
			AppParameters.suggestedCountries = new ArrayList<String>();
			AppParameters.suggestedZipCodes = new ArrayList<String>();
			AppParameters.suggestedLatitudes = new ArrayList<String>();
			AppParameters.suggestedLongitudes = new ArrayList<String>();

			nodeList00 = document.getElementsByTagName("Address");
			for (int j = 0; j < nodeList00.getLength(); j++) {
				// Values come from the attributes of each Address element, not from child
				// elements, and attribute names are compared without regard to case.
				suggestedAddressNode = nodeList00.item(j);
				// The lists fill independently, so an Address missing an attribute leaves that
				// list shorter and shifts later entries. If the first of two Addresses lacks
				// ZipCode, suggestedZipCodes holds one value at index 0, and that value belongs to
				// the second address.
				for (int m = 0; m < suggestedAddressNode.getAttributes()
						.getLength(); m++) {
					Node tempSuggestedAddressNode = suggestedAddressNode
							.getAttributes().item(m);
					String nodename = tempSuggestedAddressNode.getNodeName();
					if (nodename.equalsIgnoreCase("SugAdd"))
						AppParameters.suggestedAddresses.add(tempSuggestedAddressNode
								.getNodeValue());
					else if (nodename.equalsIgnoreCase("Street"))
						AppParameters.suggestedStreets.add(tempSuggestedAddressNode
								.getNodeValue());
					else if (nodename.equalsIgnoreCase("City"))
						AppParameters.suggestedCities.add(tempSuggestedAddressNode
								.getNodeValue());
					else if (nodename.equalsIgnoreCase("State"))
						AppParameters.suggestedStates.add(tempSuggestedAddressNode
								.getNodeValue());
					else if (nodename.equalsIgnoreCase("Country"))
						AppParameters.suggestedCountries.add(tempSuggestedAddressNode
								.getNodeValue());
					else if (nodename.equalsIgnoreCase("ZipCode"))
						AppParameters.suggestedZipCodes.add(tempSuggestedAddressNode
								.getNodeValue());
					else if (nodename.equalsIgnoreCase("Latitude"))
						AppParameters.suggestedLatitudes.add(tempSuggestedAddressNode
								.getNodeValue());
					else if (nodename.equalsIgnoreCase("Longitude"))
						AppParameters.suggestedLongitudes.add(tempSuggestedAddressNode
								.getNodeValue());
				}
			}
		} catch (DOMException e) {
			// Only DOMException is caught here; any other failure reaches the catch in
			// requestJobProcess.
			Logger.logError(logTag, "performGetSuggestedAddressProcess",
					logCategory, e);
		}
	}

	/**
	 * Handles the GetSelectedJobsWithSyncOn response: stores the received
	 * jobs with their forms, media and attachments, then requests the next
	 * page.
	 * 
	 * @param document
	 * @param responseStr
	 */
	private void handleJobListResponse(Document document, String responseStr) {
		try {
			// Used below only for memo media; other job data goes through
			// AppParameters.settingsHolder.
			jobDb = MemosController.getInstance(App.getAppContext());
			NodeList dtNodeList, actualDateTimeNodeList, summaryNodeList;
			// execute passes null when the reply could not be parsed; the call on it then throws a
			// NullPointerException that the final catch logs.
			Node tempNode = document.getElementsByTagName("TITLE").item(0);
			String titleNodeValue = tempNode.getFirstChild().getNodeValue();
			if (titleNodeValue != null && !titleNodeValue.trim().equals("")
					&& !titleNodeValue.equalsIgnoreCase("ERROR")) {
				if (titleNodeValue.equalsIgnoreCase("Info")) {
					Node summaryTempNode = document
							.getElementsByTagName("MSGSUMMARY").item(0);
					// The summary is hex-decoded and compared with fixed English texts, so an Info
					// reply with any other summary is ignored.
					String summaryNode = AppParameters
							.hexToString(summaryTempNode.getFirstChild()
									.getNodeValue());
					// The force-logout results are not used here; processing simply ends after the
					// check.
					if (summaryNode.equalsIgnoreCase("Your account is disabled.")) {
						// validate forcelogout
						String currentActivityName = SplashActivity
								.getCurrentActivityName();
						// Unlike the job action handlers, the MainActivity name here is built from
						// the app's package name.
						if (currentActivityName.equalsIgnoreCase(App
								.getAppContext().getPackageName()
								+ ".MainActivity")) {
							if (handleForceLogout(summaryNode, document)) {
							}
						} else {
							if (handleForceLogoutNoActivity(summaryNode,
									document)) {

							}
						}
					} else if (summaryNode.equalsIgnoreCase("No Job Found")) {
						// The toast shows once per sync: syncEnabled is cleared right after, so a
						// repeated No Job Found reply stays silent until something sets it again.
						if (AppParameters.syncEnabled) {
							AppParameters.splashScreen.showNoJobsToast();
						}
						AppParameters.syncEnabled = false;
						Node lastSyncOnTempNode = document
								.getElementsByTagName("LastSyncOn").item(0);
						// Stored with setJobsLastSync; execute sends getJobsLastSync as the
						// lastSyncOn parameter of the next list request.
						String lastSyncOn = lastSyncOnTempNode.getFirstChild()
								.getNodeValue();
						AppParameters.settingsHolder.setJobsLastSync(lastSyncOn);
					}
				} else if (titleNodeValue.equalsIgnoreCase("PROPER")) {
					AppParameters.syncEnabled = false;
					// One list per field, filled in parallel. Index i of every list must describe
					// the same job, because the store loop below reads them all with the same i.
					ArrayList<String> idslist = new ArrayList<String>();
					ArrayList<String> titleList = new ArrayList<String>();
					ArrayList<String> descList = new ArrayList<String>();
					ArrayList<String> attachmentIdsList = new ArrayList<String>();
					ArrayList<String> formIdsList = new ArrayList<String>();
					ArrayList<String> statuslist = new ArrayList<String>();
					ArrayList<String> starttimelist = new ArrayList<String>();
					ArrayList<String> endtimelist = new ArrayList<String>();
					ArrayList<String> prioritylist = new ArrayList<String>();
					ArrayList<String> projectNameList = new ArrayList<String>();
					ArrayList<String> custNameList = new ArrayList<String>();
					ArrayList<String> custIdList = new ArrayList<String>();
					ArrayList<String> modifiedOnlist2 = new ArrayList<String>();
					ArrayList<String> startTimeList2 = new ArrayList<String>();
					ArrayList<String> endTimeList2 = new ArrayList<String>();
					ArrayList<Boolean> isMediaList = new ArrayList<Boolean>();
					ArrayList<Boolean> isAttachList = new ArrayList<Boolean>();

					hideReject = "false";
					String modifiedOnDt = "";
					String jId = null;
					String nodeName = "";
					// item(1) is taken as the first element child of each MSG, which holds when
					// the reply is indented and a whitespace text node sits at item(0).
					NodeList nodeList = document.getElementsByTagName("MSG");
					Node tempNode2;
					for (int k = 0; k < nodeList.getLength(); k++) {
						tempNode = nodeList.item(k).getChildNodes().item(1);
						nodeName = tempNode.getNodeName();
						boolean isForm = false, isAttachments = false;
						// When an MSG starts with MSGSUMMARY, every MSGSUMMARY in the whole
						// document is read in one pass, one summary per job. The break after
						// storing stops the outer loop from reading them again.
						if (nodeName.equalsIgnoreCase("MSGSUMMARY")) {
							summaryNodeList = document
									.getElementsByTagName("MSGSUMMARY");
							// isMedia, isForm and isAttachments are not reset per summary, so a
							// job without IsMedia, IsForm or IsAttach keeps the previous job's
							// flag. Each flag element must come before the Media, Form or
							// Attachment element it enables.
							boolean isMedia = false;
							for (int l = 0; l < summaryNodeList.getLength(); l++) {
								SimpleDateFormat df = new SimpleDateFormat(
										"yyyy-MM-dd HH:mm:ss.SSS");
								// The current local time is the default modified time of each job;
								// a ModifiedOn child replaces it.
								modifiedOnDt = df.format(new Date());
								dtNodeList = summaryNodeList.item(l)
										.getChildNodes();
								for (int p = 0; p < dtNodeList.getLength(); p++) {
									tempNode2 = dtNodeList.item(p);
									nodeName = tempNode2.getNodeName();
									if (nodeName.equalsIgnoreCase("DT")) {
										NodeList dtChildNodes = tempNode2.getChildNodes();
										for (int q = 0; q < dtChildNodes.getLength(); q++) {
											String dtChildName = dtChildNodes.item(q).getNodeName();
											if (!dtChildName.equals("DN")) {
												dtChildName.equals("DV");
											}
										}
									} else if (nodeName
											.equalsIgnoreCase("JOBID")) {
										jId = tempNode2.getFirstChild()
												.getNodeValue();
										idslist.add(tempNode2.getFirstChild()
												.getNodeValue());
									} else if (nodeName.equalsIgnoreCase("JOBTITLE")) {
										// JOBTITLE, JOBDESCRIPTION, the schedule dates, CUSTNAME,
										// CUSTID, Priority and ProjectName arrive hex-encoded.
										// STATUS, JOBID and formids are read as plain text.
										titleList.add(AppParameters.hexToString(tempNode2
												.getFirstChild().getNodeValue()));
									} else if (nodeName
											.equalsIgnoreCase("JOBDESCRIPTION")) {
										descList.add(AppParameters.hexToString(tempNode2
												.getFirstChild().getNodeValue()));
									} else if (nodeName
											.equalsIgnoreCase("STATUS")) {
										statuslist.add(tempNode2.getFirstChild()
												.getNodeValue());
									} else if (nodeName
											.equalsIgnoreCase("STARTSCHDATE")) {
										starttimelist.add(AppParameters.hexToString(tempNode2
												.getFirstChild().getNodeValue()));
									} else if (nodeName
											.equalsIgnoreCase("ENDSCHDATE")) {
										// ENDSCHDATE may be empty, in which case "" is added. The
										// other fields here need text, or getFirstChild() is null
										// and the whole reply stops in the final catch.
										if (tempNode2.getFirstChild() != null)
											endtimelist.add(AppParameters.hexToString(tempNode2
													.getFirstChild().getNodeValue()));
										else
											endtimelist.add("");
									} else if (nodeName
											.equalsIgnoreCase("CUSTNAME")) {
										custNameList.add(AppParameters.hexToString(tempNode2
												.getFirstChild().getNodeValue()));
									} else if (nodeName
											.equalsIgnoreCase("CUSTID")) {
										custIdList.add(AppParameters.hexToString(tempNode2
												.getFirstChild().getNodeValue()));
									} else if (nodeName
											.equalsIgnoreCase("Hide_Reject")) {
										hideReject = tempNode2
												.getFirstChild().getNodeValue();
									} else if (nodeName
											.equalsIgnoreCase("CUSTPHONE")) {
									} else if (nodeName
											.equalsIgnoreCase("MANAGER")) {
									} else if (nodeName.equalsIgnoreCase("MANAGERPHONE")) {
									} else if (nodeName
											.equalsIgnoreCase("ActualDateTime")) {
										// The job's stored start/stop rows are deleted first, so
										// the reply's list replaces them rather than adding to
										// them.
										ArrayList<String> startDateTimeList = new ArrayList<String>();
										ArrayList<String> endDateTimeList = new ArrayList<String>();
										AppParameters.settingsHolder.deleteJobStartStop(jId);
										actualDateTimeNodeList = tempNode2
												.getChildNodes();
										String startTime = "";
										String endTime = "";
										for (int ii = 0; ii < actualDateTimeNodeList
												.getLength(); ii++) {
											tempNode2 = actualDateTimeNodeList.item(ii);
											nodeName = tempNode2.getNodeName();
											if (nodeName.equalsIgnoreCase("DT")) {
											} else if (nodeName
													.equalsIgnoreCase("STARTDATE")) {
												// Each STARTDATE adds a row with an empty end. Each
												// ENDDATE adds a row pairing it with the last
												// STARTDATE read, so a STARTDATE followed by an
												// ENDDATE stores two rows for one start.
												if (tempNode2.getFirstChild()
														.getNodeValue() != null) {
													startTime = AppParameters
															.hexToString(tempNode2
																	.getFirstChild()
																	.getNodeValue().trim());
													startDateTimeList
															.add(startTime);
													AppParameters.settingsHolder
															.saveJobStartStop(
																	jId,
																	SplashActivity
																			.to24HourDateTime(startTime),
																	"");
												}
											} else if (nodeName
													.equalsIgnoreCase("ENDDATE")) {
												if (tempNode2.getFirstChild()
														.getNodeValue() != null) {
													endTime = AppParameters
															.hexToString(tempNode2
																	.getFirstChild()
																	.getNodeValue().trim());
													endDateTimeList
															.add(endTime);
													AppParameters.settingsHolder
															.saveJobStartStop(
																	jId, SplashActivity
																			.to24HourDateTime(startTime),
																	SplashActivity
																			.to24HourDateTime(endTime));
												}
											}
										}
										// Only the last start and end of the job are kept for the
										// store loop. Every job needs an ActualDateTime child so
										// these two lists stay the same length as idslist.
										startTimeList2.add(startTime);
										endTimeList2.add(endTime);
									} else if (nodeName
											.equalsIgnoreCase("formids")) {

										// An empty formids element adds "", keeping the list
										// aligned with the other jobs.
										if (tempNode2.getFirstChild() != null) {
											formIdsList.add(tempNode2
													.getFirstChild().getNodeValue());
										} else {
											formIdsList.add("");
										}
									} else if (nodeName
											.equalsIgnoreCase("Priority")) {
										prioritylist.add(AppParameters.hexToString(tempNode2
												.getFirstChild().getNodeValue()));

									} else if (nodeName
											.equalsIgnoreCase("IsForm")) {
										// Only the exact text "True" enables the Form branch.
										String value = tempNode2
												.getFirstChild().getNodeValue();
										isForm = value.equals("True");
									} else if (isForm
											&& nodeName
													.equalsIgnoreCase("Form")) {
										// Formid and Formsxml children are paired by position. The
										// count of Formid entries drives the inserts, so every
										// Formid needs a matching Formsxml.
										ArrayList<String> formId = new ArrayList<String>();
										ArrayList<String> formsXML = new ArrayList<String>();
										actualDateTimeNodeList = tempNode2
												.getChildNodes();
										for (int ii = 0; ii < actualDateTimeNodeList
												.getLength(); ii++) {
											tempNode2 = actualDateTimeNodeList.item(ii);
											String nodename = tempNode2.getNodeName();
											if (nodename.equals("Formid")) {
												String formid = "";
												if (tempNode2.getFirstChild()
														.getNodeValue() != null) {
													formid = tempNode2
															.getFirstChild()
															.getNodeValue();
												}
												formId.add(formid);
											}
											if (nodename.equals("Formsxml")) {
												String formsXml = "";
												if (tempNode2.getFirstChild()
														.getNodeValue() != null) {
													formsXml = tempNode2
															.getFirstChild()
															.getNodeValue();
												}
												formsXML.add(formsXml);
											}
										}
										for (int ii = 0; ii < formId.size(); ii++) {
											AppParameters.settingsHolder
													.insertJobFormRel(
															jId, formId.get(ii),
															formsXML.get(ii));
										}
									} else if (nodeName
											.equalsIgnoreCase("IsMedia")) {
										// isMedia needs the exact text "True", while isMediaList
										// accepts any letter case; only isMedia gates the Media
										// branch.
										String value = tempNode2
												.getFirstChild().getNodeValue();
										isMedia = value.equals("True");
										if (value.equalsIgnoreCase("true"))
											isMediaList.add(true);
										else
											isMediaList.add(false);
									} else if (isMedia
											&& nodeName
													.equalsIgnoreCase("Media")) {
										// Media children are collected into parallel lists by
										// their exact names and then stored one item per Type
										// entry. Each item therefore needs Title, URlPath and
										// UniqueID, and memos also need Desc and mcreatedon.
										ArrayList<String> title = new ArrayList<String>();
										ArrayList<String> urlPath = new ArrayList<String>();
										ArrayList<String> ext = new ArrayList<String>();
										ArrayList<String> dsc = new ArrayList<String>();
										ArrayList<String> type = new ArrayList<String>();
										ArrayList<String> uniqueId = new ArrayList<String>();
										ArrayList<String> createdOn = new ArrayList<String>();

										actualDateTimeNodeList = tempNode2
												.getChildNodes();
										for (int ii = 0; ii < actualDateTimeNodeList
												.getLength(); ii++) {
											tempNode2 = actualDateTimeNodeList.item(ii);
											String nodename = tempNode2.getNodeName();
											if (nodename.equals("Title")) {
												String titleStr = "";
												if (tempNode2.getFirstChild()
														.getNodeValue() != null) {
													titleStr = tempNode2
															.getFirstChild()
															.getNodeValue();
												}
												title.add(titleStr);
											}
											if (nodename.equals("URlPath")) {
												String urlPathV = "";
												if (tempNode2.getFirstChild()
														.getNodeValue() != null) {
													urlPathV = tempNode2
															.getFirstChild()
															.getNodeValue();
												}
												urlPath.add(urlPathV);
											}
											if (nodename.equals("Ext")) {
												String extStr = "";
												if (tempNode2.getFirstChild()
														.getNodeValue() != null) {
													extStr = tempNode2
															.getFirstChild()
															.getNodeValue();
												}
												ext.add(extStr);
											}
											if (nodename.equals("Desc")) {
												String desc = "";
												if (tempNode2.getFirstChild()
														.getNodeValue() != null) {
													desc = tempNode2
															.getFirstChild()
															.getNodeValue();
												}
												dsc.add(desc);
											}
											if (nodename.equals("Type")) {
												String typeV = "";
												if (tempNode2.getFirstChild()
														.getNodeValue() != null) {
													typeV = tempNode2
															.getFirstChild()
															.getNodeValue();
												}
												type.add(typeV);
											}
											if (nodename.equals("mcreatedon")) {
												String mCreatedOnV = "";
												if (tempNode2.getFirstChild()
														.getNodeValue() != null) {
													mCreatedOnV = tempNode2
															.getFirstChild()
															.getNodeValue();
												}
												createdOn.add(mCreatedOnV);
											}
											if (nodename.equals("UniqueID")) {
												String uniqueIdV = "";
												if (tempNode2.getFirstChild()
														.getNodeValue() != null) {
													uniqueIdV = tempNode2
															.getFirstChild()
															.getNodeValue();
												}
												uniqueId.add(uniqueIdV);
											}
										}
										for (int ii = 0; ii < type.size(); ii++) {
											String fileTitle = title.get(ii);
											// A title containing a line break is dropped, and an
											// empty title is replaced by Audio, Video or Image
											// according to the media type.
											if (fileTitle.contains("\n")) {
												fileTitle = "";
											}
											String url = urlPath.get(ii);
											String uniqueidV = uniqueId.get(ii);
											// Type "2" is stored as audio, "3" as video, "1" as
											// image, and "6" as a memo through jobDb using Desc
											// and mcreatedon; any other type is not stored.
											if (type.get(ii).equalsIgnoreCase("2")) {
												if (fileTitle.trim().equalsIgnoreCase("")) {
													fileTitle = "Audio";
												}
												AppParameters.settingsHolder
														.insertAudioData(
																uniqueidV, "", "", "true",
																Integer.parseInt(jId), 1,
																fileTitle, url);
											} else if (type.get(ii)
													.equalsIgnoreCase("3")) {
												if (fileTitle.trim().equalsIgnoreCase("")) {
													fileTitle = "Video";
												}
												AppParameters.settingsHolder
														.insertOrUpdateVideoData(
																uniqueidV, "", "", "", "true",
																Integer.parseInt(jId), 1,
																fileTitle, url);
											} else if (type.get(ii)
													.equalsIgnoreCase("1")) {
												if (fileTitle.trim().equalsIgnoreCase("")) {
													fileTitle = "Image";
												}
												AppParameters.settingsHolder
														.insertImageData(
																uniqueidV, "", "", "", "true",
																Integer.parseInt(jId), 1,
																fileTitle, url);
											} else if (type.get(ii)
													.equalsIgnoreCase("6")) {
												jobDb.insertMemoDetails(uniqueidV, dsc.get(ii), jId, "",
														createdOn.get(ii));
											}
										}
									} else if (nodeName
											.equalsIgnoreCase("attchmentids")) {
										// The raw comma text is saved on the job and also kept for
										// insertJobData2; an empty element stores "" in both
										// places.
										if (tempNode2.getFirstChild() != null) {
											String attachmentIds = tempNode2
													.getFirstChild().getNodeValue();
											AppParameters.settingsHolder.setJobAttachmentIds(jId,
													attachmentIds);
											attachmentIdsList.add(attachmentIds);
										} else {
											AppParameters.settingsHolder.setJobAttachmentIds(jId, "");
											attachmentIdsList.add("");
										}
									} else if (nodeName
											.equalsIgnoreCase("IsAttach")) {
										// Same case rule as IsMedia: only "True" enables the
										// Attachment branch that follows.
										String value = tempNode2
												.getFirstChild().getNodeValue();
										isAttachments = value.equals("True");
										if (value.equalsIgnoreCase("true"))
											isAttachList.add(true);
										else
											isAttachList.add(false);
									} else if (isAttachments
											&& nodeName
													.equalsIgnoreCase("Attachment")) {
										// Attachment children are paired by position. The count of
										// attchamentid entries drives the loop, so each one needs
										// a Title, URlPath and Ext.
										ArrayList<String> title = new ArrayList<String>();
										ArrayList<String> urlPath = new ArrayList<String>();
										ArrayList<String> ext = new ArrayList<String>();
										ArrayList<String> attchamentid = new ArrayList<String>();
										Log.e("insertAttachments", "pt 1");
										actualDateTimeNodeList = tempNode2
												.getChildNodes();
										for (int ii = 0; ii < actualDateTimeNodeList
												.getLength(); ii++) {
											tempNode2 = actualDateTimeNodeList.item(ii);
											String nodename = tempNode2.getNodeName();
											if (nodename.equals("Title")) {
												String titleStr = "";
												if (tempNode2.getFirstChild()
														.getNodeValue() != null) {
													titleStr = tempNode2
															.getFirstChild()
															.getNodeValue();
												}
												title.add(titleStr);
											}
											if (nodename.equals("URlPath")) {
												String urlPathV = "";
												if (tempNode2.getFirstChild()
														.getNodeValue() != null) {
													urlPathV = tempNode2
															.getFirstChild()
															.getNodeValue();
												}
												urlPath.add(urlPathV);
											}
											if (nodename.equals("Ext")) {
												String extStr = "";
												if (tempNode2.getFirstChild()
														.getNodeValue() != null) {
													extStr = tempNode2
															.getFirstChild()
															.getNodeValue();
												}
												ext.add(extStr);
											}
											if (nodename
													.equals("attchamentid")) {
												String attchamentidStr = "";
												if (tempNode2.getFirstChild()
														.getNodeValue() != null) {
													attchamentidStr = tempNode2
															.getFirstChild()
															.getNodeValue();
												}
												attchamentid.add(attchamentidStr);
											}
										}
										for (int ii = 0; ii < attchamentid.size(); ii++) {
											Log.e("insertAttachments", "pt 2");
											String fileTitle = title.get(ii);
											if (fileTitle.contains("\n")) {
												fileTitle = "";
											}
											String url = urlPath.get(ii);
											String attId = attchamentid.get(ii);
											String extV = ext.get(ii);

											Log.e("mediaQueries", "mediaType: " + attchamentid.get(ii));
											// Each attachment is stamped with the reply's
											// LastSyncOn. An attachment already stored for this
											// job only gets its URL and stamp updated; a new one
											// is inserted.
											String tracktime = document.getElementsByTagName("LastSyncOn").item(0).getFirstChild().getNodeValue();
											if (AppParameters.settingsHolder
													.attachmentExists(attId, jId)) {
												AppParameters.settingsHolder
														.updateAttachmentUrl(attId, jId, url,
																tracktime);
											} else {
												AppParameters.settingsHolder
														.insertAttachmentIfAbsent(attId,
																fileTitle, extV, url, "",
																Integer.parseInt(jId), "true",
																tracktime);
											}
										}
									} else if (nodeName
											.equalsIgnoreCase("ProjectName")) {
										projectNameList.add(AppParameters.hexToString(tempNode2
												.getFirstChild().getNodeValue()));
									} else if (nodeName
											.equalsIgnoreCase("Size")) {
									} else if (nodeName
											.equalsIgnoreCase("ModifiedOn")) {
										// Replaces the default local time set at the top of this
										// summary.
										modifiedOnDt = AppParameters.hexToString(tempNode2
												.getFirstChild().getNodeValue());
									}
								}
								// One modified time is added per summary, even when the summary
								// had no ModifiedOn.
								modifiedOnlist2.add(modifiedOnDt);
							}
						}
						Log.e("jobtest", "idslist size:" + idslist.size());
						Log.e("jobtest", "modifiedOnlist size:" + modifiedOnlist2.size());
						// When the reply carried no JOBID, nothing is stored and no next page is
						// requested.
						if (idslist.size() > 0) {
							for (int i = 0; i < idslist.size(); i++) {
								// current local date and time, split into date and time part
								dt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
										.format(new Date()).split(" ");
								String jobDate = dt[0];
								String jobTime = dt[1];
								Logger.logDebug(logTag, "performGetSelectedJobsProcess()", logCategory,
										"cursor count = 0, about to insert values in table \n"
												+ "job insert as scheduled, job id ="
												+ idslist.get(i));
								String stat = statuslist.get(i);
								// Server status codes map to local state names. 5 and any other
								// number become "downloaded", and a non-numeric status throws,
								// ending the whole store loop in the final catch.
								switch (Integer.parseInt(stat)) {
								case 0:
									stat = "awaited";
									break;
								case 1:
									stat = "downloaded";
									break;
								case 2:
									stat = "accept";
									break;
								case 3:
									stat = "started";
									break;
								case 4:
									stat = "ended";
									break;
								case 6:
									stat = "reject";
									break;
								case 7:
									stat = "deleted";
									break;
								default:
									stat = "downloaded";
									break;
								}
								// A deleted job is removed locally only when the stored jobs last
								// sync is not "1/1/1900"; when it is, the job is neither removed
								// nor inserted.
								if (stat.equalsIgnoreCase("deleted") &&
										!AppParameters.settingsHolder.getJobsLastSync().equalsIgnoreCase(
												"1/1/1900")) {
									AppParameters.settingsHolder.deleteJobContents(Integer
											.parseInt(idslist.get(i)));
								} else if (!stat.equalsIgnoreCase("deleted")) {
									String timeStamp = "";
									// For a started job, the stored value is the start time in
									// epoch milliseconds, parsed as local time in the "MM/dd/yyyy
									// hh:mm:ss a" form.
									if (stat.equalsIgnoreCase("started")) {
										SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
												"MM/dd/yyyy hh:mm:ss a");
										try {
											Date startDate = simpleDateFormat.parse(
													startTimeList2.get(i));
											System.out.println(startDate);
											Calendar calendar = Calendar.getInstance();
											calendar.setTime(startDate);
											timeStamp = String.valueOf(calendar.getTimeInMillis());
										} catch (ParseException e) {
											e.printStackTrace();
										}
									} else if (stat.equalsIgnoreCase("ended")) {
										// For an ended job, the stored value is the length of the
										// work in milliseconds: a start of 10:00:00 AM and an end
										// of 11:30:00 AM on the same day give 5400000. With no end
										// time the current time is used, and a parse failure
										// leaves the value "".
										SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
												"MM/dd/yyyy hh:mm:ss a");
										try {
											Date startDate = simpleDateFormat.parse(startTimeList2.get(i));
											System.out.println(startDate);
											Date endDate = new Date();
											if (!endTimeList2.get(i)
													.equalsIgnoreCase("")) {
												endDate = simpleDateFormat.parse(
														endTimeList2.get(i));
												System.out.println(endDate);
											}
											Calendar calendar = Calendar.getInstance();
											calendar.setTime(startDate);
											long lStart = calendar.getTimeInMillis();
											calendar = Calendar.getInstance();
											calendar.setTime(endDate);
											long lEnd = calendar.getTimeInMillis();
											long dif = lEnd - lStart;
											timeStamp = String.valueOf(dif);
										} catch (ParseException e) {
											e.printStackTrace();
										}
									}
									// The full reply text is stored with every job, along with
									// both the numeric status from the server and the mapped state
									// name.
									AppParameters.settingsHolder.insertJobData2(
											idslist.get(i),
											titleList.get(i),
											statuslist.get(i),
											responseStr,
											stat,
											"Picked",
											AppParameters.getSessionToken(),
											"1",
											jobDate,
											jobTime,
											descList.get(i),
											startTimeList2.get(i),
											endTimeList2.get(i),
											starttimelist.get(i), // start date
											endtimelist.get(i), // end date
											prioritylist.get(i),
											projectNameList.get(i),
											custNameList.get(i),
											modifiedOnlist2.get(i),
											timeStamp,
											attachmentIdsList.get(i),
											formIdsList.get(i),
											custIdList.get(i));
								}
								stat.equalsIgnoreCase("downloaded");
							}
							// The next page number is this reply's PageNo plus one, so a reply
							// with PageNo 2 asks for page 3. Paging continues only while pages
							// carry jobs.
							AllJobs.postUiUpdate();
							// get job recursively
							MainActivity.getJobs2(Integer.parseInt(document
									.getElementsByTagName("PageNo").item(0).getFirstChild()
									.getNodeValue()) + 1);
							// Leaves the MSG loop, so the summaries already read in full are not
							// stored twice.
							break;
						}
					}
				}
			}
		} catch (Exception e) {
			// Any missing element, bad number or list mismatch ends the whole reply here; jobs
			// stored before the failure stay stored.
			Logger.logError(logTag, "performGetSelectedJobsProcess() ",
					logCategory, e);
		}
	}

	/**
	 * Handles the JobReject response of the server.
	 * 
	 * @param document
	 *            server response
	 * @param fromForm
	 */
	public static void handleRejectJobResponse(Document document,
			boolean fromForm) {
		// Mirrors handleAcceptJobResponse, including the update of currentJobId and the unassigned
		// notice; only the PROPER log text differs.
		try {
			Node tempNode = document.getElementsByTagName("TITLE").item(0);
			String titleNodeValue = tempNode.getFirstChild().getNodeValue();
			if (titleNodeValue != null && !titleNodeValue.trim().equals("")
					&& !titleNodeValue.equalsIgnoreCase("ERROR")) {
				if (titleNodeValue.equalsIgnoreCase("Info")) {

					Node tempNode1 = document.getElementsByTagName("MSG")
							.item(0);
					String summary = AppParameters.hexToString(tempNode1
							.getFirstChild().getNodeValue());
					Node tempNode11 = document.getElementsByTagName("JOBID")
							.item(0);
					currentJobId = AppParameters.hexToString(tempNode11
							.getFirstChild().getNodeValue());
					Node tempNode12 = document.getElementsByTagName("STATUS")
							.item(0);
					String jobstatus = AppParameters.hexToString(tempNode12
							.getFirstChild().getNodeValue());
					if (currentJobId != null && currentJobId.length() > 0
							&& jobstatus != null && jobstatus.length() > 0) {
						AppParameters.splashScreen.showJobUnassigned();
					}
					// validate forcelogout
					String currentActivityName = SplashActivity
							.getCurrentActivityName();
					if (currentActivityName
							.equalsIgnoreCase("com.jalvilin.MainActivity")) {
						if (handleForceLogout(summary, document)) {
							return;
						}
					} else {
						if (handleForceLogoutNoActivity(summary, document)) {
							return;
						}
					}
				} else if (titleNodeValue.equalsIgnoreCase("PROPER")) {
					Node tempNode1 = document.getElementsByTagName("JOBID")
							.item(0);
					String jId = tempNode1.getFirstChild().getNodeValue();
					Logger.logDebug(logTag, "performRejectJobProcess()",
							logCategory,
							"in response of rejecting the job, jobid=" +
									jId);
				}

				if (!fromForm) {
					// As with accept, execute passes true here, so no event processing starts from
					// that path.
					MainActivity.processEventsInDb2();
				}
			}
		} catch (DOMException e) {
			Logger.logError(logTag, "performRejectJobProcess() ", logCategory,
					e);
		} catch (Exception e) {
			Logger.logError(logTag, "performRejectJobProcess() ", logCategory,
					e);
		}
	}

	/**
	 * @param summary
	 * @param document
	 * @return true if force logout needed else false
	 */
	private static boolean handleForceLogoutNoActivity(String summary,
			Document document) {
		// Unlike handleForceLogout, this does not check that the element exists: a reply without
		// FORCELOGOUT throws a NullPointerException into the caller's catch.
		NodeList nodeList;
		Node tempNode;
		boolean forceLogout = false;
		nodeList = document.getElementsByTagName("FORCELOGOUT");
		tempNode = nodeList.item(0);
		String forcelogout = tempNode.getFirstChild().getNodeValue();
		if (forcelogout != null && forcelogout.equalsIgnoreCase("True")) {
			// move to mainscreen as profile is disabled
			Logger.logDebug(logTag, "isForceMoreLogout()",
						logCategory, "TRUE_TAG");

			// Outside MainActivity, the summary is shown through showMainScreen2 instead of the
			// logout dialog.
			AppParameters.splashScreen.showMainScreen2(summary);
			forceLogout = true;
		}
		return forceLogout;
	}

	/**
	 * @param xml
	 * @return the parsed document, or null if the string could not be parsed
	 */
	private static Document parseXml(String xml) {
		Document doc = null;

		try {
			// The string is encoded as UTF-8 bytes before parsing. A null string throws a
			// NullPointerException inside the try, so the method returns null.
			ByteArrayInputStream xmlStream = new ByteArrayInputStream(xml.getBytes("UTF-8"));
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			doc = db.parse(xmlStream);
			// normalize merges adjacent text nodes, so getFirstChild().getNodeValue() reads the
			// whole text of an element.
			doc.getDocumentElement().normalize();
		} catch (UnsupportedEncodingException ex) {
			Logger.logError(logTag, "getDocumentByString", logCategory, ex);
		} catch (ParserConfigurationException ex) {
			Logger.logError(logTag, "getDocumentByString", logCategory, ex);
		} catch (SAXException ex) {
			Logger.logError(logTag, "getDocumentByString", logCategory, ex);
		} catch (IOException ex) {
			Logger.logError(logTag, "getDocumentByString", logCategory, ex);
		} catch (NullPointerException nx) {
			Logger.logError(logTag, "getDocumentByString", logCategory, nx);
		}

		// Every failure is logged and yields null. In submitNewFormData, a null here makes the
		// first lookup throw, ending in its inner catch.
		return doc;
	}

	/**
	 * Handles the scenario when the request could not be sent: shows the
	 * status message for the pending event and dismisses the sync dialog.
	 */
	private void handleNoNetwork() {
		try {
			Logger.logDebug(logTag, "toDoWhenNoNetwork()", logCategory,
					"starting");
			// Only the first unread main message is read; its column 1 is the label that picks the
			// status text.
			Cursor unreadMessagesObj = AppParameters.settingsHolder
					.getUnreadMainMessages();
			String label = "";
			try {
				// Any failure in this block, including an empty or null cursor, is swallowed by
				// the empty catch below so the dialog handling still runs.
				unreadMessagesObj.moveToFirst();
				label = unreadMessagesObj.getString(1);
				if (action.equalsIgnoreCase("JobAccept")) {
				} else if (action.equalsIgnoreCase("JobReject")) {
					if (AppParameters.autoSync) {
					}
				} else if (action.equalsIgnoreCase("JobStart")) {
					if (label.equalsIgnoreCase("Shift End")) {
						if (AppParameters.autoSync) {
						}
					} else if (label.equalsIgnoreCase("End Lunch")) {
						// The hex text is decoded only when autoSync is on; otherwise an empty
						// string goes to hexToString, and that result is what updateStatusText
						// shows.
						String str = AppParameters
								.hexToString((AppParameters.autoSync ? "0050006C006500610073006500200045006E0064002000740068006500200042007200650061006B002E" : ""));
						AppParameters.splashScreen.updateStatusText(str);
					} else if (label.equalsIgnoreCase("Shift Start")) {
						String str = AppParameters
								.hexToString((AppParameters.autoSync ? "0050006C00650061007300650020005300740061007200740020007400680065002000530068006900660074002E" : ""));
						AppParameters.splashScreen.updateStatusText(str);
					} else if (label.equalsIgnoreCase("Shift Start")) {
						String str = AppParameters
								.hexToString((AppParameters.autoSync ? "0050006C006500610073006500200045006E006400200074006800650020005000720061007900650072002E" : ""));
						AppParameters.splashScreen.updateStatusText(str);
					}
				} else if (action.equalsIgnoreCase("JobEnd")) {
					if (label.equalsIgnoreCase("Shift End")) {
						if (AppParameters.autoSync) {
						}
					} else if (label.equalsIgnoreCase("End Lunch")) {
						String str = AppParameters
								.hexToString((AppParameters.autoSync ? "0050006C006500610073006500200045006E0064002000740068006500200042007200650061006B002E" : ""));
						AppParameters.splashScreen.updateStatusText(str);
					} else if (label.equalsIgnoreCase("Shift Start")) {
						String str = AppParameters
								.hexToString((AppParameters.autoSync ? "0050006C00650061007300650020005300740061007200740020007400680065002000530068006900660074002E" : ""));
						AppParameters.splashScreen.updateStatusText(str);
					} else if (label.equalsIgnoreCase("Shift Start")) {
						String str = AppParameters
								.hexToString((AppParameters.autoSync ? "0050006C006500610073006500200045006E006400200074006800650020005000720061007900650072002E" : ""));
						AppParameters.splashScreen.updateStatusText(str);
					}
				} else if (action.equalsIgnoreCase("GetSelectedJobsWithSyncOn")) {
					if (syncOn
							.equalsIgnoreCase(SettingKeys.passwordKey)) {
					}
				}
			} catch (Exception e) {
			} finally {
				// Deactivates and then closes the cursor, but only if it is still open.
				if (unreadMessagesObj != null
						&& !unreadMessagesObj.isClosed()) {
					unreadMessagesObj.deactivate();
					unreadMessagesObj.close();
				}
			}

			// Both branches dismiss the sync dialog when it is showing; they differ only in the
			// log text.
			if (action.equalsIgnoreCase("GetSelectedJobsWithSyncOn")) {

				Logger.logDebug(
						logTag,
						"toDoWhenNoNetwork()",
						logCategory,
						"dismissing progress dialog, as found the job");
				if (MainActivity.syncDialog != null && MainActivity.syncDialog.isShowing()) {
					MainActivity.syncDialog.dismiss();
				}
			} else {
				if (MainActivity.syncDialog != null && MainActivity.syncDialog.isShowing()) {
					MainActivity.syncDialog.dismiss();
					Logger.logDebug(
							logTag,
							"toDoWhenNoNetwork()",
							logCategory,
							"progress dialog is still showing");
				}
			}
		} catch (Exception e) {
			// Even on failure, the dialog is dismissed first so it is not left on screen.
			if (MainActivity.syncDialog != null && MainActivity.syncDialog.isShowing()) {
				MainActivity.syncDialog.dismiss();
			}
			Logger.logError(
					logTag,
					"toDoWhenNoNetwork(), main ",
					logCategory, e);
		}
	}

	/**
	 * Handles the JobStart response of the server.
	 * 
	 * 
	 * @param document
	 *            server response
	 * @param fromForm
	 */
	public static void handleStartJobResponse(Document document,
			boolean fromForm) {
		// Same status handling as the accept handler, without the currentJobId update and the
		// unassigned notice.
		try {
			Node tempNode = document.getElementsByTagName("TITLE").item(0);
			String titleNodeValue = tempNode.getFirstChild().getNodeValue();
			if (titleNodeValue != null && !titleNodeValue.trim().equals("")
					&& !titleNodeValue.equalsIgnoreCase("ERROR")) {
				if (titleNodeValue.equalsIgnoreCase("Info")) {
					Node tempNode1 = document.getElementsByTagName("MSG")
							.item(0);
					String summary = AppParameters.hexToString(tempNode1
							.getFirstChild().getNodeValue());
					Node tempNode11 = document.getElementsByTagName("JOBID")
							.item(0);
					String joId = AppParameters.hexToString(tempNode11
							.getFirstChild().getNodeValue());
					Node tempNode12 = document.getElementsByTagName("STATUS")
							.item(0);
					String jobstatus = AppParameters.hexToString(tempNode12
							.getFirstChild().getNodeValue());
					if (joId != null && joId.length() > 0
							&& jobstatus != null && jobstatus.length() > 0) {
					}
					// validate forcelogout
					String currentActivityName = SplashActivity
							.getCurrentActivityName();
					if (currentActivityName
							.equalsIgnoreCase("com.jalvilin.MainActivity")) {
						if (handleForceLogout(summary, document)) {
							return;
						}
					} else {
						if (handleForceLogoutNoActivity(summary, document)) {
							return;
						}
					}
				} else if (titleNodeValue.equalsIgnoreCase("PROPER")) {
					Node tempNode1 = document.getElementsByTagName("JOBID")
							.item(0);
					tempNode1.getFirstChild().getNodeValue();
				}
				// execute passes true, so no event processing starts from there.
				if (!fromForm) {
					MainActivity.processEventsInDb2();
				}
			}
		} catch (DOMException e) {
			Logger.logError(logTag, "performStartJobProcess() ", logCategory,
					e);
		} catch (Exception e) {
			Logger.logError(logTag, "performStartJobProcess() ", logCategory,
					e);
		}
	}

	/**
	 * Gives the comma separated ids of the awaited jobs and marks them as
	 * downloaded.
	 * 
	 * @return comma seperated jobIds
	 */
	private static String getDownloadedJobIds() {
		// Marks every awaited job as downloaded while the ids are joined, which happens before the
		// list request is sent, so the marking stays even if the request then fails. Awaited ids 7
		// and 9 give "7,9".
		try {
			String ids = "";
			Cursor cursor = AppParameters.settingsHolder.getAwaitedJobIds();
			while (cursor.moveToNext()) {
				if (ids.equals("")) {
					ids = cursor.getString(0);
				} else {
					ids = ids + "," + cursor.getString(0);
				}
				AppParameters.settingsHolder.markJobDownloaded(cursor.getString(0));
			}
			// close is reached only when the loop finishes; on an exception, the error is logged
			// and "" is returned.
			cursor.close();
			return ids;
		} catch (Exception e) {
			Logger.logError(logTag, "getCommaSeparatedDownloadedJobIDs",
					logCategory, e);
		}
		return "";
	}

	/**
	 * Handles the JobEnd response of the server.
	 * 
	 * 
	 * @param document
	 *            server response
	 * @param fromForm
	 */
	public static void handleEndJobResponse(Document document, boolean fromForm) {
		// Same status handling as handleStartJobResponse.
		try {
			Node tempNode = document.getElementsByTagName("TITLE").item(0);
			String titleNodeValue = tempNode.getFirstChild().getNodeValue();
			if (titleNodeValue != null && !titleNodeValue.trim().equals("")
					&& !titleNodeValue.equalsIgnoreCase("ERROR")) {
				if (titleNodeValue.equalsIgnoreCase("Info")) {
					Node tempNode1 = document.getElementsByTagName("MSG")
							.item(0);
					String summary = AppParameters.hexToString(tempNode1
							.getFirstChild().getNodeValue());
					Node tempNode11 = document.getElementsByTagName("JOBID")
							.item(0);
					String joId = AppParameters.hexToString(tempNode11
							.getFirstChild().getNodeValue());
					Node tempNode12 = document.getElementsByTagName("STATUS")
							.item(0);
					String jobstatus = AppParameters.hexToString(tempNode12
							.getFirstChild().getNodeValue());
					if (joId != null && joId.length() > 0
							&& jobstatus != null && jobstatus.length() > 0) {

					}
					// validate forcelogout
					String currentActivityName = SplashActivity
							.getCurrentActivityName();
					if (currentActivityName
							.equalsIgnoreCase("com.jalvilin.MainActivity")) {
						if (handleForceLogout(summary, document)) {
							return;
						}
					} else {
						if (handleForceLogoutNoActivity(summary, document)) {
							return;
						}
					}
				} else if (titleNodeValue.equalsIgnoreCase("PROPER")) {
					Node tempNode1 = document.getElementsByTagName("JOBID")
							.item(0);
					tempNode1.getFirstChild().getNodeValue();
				}
				if (!fromForm) {
					MainActivity.processEventsInDb2();
				}
			}
		} catch (DOMException e) {
			Logger.logError(logTag, "performEndJobProcess() ", logCategory, e);
		} catch (Exception e) {
			Logger.logError(logTag, "performEndJobProcess() ", logCategory, e);
		}
	}

	/**
	 * Builds the request URL for the current action, sends it and handles the
	 * response. If the request fails it is stored as an unread event.
	 */
	public final void execute() {

		try {
			AppParameters.settingsHolder.getUserDetails3();
			HttpResponse responseObj = null;
			requestUrl = new String();
			String responseStr = new String();

			// GetJobs sends the stored username and password from the user details; the list
			// request below sends session and auth tokens in the same UserName and Password slots.
			if (action.equalsIgnoreCase("GetJobs")) {
				requestUrl = buildTransactionUrl("GetJobs");
				requestUrl = appendQuery(
						requestUrl,
						"UserName",
						(String) AppParameters.settingsHolder.getUserDetails3()
								.get("username"));
				requestUrl = appendQueryAmp(
						requestUrl,
						"Password",
						(String) AppParameters.settingsHolder.getUserDetails3()
								.get("password"));
				requestUrl = appendQueryAmp(requestUrl, "Plang",
						AppParameters.languageCode);
			} else if (action.equalsIgnoreCase("JobAccept")) {
				requestUrl = buildTransactionUrl("JobAccept");
				requestUrl = appendQuery(requestUrl, "JobId", "" + jobId);
				// JobAccept stamps System.currentTimeMillis and the other job actions a UTC
				// Calendar; both are milliseconds since the epoch, so the value is the same kind
				// either way.
				requestUrl = appendQueryAmp(requestUrl, "Time", System
						.currentTimeMillis()
						+ "");
				requestUrl = appendQueryAmp(requestUrl, "Plang",
						AppParameters.languageCode);
			} else if (action.equalsIgnoreCase("JobDelete")) {
				requestUrl = buildTransactionUrl("JobDelete");
				requestUrl = appendQuery(requestUrl, "JobId", "" + jobId);
				requestUrl = appendQueryAmp(requestUrl, "Plang",
						AppParameters.languageCode);
			} else if (action.equalsIgnoreCase("JobStart")) {
				requestUrl = buildTransactionUrl("JobStart");
				requestUrl = appendQuery(requestUrl, "JobId", "" + jobId);
				requestUrl = appendQueryAmp(
						requestUrl,
						"Time",
						Calendar.getInstance(TimeZone.getTimeZone("UTC"))
								.getTimeInMillis()
								+ "");
				requestUrl = appendQueryAmp(requestUrl, "Plang",
						AppParameters.languageCode);
			} else if (action.equalsIgnoreCase("JobEnd")) {
				requestUrl = buildTransactionUrl("JobEnd");
				requestUrl = appendQuery(requestUrl, "JobId", "" + jobId);
				requestUrl = appendQueryAmp(
						requestUrl,
						"Time",
						Calendar.getInstance(TimeZone.getTimeZone("UTC"))
								.getTimeInMillis()
								+ "");
				requestUrl = appendQueryAmp(requestUrl, "Plang",
						AppParameters.languageCode);
			} else if (action.equalsIgnoreCase("JobReject")) {
				requestUrl = buildTransactionUrl("JobReject");
				requestUrl = appendQuery(requestUrl, "JobId", "" + jobId);
				requestUrl = appendQueryAmp(requestUrl, "Reason", reason);
				requestUrl = appendQueryAmp(
						requestUrl,
						"Time",
						Calendar.getInstance(TimeZone.getTimeZone("UTC"))
								.getTimeInMillis()
								+ "");
				requestUrl = appendQueryAmp(requestUrl, "Plang",
						AppParameters.languageCode);
			} else if (action.equalsIgnoreCase("GetSelectedJobsWithSyncOn")) {
				// Parameters after the base, in order: UserName, Password, Status, JobIds, Plang,
				// lastSyncOn, PageNo and PageSize 20. Building JobIds marks those jobs downloaded
				// as a side effect.
				requestUrl = buildTransactionUrl("GetSelectedJobsWithSyncOn");
				requestUrl = appendQuery(requestUrl, "UserName",
						AppParameters.getSessionToken());
				requestUrl = appendQueryAmp(requestUrl, "Password",
						AppParameters.getAuthToken());
				requestUrl = appendQueryAmp(requestUrl, "Status", status);
				requestUrl = appendQueryAmp(requestUrl, "JobIds",
						getDownloadedJobIds());
				requestUrl = appendQueryAmp(requestUrl, "Plang",
						AppParameters.languageCode);
				requestUrl = appendQueryAmp(requestUrl, "lastSyncOn",
						AppParameters.settingsHolder.getJobsLastSync());
				requestUrl = appendQueryAmp(requestUrl,
						"PageNo",
						String.valueOf(pageNo));
				requestUrl = appendQueryAmp(requestUrl,
						"PageSize", "20");
			}

			String requestStr = new String();
			// The request is kept as text joined by "#": for JobStart with job id 42 it reads
			// "JobStart#" + url + "#42". syncOn is added for job lists, and the two ids for accept
			// and reject. insertEvent stores this string when sending fails.
			requestStr = action + "#" + requestUrl + "#" + jobId;

			if (action.equalsIgnoreCase("GetSelectedJobsWithSyncOn")) {
				requestStr = requestStr + "#" + syncOn;
			} else if (action.equalsIgnoreCase("JobAccept")
					|| action.equalsIgnoreCase("JobReject")) {
				requestStr = requestStr + "#" + primaryId + "#" + secondaryId;
			}

			try {
				new HttpClientHelper();
				// Any failure to send, whether IOException or another exception, sets
				// networkError, stores the request as an unread event and returns; the outer
				// finally still dismisses the sync dialog.
				responseObj = HttpClientHelper.httpGet(requestUrl);
				responseStr = EntityUtils.toString(responseObj.getEntity());
			} catch (IOException e) {
				Logger.logError(logTag, "go()", "network", e);
				AppParameters.networkError = true;
				AppParameters.settingsHolder.insertEvent(requestStr,
						"unread", AppParameters.getSessionToken());
				handleNoNetwork();
				return;
			} catch (Exception e) {
				Logger.logError(logTag, "go()", "network", e);
				AppParameters.networkError = true;
				AppParameters.settingsHolder.insertEvent(requestStr,
						"unread", AppParameters.getSessionToken());
				handleNoNetwork();
				return;
			} finally {
				Logger.logDebug(logTag, "go()", logCategory,
						"in finally");
			}

			Document document;
			try {
				// getting result from post call
				DocumentBuilderFactory DBF = DocumentBuilderFactory
						.newInstance();
				DocumentBuilder builder = DBF.newDocumentBuilder();
				InputSource is = new InputSource();
				is.setCharacterStream(new StringReader(responseStr));
				// A reply that does not parse sets networkError and stores the request as an
				// unread event, except for job lists. The handler then receives a null document.
				document = builder.parse(is);
			} catch (Exception e) {
				Logger.logError(logTag, "go() while parsing response",
						logCategory, e);
				AppParameters.networkError = true;
				if (!action.equalsIgnoreCase("GetSelectedJobsWithSyncOn")) {
					AppParameters.settingsHolder.insertEvent(requestStr,
							"unread", AppParameters.getSessionToken());
				}
				document = null;
			}
			// Handlers get fromForm true, so none of them starts processEventsInDb2. GetJobs and
			// JobDelete replies are parsed but passed to no handler.
			if (action.equalsIgnoreCase("JobAccept")) {
				handleAcceptJobResponse(document, true);
			} else if (action.equalsIgnoreCase("JobReject")) {
				handleRejectJobResponse(document, true);
			} else if (action.equalsIgnoreCase("JobStart")) {
				handleStartJobResponse(document, true);
			} else if (action.equalsIgnoreCase("JobEnd")) {
				handleEndJobResponse(document, true);
			} else if (action.equalsIgnoreCase("GetSelectedJobsWithSyncOn")) {
				handleJobListResponse(document, responseStr);
			}

		} catch (Exception e) {
			Logger.logError(logTag, "go() while parsing response",
					logCategory, e);
		} finally {
			// Runs after every path, including the early returns above.
			if (MainActivity.syncDialog != null && MainActivity.syncDialog.isShowing()) {
				MainActivity.syncDialog.dismiss();
			}
		}
	}

	public final void setJobId(String jobId) {
		// Must be called before execute for every job action; the id goes into both the URL and
		// the stored request string.
		this.jobId = jobId;
	}

	/**
	 * @param context
	 * @param requestType
	 */
	public final void requestJobProcess(Context context, String requestType) {

		try {
			// networkError starts false and any failure below sets it true, so callers can read it
			// after the call returns.
			AppParameters.networkError = false;

			// Both statics are replaced on each call.
			appContext = context;
			databaseHelper = DatabaseHelper.getInstance(context);

			HttpResponse responseObj;
			String responseStr = new String();
			apiClient = new HttpClientHelper();
			ArrayList<String> paramKeyList = new ArrayList<String>();
			ArrayList<String> paramValueList = new ArrayList<String>();

			try {
				// Keys and values are paired by position, so each add to one list needs a matching
				// add to the other. Project lists send -1 for ProjectId and OrgId, an empty str,
				// the session id and the stored project sync date.
				if (requestType
						.equalsIgnoreCase("getProjectListWithLastSyncOn")) {
					paramKeyList.add("ProjectId");
					paramKeyList.add("str");
					paramKeyList.add("OrgId");
					paramKeyList.add("accountid");
					paramKeyList.add("lastSyncOn");

					paramValueList.add("-1");
					paramValueList.add("");
					paramValueList.add("-1");
					paramValueList.add(AppParameters.getSessionId());
					paramValueList.add(AppParameters.settingsHolder
							.getProjectsLastSyncDate());
				} else if (requestType.equalsIgnoreCase("GetSuggestedAddresses")) {
					paramKeyList.add("address");
					paramValueList.add(AppParameters.textAddrVal);
				}

				// Any other request type is sent with both lists empty.
				responseObj = HttpClientHelper.httpPostInvoicing(
						requestType, paramKeyList,
						paramValueList);

				// A null response counts as a network error and ends the call without parsing.
				if (responseObj == null) {
					AppParameters.networkError = true;
					return;
				}
				responseStr = EntityUtils.toString(responseObj.getEntity());
			} catch (IOException e) {
				// After an IOException, parsing still runs on the empty response string, and that
				// parse failure is logged by the last inner catch.
				Logger.logError(logTag, "requestForRRProcess(), IOException",
						logCategory, e);
				AppParameters.networkError = true;
			} catch (Exception e) {
				Logger.logError(logTag, "requestForJobProcess(), Exception",
						logCategory, e);
				return;
			}

			try {
				Document document;

				// getting result from post call
				DocumentBuilderFactory DBF = DocumentBuilderFactory.newInstance();
				DocumentBuilder builder = DBF.newDocumentBuilder();
				InputSource is = new InputSource();
				is.setCharacterStream(new StringReader(responseStr));
				document = builder.parse(is);

				// Reached only when the reply parsed, so networkError ends false on this path.
				AppParameters.networkError = false;

				if (requestType.equalsIgnoreCase("getProjectListWithLastSyncOn")) {
					parseProjectList(document);
				} else if (requestType.equalsIgnoreCase("GetSuggestedAddresses")) {
					parseSuggestedAddresses(document);
				}
			} catch (IOException e) {
				Logger.logError(logTag, "requestForRRProcess(), IOException",
						logCategory, e);
				AppParameters.networkError = true;
			} catch (Exception e) {
				e.printStackTrace();
				Logger.logError(logTag, "requestForJobProcess()", logCategory, e);
			}
		} catch (Exception e) {
			Logger.logError(logTag, "requestForJobProcess", logCategory, e);
		}
	}

	/**
	 * Sends a job created from a form to the server.
	 * 
	 * @param context
	 * @param jobId
	 * @param formId
	 * @param formDataXml
	 */
	public final void submitNewFormData(Context context, String jobId,
			String formId, String formDataXml) {
		try {

			String responseStr = new String();
			// Cleared so that, during this call, it becomes non-empty only when
			// handleAddJobResponse stores an error message in it.
			AppParameters.addJobError = "";
			// Replaces the shared database helper with the instance for this context; every
			// handler called from here writes through it.
			AppParameters.settingsHolder = DatabaseHelper
					.getInstance(context);

			try {
				// The three id lists are read by the jobId argument, while the user, project,
				// customer and landmark XML below are read by the uniqueId found inside the form
				// XML.
				String formIds = AppParameters.settingsHolder
						.getCommaSeparatedFormIds(jobId);
				String attachmentIds = AppParameters.settingsHolder
						.getCommaSeparatedAttachmentIds(jobId);
				String attachmentIdsPending = AppParameters.settingsHolder
						.getPendingAttachmentIds(jobId);
				// A form XML that does not parse gives null; the next line then throws into the
				// inner catch, so nothing is sent.
				Document document = parseXml(formDataXml);

				NodeList nodeList = document.getElementsByTagName("REFNO");
				String referenceNo = "";
				// Each field falls back to a default when its element is missing or empty: "" for
				// text, "-1" for ids and "1" for priority.
				if (nodeList.item(0) != null
						&& nodeList.item(0).getFirstChild() != null)
					referenceNo = AppParameters.hexToString(nodeList.item(0)
							.getFirstChild().getNodeValue());

				nodeList = document.getElementsByTagName("JOBID");
				String uniqueId = "-1";
				if (nodeList.item(0) != null
						&& nodeList.item(0).getFirstChild() != null)
					uniqueId = nodeList.item(0).getFirstChild().getNodeValue();

				nodeList = document.getElementsByTagName("JOBDESCRIPTION");
				String jobDesc = "";
				if (nodeList.item(0) != null
						&& nodeList.item(0).getFirstChild() != null)
					jobDesc = nodeList.item(0).getFirstChild().getNodeValue();

				nodeList = document.getElementsByTagName("ProjectId");
				String projectId = "-1";
				if (nodeList.item(0) != null
						&& nodeList.item(0).getFirstChild() != null)
					projectId = nodeList.item(0).getFirstChild().getNodeValue();

				// STARTSCHDATE and ENDSCHDATE, like REFNO and CUSTID, are hex-decoded as they are
				// read; JOBDESCRIPTION is decoded only when it is added below.
				nodeList = document.getElementsByTagName("STARTSCHDATE");
				String startSchDate = "";
				if (nodeList.item(0) != null
						&& nodeList.item(0).getFirstChild() != null)
					startSchDate = AppParameters.hexToString(nodeList.item(0)
							.getFirstChild().getNodeValue());
				
				nodeList = document.getElementsByTagName("ENDSCHDATE");
				String endSchDate = "";
				if (nodeList.item(0) != null
						&& nodeList.item(0).getFirstChild() != null)
					endSchDate = AppParameters.hexToString(nodeList.item(0)
							.getFirstChild().getNodeValue());
								
				nodeList = document.getElementsByTagName("PriorityId");
				String priority = "1";
				if (nodeList.item(0) != null
						&& nodeList.item(0).getFirstChild() != null)
					priority = nodeList.item(0).getFirstChild().getNodeValue();

				nodeList = document.getElementsByTagName("CUSTID");
				String customerId = "-1";
				if (nodeList.item(0) != null
						&& nodeList.item(0).getFirstChild() != null)
					customerId = AppParameters.hexToString(nodeList.item(0).getFirstChild().getNodeValue());

				// User data
				String userXml = AppParameters.settingsHolder.getUserXml(uniqueId);
				// Project data
				String projectXml = AppParameters.settingsHolder
						.getProjectXml(uniqueId);
				// Customer data
				String customerXml = AppParameters.settingsHolder
						.getCustomerXml(uniqueId);
				// Landmark data
				String landmarkXml = AppParameters.settingsHolder
						.getLandmarkXml(uniqueId);
				apiClient = new HttpClientHelper();
				ArrayList<String> paramKeyList = new ArrayList<String>();
				ArrayList<String> paramValueList = new ArrayList<String>();
				String requestType = "";
				HttpResponse responseObj;
				requestType = "setJobsWithUnAssignAttachments";
				paramKeyList.add("jobid");
				// The form's job id is sent as "-1" when it is 1360000000 or more, and unchanged
				// otherwise: "4512" is sent as is and "1360000500" becomes "-1". A non-numeric id
				// throws and ends in the inner catch.
				paramValueList.add(Integer.parseInt(uniqueId) >= 1360000000 ? "-1" : uniqueId);
				paramKeyList.add("userid");
				paramValueList.add("-1");
				paramKeyList.add("MsgTitle");
				paramValueList.add(formId.trim());
				paramKeyList.add("startdate");
				paramValueList.add(startSchDate.trim());
				paramKeyList.add("enddate");
				paramValueList.add(endSchDate.trim());
				paramKeyList.add("createdby");
				paramValueList.add(AppParameters.settingsHolder
						.getAuserId().trim());
				paramKeyList.add("MsgDescription");
				paramValueList.add(AppParameters.hexToString(jobDesc)
						.trim());
				paramKeyList.add("priorityID");
				paramValueList.add(priority);
				paramKeyList.add("customerid");
				paramValueList.add(customerId.trim());
				paramKeyList.add("jobAvailableStartDate");
				paramValueList.add("");
				paramKeyList.add("jobAvailableEndDate");
				paramValueList.add("");
				paramKeyList.add("primaryContact");
				paramValueList.add("");
				paramKeyList.add("isactive");
				paramValueList.add("0");
				paramKeyList.add("landmarkId");
				paramValueList.add("-1");
				paramKeyList.add("accepted");
				paramValueList.add("0");
				paramKeyList.add("groupId");
				paramValueList.add("-1");
				paramKeyList.add("MasterJobId");
				paramValueList.add("-1");
				paramKeyList.add("Formids");
				paramValueList.add(formIds.trim());
				paramKeyList.add("attachmentids");
				paramValueList.add(attachmentIds.trim());
				paramKeyList.add("ProjectID");
				paramValueList.add(projectId.trim());
				paramKeyList.add("userGroupIds");
				paramValueList.add(userXml.trim());
				paramKeyList.add("AccountId");
				paramValueList.add(AppParameters.settingsHolder.getAccountId()
						.trim());
				paramKeyList.add("PageLan");
				paramValueList.add(AppParameters.settingsHolder.getCulture()
						.trim());
				paramKeyList.add("RouteMasterId");
				paramValueList.add("-1");
				paramKeyList.add("jobReferenceNo");
				paramValueList.add(referenceNo);
				paramKeyList.add("customerXML");
				paramValueList.add(customerXml.trim());
				paramKeyList.add("projectXML");
				paramValueList.add(projectXml.trim());
				paramKeyList.add("LandmarkXML");
				paramValueList.add(landmarkXml.trim());
				paramKeyList.add("StartDateTimeStamp");
				paramValueList.add("-1");
				paramKeyList.add("EndDateTimeStamp");
				paramValueList.add("-1");
				paramKeyList.add("ModifiedOnTimeStamp");
				paramValueList.add("-1");
				paramKeyList.add("modifiedon");
				paramValueList.add(AppParameters.settingsHolder
						.getModifiedOnByJobId(uniqueId).trim());
				// The "uniqueid" parameter carries the jobId argument, while "jobid" above carries
				// the id read from the form XML.
				paramKeyList.add("uniqueid");
				paramValueList.add(jobId.trim());

				paramKeyList.add("unassignedattachmentids");
				paramValueList.add(attachmentIdsPending.trim());

				App.getAppContext();
				// httpPostWithJobId receives both ids and the form id in addition to the parameter
				// lists. A null response makes the next line throw into the inner catch.
				responseObj = HttpClientHelper.httpPostWithJobId(
						requestType, paramKeyList, paramValueList, uniqueId, jobId, formId);
				responseStr = EntityUtils.toString(responseObj.getEntity());

				Document responseDocument;
				// getting result from post call
				try {
					DocumentBuilderFactory DBF = DocumentBuilderFactory
							.newInstance();
					DocumentBuilder builder = DBF.newDocumentBuilder();
					InputSource is = new InputSource();
					is.setCharacterStream(new StringReader(responseStr));
					responseDocument = builder.parse(is);
				} catch (Exception e) {
					Logger.logError(logTag,
							"submittingFormData()", "network", e);
					AppParameters.networkError = true;
					responseDocument = null;
				}
				if (responseDocument != null) {

					// The form's id is passed as the jobId argument, so a Failed reply resets
					// status under that id. fromForm true keeps the event processing from running.
					handleAddJobResponse(responseDocument, formDataXml,
							uniqueId, true);
				}
			} catch (Exception e) {
				Logger.logError(logTag,
						"submittingFormData()", "formTest", e);
				Logger.logError(logTag,
						"submittingFormData()", logCategory, e);
			}
		} catch (Exception e) {
			Logger.logError(logTag, "submittingNewFormData(), main",
					logCategory, e);
		}
	}

	public final void submitFormData(String formDataXml, String email,
			String uniqueId, String formId, String jobId) {
		try {

			String responseStr = new String();
			// Stays "forms" for this call; the IOException branch reads it to decide on the
			// notification.
			AppParameters.reportFormat = "forms";
			if (uniqueId.equalsIgnoreCase("-1")) {
			}
			// Doubled single quotes are collapsed before sending: "it''s" becomes "it's".
			formDataXml = formDataXml.replace("''", "'");

			try {
				apiClient = new HttpClientHelper();
				ArrayList<String> paramKeyList = new ArrayList<String>();
				ArrayList<String> paramValueList = new ArrayList<String>();
				String requestType = "setFormsDataWithLocationWithuniqueid";

				HttpResponse responseObj;
				// Nine keys and nine values are added in the same order and paired by position, so
				// a new parameter needs an add to both lists at the same place.
				paramKeyList.add("JobId");
				paramKeyList.add("xml");
				paramKeyList.add("email");
				paramKeyList.add("formid");
				paramKeyList.add("userid");
				paramKeyList.add("latitude");
				paramKeyList.add("longitude");
				paramKeyList.add("tracktime");
				paramKeyList.add("uniqueid");

				paramValueList.add(jobId);
				paramValueList.add(formDataXml);
				paramValueList.add(email);
				paramValueList.add(formId);
				paramValueList.add(AppParameters.settingsHolder
						.getAuserId());
				paramValueList.add(AppParameters.getLoginName());
				paramValueList.add(AppParameters.getPendingValue());
				SimpleDateFormat dateFormat = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				// tracktime is the current time in UTC in "yyyy-MM-dd HH:mm:ss" form, not device
				// local time.
				dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
				String trackTime = dateFormat.format(new Date());
				paramValueList.add(trackTime);
				paramValueList.add(uniqueId);

				responseObj = HttpClientHelper.httpPost(
						requestType, paramKeyList, paramValueList);
				responseStr = EntityUtils.toString(responseObj.getEntity());

				Document document;
				// getting result from post call
				try {
					DocumentBuilderFactory DBF = DocumentBuilderFactory
							.newInstance();
					DocumentBuilder builder = DBF.newDocumentBuilder();
					InputSource is = new InputSource();
					is.setCharacterStream(new StringReader(responseStr));
					document = builder.parse(is);
				} catch (Exception e) {
					// A reply that does not parse is reported to the user as a failed submission
					// and sets networkError; no form status is changed.
					Logger.logError(logTag,
							"submittingFormData()", "network", e);
					SplashActivity
							.postNotification("Form \n "
									+ App.getAppContext()
											.getResources()
											.getString(
													R.string.error_submitting_form));
					DetailsActivity.postUiUpdate();
					AppParameters.networkError = true;
					document = null;
				}

				if (document != null) {
					handleFormSubmitResponse(document, uniqueId);
				}
			} catch (IOException e) {
				Logger.logError(logTag,
						"submittingFormData()", "network", e);
				// The network-unavailable notice is shown only while the app is in front.
				if (AppParameters.reportFormat
						.equalsIgnoreCase("forms")
						&& MainActivity.isAppOnTop()) {
					SplashActivity
							.postNotification("Form \n "
									+ App.getAppContext()
											.getResources()
											.getString(
													R.string.network_unavailable));
					DetailsActivity.postUiUpdate();
				}
				// Shift_End, Lunch_End and End_Assignment forms get status 1 and all others get 2;
				// handleFormSubmitResponse later resets status 2 to 0 after a PROPER reply.
				if (AppParameters.reportFormat.equalsIgnoreCase("Shift_End")
						|| AppParameters.reportFormat
								.equalsIgnoreCase("Lunch_End")
						|| AppParameters.reportFormat
								.equalsIgnoreCase("End_Assignment")) {
					AppParameters.settingsHolder.updateFormStatus2(
							uniqueId, 1);
				} else {
					AppParameters.settingsHolder.updateFormStatus2(
							uniqueId, 2);
				}
				// finish the controls of the activity so that no more data can be
				// entered
				if (FormActivity.activity != null) {
					
					// The form screen is closed even though sending failed, so the stored form is
					// not edited further.
					FormActivity.activity.finish();
				}
			} catch (Exception e) {
				// Other failures, such as a null response, are only logged; the form status and
				// the screen are left as they are.
				Logger.logError(logTag,
						"submittingFormData()", "formTest", e);
				Logger.logError(logTag,
						"submittingFormData()", logCategory, e);
			}
		} catch (Exception e) {
			Logger.logError(logTag, "submittingNewFormData(), main",
					logCategory, e);
		}
	}
}
