package com.jalvilin;

import android.util.Log;

import com.jalvilin.worker.UrlEncoder;

/**
 * Passes an ajax result into the page's SetAjaxResultValue script function.
 */
final class AjaxResultRunnable implements Runnable
{
    private final String script;

    AjaxResultRunnable(String s)
    {
        script = s;
    }

    public final void run()
    {
        try
        {
            // The web view percent-decodes a javascript: URL once before running it, so the value is
            // URL-encoded twice: the script then gets it encoded once, and quotes cannot end its literal.
            FormActivity.webView.loadUrl((new StringBuilder("javascript:SetAjaxResultValue('")).append(UrlEncoder.encode(UrlEncoder.encode(script))).append("')").toString());
        }
        catch (Exception e)
        {
            Log.e("formTest", "inside SetAjaxResultValue catch 1, error = " + Log.getStackTraceString(e));
        }
    }
}
