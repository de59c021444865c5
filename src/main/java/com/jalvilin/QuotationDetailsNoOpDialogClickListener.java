/*
 * Dialog button handler whose onClick does nothing, so pressing the button triggers no action
 * beyond what the dialog itself does.
 */
package com.jalvilin;

import android.content.DialogInterface;

final class QuotationDetailsNoOpDialogClickListener implements DialogInterface.OnClickListener {
  final QuotationDetails details;

  QuotationDetailsNoOpDialogClickListener(QuotationDetails details) {
    this.details = details;
  }

  @Override
  public final void onClick(DialogInterface p1, int p2) {
  }
}
