/*
 * Builds and shows a custom single-button alert over the current activity, filling its title and
 * message from the constructor. The button is handed to LogoutConfirmClickListener, so pressing it
 * starts logout. Any failure while inflating or showing the dialog is logged rather than thrown.
 */
package com.jalvilin;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalvilin.worker.App;
import com.jalvilin.worker.Logger;
import com.prisavia.R;

final class ConfirmationPopupRunnable implements Runnable {
    private final String title;
    private final String message;

    ConfirmationPopupRunnable(String str, String str2) {
        this.title = str;
        this.message = str2;
    }

    public final void run() {
        try {
            View inflate = App.getCurrentActivity().getLayoutInflater().inflate(R.layout.alert_popup_only_single_button_layout, null);
            Button button = (Button) inflate.findViewById(R.id.yes_click);
            TextView textView = (TextView) inflate.findViewById(R.id.title_txt);
            TextView textView2 = (TextView) inflate.findViewById(R.id.message_txt);
            textView.setText(this.title);
            textView2.setText(this.message);
            AlertDialog create = new AlertDialog.Builder(App.getCurrentActivity()).create();
            create.setView(inflate);
            // Feature 1 is Window.FEATURE_NO_TITLE. The transparent ColorDrawable set on the next
            // line lets the layout's own background show in place of the default dialog frame.
            create.requestWindowFeature(1);
            create.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            create.show();
            // The listener is attached after show() and receives the dialog, so it can dismiss the
            // dialog on click.
            button.setOnClickListener(new LogoutConfirmClickListener(this, create));
        } catch (Exception e) {
            Logger.logError(new StringBuilder(String.valueOf(SplashActivity.logTag)).append(", confirmationPopup").toString(), "onPreExecute", SplashActivity.tagName, e);
        }
    }
}
