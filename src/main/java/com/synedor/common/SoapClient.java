package com.synedor.common;

import android.app.ProgressDialog;
import android.content.Context;

import com.jalvilin.SplashActivity;
import com.jalvilin.worker.App;
import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.Logger;
import com.prisavia.R;
import com.pnestec.lib.http.HttpRequester;
import com.pnestec.lib.http.ResponseCallback;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.conn.ConnectTimeoutException;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * Posts XML requests to the server and passes the parsed responses to a
 * listener.
 */
public final class SoapClient implements ResponseCallback {
	Context context;
	HttpRequester client;
	private ResponseListener listener;

	private ProgressDialog progressDialog;

	public SoapClient(ResponseListener responseListener) {
		this.listener = responseListener;
	}

	@Override
	public final void onResponse(final int id, final String response) {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Parsers that lack this feature throw here; parsing then goes on without it instead
			// of dropping the response.
			try {
				// reject DOCTYPE declarations so no external entities are resolved
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (ParserConfigurationException unsupported) {
				// the platform parser does not know this feature
			}
			DocumentBuilder db = factory.newDocumentBuilder();
			InputSource inStream = new InputSource();
			inStream.setCharacterStream(new StringReader(response));
			// A response that is not well-formed XML throws here, so the listener is never called
			// and the error is only logged.
			Document doc = db.parse(inStream);

			// The listener runs before the dialog is dismissed. If it throws, the generic catch
			// dismisses the dialog instead.
			if (listener != null) {
				listener.onResponse(id, doc);
			}

			if(progressDialog != null){
				progressDialog.dismiss();
			}
		} catch (ConnectTimeoutException e) {
			if (progressDialog != null) {
			progressDialog.dismiss();

			}
			// Only timeouts raise a user notification; other failures are logged silently.
			SplashActivity.postNotification("Network failure");
			Logger.logError("HttpRequestResponse", "onResponse", "HttpRequestResponse",
					e);

		} catch (Exception e) {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			Logger.logError("HttpRequestResponse", "onResponse", "HttpRequestResponse",
					e);
			
			
		}
	}

	/**
	 * This method sends http post internet transaction.
	 * 
	 * @param context
	 *            The context the request is made from.
	 * @param sessionRequestType
	 *            The nature of the request type.
	 * @param httpPostContent
	 *            The string to be sent to the server.
	 * @param showPopup
	 *            The indicator to show a progress popup dialogue.
	 */
	public final void sendRequest(final Context context, final int sessionRequestType,
			final String httpPostContent, final boolean showPopup) {

		try {
			String url = (String) AppParameters.settingsHolder.getUserDetails3().get("transaction_url");

			// This request type goes to the service URL setting (the active login's URL).
			if (sessionRequestType == 38) {
				url = AppParameters.settingsHolder.getServiceUrl();
			}

			this.context = context;

			client = new HttpRequester(App.getAppContext(), this);
			// These fields are static, so every HttpRequester shares them. They are set again here
			// before each send.
			HttpRequester.platform = "android";

			HttpRequester.contentType = "text/xml";
			HttpRequester.accept = "application/json, api_version=1";

			client.sendRequest(url, sessionRequestType, "post", httpPostContent);

			// The dialog opens after the request is sent, and only when an activity is in front.
			// Without one, the request still runs without a popup.
			if (showPopup && App.getCurrentActivity() != null) {
				progressDialog = ProgressDialog
						.show(App.getCurrentActivity(),
								App.getCurrentActivity().getResources().getString(R.string.please_wait),
								"Please wait...");
			}

		} catch (Exception e) {

			// A failure here is only logged; the listener gets no callback for this request.
			Logger.logError("HttpRequestResponse", "hTTPPost", "HttpRequestResponse",
					e);
		}
	}

}
