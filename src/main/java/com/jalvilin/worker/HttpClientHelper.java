/*
 * Sends HTTP requests to the configured service, building a fresh client for each call. The POST
 * variants resolve the endpoint through buildUrl, which rereads the service URL from the settings
 * store every time, and pair each name with the value at the same index. In the job-id and
 * invoicing variants, failures are logged and, for a few method names, saved as "unread" events
 * with the session token so the request survives as stored data. Those variants return null
 * instead of throwing.
 */
package com.jalvilin.worker;

import com.jalvilin.SplashActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public final class HttpClientHelper {

    public static String logTag="urltest";
    public static String requestTag="RequestToResponse";

    /**
     * Uses a 30 s connect timeout and a 40 s read timeout; any failure is logged and null is
     * returned, so callers must check the result.
     */
    public static HttpResponse httpGet(final String url){
        final HttpGet request = new HttpGet(url);
        HttpResponse httpResponse = null;
        final BasicHttpParams httpParameters = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);
        HttpConnectionParams.setSoTimeout(httpParameters, 40000);
        HttpClient httpClient = new DefaultHttpClient(httpParameters);
        try{
            httpResponse = httpClient.execute(request);
        }
        catch(Exception e) {
            Logger.logError(requestTag, "getResp()", logTag, e);
        }
        return httpResponse;
    }

    /**
     * names drives the loop, so value needs at least as many entries, and both must hold Strings
     * or the cast fails. Unlike the other variants, a failure in execute reaches the caller as an
     * IOException rather than being logged.
     */
    public static HttpResponse httpPost(final String methodName, final ArrayList names, final ArrayList value) throws IOException {
        final String methodUrl = buildUrl(methodName);
        final HttpClient httpClient = new DefaultHttpClient();
        final HttpPost request = new HttpPost(methodUrl);
        final List<NameValuePair> params = new ArrayList<NameValuePair>();
        for(int i=0 ; i<names.size() ; i++){
            params.add(new BasicNameValuePair((String)names.get(i), (String)value.get(i)));
        }
        try{
            request.setEntity(new UrlEncodedFormEntity(params));
        }
        catch (Exception e) {
            Logger.logError(requestTag, "getRespWithPOST", logTag, e);
        }
        final String requestParams=EntityUtils.toString(request.getEntity());
        final String finalUrl = methodUrl + '?' + requestParams;
        final HttpResponse httpResponse = httpClient.execute(request);
        return httpResponse;
    }

    /**
     * When setJobsWithUnAssignAttachments fails, the event body is
     * method#url?params#jobId#attachType. An event already stored under
     * methodNameForUnassignAttachments is updated; otherwise a new one is inserted. Example:
     * service URL S, one pair a=1, jobId 42 and attachType photo give
     * "setJobsWithUnAssignAttachments#S/setJobsWithUnAssignAttachments?a=1#42#photo".
     */
    public static HttpResponse httpPostWithJobId(final String methodName,final ArrayList names,final ArrayList value,final String jobId,final String methodNameForUnassignAttachments,final String attachType){
        String requestParams="";
        HttpResponse httpResponse = null;
        try{
            final String methodUrl = buildUrl(methodName);
            final HttpClient httpClient = new DefaultHttpClient();
            final HttpPost request = new HttpPost(methodUrl);
            final List<NameValuePair> params = new ArrayList<NameValuePair>();
            for(int i=0 ; i<names.size() ; i++){
                params.add(new BasicNameValuePair((String)names.get(i), (String)value.get(i)));
            }
            final UrlEncodedFormEntity urlEncodedFormEntity = new UrlEncodedFormEntity(params);
            try{
                request.setEntity(urlEncodedFormEntity);
            }
            catch (Exception e) {
                Logger.logError(requestTag, "getRespWithPOST", logTag, e);
            }
            final String requestParams1=EntityUtils.toString(urlEncodedFormEntity);
            // Built before execute so a saved event can carry the full request; if the failure
            // comes earlier, requestParams is still "" and the event's second field is empty.
            requestParams = methodUrl + '?' + requestParams1;
            httpResponse = httpClient.execute(request);
        }
        catch(Exception e) {
            Logger.logError(requestTag, "getRespWithPOSTWithJobID()", logTag, e);
            if(methodName.equalsIgnoreCase("setJobsWithUnAssignAttachments")){
                final String eventBody=methodName+"#"+requestParams+"#"+jobId+"#"+attachType;
                if(AppParameters.settingsHolder.hasUnassignAttachmentsEvent(methodNameForUnassignAttachments)){
                    AppParameters.settingsHolder.updateEventData(methodNameForUnassignAttachments,eventBody,"unread",AppParameters.getSessionToken());
                }
                else{
                    AppParameters.settingsHolder.insertEvent(eventBody,"unread",AppParameters.getSessionToken());
                }
            }
        }
        return httpResponse;
    }

    /**
     * The value read from the settings store also overwrites AppParameters.serviceUrl. Example:
     * service URL S and method getJobs give S/getJobs; a service URL ending in "/" would give a
     * double slash.
     */
    private static String buildUrl(final String method){
        AppParameters.serviceUrl = AppParameters.settingsHolder.getServiceUrl();
        final String urlSuffix="/";
        final StringBuilder builder=new StringBuilder();
        builder.append(AppParameters.serviceUrl);
        builder.append(urlSuffix);
        builder.append(method);
        return builder.toString();
    }

    /**
     * For Invoicing_setTransactions and Invoicing_setQuotationOrInvoice, the request is stored as
     * an event instead of being sent while SplashActivity reports pending events, and null is
     * returned. It is also stored if sending fails. This event body is method#url?params, with no
     * job fields. Other method names are sent directly and yield null on failure.
     */
    public static HttpResponse httpPostInvoicing(final String methodName, final ArrayList names, final ArrayList value){
        String requestParams="";
        HttpResponse httpResponse = null;
        try{
            final String methodUrl = buildUrl(methodName);
            final HttpClient httpClient = new DefaultHttpClient();
            final HttpPost request = new HttpPost(methodUrl);
            final List<NameValuePair> params = new ArrayList<NameValuePair>();
            for(int i=0 ; i<names.size() ; i++){
                params.add(new BasicNameValuePair((String)names.get(i), (String)value.get(i)));
            }
            final UrlEncodedFormEntity urlEncodedFormEntity = new UrlEncodedFormEntity(params);
            try{
                request.setEntity(urlEncodedFormEntity);
            }
            catch (Exception e) {
                Logger.logError(requestTag, "getRespWithPOST", logTag, e);
            }
            final String requestParams1 = EntityUtils.toString(urlEncodedFormEntity);
            requestParams = methodUrl + '?' + requestParams1;
            if(methodName.equalsIgnoreCase("Invoicing_setTransactions") || methodName.equalsIgnoreCase("Invoicing_setQuotationOrInvoice")){
                final String eventBody=methodName+"#"+requestParams;
                if(SplashActivity.hasPendingEvents()){
                    AppParameters.settingsHolder.insertEvent(eventBody,"unread",AppParameters.getSessionToken());
                }
                else{
                    httpResponse = httpClient.execute(request);
                }
            }
            else{
                httpResponse = httpClient.execute(request);
            }
        } catch (Exception e) {
            Logger.logError(requestTag, "getRespWithPOST()", logTag, e);
            if(methodName.equalsIgnoreCase("Invoicing_setTransactions") || methodName.equalsIgnoreCase("Invoicing_setQuotationOrInvoice")){
                final String eventBody=methodName+"#"+requestParams;
                AppParameters.settingsHolder.insertEvent(eventBody,"unread",AppParameters.getSessionToken());
            }
        }
        return httpResponse;
    }

}
