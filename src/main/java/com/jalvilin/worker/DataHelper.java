package com.jalvilin.worker;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.jalvilin.SplashActivity;
import java.util.ArrayList;

public final class DataHelper {
				static String databaseTag = "database";

				static String audiosTable = "AUDIOS";


				private static String idColumn = "_ID";
				private static String formJobIdColumn = "fjobid";

                public static String appSettingsTable = "APP_SETTINGS";
				public static String aboutUrlKey = "about_url";

				public static String projectsLastSync = "projects_last_sync",
					routesStopsLastSyncKey = "routes_stops_last_sync";

				public static String logTag = "DataHelper";
				private static String AUDIO_ID_COLUMN = "_id";
				private static String audioLocColumn = "AUDIOLOC";

				private static String PROJECT_ID_COLUMN = "_id";
				private static String DESCRIPTION_COLUMN = "DESCRIPTION";

				private static String CLIENT_ID_COLUMN = "_id";
				private static String ADDRESS_COLUMN = "ADDRESS";
				private static String EMAIL_COLUMN = "EMAIL";

				private static String GROUP_ID_COLUMN = "_id";
				private static String iconColumn = "ICON";

				private static String audioDateTimeColumn = "ADATETIME";

				static String videosTable = "VIDEOS";
				private static String VIDEO_ID_COLUMN = "_id";
				private static String videoLocColumn = "VIDEOLOC";
				/**
				 * The leading space is part of the column name string; it only works because the
				 * name is spliced into SQL, where the space is ignored.
				 */
				private static String videoDateTimeColumn = " VDATETIME";

				static String imagesTable = "IMAGES";
				static String signatureTable = "SIGNATURE";
				public static String imageIdColumn = "_id";
				public static String imageLocColumn = "IMAGELOC";
				/**
				 * Same leading space as the video column; these names must be concatenated into
				 * SQL and never used as ContentValues keys.
				 */
				private static String IMAGE_DATETIME_COLUMN = " IDATETIME";
				public static String IMAGE_COLUMN = " IIMG";

				private SQLiteDatabase database;
				/**
				 * Returns true when any video is both unsent and flagged for sync.
				 */
				public final boolean hasUnsyncedVideos() {
								// The literal "'false'" is glued to "and" with no space
								// ('false'and); SQLite's tokenizer still ends the string at the
								// closing quote, so the filter reads as two conditions. Any row
								// found means at least one video is flagged for sync and not yet
								// sent.
								String selectQuery = "SELECT * FROM " + videosTable + " where v_status =  'false'" + "and vreqsync = 1 order by rowid desc ";
								boolean result;

								Cursor cursor = this.database.rawQuery(selectQuery, null);

								if (cursor.moveToFirst()) {
												result = true;
								} else {
												result = false;
								}
								cursor.close();

								return result;
				}
				public final boolean isUserLoggedIn(String username) {
								boolean result = false;
								try {
												String selectQuery = "SELECT * FROM LOGIN where usr=?";

												Cursor cursor = this.database.rawQuery(selectQuery, new String[]{String.valueOf(username)});
												result = cursor.moveToFirst();
												cursor.close();
								} catch (Exception e) {
												Logger.logError("DataHelper", "isUserLoggedIn", "", e);
								}

								return result;
				}
				/**
				 * The caller owns the returned cursor and must close it; rows are newest first.
				 */
				public final Cursor getPendingSignatureRequests() {
								return this.database.rawQuery("SELECT " + imageLocColumn + "," + imageIdColumn + ",ijobid," + IMAGE_COLUMN + ",job_sign_desc FROM " + signatureTable + " where img_status =  'false'" + "and ireqsync = 1 order by rowid desc ", null);
				}
				public final boolean hasAlertTone(String tonename) {
								boolean result = false;

								try {

												String selectQuery = "SELECT * FROM AlertMaster where alert_tone_name=?";

												Cursor cursor = this.database.rawQuery(selectQuery, new String[]{String.valueOf(tonename)});
												result = cursor.moveToFirst();
												cursor.close();
								} catch (Exception e) {
													Logger.logError("DataHelper", "isUserLoggedIn", "", e);
								}

								return result;
				}

