/*
 * Calls loadMessageData on the shared repository and builds a new list adapter from its parallel
 * messages, dates and senders lists. It attaches the adapter to the message list and selects the
 * last item. Any failure is logged.
 */
package com.synedor.views;

import com.jalvilin.worker.Logger;
import com.synedor.adapter.MessageListAdapter;

final class MessageLoadRunnable implements Runnable {

    @Override
    public final void run() {
        try {
            MessageActivity.messageRepository.loadMessageData();
            MessageActivity.messageAdapter = new MessageListAdapter(MessageActivity.messageRepository.messages,
                    MessageActivity.messageRepository.dates, MessageActivity.messageRepository.senders,
                    MessageActivity.activeActivity);
            MessageActivity.messageList.setAdapter(MessageActivity.messageAdapter);
            MessageActivity.messageList.setSelection(MessageActivity.messageRepository.messages.size() - 1);

        } catch (Exception e) {
            Logger.logError("MessageActivity", "getMessageData", "MessageActivity", e);
        }
    }
}
