package com.jalvilin.worker;

import java.util.Date;

/**
 * Callback for a date-and-time picker: it reports each date change and the dialog closing.
 */
public interface DateCallback {
    	/**
         * Updates the date.
         * 
         * @param date
         *            The updated date.
         */
        void onDateChanged(Date date);
        /**
         * Called when the dialog closes without a date having been set.
         */
        void onDialogClosed();
}