				public final Cursor getPendingImageRequests() {
								Cursor imgPendingCursor;

								imgPendingCursor = this.database.rawQuery("SELECT " + imageLocColumn + "," + imageIdColumn + ",ijobid," + IMAGE_COLUMN + ",image_name FROM " + imagesTable + " where img_status =  'false'" + "and ireqsync = 1 order by rowid desc ", null);

												return imgPendingCursor;
								}
				public final Cursor getRememberedLogin(String check) {
								// LIMIT 1 returns at most one active remembered login even if
								// several match.
								String select = "SELECT usr,pswd,accid,LST,imei,remember,orgid FROM LOGIN Where remember = ?" + " AND LST='active' " + "LIMIT 1";

								return this.database.rawQuery(select, new String[]{String.valueOf(check)});
				}
				public final Cursor getPendingAudioRequests() {
								return this.database.rawQuery("SELECT " + audioLocColumn + "," + AUDIO_ID_COLUMN + ",ajobid,audio_name FROM " + audiosTable + " where a_status =  'false'" + "and areqsync = 1 order by rowid desc ", null);
				}
				public final void updateLoginPassword2(String pswd) {
					try {
						ContentValues cv = new ContentValues();
						cv.put("pswd", pswd);


						// The login row is matched on the session token as the user name; no row
						// matches when the token is not a stored user, and the update silently
						// does nothing.
						database.update("LOGIN", cv, "usr = ?", new String[]{String.valueOf(AppParameters.getSessionToken())});
					} catch (Exception e) {
						Logger.logError(logTag, "updateLoginPassword() ", databaseTag, e);
					}
				}
				final Cursor getPendingVideoRequests() {
								   Cursor videoPendingCursor;
								   try {
																videoPendingCursor = this.database.rawQuery("SELECT " + videoLocColumn + "," + VIDEO_ID_COLUMN + ",vjobid,video_name FROM " + videosTable + " where v_status =  'false'" + "and vreqsync = 1 order by rowid desc ", null);
												} catch (Exception e) {
												e.printStackTrace();
												// If the filtered query throws, this falls back to
												// every row in the video table, ignoring status and
												// sync flags, so callers may receive already-synced
												// videos.
												videoPendingCursor = this.database.rawQuery("SELECT * FROM " + videosTable, null);
								}
								return videoPendingCursor;
				}
				public final void updateLoginTransactionUrl(String v) {
					try {
						ContentValues cv = new ContentValues();
						cv.put("transaction_url", v);


						database.update("LOGIN", cv, "usr = ?", new String[]{String.valueOf(AppParameters.getSessionToken())});
					} catch (Exception e) {
						Logger.logError(logTag, "updateLoginTransactionURL() ", databaseTag, e);
					}
				}
				public final void firePendingFormRequests() {
					try {
						Cursor queuedFormCursor = database.rawQuery("SELECT * FROM GENERATEDFORMTABLE WHERE status IN (1,2)", null);

						while (queuedFormCursor.moveToNext()) {
							String formXml = queuedFormCursor.getString(queuedFormCursor.getColumnIndex("form_xml"));
							String formMail = queuedFormCursor.getString(queuedFormCursor.getColumnIndex("form_mail"));

							// unique_id is passed through String.valueOf, so a NULL column becomes
							// the text "null" instead of a null reference.
							String uniqueId = String.valueOf(queuedFormCursor.getString(queuedFormCursor.getColumnIndex("unique_id")));
							String formId = Integer.toString(queuedFormCursor.getInt(queuedFormCursor.getColumnIndex(idColumn)));
							String formJobId =  Integer.toString(queuedFormCursor.getInt(queuedFormCursor.getColumnIndex(formJobIdColumn)));

							// One submission is started per queued form with status 1 or 2; any
							// failure inside the loop stops the remaining forms and leaves the
							// cursor open.
							new JobRequest().submitFormData(formXml, formMail, uniqueId, formId, formJobId);
						}
						queuedFormCursor.close();
					} catch (Exception e) {
						Logger.logError(logTag, "getPendingFormRequestsFired(), main ", databaseTag, e);
					}
				}
				public final void updateSettingsStatus2(String value) {
					try {
						ContentValues cv = new ContentValues();
						cv.put("MORESTATUS", value);


						database.update("MORE", cv, "MOREDATA = 'Settings' ", null);
					} catch (Exception e) {
						Logger.logError(logTag, "updateSettingsStatus() ", databaseTag, e);
					}
				}
				public final Cursor getItemCodes() {
					return database.rawQuery("SELECT * FROM ItemCode", null);
				}

