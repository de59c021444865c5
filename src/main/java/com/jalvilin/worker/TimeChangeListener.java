/*
 * Copies each time chosen on a TimePicker straight into the hourOfDay and minute fields of the
 * DateTimePicker it was built with, hour in 0–23 form.
 */
package com.jalvilin.worker;

import android.widget.TimePicker;

final class TimeChangeListener implements TimePicker.OnTimeChangedListener{

 	 final DateTimePicker datePickerDialog;  
	    
     TimeChangeListener(DateTimePicker param)
     {
    	 this.datePickerDialog = param;
     }

	@Override
	public final void onTimeChanged(TimePicker view, int hourOfDay, int minute) 
	{
		try
		{
			this.datePickerDialog.hourOfDay = hourOfDay;
	        this.datePickerDialog.minute = minute;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
}
