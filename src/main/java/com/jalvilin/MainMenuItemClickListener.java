/*
 * Handles taps in the side menu of the jobs screen. The label at the tapped position is taken from
 * the global message list and compared in turn with localized menu strings, and the first match
 * decides the action. Shift and break entries change state in MainActivity and then rebuild the
 * menu adapter. Other entries start an activity, show a dialog or toggle the menu.
 */
package com.jalvilin;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.jalvilin.worker.App;
import com.jalvilin.worker.Logger;
import com.prisavia.R;
import com.synedor.views.InvoiceListActivity;
import com.synedor.views.InvoiceProductServiceList;
import com.synedor.views.ListCustomer;
import com.synedor.views.RoutesList;

import java.util.ArrayList;

final class MainMenuItemClickListener
  implements AdapterView.OnItemClickListener
{

  final AllJobs jobs;

  MainMenuItemClickListener(AllJobs allJobs)
  {
    jobs = allJobs;
  }

  @Override
  public final void onItemClick(AdapterView parent, View view, int position, long id)
  {
	  try{
	  		
		  
	  	// The label list is read from SplashActivity on every tap, and the comparisons below use
	  	// that result.
	  	ArrayList al=new ArrayList();
	  	al=SplashActivity.getGlobalMessages();
	      // The first branches use equals, so a label must match the resource text exactly,
	      // including case.
	      if(al.get(position).equals(App.getAppContext().getResources().getString(R.string.shift_start))){
	      	com.jalvilin.MainActivity.startShift();
	      	// Rebuilding the adapter from a fresh getGlobalMessages result after the state change
	      	// lets the menu show whatever labels that call now returns.
	      	jobs.connectionHelper=new com.synedor.adapters.MenuAdapter(jobs.appContext, SplashActivity.getGlobalMessages());
	      	jobs.list.setAdapter(jobs.connectionHelper);
	      	
	      }else if(al.get(position).equals(App.getAppContext().getResources().getString(R.string.shift_end))){
	    	  com.jalvilin.MainActivity.endShift();
	      	jobs.connectionHelper=new com.synedor.adapters.MenuAdapter(jobs.appContext, SplashActivity.getGlobalMessages());
	      	jobs.list.setAdapter(jobs.connectionHelper);
	      }
	      else if(al.get(position).equals(App.getAppContext().getResources().getString(R.string.break_start))){
	    	  com.jalvilin.MainActivity.startBreak();
	      	jobs.connectionHelper=new com.synedor.adapters.MenuAdapter(jobs.appContext, SplashActivity.getGlobalMessages());
	      	jobs.list.setAdapter(jobs.connectionHelper);
	      	
	      }else if(al.get(position).equals(App.getAppContext().getResources().getString(R.string.break_end))){
	    	  com.jalvilin.MainActivity.endBreak();
	      	jobs.connectionHelper=new com.synedor.adapters.MenuAdapter(jobs.appContext, SplashActivity.getGlobalMessages());
	      	jobs.list.setAdapter(jobs.connectionHelper);
	      }
	      else if(al.get(position).equals(App.getAppContext().getResources().getString(R.string.change_password)))
	      {
	    	  // The activity is started through the application context, which is not an Activity,
	    	  // so FLAG_ACTIVITY_NEW_TASK is required.
	    	  Intent i = new Intent(App.getAppContext(), ChangePassword.class);
	          i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	          App.getAppContext().startActivity(i);
	          
	      }
	      else if(al.get(position).equals(App.getAppContext().getResources().getString(R.string.settings)))
	      {
	    	  // The intent is built with the jobs activity but started through the application
	    	  // context, so the new-task flag is still needed.
	    	  Intent i = new Intent(jobs, AppSettings.class);
	          i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	          App.getAppContext().startActivity(i);
	      }
	      else if(al.get(position).equals(App.getAppContext().getResources().getString(R.string.user_details))){
	    	  com.jalvilin.MainActivity.getUserDetails2(jobs);
	      }
	      else if(al.get(position).equals(jobs.getResources().getString(R.string.exit))) {
	    	  // The exit label is looked up through the jobs activity's resources rather than the
	    	  // application context, and a match only asks for confirmation.
	    	  jobs.showConfirmation(jobs.getResources().getString(R.string.app_name), jobs.getResources().getString(R.string.exit_confirmation));
	      } 
	      else if(al.get(position).equals(App.getAppContext().getResources().getString(R.string.help)))
	      {
	    	  Intent i = new Intent(App.getAppContext(), Help.class);
	    	  i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    	  App.getAppContext().startActivity(i);
	      }
	      else if(((String)al.get(position)).contains(App.getAppContext().getResources().getString(R.string.messaging)))
	      {
       	  
           // The messaging branch matches with contains rather than a full comparison, so any
           // label that includes the messaging text, even with other text around it, lands here.
           jobs.showOptionsMenu();
           
	      }
	      else if(((String)al.get(position)).equalsIgnoreCase(App.getAppContext().getResources().getString(R.string.view_gps_data)))
	      {
	    	   // From this branch onward the comparisons ignore case.
	    	   Intent i = new Intent(App.getAppContext(), ViewGPSData.class);
	           i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	           App.getAppContext().startActivity(i);
	      }
	      else if(((String)al.get(position)).equalsIgnoreCase(App.getAppContext().getResources().getString(R.string.forms)))
	      {
	    	   // The form screen is opened for AllJobs.currentActivity, not for this listener's
	    	   // jobs instance.
	    	   com.jalvilin.MainActivity.openFormActivity(AllJobs.currentActivity);
	      }
	      else if(((String)al.get(position)).equalsIgnoreCase(App.getAppContext().getResources().getString(R.string.customer)))
	      {
	    	   Log.d("time1", System.currentTimeMillis()+"");
	    	   Intent i = new Intent(App.getAppContext(), ListCustomer.class);
	           i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	           App.getAppContext().startActivity(i);
	      }else if(((String)al.get(position)).equalsIgnoreCase(App.getAppContext().getResources().getString(R.string.invoice)))
	      {
	    	   Intent i = new Intent(App.getAppContext(), InvoiceListActivity.class);
	           i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	           App.getAppContext().startActivity(i);
	      }
	      else if(((String)al.get(position)).equalsIgnoreCase(App.getAppContext().getResources().getString(R.string.jobs)))
	      {
	    	  // The jobs entry starts nothing; it toggles the jobs screen's menu helper.
	    	  jobs.menuHelper.toggle();
	      }
	      else if(((String)al.get(position)).equalsIgnoreCase(App.getAppContext().getResources().getString(R.string.product_and_services)))
	      {
	    	   Intent i = new Intent(App.getAppContext(), InvoiceProductServiceList.class);
	    	   // This branch alone adds an extra, Request_From set to ProductService, to the
	    	   // started activity.
	    	   i.putExtra("Request_From", "ProductService");
	           i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	           App.getAppContext().startActivity(i);
	      }
	      else if(((String)al.get(position)).equalsIgnoreCase(App.getAppContext().getResources().getString(R.string.alerts)))
	      {
	    	  Intent intent = new Intent(App.getAppContext(), AlertListviewActivity.class);
	    	  intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    	  App.getAppContext().startActivity(intent);
	      }
	      else if(((String)al.get(position)).equalsIgnoreCase(App.getAppContext().getResources().getString(R.string.routes)))
	      {
	    	  Intent i = new Intent(App.getAppContext(), RoutesList.class);
	    	  i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    	  App.getAppContext().startActivity(i);
	      }
				  
		  } catch (Exception e) {
			  // A label that matches no branch does nothing. Errors, including a position outside
			  // the label list, end up here and are only logged.
			  Logger.logError(AllJobs.logTag, "itemclickListener", AllJobs.logSource, e);		  
		   }
  }
}