				public final boolean hasUnassignAttachmentsEvent(String jobId) {
					// The bound argument adds wildcards on both sides of the job id, so this is a
					// substring match: job "12" also matches event data containing "123". Repeated
					// percent signs act like a single one.
					Cursor cur = database.rawQuery("SELECT * from EVENT where EDATA like ? and edata like '%%setJobsWithUnAssignAttachments%%' ", new String[]{"%%%" + jobId + "%%"});

					boolean hasEvent = cur.moveToFirst();

					cur.close();

					return hasEvent;
				}

				public final void loadProjects() {
					try {
						// Lists are replaced before querying, so a failure mid-read leaves them
						// partly filled rather than holding old data.
						AppParameters.projectIds = new ArrayList<String>();
						AppParameters.projectNames = new ArrayList<String>();
						AppParameters.projectDescriptions = new ArrayList<String>();
						AppParameters.projectStatuses = new ArrayList<String>();

						Cursor projectsCursor = database.rawQuery("SELECT * FROM PROJECTTABLE", null);

						// The placeholder label goes only into projectNames, so names are one
						// element longer than ids, descriptions and statuses; name index i+1 pairs
						// with id index i.
						AppParameters.projectNames.add(App.getAppContext().getResources().getString(com.prisavia.R.string.select_project));

						while (projectsCursor.moveToNext()) {
							AppParameters.projectIds.add( String.valueOf(projectsCursor.getInt(projectsCursor.getColumnIndex(PROJECT_ID_COLUMN))) );
							AppParameters.projectNames.add(projectsCursor.getString(projectsCursor.getColumnIndex("NAME")));
							AppParameters.projectDescriptions.add(projectsCursor.getString(projectsCursor.getColumnIndex(DESCRIPTION_COLUMN)));
							AppParameters.projectStatuses.add(projectsCursor.getString(projectsCursor.getColumnIndex("ISACTIVE")));
						}
						projectsCursor.close();
					} catch(Exception projects) {
						projects.printStackTrace();
					}
				}
				public final boolean hasLastLocation(String requiredLastLocationProvider) {
					boolean hasLastLocation = false;
					try {
						String checkLocation = "SELECT * FROM LAST_LOCATION WHERE PROVIDER = ?";

						Cursor checkLocationCursor = database.rawQuery(checkLocation, new String[]{String.valueOf(requiredLastLocationProvider)});

						hasLastLocation = checkLocationCursor.moveToFirst();

						checkLocationCursor.close();
					} catch (Exception e) {
						Logger.logError(logTag, "checkIfLastLocationExists", databaseTag, e);
					}

					return hasLastLocation;
				}

				public final void deleteInvoiceRequests() {
					try {
						String query = "DELETE FROM InvoiceReq WHERE IsDeleted = 1";

						database.execSQL(query);
					} catch (Exception error) {
						Log.e("jobtest", "error in updateProjectDetails" + error.getMessage());
					}
				}
				public final void updateAppSettings2(String appSettings) {
					try {

						ContentValues cv = new ContentValues();
						cv.put("settings_data", appSettings);


						// Only the row with _id 1 holds the settings data; if that row is missing
						// the update changes nothing and raises no error.
						database.update(appSettingsTable, cv, "_id = 1", null);
					} catch (Exception e) {
						Logger.logError(logTag, "updateAppSettings() ", databaseTag, e);
					}
				}
				public final Cursor getUnsyncedInvoiceRequests() {
					Cursor findUnsyncedInvoiceRequests = database.rawQuery("SELECT * FROM InvoiceReq WHERE ifnull (uniqueReqId,'') <> '' and ifnull (req_id,'')='' ", null);

					return findUnsyncedInvoiceRequests;
				}
				/**
				 * Marks the image as sent; status is stored as the text "true", matching the
				 * 'false' text the pending queries test.
				 */
				final void markImageSynced(String id) {
					try {

						ContentValues cv = new ContentValues();
						cv.put("img_status", "true");


						database.update(imagesTable, cv, imageIdColumn + " = ?", new String[]{String.valueOf(id)});
					} catch (Exception e) {
						Logger.logError(logTag, "updateimgsync() ", databaseTag, e);
					}
				}

