/*
 * Loads message records from the local database into four public lists that screens read after
 * calling loadMessageData. The single instance creates the model once, and because that model is
 * static, every caller shares it. Each call to loadMessageData reruns the query and replaces the
 * lists.
 */
package com.synedor.data;

import android.content.Context;

import com.jalvilin.worker.Logger;
import com.synedor.db.MessageModel;

import java.util.ArrayList;

/**
 * This class is used for getting message details from the database.
 *
 */
public final class MessageController
{
    /**
     * Context.
     */
    private static Context context;

    /**
     * Instance Variable.
     */
    private static MessageController instance = null;

    /**
     * Database Variable.
     */
    private static MessageModel database ;
    
    /**
     * Holds the value of messages
     */
    public ArrayList messages;
    
    /**
     * Holds the value of senders
     */
    public ArrayList senders;
    
    /**
     * Holds the value of date
     */
    public ArrayList dates;
    
    /**
     * Holds the value of status
     */
    public ArrayList statuses;
    
    /**
     * Private Constructor.
     * 
     * @param _context
     */
    private MessageController(Context _context)
    {
    	context = _context;
    	database = new MessageModel(context);
    }

    /**
     * Gets the singleton instance.
     * 
     * @return
     */
    public static MessageController getInstance(Context _context)
    {
        try
        {
            if (null == instance)
            {
            	// Only the first call builds the instance and stores its context; later context
            	// arguments are ignored.
            	instance = new MessageController(_context);
            }
        }
        catch (Exception ex)
        {
            Logger.logError("MessageController", "getInstance",
                    "MessageController", ex);
        }

        return instance;
    }
    
    public void loadMessageData()
    {
    	try
    	{
    		// If the query throws, the four fields are left as these fresh empty lists and the
    		// error is logged. On success they point to the model's lists, with statuses taking
    		// its times.
    		messages = new ArrayList();
    		senders = new ArrayList();
    		dates = new ArrayList();
    		statuses = new ArrayList();
    		
    		database.getMessageData();
    		messages = database.texts;
    		senders = database.senders;
    		dates = database.dates;
    		statuses = database.times;
    		
    	}
    	catch (Exception ex)
    	{
    		Logger.logError("MessageController", "getMessageData", "MessageController", ex);
    	}
    }
    
}
