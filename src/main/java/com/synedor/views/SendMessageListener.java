/*
 * Sends the text typed on the message screen. Input that is blank after trimming is ignored.
 * Otherwise the trimmed text is added to the in-memory lists and shown at once, then stored
 * through insertInboxMessage, and finally passed to the activity's sendMessage.
 */
package com.synedor.views;

import android.view.View;
import android.widget.EditText;

import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.DatabaseHelper;
import com.jalvilin.worker.Logger;
import com.synedor.common.PreferenceHelper;

final class SendMessageListener implements View.OnClickListener {

    final MessageActivity activity;
    private final EditText input;
    private final String recipient;

    SendMessageListener(MessageActivity activity, EditText input, String recipient) {
        this.activity = activity;
        this.input = input;
        this.recipient = recipient;
    }

    @Override
    public final void onClick(View view) {
        try {
            if (!input.getText().toString().trim().equalsIgnoreCase("")) {
                String messageText = input.getText().toString().trim();

                // The three repository lists are read by index, so each gets exactly one entry
                // here to stay aligned.
                MessageActivity.messageRepository.dates.add(recipient);
                MessageActivity.messageRepository.messages.add(input.getText().toString().trim());
                MessageActivity.messageRepository.senders.add(PreferenceHelper.getValue("userName"));

                // The field is cleared and the list refreshed before the database write, so the
                // message shows even if a later step throws.
                input.setText("");
                MessageActivity.messageAdapter.notifyDataSetChanged();
                // Scrolls to the newest entry, which is the one just added.
                MessageActivity.messageList.setSelection(MessageActivity.messageRepository.messages.size() - 1);

                DatabaseHelper contentHandler = AppParameters.settingsHolder;
                // The stored date is the current time in milliseconds, as a string.
                String dateField = String.valueOf(System.currentTimeMillis());
                String userName = PreferenceHelper.getValue("userName");
                String referentId = AppParameters.getSessionToken();

                contentHandler.insertInboxMessage(dateField, recipient, "Medium", "", userName, messageText,
                        "1", "downloaded", messageText, referentId, "false", "", "", "", "", Integer.parseInt("0"));

                activity.sendMessage(messageText);
            }
        } catch (Exception e) {
            Logger.logError("MessageActivity", "onCreate:message_send_button.setOnClickListener", "MessageActivity", e);
        }
    }
}
