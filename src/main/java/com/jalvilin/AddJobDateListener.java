/*
 * Receives date picker results for AddJob and writes them to its start or end date, depending on
 * the pickerFor string held on AddJob. An end date is accepted only when it is not before the
 * stored start date.
 */
package com.jalvilin;

import com.jalvilin.worker.DateCallback;
import com.prisavia.R;

import java.util.Date;

/**
 * Date picker callback that fills in the start or end date depending on pickerFor.
 */
final class AddJobDateListener implements DateCallback {
    final AddJob addJob;

    AddJobDateListener(AddJob addJob) {
        this.addJob = addJob;
    }

    @Override
    public final void onDialogClosed() {
        try {
            // Closing the dialog undoes only an end-date pick, clearing both the stored end date
            // and its text. A start pick keeps its value.
            if (this.addJob.pickerFor.equalsIgnoreCase("end")) {
                this.addJob.endSDateTime = null;
                this.addJob.end_time.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onDateChanged(Date date) {
        try {
            if (this.addJob.pickerFor.equalsIgnoreCase("start")) {
                this.addJob.start_time.setText(SplashActivity.convertDateTimeToLocale(date));
                this.addJob.startSDateTime = date;
            } else if (this.addJob.pickerFor.equalsIgnoreCase("end")) {
                // compareTo returning 0 or less means the chosen date equals or follows the start,
                // so an end equal to the start is accepted. Any exception here, including one from
                // a start date that was never set, is only printed.
                if (this.addJob.startSDateTime.compareTo(date) <= 0) {
                    this.addJob.end_time.setText(SplashActivity.convertDateTimeToLocale(date));
                    this.addJob.endSDateTime = date;
                } else {
                    SplashActivity.showToast(this.addJob.getResources().getString(R.string.end_date_cannot_be_less_than_startdate), 1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
