package com.jalvilin.worker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * A dialog with a date picker and a time picker (24-hour when AppParameters.timeFormat is 24).
 * Set gives the chosen date to DateCallback.onDateChanged; closing it without Set calls
 * DateCallback.onDialogClosed.
 */
public class DateTimePicker implements DialogInterface.OnClickListener {

	private final Activity activity;
	private final DateCallback callback;
	private final Date initialDate;
	private Calendar calendar;
	private AlertDialog dialog;
	private DatePicker datePicker;
	private TimePicker timePicker;
	/** True once Set was pressed, so the dismissal that follows is not reported as closed. */
	private boolean dateSet;
	int hourOfDay;
	int minute;

	/**
	 * @param initialDate the date the picker opens at; null means now.
	 */
	public DateTimePicker(Activity activity, DateCallback callback, Date initialDate) {
		this.activity = activity;
		this.callback = callback;
		this.initialDate = initialDate;
	}

	/**
	 * Builds the dialog.
	 */
	public void initialize() {
		try {
			LinearLayout layout = new LinearLayout(activity);
			layout.setOrientation(LinearLayout.VERTICAL);
			datePicker = new DatePicker(activity);
			timePicker = new TimePicker(activity);
			timePicker.setIs24HourView(AppParameters.timeFormat == 24);
			timePicker.setOnTimeChangedListener(new TimeChangeListener(this));
			layout.addView(datePicker);
			layout.addView(timePicker);
			dialog = new AlertDialog.Builder(activity).setView(layout)
					.setPositiveButton("Set", this).setNegativeButton("Cancel", null).create();
			dialog.setOnDismissListener(new DialogDismissListener(this));
		} catch (Exception e) {
			Logger.logError("DateTimePicker", "initialize()", "DateTimePicker", e);
		}
	}

	/**
	 * Takes the calendar the picker works on; a non-null initial date stays the value shown.
	 */
	public void setDateTime(Calendar calendar) {
		try {
			this.calendar = calendar;
			if (initialDate != null) {
				calendar.setTime(initialDate);
			}
			hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
			minute = calendar.get(Calendar.MINUTE);
			datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH));
			timePicker.setCurrentHour(hourOfDay);
			timePicker.setCurrentMinute(minute);
		} catch (Exception e) {
			Logger.logError("DateTimePicker", "setDateTime()", "DateTimePicker", e);
		}
	}

	public void show() {
		try {
			dateSet = false;
			dialog.show();
		} catch (Exception e) {
			Logger.logError("DateTimePicker", "show()", "DateTimePicker", e);
		}
	}

	/**
	 * Set: the picked day at hourOfDay:minute goes to the callback.
	 */
	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		try {
			dateSet = true;
			if (calendar == null) {
				calendar = Calendar.getInstance();
			}
			calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
					hourOfDay, minute, 0);
			calendar.set(Calendar.MILLISECOND, 0);
			callback.onDateChanged(calendar.getTime());
		} catch (Exception e) {
			Logger.logError("DateTimePicker", "onClick()", "DateTimePicker", e);
		}
	}

	/**
	 * The dialog was dismissed: reported as closed only when no date was set.
	 */
	void onPickerDismissed(DateTimePicker picker) {
		try {
			if (!picker.dateSet) {
				picker.callback.onDialogClosed();
			}
		} catch (Exception e) {
			Logger.logError("DateTimePicker", "onPickerDismissed()", "DateTimePicker", e);
		}
	}
}
