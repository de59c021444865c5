/*
 * Calls MessageProcess.sendRequest(true) on a separate thread and logs any exception instead of
 * letting it end the thread. The stored activity is not read here.
 */
package com.synedor.views;

import com.jalvilin.worker.Logger;
import com.jalvilin.worker.MessageProcess;

final class MessageSendThread extends Thread {

    final MessageActivity activity;
    private final MessageProcess sender;

    MessageSendThread(MessageActivity activity, MessageProcess requestSender) {
        this.activity = activity;
        sender = requestSender;
    }

    @Override
    public final void run() {
        try {
            sender.sendRequest(true);
        } catch (Exception e) {
            Logger.logError("MessageActivity", "performSendMessage", "MessageActivity", e);
        }
    }
}
