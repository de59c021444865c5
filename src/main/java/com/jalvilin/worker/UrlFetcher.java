/*
 * Downloads appsettings.xml from the host named in the settings_host_url string resource and saves
 * the kpi value it contains as the login transaction URL. If the download fails, it sets
 * AppParameters.flagY, notifies AppParameters.settingsListener and returns. Otherwise the first
 * kpi element's text goes into AppParameters.textJ and is stored through
 * updateLoginTransactionUrl. Every other error is logged and swallowed, so the method never
 * throws.
 */
package com.jalvilin.worker;

import android.util.Log;

import com.prisavia.R;

import java.io.IOException;
import java.io.StringReader;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * Fetches the base URL.
 */
public final class UrlFetcher {
	URL _url = null;
	
	private static String tag = "GetUrl";
	
	/**
	 * Fetches data from the server.
	 */
	public final void fetchAppSettings() {
		try {
			
			
			String webUrl = new String();
			try {
				String urlString = new String();


				String webHand = ("appsettings.xml");
				// The settings host comes from the settings_host_url setting (formerly http://www.settings-host.example/appsettings/).
				String urlMaker = App.getAppContext().getString(R.string.settings_host_url);

				// The resource value is joined directly to the file name, so it must end with a
				// slash.
				urlString = urlMaker + webHand;

				try {

					// textJ first takes the stored service URL, so it keeps that value if the
					// download or the kpi lookup fails.
					AppParameters.textJ = AppParameters.settingsHolder
							.getServiceUrl();
					String request = urlString;

					Log.d("test",
							"inside GetURL.go(), before sending request of GetURL");
					Log.d("test", "inside GetURL.go(), req = " + request);
					HttpClientHelper client = new HttpClientHelper();
					HttpResponse response = client.httpGet(request);
					HttpEntity entity = response.getEntity();
					webUrl = EntityUtils.toString(entity);

					Log.d("test",
							"inside GetURL.go(), try ends, after successfully sending request of GetURL");
				} catch (IOException e) {

					e.printStackTrace();
					Log.d("test",
							"inside GetURL.go(), catch starts, after getting unsuccessful in sending request of GetURL");
					Log.i(tag, e.toString());

					// Only an IOException from the request or from reading its body takes this
					// path. The listener is told that settings are unavailable, and nothing is
					// parsed.
					AppParameters.flagY = true;

					AppParameters.settingsListener.onSettingsUnavailable();
					return;
				}

				Document xmlDoc = null;
				try {
					DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
					DocumentBuilder db = dbf.newDocumentBuilder();
					InputSource is = new InputSource();
					is.setCharacterStream(new StringReader(webUrl));

					xmlDoc = db.parse(is);

				} catch (Exception e) {
					Log.i(tag, e.toString());
					AppParameters.flagY = true;
				} finally {
					System.gc();
				}

				AppParameters.flagY = false;

				Log.d("test", "before performing GetURL");

				try {
					// If parsing failed, xmlDoc is still null and this lookup throws into the
					// catch below, which only logs. The same happens when the reply has no kpi
					// element.
					AppParameters.textJ = xmlDoc.getElementsByTagName("kpi")
							.item(0).getFirstChild().getNodeValue();

					AppParameters.settingsHolder
							.updateLoginTransactionUrl(AppParameters.textJ);

				} catch (DOMException e) {
					Logger.logError(tag, "performGetURL()", tag, e);
				} catch (Exception e) {
					Logger.logError(tag, "performGetURL()", tag, e);
				}

			} catch (Exception e) {
				e.printStackTrace();
				Log.i(tag, e.toString());
			} finally {
				System.gc();
			}
			
		} catch (Exception e) {

			Logger.logError(tag, "go()", tag, e);
		}
	}

}
