/*
 * Moves app settings between an XML string kept by the settings store and static fields of
 * AppParameters. setSettingsFromXml parses the stored string and copies each known child of
 * Settings into its field, creating the store first if none exists. updateSettingsXml writes a
 * rebuilt string back and, on one path, reloads it. Hex-encoded name/value pairs under DT are
 * decoded into dataNames and dataValues. Errors are logged or ignored, never thrown, so a bad
 * setting leaves earlier fields applied and later ones unchanged.
 */
package com.jalvilin.worker;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public final class SettingsLoader {
    private static String jobsLogTag = "synedor";
    private static String settingsLogTag = "UpdateAppSettings";
    /**
     * Parallel lists: the i-th name goes with the i-th value only if each DT lists DN and DV in
     * matching order. setSettingsFromXml appends without clearing, so repeated loads add
     * duplicates unless updateSettingsXml has reset them.
     */
    static Vector dataNames = new Vector();
    static Vector dataValues = new Vector();
    /**
     * Last raw text read for each setting; these mirror the AppParameters fields and stay "" until
     * a load sees that element.
     */
    static String msgText = "";
    static String jobsText = "";
    static String enabledText = "";
    static String unusedText = "";
    static String tryCatchLogText = "";
    static String gpsLogText = "";
    static String completeLogText = "";
    static String pollMsgDurText = "";
    static String minLogFileSizeText = "";
    static String checkTimeDiffText = "";

    /**
     * Element names match in any letter case. Unknown names, whitespace text between elements and
     * empty elements are skipped. Later Settings blocks override earlier ones field by field.
     */
    public static void setSettingsFromXml(){
        try {
            if(AppParameters.settingsHolder==null){
                final Context appContext = App.getAppContext();
                AppParameters.settingsHolder=DatabaseHelper.getInstance(appContext);
            }
            InputStream iStrm2 = null;
            // If the stored string is null, getBytes fails. The close in the finally block then
            // fails on the null stream and is logged, and the outer handler logs the original
            // failure, so no field changes.
            String xmlData11=AppParameters.settingsHolder.getAppSettings();
            try {
                iStrm2 = new ByteArrayInputStream(xmlData11.getBytes("UTF-8"));
                final DocumentBuilderFactory dbFactory2 = DocumentBuilderFactory.newInstance();
                final DocumentBuilder dBuilder2 = dbFactory2.newDocumentBuilder();
                final Document doc = dBuilder2.parse(iStrm2);
                // normalize merges adjacent text nodes, so getFirstChild returns the whole value
                // rather than a fragment.
                doc.getDocumentElement().normalize();
                final NodeList nList = doc.getElementsByTagName("Settings");
                for (int temp = 0; temp < nList.getLength(); temp++) {
                    final Node nNode = nList.item(temp);
                    final NodeList nNode2 = nNode.getChildNodes();
                    for (int j = 0; j < nNode2.getLength(); j++) {
                        final Node field = nNode2.item(j);
                        final String elmStr = field.getNodeName();
                        // An empty element has no first child: it is skipped, and its setting
                        // keeps the value it had.
                        if (!field.hasChildNodes()) {
                            continue;
                        }
                        if (elmStr.equalsIgnoreCase("Enabled")) {
                            enabledText = field.getFirstChild().getNodeValue();
                            AppParameters.settingsEnabled = enabledText;
                        } else if (elmStr.equalsIgnoreCase("MSG")) {
                            msgText = field.getFirstChild().getNodeValue();
                            AppParameters.msgSetting = msgText;
                        } else if (elmStr.equalsIgnoreCase("Jobs")) {
                            jobsText = field.getFirstChild().getNodeValue();
                            AppParameters.jobsSetting = jobsText;
                        } else if (elmStr.equalsIgnoreCase("KmOrMiles")) {
                            final String temp2 = field.getFirstChild().getNodeValue();
                            // A non-numeric value throws NumberFormatException, which none of the
                            // inner catch clauses takes. The stream is still closed, the outer
                            // handler logs the error, and every setting after this one in the
                            // document keeps its old value. Example: KmOrMiles "1" sets 1, while
                            // "km" stops the load there.
                            int countKm = Integer.parseInt(temp2);
                            AppParameters.kmOrMiles = countKm;
                        } else if (elmStr.equalsIgnoreCase("TryCatchLog")) {
                            tryCatchLogText = field.getFirstChild().getNodeValue();
                            AppParameters.tryCatchLogSetting = tryCatchLogText;
                        } else if (elmStr.equalsIgnoreCase("GpsLog")) {
                            gpsLogText = field.getFirstChild().getNodeValue();
                            AppParameters.gpsLogSetting = gpsLogText;
                        } else if (elmStr.equalsIgnoreCase("CompleteLog")) {
                            completeLogText = field.getFirstChild().getNodeValue();
                            AppParameters.completeLogSetting = completeLogText;
                        } else if (elmStr.equalsIgnoreCase("PollMsgDur")) {
                            pollMsgDurText = field.getFirstChild().getNodeValue();
                            AppParameters.pollMsgDuration = pollMsgDurText;
                        } else if (elmStr.equalsIgnoreCase("MinLogFileSize")) {
                            minLogFileSizeText = field.getFirstChild().getNodeValue();
                            // As with KmOrMiles, a non-integer value ends the load with a logged
                            // error.
                            AppParameters.minLogFileSize = Integer.parseInt(minLogFileSizeText);
                        } else if (elmStr.equalsIgnoreCase("CheckTimeDiff")) {
                            checkTimeDiffText = field.getFirstChild().getNodeValue();
                            AppParameters.checkTimeDiff = checkTimeDiffText;
                        } else if (elmStr.equalsIgnoreCase("Log")) {
                            AppParameters.logSetting = field.getFirstChild().getNodeValue();
                            if (AppParameters.debugLogging == true) {
                                AppParameters.logSetting = field.getFirstChild().getNodeValue();
                                if (field.getFirstChild().getNodeValue().equalsIgnoreCase("true")) {
                                }
                            }
                        } else if (elmStr.equalsIgnoreCase("ShiftFId")) {
                            AppParameters.shiftFormId = field.getFirstChild().getNodeValue();
                        } else if (elmStr.equalsIgnoreCase("LunchFId")) {
                            AppParameters.lunchFormId = field.getFirstChild().getNodeValue();
                        } else if (elmStr.equalsIgnoreCase("AssignmentFId")) {
                            AppParameters.assignmentFormId = field.getFirstChild().getNodeValue();
                        } else if (elmStr.equalsIgnoreCase("DT")) {
                            final NodeList nn = field.getChildNodes();
                            for (int k = 0; k < nn.getLength(); k++) {
                                final Node f1 = nn.item(k);
                                final String n1 = f1.getNodeName();
                                // Matched case-sensitively, unlike the Settings children.
                                // AppParameters.hexToString decodes each name and value before it
                                // is appended. An empty DN or DV has no first child, and the
                                // resulting failure ends the load.
                                if (n1.equals("DN")) {
                                    final String hexName = f1.getFirstChild().getNodeValue();
                                    final String dn = AppParameters.hexToString(hexName);
                                    dataNames.add(dn);
                                } else if (n1.equals("DV")) {
                                    final String hexValue = f1.getFirstChild().getNodeValue();
                                    final String dv = AppParameters.hexToString(hexValue);
                                    dataValues.add(dv);
                                }
                            }
                        }
                    }
                }
            }  catch (SAXException e) {
                // parse errors are ignored; the stream is closed below
            } catch (IOException e) {
            } catch (ParserConfigurationException e) {
            }  finally {
                try {
                    iStrm2.close();
                } catch (IOException e) {
                    Logger.logError(settingsLogTag,
                            "set_settings_from_xml()", jobsLogTag, e);
                } catch (Exception e) {
                    Logger.logError(settingsLogTag,
                            "set_settings_from_xml()", jobsLogTag, e);
                }
            }
        }  catch (DOMException e) {
            Logger.logError(settingsLogTag,
                    "set_settings_from_xml(), main", jobsLogTag, e);
        }catch(Exception e)
        {
            Logger.logError(settingsLogTag,
                    "set_settings_from_xml(), main", jobsLogTag, e);
        }
    }
    /**
     * Rebuilds and stores the settings XML. The typed MSG and Jobs values are escaped, so a '<' or
     * '&' in them still loads. An enabled value other than "true" or "false" stores nothing.
     */
    public static void updateSettingsXml(
            String msg,
            String jobs,
            String enabled,
            String usedGPS,
            String trLog,
            String tryCatchLg,
            String gpsLg,
            String completeLg,
            String pollmsgDur,
            String minFileSize,
            String checkTimeDur,
            int kmOrMiles) {
        try{
            String entry = null;
            // Fresh vectors are made before anything is stored. The rebuilt XML never contains a
            // DT element, so after this call, including the reload below, dataNames and dataValues
            // stay empty.
            dataNames = new Vector();
            dataValues = new Vector();
            // With enabled "false", every value comes from the arguments except the three form
            // ids, which come from AppParameters, and trLog is not read. Log is filled from
            // usedGPS. Nothing is reloaded here, so AppParameters keeps its old values until the
            // next setSettingsFromXml.
            if(enabled.equalsIgnoreCase("false")){
                entry=("<Settings>"
                        + "<Enabled>" + enabled
                        + "</Enabled>" + "<MSG>" + TextUtils.htmlEncode(msg) + "</MSG>" +
                        "<Jobs>" +
                        TextUtils.htmlEncode(jobs) +
                        "</Jobs>" +
                        "<KmOrMiles>" +
                        kmOrMiles +
                        "</KmOrMiles>" +
                        "<Log>" +
                        usedGPS +
                        "</Log>" + "<ShiftFId>" + AppParameters.shiftFormId
                        + "</ShiftFId>" + "<LunchFId>" + AppParameters.lunchFormId
                        + "</LunchFId>" + "<AssignmentFId>"
                        + AppParameters.assignmentFormId + "</AssignmentFId>" +
                        "<TryCatchLog>" + tryCatchLg  + "</TryCatchLog>" +
                        "<GpsLog>" + gpsLg  + "</GpsLog>" +
                        "<CompleteLog>" + completeLg  + "</CompleteLog>" +
                        "<PollMsgDur>" + pollmsgDur  + "</PollMsgDur>" +
                        "<MinLogFileSize>" + minFileSize  + "</MinLogFileSize>" +
                        "<CheckTimeDiff>" + checkTimeDur  + "</CheckTimeDiff>"

                        + "</Settings>");
                AppParameters.settingsHolder.updateAppSettings2(entry);
            }else if(enabled.equalsIgnoreCase("true")){
                // Unless trLog is "server" in any case, an intermediate XML is stored from the
                // current msgSetting and jobsSetting with the kmOrMiles argument, then reloaded so
                // AppParameters picks it up before the final write. The msg and jobs arguments are
                // ignored on this whole branch.
                if(!trLog.equalsIgnoreCase("server")){
                    String temp = AppParameters.jobsSetting;
                    if (temp != null) {
                    } else {
                        // Default used when no Jobs value has been loaded. Example: with
                        // jobsSetting null, Jobs 50 is stored, the reload sets jobsSetting to
                        // "50", and the final XML below also carries 50.
                        temp = "50";
                    }
                    entry=(
                            "<Settings>"
                            + "<Enabled>" + enabled
                            + "</Enabled>" + "<MSG>" + TextUtils.htmlEncode(AppParameters.msgSetting) + "</MSG>" +
                            "<Jobs>" +
                            TextUtils.htmlEncode(temp) +
                            "</Jobs>" +
                            "<KmOrMiles>" +
                            kmOrMiles +
                            "</KmOrMiles>" +
                            "<Log>" +
                            usedGPS +
                            "</Log>" + "<ShiftFId>" + AppParameters.shiftFormId
                            + "</ShiftFId>" + "<LunchFId>" + AppParameters.lunchFormId
                            + "</LunchFId>" + "<AssignmentFId>"
                            + AppParameters.assignmentFormId + "</AssignmentFId>" +
                            "<TryCatchLog>" + tryCatchLg  + "</TryCatchLog>" +
                            "<GpsLog>" + gpsLg  + "</GpsLog>" +
                            "<CompleteLog>" + completeLg  + "</CompleteLog>" +
                            "<PollMsgDur>" + pollmsgDur  + "</PollMsgDur>" +
                            "<MinLogFileSize>" + minFileSize  + "</MinLogFileSize>" +
                            "<CheckTimeDiff>" + checkTimeDur  + "</CheckTimeDiff>"
                            + "</Settings>"
                    );
                    AppParameters.settingsHolder.updateAppSettings2(entry);
                    setSettingsFromXml();
                }
                // Final write for enabled "true", reading MSG, Jobs and KmOrMiles from
                // AppParameters. With trLog "server" there is no reload first, so the kmOrMiles
                // argument is ignored and the earlier loaded value is kept.
                entry=(
                        "<Settings>"
                        + "<Enabled>" + enabled
                        + "</Enabled>" + "<MSG>" + TextUtils.htmlEncode(AppParameters.msgSetting) + "</MSG>" +
                        "<Jobs>" +
                        TextUtils.htmlEncode(AppParameters.jobsSetting) +
                        "</Jobs>" +
                        "<KmOrMiles>" +
                        AppParameters.kmOrMiles +
                        "</KmOrMiles>" +
                        "<Log>" +
                        usedGPS +
                        "</Log>" + "<ShiftFId>" + AppParameters.shiftFormId
                        + "</ShiftFId>" + "<LunchFId>" + AppParameters.lunchFormId
                        + "</LunchFId>" + "<AssignmentFId>"
                        + AppParameters.assignmentFormId + "</AssignmentFId>" +
                        "<TryCatchLog>" + tryCatchLg  + "</TryCatchLog>" +
                        "<GpsLog>" + gpsLg  + "</GpsLog>" +
                        "<CompleteLog>" + completeLg  + "</CompleteLog>" +
                        "<PollMsgDur>" + pollmsgDur  + "</PollMsgDur>" +
                        "<MinLogFileSize>" + minFileSize  + "</MinLogFileSize>" +
                        "<CheckTimeDiff>" + checkTimeDur  + "</CheckTimeDiff>"
                        + "</Settings>"
                );
                AppParameters.settingsHolder.updateAppSettings2(entry);
            }
        }catch(Exception e) {
            // Any failure, including a null enabled or trLog, is logged and nothing further is
            // stored; an intermediate write may already have happened.
            Logger.logError(settingsLogTag, "updateSettingsXML()", jobsLogTag, e);
        }

    }

}
