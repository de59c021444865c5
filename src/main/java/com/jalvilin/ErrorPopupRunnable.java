/*
 * Shows a one-button alert with the given title and message on ChangePassword.instance. The view
 * comes from a custom layout whose fonts are overridden by CommonUtils. The dialog has no title
 * bar and a transparent window background, so only the layout is visible. Its button, through
 * PopupCloseClickListener, finishes the whole ChangePassword activity. The static instance must be
 * set before this runs; otherwise the exception is printed and no dialog appears.
 */
package com.jalvilin;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvilin.worker.App;
import com.prisavia.R;
import com.synedor.common.CommonUtils;

final class ErrorPopupRunnable implements Runnable {
    private final String title;
    private final String message;

    ErrorPopupRunnable(String title, String message) {
        this.title = title;
        this.message = message;
    }

    @Override
    public final void run() {
        try {
            View view = ChangePassword.instance.getLayoutInflater().inflate(R.layout.alert_popup_only_single_button_layout, null);
            Button button = (Button) view.findViewById(R.id.yes_click);
            RelativeLayout relativelayout = (RelativeLayout) view.findViewById(R.id.alert_popup_single_button_layout);
            CommonUtils.overrideFonts(App.getAppContext(), relativelayout);
            TextView textview = (TextView) view.findViewById(R.id.title_txt);
            TextView textview1 = (TextView) view.findViewById(R.id.message_txt);
            textview.setText(title);
            textview1.setText(message);
            AlertDialog alertdialog = new AlertDialog.Builder(ChangePassword.instance).create();
            alertdialog.setView(view);
            alertdialog.requestWindowFeature(1);
            // Color 0 is fully transparent, so the layout's own background shapes the popup.
            alertdialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            alertdialog.show();
            // The listener is attached after show. It finishes ChangePassword.instance rather than
            // only dismissing the dialog.
            button.setOnClickListener(new PopupCloseClickListener(this));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
