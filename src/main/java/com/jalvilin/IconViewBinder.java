/*
 * Chooses the icon for each ImageView in a menu row from two cursor columns: the row's label text
 * and its image code. The column positions come from the activity's imageColumnIndex and
 * dataColumnIndex, not from the columnIndex argument. So every ImageView in a row ends with the
 * same image. Label checks run first and image-code checks after, and every matching if overwrites
 * the image. The last match therefore wins.
 */
package com.jalvilin;

import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;

import com.jalvilin.worker.Logger;
import com.prisavia.R;

final class IconViewBinder implements SimpleCursorAdapter.ViewBinder
{
  final MainActivity activity;
  
  IconViewBinder(MainActivity mainAct)
  {
	  activity = mainAct;
  }
  
@Override
public boolean setViewValue(View view, Cursor cursor, int columnIndex)
{
 try
 {
  // Views that are not ImageViews skip to return false, so SimpleCursorAdapter binds them itself.
  if ((view instanceof ImageView))
  {
	//Image code and label of the current row
   String imageCode = cursor.getString(activity.imageColumnIndex);
   String dataValue = cursor.getString(activity.dataColumnIndex);
		   
   // The labels are compared, ignoring case, with localized string resources. If a label and a
   // code both match, the code wins: label shift_end with code "5" ends on job_blue.
   if(dataValue.equalsIgnoreCase
			  (activity.getResources().getString
			   (R.string.shift_start)
			  )	   
	 )	
	   ((ImageView)view).setImageResource(R.drawable.shiftstart);
	   
   if(dataValue.equalsIgnoreCase
		  (activity.getResources().getString
		   (R.string.shift_end)
		  )	   
	 )	
	   ((ImageView)view).setImageResource(R.drawable.shiftend);
	   
   if(dataValue.equalsIgnoreCase
		  (activity.getResources().getString
		   (R.string.tea_start)
		  )	   
	 )	
	   ((ImageView)view).setImageResource(R.drawable.teastart);
   
   if(dataValue.equalsIgnoreCase
		  (activity.getResources().getString
		   (R.string.tea_end)
		  )	   
	 )	
	   ((ImageView)view).setImageResource(R.drawable.teaend);
   
   // Break start and break end reuse the shift start and shift end drawables.
   if(dataValue.equalsIgnoreCase
		  (activity.getResources().getString
		   (R.string.break_start)
		  )	   
	 )	
	   ((ImageView)view).setImageResource(R.drawable.shiftstart);
   
   if(dataValue.equalsIgnoreCase
		  (activity.getResources().getString
		   (R.string.break_end)
		  )	   
	 )	
	   ((ImageView)view).setImageResource(R.drawable.shiftend);   
   
 //Set images to list view items from imageCode   
   if(imageCode.equals("3"))   
	  ((ImageView)view).setImageResource(R.drawable.getjobs);
  
   if(imageCode.equals("4"))      
      ((ImageView)view).setImageResource(R.drawable.add_job);
   
   if(imageCode.equals("5"))      
      ((ImageView)view).setImageResource(R.drawable.job_blue);
   
   if(imageCode.equals("6"))      
      ((ImageView)view).setImageResource(R.drawable.forms);   
   
   if(imageCode.equals("7"))      
      ((ImageView)view).setImageResource(R.drawable.inbox);
   
   if(imageCode.equals("8"))      
      ((ImageView)view).setImageResource(R.drawable.viewgpsdata);
   
   if(imageCode.equals("10"))      
	  ((ImageView)view).setImageResource(R.drawable.sendgps);
   
   if(imageCode.equals("11"))   
	  ((ImageView)view).setImageResource(R.drawable.user_details);
   
   if(imageCode.equals("12"))   
	  ((ImageView)view).setImageResource(R.drawable.changepassword);
   
   if(imageCode.equals("13"))   
	  ((ImageView)view).setImageResource(R.drawable.settings);
   
   if(imageCode.equals("15"))   
   	  ((ImageView)view).setImageResource(R.drawable.help);
   
   if(imageCode.equals("16"))   
	  ((ImageView)view).setImageResource(R.drawable.exit);
   
   // True tells the adapter this view is bound, even when nothing matched and the image was left
   // as it was.
   return true;
  }
 } catch(Exception e)
 {
	 // A null label or code from the cursor throws on the comparison. It is logged here, and false
	 // lets the adapter fall back to default binding.
	 Logger.logError(MainActivity.activityName, "onCreate(), setting list item images",
	   MainActivity.logTag, e);
  }
  
  return false;
}
}
