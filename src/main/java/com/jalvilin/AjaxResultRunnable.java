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
            // The value is URL-encoded so quotes in it cannot end the script's string literal.
            FormActivity.webView.loadUrl((new StringBuilder("javascript:SetAjaxResultValue('")).append(UrlEncoder.encode(script)).append("')").toString());
        }
        catch (Exception e)
        {
            Log.e("formTest", "inside SetAjaxResultValue catch 1, error = " + Log.getStackTraceString(e));
        }
    }
}
