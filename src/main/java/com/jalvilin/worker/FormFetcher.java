/*
 * Downloads the user's form definitions from the server one page of 20 at a time and mirrors them
 * into local storage. getForms posts the credentials, last sync date, language and page number,
 * then parses the XML reply. For each FORM element it writes the HTML to a file and inserts or
 * updates the stored form record. A PROPER reply makes it call itself for the next page, so paging
 * goes on until the server answers with another status or an exception is caught.
 */
package com.jalvilin.worker;

import android.content.Context;

import com.jalvilin.MainActivity;
import com.jalvilin.SplashActivity;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public final class FormFetcher 
{
	/**
	 * Parsed reply of the most recent request; it is replaced on every page.
	 */
	Document xmlDoc = null;
	/**
	 * Static, so one client slot is shared by all FormFetcher objects, and each call replaces it.
	 */
	static HttpClientHelper client = null;
	private static String logTag = "formTest";
	public static String tag	= "GetForms";

	/**
	 * The m_ fields keep the last value seen for each tag. A form that lacks a tag is therefore
	 * stored with the previous form's value for it.
	 */
	String		m_description;
	String		m_sendEmail, m_sendLocation;
	String 		m_cron;
	String m_showOnMenu;
	
	/**
	 * Parallel lists of each tag's values across the forms of one page. They are re-created empty
	 * on every call, including recursive ones, so they never span pages.
	 */
	ArrayList _formIdList, _formNameList, _xmlList, _jobIds, _descList, _cronList, _sendEmailList, _sendLocationList;

	String m_id, m_name1, m_xml1, m_jobId, m_delStatus;
	String m_dataName, m_dataValue;
	
	public final void getForms(Context context, String pageNo) 
	{		
		try 
		{
			// Creates the shared database helper if it has not been set yet.
			if(AppParameters.settingsHolder == null)
				AppParameters.settingsHolder = DatabaseHelper.getInstance(context); 
			AppParameters.settingsHolder.getUserDetails3();
			
			_formIdList = new ArrayList();
			_formNameList = new ArrayList();
			_xmlList = new ArrayList();
			_jobIds = new ArrayList();
			_descList = new ArrayList();
			_cronList = new ArrayList();
			_sendEmailList = new ArrayList();
			_sendLocationList = new ArrayList();
			String response = new String();
			
			client = new HttpClientHelper();
		
			// Names and values are parallel lists: entry i of each forms one POST field, so both
			// lists must be appended in the same order.
			ArrayList<String> paramNames = new ArrayList<String>();
			ArrayList<String> paramValues = new ArrayList<String>();
			paramNames.add("UserName");
			paramValues.add((String) AppParameters.settingsHolder.getUserDetails3().get("username"));
			paramNames.add("Password");
			paramValues.add((String) AppParameters.settingsHolder.getUserDetails3().get("password"));
			paramNames.add("JobId");
			paramValues.add("-1");
			paramNames.add("lastSyncOn");
			paramValues.add(AppParameters.settingsHolder.getFormsLastSyncDate());
			paramNames.add("isactive");
			paramValues.add("-1");

			paramNames.add("Plang");
			paramValues.add(AppParameters.languageCode);
			
			paramNames.add("PageNo");
			paramValues.add(pageNo);
			paramNames.add("PageSize");
			// The page size is fixed at 20. The first page is "1", which the file-deletion check
			// below relies on.
			paramValues.add("20");
			
				
			HttpResponse responseObject = client
					.httpPostInvoicing("getformWithStatusNew",
							paramNames, paramValues);
			HttpEntity entity = responseObject.getEntity();
			
			response = EntityUtils.toString(entity); 
			
			// The response string is parsed as XML. A malformed body raises SAXException, which is
			// only logged and leaves the stored forms untouched.
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(response));
			xmlDoc = db.parse(is);
			
			// The text of the first TITLE element chooses the branch: ERROR returns silently, Info
			// handles the no-forms case, and PROPER stores forms. A missing TITLE throws and lands
			// in the generic catch, which reloads forms from storage.
			String status = xmlDoc.getElementsByTagName("TITLE").item(0).getFirstChild().getNodeValue();
			if (status != null && !status.trim().equals("")){
				if (status.equalsIgnoreCase("ERROR")) {
					return;
				}
				else if (status.equalsIgnoreCase("Info")) {
					String message = xmlDoc.getElementsByTagName("MSG").item(0).getFirstChild().getNodeValue();
					// Only the message "No Forms Found" (in any case) saves the server's
					// LastSyncOn as the new sync date and loads the stored forms for display. Any
					// other Info message does nothing.
					if (message.equalsIgnoreCase("No Forms Found")) {
						String data = xmlDoc.getElementsByTagName("LastSyncOn")
								.item(0).getFirstChild().getNodeValue();
						AppParameters.settingsHolder.setFormsLastSync(data);

						AppParameters.settingsHolder.loadFormsForDisplay(SplashActivity.getSortOrder());
					}
				}
				else if (status.equalsIgnoreCase("PROPER")) {
					AppParameters.flagAw = true;
					
					// Local form files for the job are deleted only when the stored sync date is
					// 1/1/1900 and the page is "1". Later pages of the same run therefore keep the
					// files that page 1 wrote.
					if(AppParameters.settingsHolder.getFormsLastSyncDate().equalsIgnoreCase("1/1/1900") && pageNo.equalsIgnoreCase("1"))
						MainActivity.deleteFormFiles(SplashActivity.getJobId());
					
					NodeList formList = xmlDoc.getElementsByTagName("FORM");
					
					for (int s = 0; s < formList.getLength(); s++) {
						Node fstNode = formList.item(s);
						NodeList formDetails = fstNode.getChildNodes();
						// Child tags are matched ignoring case, except DN and DV. Whitespace text
						// nodes between elements match no branch and are skipped.
						for (int i = 0; i < formDetails.getLength(); i++) {
							Node node = formDetails.item(i);
							String nodeName = node.getNodeName();
							if (nodeName.equalsIgnoreCase("DT")) {
								NodeList dt = node.getChildNodes();
								for (int j = 0; j < dt.getLength(); j++) {
									Node dtNode = dt.item(j);
									String name = dtNode.getNodeName();
									if (name.equals("DN"))
										m_dataName = node.getFirstChild().getNodeValue();
									else if (name.equals("DV"))
										m_dataValue = node.getFirstChild().getNodeValue();
								}
							}
								
							else if (nodeName.equalsIgnoreCase("ID")) {
								m_id = node.getFirstChild().getNodeValue();
								_formIdList.add(m_id);
							} else if (nodeName.equalsIgnoreCase("NAME")) {
								m_name1 = node.getFirstChild().getNodeValue();
								_formNameList.add(m_name1);
							} else if (nodeName.equalsIgnoreCase("HTML")) {
								// The HTML is rebuilt from every direct text child, so text split
								// across several text nodes is joined. Children of any other node
								// type are left out.
								StringBuffer sb = new StringBuffer();
								NodeList children = node.getChildNodes();
								for (int k = 0; k < children.getLength(); k++) {
									Node child = children.item(k);
									if (child.getNodeType() == Node.TEXT_NODE)
										sb.append(child.getNodeValue());
								}
								
								m_xml1 = sb.toString();
								_xmlList.add(m_xml1);
								
								// The file name is built from m_id, so ID must come before HTML
								// inside a FORM for the file to carry this form's id.
								MainActivity.saveFormFile("form"+m_id, m_xml1);
							} else if (nodeName.equalsIgnoreCase("JobID")) {
								m_jobId = node.getFirstChild().getNodeValue();
								_jobIds.add(m_jobId);
							} else if (nodeName.equalsIgnoreCase("DESC")) {
								m_description = node.getFirstChild()
										.getNodeValue();
								_descList.add(m_description);
							} else if (nodeName.equalsIgnoreCase("CRON")) {
								m_cron = node.getFirstChild().getNodeValue();
								// The cron value passes through AppParameters.hexToString before
								// it is listed and stored.
								m_cron = AppParameters.hexToString(m_cron);
								_cronList.add(m_cron);
							} else if (nodeName.equalsIgnoreCase("DelStatus")) {
								m_delStatus = node.getFirstChild()
										.getNodeValue();
							} else if (nodeName
									.equalsIgnoreCase("ShowOnMobileFormsMenu")) {
								m_showOnMenu = node.getFirstChild()
										.getNodeValue();
							} else if (nodeName.equalsIgnoreCase("Sendemail")) {
								m_sendEmail = node.getFirstChild().getNodeValue();
								_sendEmailList.add(m_sendEmail);
							} else if (nodeName.equalsIgnoreCase("Sendlocation")) {
								m_sendLocation = node.getFirstChild().getNodeValue();
								_sendLocationList.add(m_sendLocation);
							}
						}
						
						// Once all child tags are read, the form is updated if its numeric id is
						// already stored and inserted otherwise. Integer.parseInt throws on a
						// non-numeric ID or JobID, which ends the whole page in the generic catch.
						if(AppParameters.settingsHolder.hasStoredForm(Integer.parseInt(m_id))) {
							AppParameters.settingsHolder.updateFormStore(Integer.parseInt(m_id), m_name1, m_xml1,
									Integer.parseInt(m_jobId), m_sendEmail, m_sendLocation, m_description, m_cron, m_showOnMenu);
						}else {

							AppParameters.settingsHolder.insertFormStore(Integer.parseInt(m_id), m_name1, m_xml1,
									Integer.parseInt(m_jobId), m_sendEmail, m_sendLocation, m_description, m_cron, m_showOnMenu);
						}
						
						// A form flagged DelStatus "true" is still upserted first and only then
						// removed as inactive.
						if (m_delStatus.equalsIgnoreCase("true")) {
							AppParameters.settingsHolder.deleteFormInactiveById2(Integer.parseInt(m_id));
						}

					}
					// After this page is stored, the next page is requested by recursion; for
					// example, pageNo "3" becomes "4". An exception here or in the recursive call
					// ends the chain.
					xmlDoc.getElementsByTagName("LastSyncOn")
							.item(0).getFirstChild().getNodeValue();
					
					// Request the next page.
					getForms(context, String.valueOf(Integer.parseInt(pageNo)+1+""));
				}
			}// if(status!=null)
		}catch(ParseException e){
			// A ParseException here comes from EntityUtils reading the body, and it is only
			// logged.
			Logger.logError(tag, "getForms()", logTag, e);
		}catch (IOException e) {
			// A network failure closes the loading dialog if it is showing and falls back to the
			// forms already stored. The "network" tag makes Logger record a short connection
			// message instead of a stack trace.
			if(MainActivity.loadingDialog!=null && MainActivity.loadingDialog.isShowing())
					MainActivity.loadingDialog.dismiss();
				AppParameters.settingsHolder.loadForms();
			Logger.logError(tag, "getForms()", "network", e);
			return;
		}catch(SAXException e){
			Logger.logError(tag, "getForms()", logTag, e);
		}catch(ParserConfigurationException e){
			Logger.logError(tag, "getForms()", logTag, e);
		}
		catch(Exception e){
			// Any other failure also falls back to the stored forms. That fallback is wrapped in
			// its own try, so an error there is logged rather than thrown.
			try{
				AppParameters.settingsHolder.loadForms();
			}catch(Exception ex){
				Logger.logError(tag, "getForms()", logTag, ex);	
			}
			Logger.logError(tag, "getForms()", logTag, e);
		}
	}

}
