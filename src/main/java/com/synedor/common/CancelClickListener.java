/*
 * Forwards a click on the date picker's Cancel button to the callback's onCancel, passing the
 * picker dialog itself; nothing here dismisses the dialog.
 */
package com.synedor.common;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
  final DatePickerDialog picker;
  private final DatePickerCallback callback;
  @Override public final void onClick(View v) {
    callback.onCancel(picker);
  }

  CancelClickListener(final DatePickerDialog _picker, final DatePickerCallback _callback) {
    picker = _picker;
    callback = _callback;
  }
}
