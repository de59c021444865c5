/*
 * Serves as the shared entry point for manual logout. It keeps the context that LogoutAppTask
 * reads and starts that task. The first getInstance call fixes the context, and onResponse ignores
 * every reply.
 */
package com.synedor.data;

import android.content.Context;

import com.synedor.common.ResponseListener;
import com.synedor.common.SoapClient;

import org.w3c.dom.Document;

public final class LogoutController implements ResponseListener
{
    /**
     * Context.
     */
    static Context context;

    /**
     * Instance Variable.
     */
    private static LogoutController instance = null;

    /**
     * Web Service Object.
     */
    SoapClient webService = null;
    
    /**
     * Private Constructor.
     * 
     * @param _context
     */
    private LogoutController(final Context _context)
    {
        // Save the context.
        context = _context;
        // create the new instance of the web service.
        webService = new SoapClient(this);
    }

    /**
     * Gets the singleton instance.
     * 
     * @return 
     */
    public static LogoutController getInstance(final Context context)
    {
        // Only the first call creates the instance and stores its context; later context arguments
        // are ignored.
        if (null == instance)
        {
            instance = new LogoutController(context);
        }

        return instance;
    }

    /**
     * Starts the logout process in the background.
     */
    public void logout()
    { 
        try
        {
        	//Starting an asynchronous thread
            LogoutAppTask cTask = new LogoutAppTask(this);    	
            // A new task is built on every call, because an AsyncTask can run only once. By
            // AsyncTask rules, execute must be called on the main thread.
            cTask.execute(context);
        }
        catch (final Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(int requestCode, Document responseDoc)
    {
    }
}
