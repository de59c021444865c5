// Stand-in for the HTTP helper library's com.pnestec.lib.http.ResponseCallback (not available here).
// Receives the body of the answer to a request sent by HttpRequester, on the main thread.
package com.pnestec.lib.http;

public interface ResponseCallback {

	void onResponse(int id, String response);
}
