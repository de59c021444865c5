/*
 * Keeps the app's shared state in public static fields that any class reads and writes directly,
 * grouped by the block comments below. A few holders, such as the session id, session token and
 * auth token, are private and change only through their getter and setter pairs. Static helpers
 * post system notifications when mobile data or GPS is off and when messages arrive, check whether
 * the device is charging, split '#'-separated text and turn hex digits into text.
 * startMessageStatusUpdate puts the downloaded message list in selectedAlerts and starts a
 * MessageStatusThread, which reads that field back. No field is volatile and no access is
 * synchronised, so every reader sees whatever the last writer stored.
 */
package com.jalvilin.worker;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.provider.Settings;
import android.util.Log;

import com.jalvilin.FormActivity;
import com.jalvilin.SettingsListener;
import com.jalvilin.SplashActivity;
import com.synedor.views.MessageActivity;

import java.util.ArrayList;

/**
 * Final, with only static members, so callers never create an instance and every class in the
 * process shares one copy of each field.
 */
public final class AppParameters {

	/**
	 * Each value here is held only in memory and is shared across screens and threads: a value set
	 * by one is seen by all others until it is overwritten.
	 */
	public static String accountName;
	/**
	 * Never assigned in this class; the notification helpers below either use a local manager or
	 * fill messageNotificationManager.
	 */
	public static NotificationManager notificationManager;
	public static String userName;
	/**
	 * MessageStatusThread sets this to true before its request and back to false after sendRequest
	 * returns.
	 */
	public static boolean messageDownloading;
	public static String yearText;
	public static String zoneText;
	public static boolean offlineMode;
	public static boolean ringtoneFlag;
	public static boolean dialogBoxFlag;
	public static boolean errorLogging;
	public static boolean syncEnabled;
	public static boolean wifiOnly;
	public static String tempText;
	public static String appDir;
	public static boolean expired;
	public static boolean staffSelfAllocation;
	public static boolean externalLogFlag;
	public static String reportFormat;
	public static String logoutUrl;
	public static SplashActivity splashScreen;
	/**
	 * These raw, untyped lists have no initialiser, so each stays null until some other class
	 * assigns it and must be checked or assigned before use.
	 */
	public static ArrayList jobList;
	public static ArrayList jobNumbers;
	public static ArrayList jobStatusList;
	public static ArrayList jobTypeList;
	public static ArrayList settingKeys;
	public static ArrayList settingValues;
	public static ArrayList customerNames;
	public static ArrayList customerIds;
	public static ArrayList staffNames;
	public static ArrayList staffIds;
	public static ArrayList statusList;
	public static ArrayList damageTypeList;
	public static ArrayList causeOfLossList;
	public static ArrayList companyIdList;
	public static ArrayList statusDescriptionList;
	public static ArrayList floorPotentialList;
	public static ArrayList equipPotentialList;
	public static ArrayList emailRecipients;
	public static ArrayList emailSubjects;
	public static ArrayList emailBodies;
	public static ArrayList emailAttachments;
	public static ArrayList emailJobNumbers;
	public static ArrayList alertIds;
	public static ArrayList alertTexts;
	public static ArrayList alertDates;
	public static ArrayList messageIds;
	public static String pdfBgColor;
	public static String pdfRect;
	public static long rateMax;
	public static long rateMin;
	public static String tmsTemplate;
	public static String jtmsTemplate;
	public static int pdfCount;
	public static String logoName;
	public static String sessionIdKey;
	public static String lastChatTimeKey;
	public static String lastChatTime;
	public static String lastChatReceived;
	public static String ageingReport;
	public static String registerPaymentReport;
	public static String payablesReport;
	public static String deviceId;
	public static String deviceModel;
	public static boolean appLoginProcess;
	public static boolean adminFlag;
	public static boolean invoiceFlag;
	public static boolean commonFlag;
	public static boolean tempFlag;
	public static boolean queueBusy;
	public static boolean syncInProgress;
	public static ArrayList messageTexts;
	public static ArrayList messageDates;
	/**
	 * Set through setAppContext; writeNotificationOnNotificationBar does not read it and asks
	 * App.getAppContext() instead.
	 */
	public static Context appContext;
	public static ArrayList quotationDates;
	public static ArrayList quotationAmounts;
	public static ArrayList paymentIds;
	public static ArrayList paymentDates;
	public static ArrayList paymentAmounts;
	public static ArrayList historyRoNumbers;
	public static ArrayList historyActions;
	public static ArrayList historyDates;
	public static ArrayList templateNames;
	public static ArrayList templatePaths;
	public static ArrayList reportNames;
	public static ArrayList reportPaths;
	public static ArrayList pendingRequests;
	public static ArrayList pendingResponses;
	public static ArrayList retryRequests;
	public static ArrayList retryMethods;
	public static ArrayList locationLatitudes;
	public static ArrayList locationLongitudes;
	public static ArrayList locationTimes;
	public static ArrayList imagePaths;
	public static ArrayList imageNames;
	public static String imeiNumber;
	public static String phoneNumber;
	public static String simSerial;
	public static String networkOperator;
	public static String osVersion;
	public static ArrayList chatIds;
	public static ArrayList chatTexts;
	public static ArrayList chatDates;
	public static ArrayList chatSenders;
	public static ArrayList negativeReportRoNumbers;
	public static ArrayList negativeReportPotCodes;
	public static ArrayList negativeReportRemarks;
	public static ArrayList travelRoNumbers;
	public static ArrayList travelDetails;
	public static ArrayList travelDates;
	public static ArrayList floorRoNumbers;
	public static ArrayList floorNames;
	public static ArrayList floorAreas;
	public static ArrayList equipRoNumbers;
	public static ArrayList equipTypes;
	public static ArrayList equipQuantities;
	public static ArrayList docRoNumbers;
	public static ArrayList docDescriptions;
	public static ArrayList docPaths;
	public static ArrayList unallocatedDocRoNumbers;
	public static ArrayList unallocatedDocDescriptions;
	public static ArrayList unallocatedDocPaths;
	public static ArrayList invoiceNumbers;
	public static ArrayList invoiceDates;
	public static ArrayList invoiceAmounts;
	public static ArrayList quotationNumbers;
	public static int imageHeight;
	public static String orgName;
	public static String orgId;
	public static String orgAddress;
	public static String orgPhone;
	public static String orgEmail;
	public static String staffId;
	public static String staffName;
	public static String staffRole;
	public static String jobNumber;
	public static String jobStatus;
	public static String jobType;
	public static String jobDate;
	public static String jobDescription;
	public static String jobAddress;
	public static String jobCustomer;
	public static String jobPriority;
	public static boolean retryFlag;
	public static boolean moduleFlag;
	public static String invoiceNumber;
	public static String invoiceDate;
	public static String invoiceAmount;
	public static String quotationNumber;
	public static String quotationDate;
	public static String quotationAmount;
	public static String currencySymbol;
	public static String appVersion;
	public static String serverUrl;
	public static String loginUrl;
	public static String syncUrl;
	public static String messageUrl;
	public static String chatUrl;
	public static String jobUrl;
	public static String reportUrl;
	public static String invoiceUrl;
	public static String quotationUrl;
	public static String paymentUrl;
	public static String customerUrl;
	public static String staffUrl;
	public static String statusUrl;
	public static String documentUrl;
	public static String imageUrl;
	public static String pdfUrl;
	public static String uploadUrl;
	public static String downloadUrl;
	public static String settingsUrl;
	public static String alertUrl;
	public static String locationUrl;
	public static String historyUrl;
	public static String templateUrl;
	public static String emailUrl;
	public static String versionUrl;
	public static String emailTo;
	public static String emailCc;
	public static String emailSubject;
	public static String emailBody;
	public static String attachmentPath;
	public static String signaturePath;
	public static String photoPath;
	public static String notesText;
	public static String remarksText;
	public static String statusDescription;
	public static String causeOfLoss;
	public static String typeOfDamage;
	public static String companyId;
	public static String floorDetails;
	public static String equipmentDetails;
	/**
	 * messageNotificationManager is replaced on every writeNotificationOnNotificationBar call;
	 * alertNotificationManager is not assigned anywhere in this class.
	 */
	public static NotificationManager alertNotificationManager;
	public static NotificationManager messageNotificationManager;
	/**
	 * Message shown by the next message notification.
	 */
	public static String notificationMessage;
	public static String alertMessage;
	public static String chatMessage;
	/**
	 * Private, so the three session values change only through their setters; of these, only
	 * setSessionToken alters what it stores, by trimming it.
	 */
	private static String sessionId;
	private static String sessionToken;
	private static String authToken;
	public static String dateFormat;
	public static Context dbContext;
	public static boolean messageScreenOpen;
	public static boolean gpsEnabled;
	public static int imageWidth;
	public static int tableHeaderHeight;
	public static int chatCount;
	public static String timeZoneId;
	public static String lastSyncDate;
	public static String lastLoginDate;
	public static String lastMessageId;
	public static String lastAlertId;
	public static String alertTypes;
	public static String messageTypes;
	public static String latitude;
	public static String longitude;
	public static String accuracy;
	public static String speed;
	public static String bearing;
	public static String altitude;
	public static String provider;
	public static String cellId;
	public static String locationAreaCode;
	public static String signalStrength;
	public static String batteryLevel;
	public static DatabaseHelper settingsHolder;
	public static String userTypeKey;
	public static boolean notifyEnabled;
	public static String customerId;
	/**
	 * languageCodeDefault is declared further down, but as a static final String set from a
	 * literal it is a compile-time constant, so this initialiser gets "en" rather than null
	 * despite the forward reference.
	 */
	public static String languageCode = AppParameters.languageCodeDefault;
	public static String pdfPath;
	public static String pdfServerPath;
	public static long lastUpdateTime;
	public static StringBuilder logBuilder;
	public static String userId;
	public static String pdfColor;
	public static String pdfBorder;
	public static boolean vibrateEnabled;
	public static boolean syncFlag = false;
	public static boolean pendingSync = false;
	/**
	 * Package-private tag handed to Logger.logError and Log.i here and also read by
	 * MessageStatusThread in the same package.
	 */
	static String appParamsTag = "AppParameters";
	/**
	 * These string keys are public statics without final, so any assignment elsewhere changes them
	 * for every reader; only languageCodeDefault is final.
	 */
	public static String sendEmail = "SendEmailforInvoiceOrQuotation";
	public static String loginOrgKey = "LoginProcessOrgID";
	public static String loginVerifyKey = "LoginProcessWithEmailVerification";
	public static String logoutOrgKey = "LogoutWithOrgId";
	public static final String languageCodeDefault = "en";
	public static String versionKey = "Version";
	/**
	 * orgIdKey and settingsKey carry no modifier, so only classes in this package can read or
	 * change them.
	 */
	static String orgIdKey = "BravoORGid";
	static String settingsKey = "Settings";

