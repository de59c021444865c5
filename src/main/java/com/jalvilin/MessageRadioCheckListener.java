/*
 * Radio group listener that copies the checked button's label into the activity's message field
 * and reply box, as a quick reply.
 */
package com.jalvilin;

import android.widget.RadioButton;
import android.widget.RadioGroup;

final class MessageRadioCheckListener implements RadioGroup.OnCheckedChangeListener {
    final SendMessageActivity activity;

    MessageRadioCheckListener( SendMessageActivity activity ) {
        this.activity = activity;
    }

    public final void onCheckedChanged( RadioGroup p1, int p2 ) {
        try
        {
            RadioButton radioButton = (RadioButton) activity.findViewById( p2 );

            activity.message = radioButton.getText().toString();
            activity.replyField.setText(activity.message);
            // Putting the cursor after the last character lets the user keep typing after the
            // inserted text.
            int pos = activity.replyField.length();
            activity.replyField.setSelection(pos);

        }catch(Exception e)
        {
            e.printStackTrace();
        }
    }
}
