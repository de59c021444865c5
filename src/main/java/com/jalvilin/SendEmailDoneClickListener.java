/*
 * Click handler that copies the recipient, subject and body fields into the SendEmailActivity,
 * then calls sendEmail2. Only the recipient is trimmed; subject and body are kept as typed.
 */
package com.jalvilin;

import android.view.View;

final class SendEmailDoneClickListener implements View.OnClickListener {
    final SendEmailActivity activity;

    SendEmailDoneClickListener( SendEmailActivity activity ) {
        this.activity = activity;
    }

    public final void onClick( View p1 ) {
        activity.email = activity.sendToField.getText().toString().trim();
        activity.subject = activity.subjectField.getText().toString();
        activity.body = activity.descField.getText().toString();
        activity.sendEmail2();
    }
}