	/**
	 * Start-up and session: sign-up values, server results and URLs.
	 */
	public static SettingsListener settingsListener;
	public static String aboutUrl;
	public static String serviceUrl;
	public static String transactionUrl;
	public static String loginSessionToken;
	public static String errorMessage;
	public static String verificationEmail;
	public static String userText;
	public static String textJ;
	/**
	 * Starts as an empty string rather than null, so string methods called on it before its first
	 * assignment do not throw.
	 */
	public static String cellValue = "";
	public static String updateType;
	public static String mainScreenMessage;
	public static String gcmRegistrationId;
	public static String pendingMessageColor;
	public static String pendingMessageImage;
	public static String maxHitAttempts;
	/**
	 * Last server answer: responseMessage holds the message (or "Success"), requestResult the
	 * result or title; networkError is set when a request fails.
	 */
	public static String responseMessage;
	public static String requestResult;
	public static boolean networkError;
	public static boolean requestCompleted;
	public static boolean flagY;
	public static boolean flagAw;
	public static boolean dataCleared;
	public static String signupFirstName;
	public static String signupLastName;
	public static String signupCompanyName;
	public static String signupEmail;
	public static String signupPhone;
	public static String signupPassword;
	public static String signupCountry;
	public static String signupTimeZone;
	public static String selectedCountryCodeId;
	public static String createdAccountId;
	public static String createdUserName;
	public static String createdUserPassword;
	/**
	 * Filled by JobTracWorker, which clears them first, so they start as empty lists.
	 */
	public static ArrayList<String> countryCodeIds = new ArrayList<String>();
	public static ArrayList<String> countryCodeNames = new ArrayList<String>();
	public static ArrayList<String> timeZoneIds = new ArrayList<String>();
	public static ArrayList<String> timeZoneNames = new ArrayList<String>();
	public static ArrayList<String> timeZoneCultures = new ArrayList<String>();
	public static ArrayList<String> timeZoneOffsets = new ArrayList<String>();
	public static ArrayList<String> timeZoneCountryCodeIds = new ArrayList<String>();
	
