/*
 * Closes the alert it was built with when its button is clicked; any exception from dismiss is
 * printed and swallowed.
 */
package com.synedor.common;

import android.app.AlertDialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {
  private final AlertDialog m_Alert; 
  @Override public final void onClick(View v) {
    try {
      m_Alert.dismiss();
    } catch (Exception e) { 
      e.printStackTrace();
    }
  }

  DismissClickListener(final AlertDialog alert) {
    m_Alert = alert;
  }
}