				public final Cursor getPendingInvoiceMasters() {
					Cursor getPendingInvoiceMasters = database.rawQuery("SELECT uniqueInvId,Status FROM InvoiceMaster  WHERE ifnull(uniqueInvId,'')<>'' and ifnull(invoiceId,'')=''",
						null);
					return getPendingInvoiceMasters;
				}

				final void markVideoSynced(String id) {
					try {

						ContentValues cv = new ContentValues();
						cv.put("v_status", "true");


						database.update(videosTable, cv, VIDEO_ID_COLUMN + " = ?", new String[]{String.valueOf(id)});
					} catch (Exception e) {
						Logger.logError(logTag, "updatevideosync() ", databaseTag, e);
					}
				}
				public final void loadUserGroups() {
					try {
						AppParameters.groupIds = new ArrayList<String>();
						AppParameters.groupNames = new ArrayList<String>();
						AppParameters.groupTypes = new ArrayList<String>();
						AppParameters.groupIcons = new ArrayList<String>();
						Cursor groupsCursor = database.rawQuery("SELECT * FROM USERSGROUPSTABLE", null);
						while (groupsCursor.moveToNext()) {
							AppParameters.groupIds.add( String.valueOf(groupsCursor.getInt(groupsCursor.getColumnIndex(GROUP_ID_COLUMN))) );
							AppParameters.groupNames.add(groupsCursor.getString(groupsCursor.getColumnIndex("NAME")));
							AppParameters.groupTypes.add(groupsCursor.getString(groupsCursor.getColumnIndex("TYPE")));
							AppParameters.groupIcons.add(groupsCursor.getString(groupsCursor.getColumnIndex(iconColumn)));
						}
						groupsCursor.close();
					} catch(Exception groups) {
						groups.printStackTrace();
					}
				}

				final void markAudioSynced(String id) {
					try {

						ContentValues cv = new ContentValues();
						cv.put("a_status", "true");

						database.update(audiosTable, cv, AUDIO_ID_COLUMN + " = ?", new String[]{String.valueOf(id)});
					} catch (Exception e) {
						Logger.logError(logTag, "updateaudiosync() ", databaseTag, e);
					}
				}

				public final Cursor getImagesForJob2(String rid) {
					Cursor imgCursor = this.database.rawQuery("SELECT " + imageLocColumn + "," + imageIdColumn + "," + IMAGE_DATETIME_COLUMN + "," + IMAGE_COLUMN + " FROM " + imagesTable + " where img_status =  'false'" + " and ijobid = ? order by rowid desc ", new String[]{String.valueOf(rid)});

									return imgCursor;
					}
				public final void loadClients() {
					try {
						AppParameters.clientIds = new ArrayList<String>();
						AppParameters.clientNames = new ArrayList<String>();
						AppParameters.clientAddresses = new ArrayList<String>();
						AppParameters.clientPhones = new ArrayList<String>();
						AppParameters.clientEmails = new ArrayList<String>();
						AppParameters.clientOrgIds = new ArrayList<String>();
						Cursor clientsCursor = database.rawQuery("SELECT * FROM CLIENTTABLE", null);
						// As with projects, the placeholder shifts clientNames by one relative to
						// the other client lists.
						AppParameters.clientNames.add(App.getAppContext().getResources().getString(com.prisavia.R.string.select_customer));
						while (clientsCursor.moveToNext()) {
							AppParameters.clientIds.add( String.valueOf(clientsCursor.getInt(clientsCursor.getColumnIndex(CLIENT_ID_COLUMN))) );
							AppParameters.clientNames.add(clientsCursor.getString(clientsCursor.getColumnIndex("NAME")));
							AppParameters.clientAddresses.add(clientsCursor.getString(clientsCursor.getColumnIndex(ADDRESS_COLUMN)));
							AppParameters.clientPhones.add(clientsCursor.getString(clientsCursor.getColumnIndex("PHONE")));
							AppParameters.clientEmails.add(clientsCursor.getString(clientsCursor.getColumnIndex(EMAIL_COLUMN)));
							AppParameters.clientOrgIds.add(clientsCursor.getString(clientsCursor.getColumnIndex("ORGID")));
						}
						clientsCursor.close();
					} catch(Exception clients) {
						clients.printStackTrace();
					}
				}
				public final void saveAboutUrl() {
					try {
						String column1 = aboutUrlKey + " = ?";
						// No WHERE clause, so every row of the settings table receives the same
						// about URL.
						String query = "UPDATE " + appSettingsTable + " SET " + column1;

						database.execSQL(query, new Object[]{String.valueOf(AppParameters.aboutUrl)});
					} catch (SQLException e) {
						e.printStackTrace();
					}
				}
				public final void requestImageSync(String id) {
					try {

						ContentValues cv = new ContentValues();
						cv.put("ireqsync", 1);


						database.update(imagesTable, cv, imageIdColumn + " = ?", new String[]{String.valueOf(id)});
					} catch (Exception e) {
						Logger.logError(logTag, "updateimgreqsync() ", databaseTag, e);
					}
				}
				public final int getLocationPointCount() {
					int nofrows = 0;
					Cursor c = null;
					try {
						c = database.rawQuery("SELECT COUNT(*) FROM LOCATION_POINTS", null);
						if (c.moveToFirst()) {
							nofrows = c.getInt(0);
						}
						c.close();
						// Clearing the reference after closing keeps the finally block from
						// closing the cursor twice; the finally only closes when an exception
						// interrupted the read.
						c = null;
					} catch (Exception e) {
						Logger.logError(logTag, "getNoOfRowsInLocationTable", databaseTag, e);
					} finally {
						if (c != null) {
							c.close();
						}
					}
					return nofrows;
				}