	/**
	 * Values of the settings XML (APP_SETTINGS.settings_data), set by SettingsLoader.
	 */
	public static String settingsEnabled;
	public static String msgSetting;
	public static String jobsSetting;
	public static int kmOrMiles;
	public static String logSetting;
	public static boolean debugLogging;
	public static String tryCatchLogSetting;
	public static String gpsLogSetting;
	public static String completeLogSetting;
	public static String pollMsgDuration;
	public static int minLogFileSize;
	public static String checkTimeDiff;
	public static String shiftFormId;
	public static String lunchFormId;
	public static String assignmentFormId;
	
	/**
	 * GPS and cell settings (CELLSETTINGSTABLE); the window start is logoutUrl and the GPS switch
	 * is pageSize.
	 */
	public static String gpsToTime;
	/**
	 * Poll frequency in seconds, also the interval between saved points; 300 until the cell
	 * settings are loaded, as in loadCellSettings.
	 */
	public static String gpsFrequency = "300";
	public static String trackFrequency;
	public static String locationSource;
	public static String cellMinDist;
	public static String cellMinTime;
	public static String gpsMinDist;
	public static String gpsMinTime;
	public static String gpsAccuracy;
	public static String cellAccuracy;
	public static String numOfTimesGps;
	public static String delayBetweenGpsCell;
	public static String minBattery;
	public static String restartServiceAfter;
	public static String nonChargingMinTime;
	public static String nonChargingMinDist;
	public static String gpsTries;
	public static String lastLocationTime;
	public static String lastLocationProvider;
	public static String networkProviderStatus;
	public static boolean gpsDisabledNotified;
	public static boolean listenersStopped;
	public static boolean locationDialogShown;
	public static boolean mobileDataDialogShown;
	
