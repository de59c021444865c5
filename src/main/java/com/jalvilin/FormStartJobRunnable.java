/*
 * Calls the page's StartJob JavaScript function in the form web view; as a Runnable it can be
 * posted to the UI thread, and any error is dropped.
 */
package com.jalvilin;

final class FormStartJobRunnable implements Runnable
{
    final FormActivity activity;

    FormStartJobRunnable(FormActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        try
        {
            FormActivity.webView.loadUrl("javascript:StartJob()");
        }
        catch (Exception exception)
        {
        }
    }
}
