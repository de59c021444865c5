package com.synedor.common;

import org.w3c.dom.Document;

/**
 * Simple listener interface for the SoapClient
 */
public interface ResponseListener {
	/**
	 * Called when a new response is received
	 * 
	 * @param responseMode
	 *            The response mode
	 * @param response
	 *            XML document with response
	 */
	public void onResponse(int responseMode, Document response);
}