	/**
	 * Messages and alerts.
	 */
	public static String alertName;
	public static String alertBgColor;
	public static String alertId;
	public static String selectedAlertTypeId;
	public static boolean newMessageAlertActive;
	public static boolean messagesFetched;
	public static boolean inboxOpened;
	public static boolean inboxClosed;
	
	/**
	 * Main screen and jobs.
	 */
	public static String currentJobId;
	public static String actualArrivalTime;
	public static String selectedJobTitle;
	public static String selectedJobXml;
	public static String createdJobId;
	/**
	 * Read with equalsIgnoreCase, so it starts empty.
	 */
	public static String addJobError = "";
	/**
	 * Also starts empty, so comparisons made on it before a job is assigned do not throw.
	 */
	public static String jobAssignee = "";
	public static boolean rejectPending;
	public static boolean jobAlertPending;
	public static boolean jobStatusChanged;
	public static boolean refreshFlag;
	public static boolean createFlag;
	public static boolean startupFlag;
	
	/**
	 * Add job: project, customer and the chosen address.
	 */
	public static String strPID;
	public static String strPName;
	public static String strCID;
	public static String strCLientName;
	public static String strCLientPhone;
	public static String strCLientAddress;
	public static String addr_1;
	public static String addr_2;
	public static String city;
	public static String province;
	public static String country;
	public static String postalCode;
	public static String textLatVal;
	public static String textLonVal;
	public static String textAddrVal;
	public static String addressSubAdminArea;
	/**
	 * The typed lists in this block have no initialiser and stay null until assigned elsewhere,
	 * unlike countryCodeIds and loadedForms, which exist from class load.
	 */
	public static ArrayList<String> projectIds;
	public static ArrayList<String> projectNames;
	public static ArrayList<String> projectDescriptions;
	public static ArrayList<String> projectStatuses;
	public static ArrayList<String> suggestedAddresses;
	public static ArrayList<String> suggestedStreets;
	public static ArrayList<String> suggestedCities;
	public static ArrayList<String> suggestedStates;
	public static ArrayList<String> suggestedCountries;
	public static ArrayList<String> suggestedZipCodes;
	public static ArrayList<String> suggestedLatitudes;
	public static ArrayList<String> suggestedLongitudes;
	public static ArrayList<String> groupIds;
	public static ArrayList<String> groupNames;
	public static ArrayList<String> groupTypes;
	public static ArrayList<String> groupIcons;
	public static ArrayList<String> clientIds;
	public static ArrayList<String> clientNames;
	public static ArrayList<String> clientAddresses;
	public static ArrayList<String> clientPhones;
	public static ArrayList<String> clientEmails;
	public static ArrayList<String> clientOrgIds;
	public static ArrayList<String> userIds;
	public static ArrayList<String> userNames;
	public static ArrayList<String> userTypes;
	public static ArrayList<String> userIcons;
	
	/**
	 * Forms: the form open (id, name, html), the entry and its unique id, and the lists
	 * published by loadForms.
	 */
	public static FormActivity activeForm;
	public static String currentFormSeq;
	public static String previousFormSeq;
	public static String currentFormName;
	public static String currentFormValue;
	public static String openedFormUniqueId;
	public static String formUniqueKey;
	/**
	 * Unique id returned by findUniqueIdByFormXml when no saved form matches.
	 */
	public static String defaultUniqueId = "-1";
	public static String emailFieldEnabled;
	public static String textCk2;
	public static String pendingPictureData;
	public static String assignmentStatus;
	public static ArrayList<String> formIdList;
	public static ArrayList<String> formNameList;
	public static ArrayList<String> formHtmlList;
	public static ArrayList<String> formJobIdList;
	public static ArrayList<String> formSendEmailList;
	public static ArrayList<String> formSendLocationList;
	public static ArrayList<String> formDescriptionList;
	public static ArrayList<String> formCreatedOnList;
	/**
	 * Created at class load, so it can be read or added to before any form list has been
	 * published.
	 */
	public static ArrayList<String> loadedForms = new ArrayList<String>();
	
