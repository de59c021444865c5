/*
 * Stores memos in the local database, reads them back into public fields for screens, and uploads
 * a single memo as a multipart HTTP post. getInstance must run before the static methods, because
 * it creates the shared model. The read methods run a model query and then assign the model's
 * result fields to this object's fields.
 */
package com.synedor.data;

import android.content.Context;

import com.jalvilin.SplashActivity;
import com.jalvilin.worker.Logger;
import com.jalvilin.worker.AppParameters;
import com.synedor.common.PreferenceHelper;
import com.synedor.common.ResponseListener;
import com.synedor.common.SoapClient;
import com.synedor.db.MemosModel;

import java.util.ArrayList;

import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.w3c.dom.Document;

/**
 * This class is used for getting and inserting memoid, memodesc and memodate related details from or to database.
 *
 */
public final class MemosController implements ResponseListener
{
    /**
     * Context.
     */
    private static Context context;

    /**
     * Web Service Object.
     */
    SoapClient webService = null;

    /**
     * Instance Variable.
     */
    private static MemosController instance = null;

    /**
     * Database Variable.
     */
    private static MemosModel database ;
    
    /**
     * Holds the value of memos
     */
    public ArrayList memos;
    
    /**
     * Holds the value of memoid's
     */
    public ArrayList memoIds;
    
    /**
     * Holds the value of latest memo title
     */
    public String latestMemoTitle;
    
    /**
     * Holds the value of latest memo description
     */
    public String latestMemoDescription;

    /**
     * Private Constructor.
     * 
     * @param _context
     */
    private MemosController(Context _context)
    {
        // Context and model are both static, so the first context passed to getInstance is kept
        // for as long as the process lives.
        context = _context;
        // create the new instance of the web service.
        webService = new SoapClient(this);
        database = new MemosModel(context);
    }

    /**
     * Gets the singleton instance.
     * 
     * @return
     */
    public static MemosController getInstance(Context _context)
    {
        try
        {
            // The instance is built once, and later calls ignore their context. If the constructor
            // fails, the error is logged and null is returned.
            if (null == instance)
            {
                instance = new MemosController(_context);
            }
        }
        catch (Exception ex)
        {
            Logger.logError("MemosController", "getInstance",
                    "MemosController", ex);
        }

        return instance;
    }
    
    /**
     * Inserts the memo details
     *
     * @param memoId
     * @param memoDescription
     * @param memoTitle
     * @param memoDate
     * @param memoTime
     */
    public static void insertMemoDetails(String memoId, String memoDescription, String memoTitle, String memoDate, String memoTime)
    {
    	try
    	{    		
    		// Before getInstance has run, this throws NullPointerException. The exception is
    		// caught and logged, so the memo is simply not stored.
    		database.insertMemosDetails(memoId, memoDescription, memoTitle, memoDate, memoTime);			
		}
		catch (Exception ex)
		{
			Logger.logError("MemosController", "insertMemosDetails", "MemosController", ex);
		}
    }
    
    /**
     * Gets the count of memos
     *
     * @param searchString
     * @return
     */
    public static int getMemoCount(String searchString)
    {
    	 // Unlike insertMemoDetails, failures here propagate to the caller, including the
    	 // NullPointerException when getInstance has not run.
    	 return database.getMemosCount(searchString);
    }
    
    public void getMemosDetails(String searchString)
    {
    	try
    	{
    		// These empty lists remain only if the query throws. On success, memos takes the
    		// model's descriptions and memoIds takes its dates.
    		memos = new ArrayList();
    		memoIds = new ArrayList();
    		database.getMemosDetails(searchString);
    		memos = database.descriptions;
    		memoIds = database.dates;
    	}
    	catch (Exception ex)
    	{
    		Logger.logError("MemosController", "getMemosDetails", "MemosController", ex);
    	}
    	
    }
    
    /**
     * Uploads a memo to the server.
     */
    public void sendMemo(final String memoId, final String memoDescription)
    {
        try
        {
            HttpClient httpclient = new DefaultHttpClient();

            HttpPost httppost;

            // The post goes to the media URL from the settings, not to the SOAP service.
            httppost = new HttpPost(AppParameters.settingsHolder.getMediaUrl());

            MultipartEntity reqEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);

            // Every part is a text part. The title and file parts are sent empty, and lblMtype is
            // the literal 6.
            reqEntity.addPart("lbljid", new StringBody(SplashActivity.getJobId()));
            reqEntity.addPart("lblDesc", new StringBody(memoDescription));
            reqEntity.addPart("lblTitle", new StringBody(""));
            reqEntity.addPart("lblUniqueId", new StringBody(memoId));
            reqEntity.addPart("lblMtype", new StringBody("6"));
            reqEntity.addPart("lblUsername", new StringBody(AppParameters.settingsHolder.getActiveUserName()));
            // The stored password is trimmed of surrounding whitespace before it is sent.
            reqEntity.addPart("lblpassword", new StringBody(PreferenceHelper.getValue("passWord").trim()));
            reqEntity.addPart("serviceurl", new StringBody(AppParameters.settingsHolder.getServiceUrl()));
            reqEntity.addPart("filMyFile", new StringBody(""));

            httppost.setEntity(reqEntity);

            // Create a response handler
            ResponseHandler<String> memsgHandler = new MemoUploadResponseHandler(this);

            // This blocks the calling thread until the server replies and
            // MemoUploadResponseHandler has read the body. Network errors land in the catch below
            // and are only printed.
            httpclient.execute(httppost, memsgHandler);                      
            
        }
        catch (Exception ex)
        {
        	ex.printStackTrace();
         }    
       
    }
    
    public void getLatestMemosDetails(String searchString)
    {
    	try
    	{
    		database.getLatestMemosDetails(searchString);
    		// The title field receives the model's latestDate, and the description field receives
    		// its latestDescription. If the query throws, both keep their previous values.
    		latestMemoTitle = database.latestDate;
    		latestMemoDescription = database.latestDescription;
    		
    	}
    	catch (Exception ex)
    	{
    		Logger.logError("MemosController", "getLatestMemosDetails", "MemosController", ex);
    	}
    }

    /**
     * We are receiving response notification from web service.
     */
    @Override
    public void onResponse(int requestCode, Document responseDoc)
    {
        
    }
}
