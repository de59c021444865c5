package com.synedor.common;

import android.app.Dialog;

import java.util.Calendar;

/**
 * Receives the picker's result; the dialog is passed so the receiver can dismiss it.
 */
public interface DatePickerCallback {
  /** 
   * @param dialog The dialog that was canceled wil always be
   * passed back.
   */
  public void onCancel(Dialog dialog);
  /**
   * @param dialog The dialog associated with this callback.
   * @param date The date that was set.
   */
  public void onDateSet(Dialog dialog, Calendar date);
}