	/**
	 * Media files.
	 */
	public static ArrayList<String> audioPaths;
	public static ArrayList<String> videoPaths;
	public static ArrayList<String> signaturePaths;
	public static ArrayList<String> mediaFilePaths;
	public static ArrayList<String> removedJobIds;
	
	/**
	 * Charges, labour and parts: the line being edited, the item picked from a list, payments.
	 */
	public static String labourType;
	public static String savedDescription;
	public static String savedChargeRate;
	public static String quantity;
	public static String recordId;
	public static String toInvoice;
	public static String itemId;
	public static String openedItemCode;
	public static String description;
	public static String chargeRate;
	public static String chargePricingType;
	public static String labourItemCode;
	public static String labourDescription;
	public static String labourRate;
	public static String labourUnits;
	public static String paymentAmount;
	public static String paymentMode;
	public static String paymentDescription;
	public static String paymentId;
	public static String paymentTypesResult;
	public static String balanceAmount;
	public static String amountDue;
	public static String enteredAmount;
	public static String paidAmount;
	public static String remainingAmount;
	public static String pendingChargeName;
	public static String pendingChargeDescription;
	public static String pendingChargeQuantity;
	public static String pendingChargeRate;
	public static String pendingChargeTax;
	public static String pendingChargeDiscount;
	public static String pendingChargeAmount;
	public static String pendingChargeNote;
	public static ArrayList<String> labourItemIds;
	public static ArrayList<String> labourItemCodes;
	public static ArrayList<String> labourItemNames;
	public static ArrayList<String> labourItemPrices;
	public static ArrayList<String> partItemIds;
	public static ArrayList<String> partItemCodes;
	public static ArrayList<String> partItemNames;
	public static ArrayList<String> partItemPrices;
	public static ArrayList<String> invoiceTransIds;
	public static ArrayList<String> invoiceJobIds;
	public static ArrayList<String> invoiceJobs;
	public static ArrayList<String> invoiceTypes;
	public static ArrayList<String> invoiceItemCodes;
	public static ArrayList<String> invoiceDescriptions;
	public static ArrayList<String> invoiceQuantities;
	public static ArrayList<String> invoicePrices;
	public static ArrayList<String> invoiceCosts;
	public static ArrayList<String> invoiceMargins;
	public static ArrayList<String> invoiceProfits;
	public static ArrayList<String> invoiceSubTotals;
	public static ArrayList<String> invoiceTaxes;
	public static ArrayList<String> invoiceTotals;
	public static ArrayList<String> invoiceStatuses;
	public static ArrayList<String> invoicePayTypes;
	public static ArrayList<String> invoiceStaff;
	public static ArrayList<String> invoiceBillableFlags;
	public static ArrayList<String> invoiceLockedFlags;
	public static ArrayList<String> invoiceCreatedBy;
	public static ArrayList<String> invoiceCreatedOn;
	public static ArrayList<String> invoiceModifiedBy;
	public static ArrayList<String> invoiceModifiedOn;
	
	/**
	 * Global variable for Time format
	 */
	public static int timeFormat = 24;
	
	/**
	 * Global variable for selected alerts.
	 */
	public static String selectedAlerts = null;
	
	/**
	 * Global variable for auto sync
	 */
	public static boolean autoSync = true;
	public static String gpsDataKey = "GpsData";
	/**
	 * cellKey is package-private while gpsDataKey is public.
	 */
	static String cellKey = "Cell";
	public static int delayMillis = 1000;
	public static String emptyText = "";
	/**
	 * This variable determines whether Retry Facility is enabled Not. if
	 * disabled, Data will be written to file not retried.
	 */
	public static boolean retryEnabled = true;
	public static int pageSize = 1;
	/**
	 * The private holders start as "" rather than null, so each getter returns an empty string
	 * until its setter runs, and getPendingValue can call toString on its holder without throwing.
	 */
	private static Object pendingObject = "";
	private static String loginName = "";
	private static String selectedValue = "";
	/**
	 * Public even though it has a getter and a setter, so other classes may also write it
	 * directly.
	 */
	public static String pendingMessageText = "";
	private static Object cacheObject = "";
	private static Object holdObject = "";
	private static Object stateObject = "";
	private static String taggedValue = "";
	private static String extraValue = "";
	
	/**
	 * This is used for logincontoller class to check authenticity of user.
	 */
	public static String getSessionToken() {
		// Returns null until setSessionToken has run, since the field has no initialiser.
		return sessionToken;
	}

	public static void setAppContext(Context context){
		appContext=context;
	}
	
	public static void setSplashScreen(SplashActivity sa){
		splashScreen=sa;
	}

