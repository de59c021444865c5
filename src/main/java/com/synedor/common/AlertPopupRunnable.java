/*
 * Builds and shows a single-button alert on the current activity when run, so it must run on the
 * UI thread; CommonUtils.showAlertDialog posts it to a main-looper handler for that reason. The
 * inflated layout's title and message views get the stored strings, and its button gets a
 * DismissClickListener that closes the dialog. Any exception during inflation or display is
 * printed and swallowed.
 */
package com.synedor.common;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.jalvilin.worker.App;
import com.prisavia.R;

final class AlertPopupRunnable implements Runnable {
  private final String title, message;

  AlertPopupRunnable(final String _title, final String _message) {
    title = _title;
    message = _message;
  }

  @Override
  public final void run() {
    try {
      View m_view = App.getCurrentActivity().getLayoutInflater().inflate(R.layout.alert_popup_only_single_button_layout, null);

      Button m_Yes = (Button) m_view.findViewById(R.id.yes_click);
      TextView m_TextViewTitle = (TextView) m_view.findViewById(R.id.title_txt);
      TextView m_TextViewMessage = (TextView) m_view.findViewById(R.id.message_txt);
      m_TextViewTitle.setText(title);
      m_TextViewMessage.setText(message);
      AlertDialog m_Alert = new AlertDialog.Builder(App.getCurrentActivity()).create();
      m_Alert.setView(m_view);
      m_Alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
      // A fully transparent background lets the inflated layout draw its own look instead of the
      // default dialog frame.
      m_Alert.getWindow().setBackgroundDrawable(new ColorDrawable(0));
      m_Alert.show();

      m_Yes.setOnClickListener(new DismissClickListener(m_Alert));
    } catch (Exception exception) { 
      exception.printStackTrace();
    }
  }
}