				public final Cursor getAttachmentsToSync(String job) {

                    // "-1" selects attachments for every job; any other value restricts to that
                    // job. Rows with an empty path are always excluded.
                    if (job.equalsIgnoreCase("-1")) {
                        return this.database.rawQuery("SELECT att_path,_id,ajobid,name FROM ATTACHMENTS where a_status = 'false' AND att_path<> '' order by rowid desc ", null);
                    } else {
                        return this.database.rawQuery("SELECT att_path,_id,ajobid,name FROM ATTACHMENTS where a_status = 'false' AND att_path<> '' AND ajobid= ? order by rowid desc ", new String[]{String.valueOf(job)});
                    }

								}

								public final Cursor getInvoicePaymentTypes() {
									return database.rawQuery("SELECT * FROM InvoicePaymentTypes", null);
								}
								public final Cursor getAudiosForJob(String rid) {
								return this.database.rawQuery("SELECT " + audioLocColumn + "," + AUDIO_ID_COLUMN + "," + audioDateTimeColumn + " FROM " + audiosTable + " where a_status =  'false'" + " and ajobid = ? order by rowid desc ", new String[]{String.valueOf(rid)});
				}
				public final Cursor getUnsentInvoiceRequests() {
					String sql = "SELECT * FROM InvoiceReq where ifnull(Status,0)=0  and IsDeleted=-1"
						+ " and jobid= "
						+ Integer.parseInt(SplashActivity.getJobId());
					Cursor cursor = database.rawQuery(sql, null);
					return cursor;
				}
				/**
				 * Flags every image of the job for sync, including ones already sent; the pending
				 * queries still skip sent rows by status.
				 */
				public final void requestAllImageSync(String rid) {
					try {

						ContentValues cv = new ContentValues();
						cv.put("ireqsync", 1);


						database.update(imagesTable, cv, "ijobid = ?", new String[]{String.valueOf(rid)});
					} catch (Exception e) {
						Logger.logError(logTag, "reqsyncallimg() ", databaseTag, e);
					}
				}
				public final Cursor getLabourWork() {
					Cursor cursor = database.rawQuery("SELECT * FROM LabourWork" , null);
					return cursor;
				}
				public final void requestAllSignaturesSync(String rid) {
					try {

						ContentValues cv = new ContentValues();
						cv.put("ireqsync", 1);


						database.update(signatureTable, cv, "ijobid = ?", new String[]{String.valueOf(rid)});
					} catch (Exception e) {
						Logger.logError(logTag, "reqsyncallimg() ", databaseTag, e);
					}
				}
				public final void loadLastGpsLocation() {
					try {
						String lastGPSLocation = "SELECT * FROM LAST_LOCATION WHERE PROVIDER = 'gps'";

						Cursor lastGPSLocationCursor = database.rawQuery(lastGPSLocation, null);

						if (lastGPSLocationCursor.moveToFirst()) {
							// The last gps row's columns are spread across general-purpose
							// AppParameters setters; readers must use the same setters to get
							// altitude, bearing, time, latitude, longitude and speed back.
							AppParameters.setCacheObject((Object) lastGPSLocationCursor.getString(lastGPSLocationCursor.getColumnIndex("ALTITUDE")));
							AppParameters.setStateObject((Object) lastGPSLocationCursor.getString(lastGPSLocationCursor.getColumnIndex("BEARING")));
							AppParameters.setSelectedValue(lastGPSLocationCursor.getString(lastGPSLocationCursor.getColumnIndex("GMTTIMESTAMP")));
							AppParameters.setLoginName(lastGPSLocationCursor.getString(lastGPSLocationCursor.getColumnIndex("LATITUDE")));
							AppParameters.setPendingValue(lastGPSLocationCursor.getString(lastGPSLocationCursor.getColumnIndex("LONGITUDE")));

							String locationProvider = lastGPSLocationCursor.getString(lastGPSLocationCursor.getColumnIndex("PROVIDER"));

							// Providers other than gps and network fall back to "g"
							AppParameters.setExtraValue(locationProvider.equalsIgnoreCase("gps") ? "g" : locationProvider.equalsIgnoreCase("network") ? "n" : "g");

							AppParameters.setHoldObject((Object) lastGPSLocationCursor.getString(lastGPSLocationCursor.getColumnIndex("SPEED")));
						}
						lastGPSLocationCursor.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				public final void requestAudioSync(String id) {
					try {

						ContentValues cv = new ContentValues();
						cv.put("areqsync", 1);


						database.update(audiosTable, cv, AUDIO_ID_COLUMN + " = ?", new String[]{String.valueOf(id)});
					} catch (Exception e) {
						Logger.logError(logTag, "updateaudioreqsync() ", databaseTag, e);
					}
				}

				public final String getLastActivityTime(){
								// Returns an empty string when no job row matches or the query
								// fails; a NULL column value makes the result null.
								String last_activity_time = new String();
								try {
												String checkAppSettings = "SELECT last_Activity_time FROM JOBTABLE" + " WHERE _id = ? ";

												Cursor checkAppSettingsActivityCursor = database.rawQuery(checkAppSettings, new String[]{String.valueOf(SplashActivity.getJobId())});

												if (checkAppSettingsActivityCursor.moveToFirst()) {
																last_activity_time = checkAppSettingsActivityCursor.getString(checkAppSettingsActivityCursor.getColumnIndex("last_Activity_time"));
												}
												checkAppSettingsActivityCursor.close();
								} catch (Exception e) {
												Logger.logError(logTag, "getAppSettings", databaseTag, e);

												Log.e("getLastActivityTime", "step 5, in catch");
								}

								return last_activity_time;
				}

				public final void requestAllAudioSync(String rid) {
					try {
						ContentValues cv = new ContentValues();
						cv.put("areqsync", 1);


						database.update(audiosTable, cv, "ajobid = ?", new String[]{String.valueOf(rid)});
					} catch (Exception e) {
						Logger.logError(logTag, "reqsyncallaudio() ", databaseTag, e);
					}
				}
				public final Cursor getActiveJobStartDates() {
								Cursor activeJobDatesCursor = this.database.rawQuery("SELECT job_sch_start_date FROM JOBTABLE   Where ST IN ('accept','started','ended')  ", null);
								return activeJobDatesCursor;
				}
				public final String getFormXml(String unique_id) {
								String storedFormXml = "";
                try {

                    String selectFormXmlQuery = "SELECT form_xml FROM GENERATEDFORMTABLE WHERE unique_id = ?";

                    Cursor cursor = this.database.rawQuery(selectFormXmlQuery, new String[]{String.valueOf(unique_id)});

                    // Empty string when no form has this unique id.
                    storedFormXml = cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex("form_xml")) : "";
                    cursor.close();

                } catch (NumberFormatException e) {
                    e.printStackTrace();

                    // Log.e throws if the exception has no message, since Android rejects a null
                    // message.
                    Log.e("formTest", e.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();

                    Log.e("formTest", e.getMessage());
                }

								return storedFormXml;
				}
				public final Cursor getAwaitedJobIds() {
					return database.rawQuery("SELECT _id from JOBTABLE where ST = 'awaited' ORDER BY rowid", null);
				}

				public final void requestVideoSync(String id) {
					try {

						ContentValues cv = new ContentValues();
						cv.put("vreqsync", 1);

						database.update(videosTable, cv, VIDEO_ID_COLUMN + " = ?", new String[]{String.valueOf(id)});
					} catch (Exception e) {
						Logger.logError(logTag, "updatevideoreqsync() ", databaseTag, e);
					}
				}
				public final Cursor getVideosForJob2(String rid) {
					try {
						return database.rawQuery("SELECT " + videoLocColumn + "," + VIDEO_ID_COLUMN + "," + videoDateTimeColumn + " FROM " + videosTable + " where v_status =  'false'" + " and vjobid = ? order by rowid desc ", new String[]{String.valueOf(rid)});
					} catch (Exception e) {
						e.printStackTrace();
						// Fallback on failure returns every video row, newest first, not only the
						// unsynced rows of the requested job.
						return database.rawQuery("SELECT * FROM " + videosTable + " order by rowid desc ", null);
					}
				}

				public final boolean isDebugToastEnabled() {
					Cursor isDebugEnabled = database.rawQuery("SELECT DebugToast FROM LOGIN WHERE LST='active' AND LOGGED_IN=1", null);

					// A NULL DebugToast throws NullPointerException here; only the text "1", in
					// any case, enables toasts.
					boolean isEnabled = (isDebugEnabled.moveToFirst() && isDebugEnabled.getString(0).equalsIgnoreCase("1"));

					isDebugEnabled.close();

					return isEnabled;
				}
				public final Cursor getInboxMessages() {
					return database.rawQuery("SELECT * from INBOXTABLE Where  isMessage = 1 and m_status != 3 order by m_date asc", null);
				}

				public final void requestAllVideoSync(String rid) {
					try {
						ContentValues cv = new ContentValues();
						cv.put("vreqsync", 1);


						database.update(videosTable, cv, "vjobid = ?", new String[]{String.valueOf(rid)});
					} catch (Exception e) {
						Logger.logError(logTag, "reqsyncallvideo() ", databaseTag, e);
					}
				}
				public final Cursor getInvoiceReqIds(long invoiceId) {
					// The id is a long, so concatenating it into the SQL cannot inject text.
					String sqlReqIds = "SELECT uniqueReqId FROM InvoiceDetails WHERE uniqueInvId = " + invoiceId;
					return database.rawQuery(sqlReqIds, null);
				}

				/*
				 * Finds the unique id of a generated form from its form id and form xml.
				 */
				public final String findUniqueIdByFormXml(int formId, String formXml) {
					String uniqueId = AppParameters.defaultUniqueId;
					// All rows with this form id are scanned; the unique id kept is from the last
					// row whose XML does not contain the given tag, or defaultUniqueId if every
					// row contains it or none exists.
					Cursor formcursor = database.rawQuery("select * from GENERATEDFORMTABLE where " + idColumn + " = " + formId, null);
					while (formcursor.moveToNext()) {
									String sFormXml = formcursor.getString(formcursor.getColumnIndex("form_xml"));

									// A match skips the row, so a row is picked only when the tag
									// check fails.
									if (XmlTagChecker.hasXmlTag(sFormXml, formXml)) {
													continue;
									} else {
													uniqueId = formcursor.getString(formcursor.getColumnIndex("unique_id"));
									}
					}
					formcursor.close();
					return uniqueId;
				}

				public final String getGroupName(String org_gid) {
							String groupName = "";
							try {
												// Integer.parseInt guards the concatenated id: a
												// non-numeric value throws NumberFormatException and
												// the method returns "" without querying.
												String selectGroupName = "SELECT NAME FROM USERSGROUPSTABLE WHERE " + GROUP_ID_COLUMN + " = " + Integer.parseInt(org_gid);

												Cursor cursor = this.database.rawQuery(selectGroupName, null);
												if (cursor.moveToFirst()) {
															groupName = cursor.getString(0);
												} else {
															groupName = "";
												}
												cursor.close();
											} catch (NumberFormatException nfe) {
														nfe.printStackTrace();
											}
							return groupName;
					}

}