	public static void setCacheObject(Object cacheObject) {
		try{
			AppParameters.cacheObject = cacheObject;
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	/**
	 * @param sessionToken
	 */
	public static void setSessionToken(String sessionToken) {
		// Trimming Session Token
		sessionToken = sessionToken.trim();
		// Reached only when the trim above succeeded: a null argument throws NullPointerException
		// to the caller and the previous token stays. Example: " abc " is stored as "abc".
		AppParameters.sessionToken = sessionToken;
	}

	/**
	 * This holds String authToken for Prisavia.
	 */
	public static String getAuthToken() {
		// Null until setAuthToken is called.
		return authToken;
	}
	
	public static void setHoldObject(Object holdObject) {
		try{
			AppParameters.holdObject = holdObject;
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	/**
	 * @param authToken
	 */
	public static void setAuthToken(String authToken) {
		// Stored exactly as given, without the trimming that setSessionToken applies.
		AppParameters.authToken = authToken;
	}
	
	/**
	 * This method checks whether the device is plugged in or not.
	 * 
	 * @param context
	 *            This returns the Context.
	 * @return True, if charging, otherwise false.
	 */
	
	public static boolean isCharging(final Context context) {
		// ACTION_BATTERY_CHANGED is sticky, so registering a null receiver returns the latest
		// battery intent at once without subscribing to further updates.
		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		// This is a sticky broadcast for changed battery state
		Intent batteryStatus = context.registerReceiver(null, intentFilter);
		// EXTRA_PLUGGED is 0 when running on battery, and the -1 default applies when the extra is
		// missing; both give false below.
		int chargePlug = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
		
		boolean acCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_AC;
		boolean usbCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_USB;
		
		// Only AC and USB count as charging; any other plug value, wireless charging included,
		// returns false.
		return acCharge || usbCharge;
	}

	public static String getSessionId() {
		// Null until setSessionId is called.
		return sessionId;
	}
	
	/**
	 * This Method First Asks the user to enable mobile data and then redirects
	 * him to settings menu directly.
	 * 
	 * @param context
	 *            This gives context to create notification.
	 */
	public static void notifyMobileDataDisabled(Context context) {
		// Any failure while building or posting the notice is logged through Logger and swallowed,
		// so the caller gets no sign of it.
		try {
			// The annotation silences the warning for reading the static NOTIFICATION_SERVICE
			// through the context instance; the local notificationManager shadows the static field
			// of the same name, which stays unchanged.
			@SuppressWarnings("static-access")
			NotificationManager notificationManager = (NotificationManager) context
			.getSystemService(context.NOTIFICATION_SERVICE);
			
			// This becomes the ticker text passed to the constructor; the title given to
			// setLatestEventInfo is a separate literal without the leading space.
			CharSequence from = " Mobile Data Disabled";
			CharSequence message = "Please Enable your Mobile Data Settings.";
			long when = System.currentTimeMillis();
			Notification notification = new Notification(com.prisavia.R.drawable.app_icon, from, when);
			
			// Tapping the notice opens the system Wi-Fi settings screen; CLEAR_TOP with SINGLE_TOP
			// reuses an instance already on top instead of stacking a new one, and NEW_TASK lets
			// it start from a context that is not an activity.
			Intent notificationIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
			notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// Request code 0 and flags 0: a later PendingIntent for an equal Intent from this
			// package gets the existing one back.
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
			
			notification.setLatestEventInfo(context, "Mobile Data Disabled", message, contentIntent);
			// AUTO_CANCEL removes the notice when it is tapped; INSISTENT keeps repeating its
			// sound until the user acts on it.
			notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_INSISTENT;
			// Id 3 is used only by this notice, so posting again replaces the earlier one without
			// touching the GPS notice (4) or the message notice (5).
			notificationManager.notify(3, notification);
		} catch (Exception e) {
			Logger.logError("AppParameter", "NotifyForPacketData", "AppParameter", e);
		}
	}
	
	public static void setStateObject(Object stateObject) {
		try{
			AppParameters.stateObject = stateObject;
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	public static void setSessionId(String sessionId) {
		try {
			AppParameters.sessionId = sessionId;
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void writeNotificationOnNotificationBar() {
		// As with the other notices, any exception is logged through Logger and not rethrown.
		try {
			// Uses App.getAppContext() rather than a parameter and keeps the manager in the static
			// field, overwriting any earlier one.
			messageNotificationManager = (NotificationManager) App.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
			
			CharSequence from = "SyneDor";
			long when = System.currentTimeMillis();
			Notification notification = new Notification(com.prisavia.R.drawable.app_icon, from, when);
			// Example: a notificationMessage of "2 new" is shown as it is, while null or "" falls
			// back to the default text; text made only of spaces is shown unchanged.
			String message = notificationMessage != null && !notificationMessage.equalsIgnoreCase("")
					? notificationMessage : "You have received message(s)";
			// Cleared as soon as it has been read, so a custom text appears only once and the next
			// call shows the default unless the field is set again.
			notificationMessage = "";
			
			// Tapping opens MessageActivity; with CLEAR_TOP and SINGLE_TOP an existing instance at
			// the top is reused rather than a new one stacked.
			Intent notificationIntent = new Intent(App.getAppContext(), MessageActivity.class);
			notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			
			PendingIntent contentIntent = PendingIntent.getActivity(App.getAppContext(), 0, notificationIntent, 0);
			
			notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_INSISTENT;
			notification.setLatestEventInfo(App.getAppContext(), "SyneDor", message, contentIntent);
			
			// Id 5 is the message notice, so a new message notice replaces the one still showing
			// instead of adding another.
			messageNotificationManager.notify(5, notification);
			
			// Vibration pattern and default lights
			long pattern[] = { 0, 100, 200, 300 };
			notification.vibrate = pattern;
			notification.defaults |= Notification.DEFAULT_LIGHTS;
			
		} catch (Exception e) {
			Logger.logError("AppParameters", "writeNotificationOnNotificationBar", appParamsTag, e);
		}
	}
	
	/**
	 * This Method First Asks the user to enable gps and then redirects him to
	 * settings menu directly.
	 * 
	 * @param context
	 *            This gives context to create notification.
	 */
	public static void notifyGpsDisabled(Context context) {
		// Built like notifyMobileDataDisabled, but it targets the location source settings screen
		// and uses id 4; the local manager again shadows the static field.
		try {
			/**
			 * getting notification ready for GPS
			 */
			@SuppressWarnings("static-access")
			NotificationManager notificationManager = (NotificationManager) context
			.getSystemService(context.NOTIFICATION_SERVICE);
			
			CharSequence from = "GPS Provider Disabled";
			CharSequence message = "Please check your location settings and enable location providers, they are currently disabled.";
			long when = System.currentTimeMillis();
			Notification notification = new Notification(com.prisavia.R.drawable.app_icon, from, when);
			
			Intent notificationIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
			notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
			
			// Unlike the mobile data notice, the ticker text also serves as the title here.
			notification.setLatestEventInfo(context, from, message, contentIntent);
			notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_INSISTENT;
			// Id 4 replaces any earlier GPS notice still showing.
			notificationManager.notify(4, notification);
		} catch (Exception e) {
			Logger.logError("AppParameter", "NotifyForGPSProvider", "AppParameter", e);
		}
	}
	
	/**
	 * Splits the text on '#'.
	 * 
	 * @param text
	 * @return the parts, or an empty array on error
	 */
	public static String[] getSplit(String text){
		String[] splitText;
		try{
			// A first pass counts the '#' characters to size the array exactly: n separators give
			// n + 1 parts, so empty parts before, between or after separators are kept.
			int count=0;
			for(int i=0;i<text.length();i++){
				if(text.charAt(i)=='#'){
					
					count++;
				}
			}
			// Example: "a##b" has two '#', so three slots hold "a", "" and "b"; text with no '#'
			// at all, including "", yields a single part equal to the whole text.
			count=count+1;
			
			splitText=new String[count];
			String part="";
			int textPointer=0;
			// Second pass: characters build up the current part, and each '#' stores it in the
			// next slot and starts an empty one.
			for(int t=0;t<text.length();t++){
				if(text.charAt(t)!='#')
					part+=text.charAt(t);
				else{
					
					splitText[textPointer]=part;
					
					part="";
					
					textPointer++;
					
				}
			}
			// The text after the last '#' fills the final slot, so a trailing '#' gives a trailing
			// "" part.
			splitText[textPointer]=part;
			return splitText;
		}
		catch(Exception e){
			// Reached for a null text, where text.length() throws; the caller then gets an empty
			// array rather than an exception.
			Logger.logError("AppParameters", "getSplit", appParamsTag, e);
			splitText=new String[0];
		}
		return splitText;
	}
	
	/**
	 * @param value
	 * For converting the Hexadecimal value to String
	 * @return String Converted String
	 */
	public static String hexToString(String value)
	{
		// Null is treated as empty, and input that is empty or only spaces returns "" without
		// decoding.
		value = (value == null)?"":value;
		if(!(value.trim().equalsIgnoreCase("")))
		{
			String resultText = "";
			String[] get;  
			char[] ch;	
			try{
				 // Both arrays are sized from the untrimmed length, one slot for every four
				 // characters.
				 get = new String[value.length() / 4];
				 ch = new char[value.length() / 4];
				 value=value.trim();
				 // Each pass reads the first four hex digits as one UTF-16 char, appends it and
				 // drops those digits; example "00410042" gives 'A' and then 'B', so "AB" is
				 // returned.
				 for (int i = 0; !(value.equals("")); i++) 
				 { 
					get[i] = value.substring(0, 4);
					ch[i] = (char)Integer.parseInt(get[i], 16); 				
					resultText += ch[i];					
					// When four or fewer characters remain, those were just decoded, so the loop
					// ends.
					if(!(value.equals("")) && value.length() > 4)
					    value = value.substring(4);
				    else
						break; 					     
				}     
		   }
		  catch (Exception e) {
			 // A group that is not valid hex, or a last group shorter than four digits, throws;
			 // the error is logged and the text decoded up to that point is returned.
			 e.printStackTrace();
			 Log.i(appParamsTag, e.toString());
			}
		   return resultText;  
		}
		else
			return "";
		
	}
	
	/**
	 * Starts a background update of the downloaded message status.
	 */
	public static void startMessageStatusUpdate() {
		try {
			// Stored in the shared field first, because MessageStatusThread reads
			// AppParameters.selectedAlerts again rather than this local value.
			selectedAlerts = SplashActivity.getLastDownloadedMsgList2();
			// Built before the check below, so it is created even when no thread is started.
			MessageProcess messageProcess = new MessageProcess("GetSelectedAlertsAndMessages", "0", selectedAlerts, true);
			// No thread starts for null, "" or a lone ","; any other list, such as "12,13", is
			// sent on a new thread, and this method returns without waiting for it.
			if (selectedAlerts != null && !selectedAlerts.equals("") && !selectedAlerts.equals(",")) {
				new MessageStatusThread(messageProcess).start();
			}
		} catch (Exception e) {
			Logger.logError("AppParameters", "updateMsgStatusToDownloaded, main", appParamsTag, e);
		}
	}
	
	public static String getSelectedValue() {
		return selectedValue;
	}
	
	/**
	 * Converts the Hexadecimal value to StringBuilder
	 * @param value 
	 * @return For returning the Converted string in string builder
	 *         
	 */
	public static StringBuilder hexToStringBuilder(String value) {
		StringBuilder text = new StringBuilder();
		// Reads two hex digits per char, so only codes up to FF fit; example "4142" gives "AB". An
		// odd length makes substring throw, and a null value throws as well; nothing is caught
		// here, so both reach the caller.
		for (int i = 0; i < value.length(); i += 2) {
			String str = value.substring(i, i + 2);
			text.append((char) Integer.parseInt(str, 16));
		}
		
		System.out.println(text);
		return text;
	}
	
	public static String getLoginName(){
		return loginName;
	}	
	
	public static void setLoginName(String loginName){
		AppParameters.loginName = loginName;
	}
	
	/**
	 * The longitude of the last fix; getLoginName holds the latitude.
	 */
	public static String getPendingValue() {
		// pendingObject holds only what setPendingValue stored; if that was null, toString throws,
		// the error is logged and "" is returned.
		try {
			return pendingObject.toString();
		} catch (Exception e) {
			Logger.logError("AppParameters", "getPendingValue()", appParamsTag, e);
		}
		return "";
	}
	
	public static void setPendingValue(String pendingValue) {
		try {
			AppParameters.pendingObject = pendingValue;
		} catch (Exception e) {
			Logger.logError("AppParameters", "setPendingValue()", appParamsTag, e);
		}
	}
	
	public static String getPendingMessageText() {
		return pendingMessageText;
	}
	
	public static void setSelectedValue(String selectedValue) {
		try {
			AppParameters.selectedValue = selectedValue;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The holders start as "", so a caller that casts this result to any type other than String
	 * fails until setCacheObject has run; the same holds for getHoldObject and getStateObject.
	 */
	public static Object getCacheObject() {
		return cacheObject;
	}
	
	public static void setPendingMessageText(String pendingMessageText) {
		AppParameters.pendingMessageText = pendingMessageText;
	}
	
	public static Object getHoldObject() {
		return holdObject;
	}
	
	public static void setTaggedValue(String taggedValue) {
		try {
			AppParameters.taggedValue = taggedValue;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static Object getStateObject() {
		return stateObject;
	}
	
	public static void setExtraValue(String extraValue) {
		AppParameters.extraValue = extraValue;
	}
	
	public static String getExtraValue() {
		return extraValue;
	}
	
	public static void setUserId(String userId) {
		try{
			// Writes the public userId field, which other classes can also assign directly,
			// bypassing this setter.
			AppParameters.userId=userId;
		}catch (Exception e) {
			Logger.logError("AppParameter", "setAUSER_ID", "AppParameter", e);
		}
	}

}
