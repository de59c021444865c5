/*
 * Worker thread that runs one MessageProcess request off the UI thread by calling sendRequest with
 * true; any exception is logged under the SendMessageActivity tag and printed.
 */
package com.jalvilin;

import android.util.Log;

import com.jalvilin.worker.MessageProcess;

final class MessageSenderThread extends Thread {
    private final MessageProcess sender;
    final SendMessageActivity activity;

    MessageSenderThread( SendMessageActivity activity, MessageProcess sender ) {
        this.activity = activity;
        this.sender = sender;
    }

    public final void run() {
        try
        {
            sender.sendRequest( true );
        }
        catch ( Exception e ) {
            Log.i(SendMessageActivity.logTag, e.toString());
            e.printStackTrace();
        }
    }
}
