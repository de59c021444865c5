/*
 * Calls the page's EndJob JavaScript function in the form web view; as a Runnable it can be posted
 * to the UI thread, and any error is dropped.
 */
package com.jalvilin;

final class FormEndJobRunnable implements Runnable
{
    final FormActivity activity;

    FormEndJobRunnable(FormActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        try
        {
            FormActivity.webView.loadUrl("javascript:EndJob()");
        }
        catch (Exception exception)
        {
        }
    }
}
