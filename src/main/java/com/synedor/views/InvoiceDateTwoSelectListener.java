/*
 * Receives the outcome of the due-date picker: a cancel only dismisses the dialog, while a chosen
 * date is copied into the invoice's dueDateCalendar and shown in dueDateView as MM/dd/yyyy.
 */
package com.synedor.views;

import android.app.Dialog;

import com.synedor.common.DatePickerCallback;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

final class InvoiceDateTwoSelectListener implements DatePickerCallback {

    final InvoiceDateTwoClickListener owner;

    InvoiceDateTwoSelectListener(InvoiceDateTwoClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onCancel(Dialog dialogInterface) {
        try {
            dialogInterface.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onDateSet(Dialog dialogInterface, Calendar calendar) {
        try {
            dialogInterface.dismiss();
            // Only year, month and day are copied, so the calendar's time-of-day fields keep
            // whatever values they already had.
            owner.invoice.dueDateCalendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
            owner.invoice.dueDateCalendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
            owner.invoice.dueDateCalendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));
            // MM and dd are zero-padded, so month 3 and day 5 print as 03/05 followed by the
            // four-digit year; the format uses the device's default locale and time zone.
            DateFormat fString = new SimpleDateFormat("MM/dd/yyyy");
            // The text is formatted from the picker's calendar, which matches the due-date
            // calendar in the three fields just copied.
            owner.invoice.dueDateView.setText(fString.format(calendar.getTime()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
