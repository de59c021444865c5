/*
 * Builds a title-less dialog of day, month and year wheels above Set and Cancel buttons, starting
 * at the date in curCal. The year wheel spans today's year minus and plus yearRange, the month
 * wheel lists twelve names, and getSelectedDate rebuilds the day wheel to fit the chosen month and
 * year whenever either changes. Set reads the wheels through getSelectedDate and passes the
 * Calendar to the callback's onDateSet; Cancel calls onCancel. Wheel indexes are zero-based, so
 * the month index equals Calendar.MONTH and the day index is the day of month minus one.
 */
package com.synedor.common;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import com.synedor.wheel.OnWheelChangedListener;
import com.synedor.wheel.WheelView;

import java.util.Calendar;

public final class DatePickerDialog extends Dialog {
	/**
	 * Years shown on each side of today's year; 40 gives 81 entries with today's year at index 40.
	 */
	private int yearRange = 40;
	private Context context;

	public DatePickerDialog(Context context, Calendar curCal, final DatePickerCallback datePickerCallback) {
        super(context);
        this.context = context;

        LinearLayout mainLayout = new LinearLayout(this.context);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout topLayout = new LinearLayout(this.context);
        LinearLayout buttonLayout = new LinearLayout(this.context);

        Button setButton = new Button(this.context);
        Button cancelButton = new Button(this.context);
        setButton.setText("Set");
        cancelButton.setText("Cancel");

        final WheelView monthWheel = new WheelView(this.context);
        final WheelView yearWheel = new WheelView(this.context);
        final WheelView dayWheel = new WheelView(this.context);

        topLayout.addView(dayWheel, new TableLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1.2f));
        topLayout.addView(monthWheel, new TableLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.8f));
        topLayout.addView(yearWheel, new TableLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1));

        // Must come before setContentView, which would otherwise throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        buttonLayout.addView(setButton, new TableLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1f));
        buttonLayout.addView(cancelButton, new TableLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1f));
        
        buttonLayout.setPadding(5, 5, 5, 5);
        
        mainLayout.addView(topLayout);
        mainLayout.addView(buttonLayout);

        setContentView(mainLayout);
        getWindow().setLayout(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);

        // One listener instance is shared by the month and year wheels.
        OnWheelChangedListener onChanged = new DatePickerChangeListener(this, yearWheel, monthWheel, dayWheel);

        int curMonth = curCal.get(Calendar.MONTH);

        String months[] = new String[] { "January", "February", "March",
                "April", "May", "June", "July", "August", "September",
                "October", "November", "December" };

        // curMonth is the entry drawn in blue, and it stays fixed while the wheel turns.
        MonthWheelAdapter monthAdapter = new MonthWheelAdapter(this, this.context, months,
                curMonth);
        monthWheel.setViewAdapter(monthAdapter);
        monthWheel.setCurrentItem(curMonth);
        monthWheel.addChangingListener(onChanged);

        Calendar calendar = Calendar.getInstance();
        int curYear = curCal.get(Calendar.YEAR);
        // The range is centered on today's year, not curCal's; e.g. with yearRange 40, a curCal
        // year five years back gives index 35.
        int startYear = calendar.get(Calendar.YEAR) - yearRange;
        int stopYear = calendar.get(Calendar.YEAR) + yearRange;

        // the highlighted entry is the current year, in the middle of the range
        DayWheelAdapter yearAdapter = new DayWheelAdapter(this, this.context, startYear,
                stopYear, yearRange);
        yearWheel.setViewAdapter(yearAdapter);
        yearWheel.setCurrentItem(curYear - startYear);
        yearWheel.addChangingListener(onChanged);

        // Builds the day adapter for the chosen month and year before the day is positioned, so
        // the day wheel has its items.
        getSelectedDate(yearWheel, monthWheel, dayWheel);
        // DAY_OF_MONTH is 1-based while wheel indexes start at 0.
        dayWheel.setCurrentItem(curCal.get(Calendar.DAY_OF_MONTH) - 1);

        // Both buttons report to the same callback; neither listener dismisses the dialog.
        setButton.setOnClickListener(new SetClickListener(this, yearWheel, monthWheel, dayWheel, datePickerCallback));
        cancelButton.setOnClickListener(new CancelClickListener(this, datePickerCallback));
    }

    final Calendar getSelectedDate(final WheelView yearWheel,final WheelView monthWheel, final WheelView dayWheel) {
        Calendar calendar = Calendar.getInstance();
        // Years are relative to today: index yearRange is today's year, so with range 40 index 42
        // is two years ahead.
        int year = calendar.get(Calendar.YEAR) + (yearWheel.getCurrentItem() - yearRange);
        calendar.set(Calendar.YEAR, year);
        // The day goes to 1 before MONTH is set, so a day past the new month's end cannot roll the
        // month forward; today's day is kept for the highlight.
        int today = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, monthWheel.getCurrentItem());

        // e.g. February of a leap year gives maxday 29.
        int maxday = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // today - 1 highlights today's day number in every month, not the chosen day.
        DayWheelAdapter dayAdapter = new DayWheelAdapter(this, context, 1, maxday, today - 1);
        dayWheel.setViewAdapter(dayAdapter);
        // Clamps the day: with day 31 chosen (index 30), switching to a 30-day month makes date 30
        // and moves the wheel to index 29.
        int date = Math.min(maxday, dayWheel.getCurrentItem() + 1);
        dayWheel.setCurrentItem(date - 1, true);

        // Hour, minute and second stay those of the moment getInstance was called.
        calendar.set(Calendar.DAY_OF_MONTH, date);
        return calendar;
    }
}
