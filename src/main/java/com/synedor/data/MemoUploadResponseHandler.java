/*
 * Handles the HTTP reply to a memo upload by reading the whole body as text and logging it under
 * two tags. It always returns null, so the caller of execute receives null.
 */
package com.synedor.data;

import android.util.Log;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;
import org.apache.http.util.EntityUtils;

final class MemoUploadResponseHandler implements ResponseHandler
{
   
    private final MemosController owner;

    MemoUploadResponseHandler(MemosController owner)
    {
        this.owner = owner;
    }
    
    @Override
    public Object handleResponse(final HttpResponse response) throws IOException
    {
     	final String ret = EntityUtils.toString(response.getEntity());
		System.out.println(ret);
		
		Log.d("insertAttachments", "response:" + ret);	
		
		Log.d("upload", "response:" + ret);
		
		if(ret.equalsIgnoreCase("Success"))
		{
		
		}
		else
		{
			
		}
		return null;
            }

}
