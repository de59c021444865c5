/*
 * Handles taps on the job menu of the parts screen by mapping the tapped position to an entry and
 * acting on its title. Most entries open a media, signature, quotation or invoice screen; others
 * finish the screen, start turn-by-turn navigation to the customer, sync media or load forms in
 * the background.
 */
package com.jalvilin;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.jalvilin.worker.App;
import com.jalvilin.worker.AppParameters;
import com.prisavia.R;
import com.synedor.adapters.ListEntry;

/**
 * Capturing the event to load view over the selected item of parts menu from list view.
 *
 */
final class PartsItemClickListener implements AdapterView.OnItemClickListener {
	final PartsActivity activity;
	
	PartsItemClickListener(PartsActivity partsActivity) {
		activity = partsActivity;
	}

	public final void onItemClick(AdapterView av, View v, int position, long id) {
        try {
        	// The position indexes getUtilitySliderItems("job"), which has to list entries in the
        	// same order the adapter shows them.
        	ListEntry listEntry = (ListEntry) SplashActivity.getUtilitySliderItems("job").get(position);
        	
        	if (listEntry.title.equals(App.getAppContext().getResources().getString(R.string.pictures))) {
            	Intent intent = new Intent(activity, ImageCapture.class);
            	activity.startActivity(intent);
        		// Called after starting each screen except signature, which is opened without it.
        		activity.afterNavigate();
            }else if (listEntry.title.equals(App.getAppContext().getResources().getString(R.string.audio))) {
            	Intent intent = new Intent(activity, AudioRecorder.class);
            	activity.startActivity(intent);
        		activity.afterNavigate();
            }else if (listEntry.title.equals(App.getAppContext().getResources().getString(R.string.video))) {
            	Intent intent = new Intent(activity, VideoComponent.class);
            	activity.startActivity(intent);
        		activity.afterNavigate();
            }else if (listEntry.title.equals(App.getAppContext().getResources().getString(R.string.signature))) {
    			Intent intent = new Intent(activity, CaptureSignature.class);
    			activity.startActivity(intent);
            }else if (listEntry.title.equals(App.getAppContext().getResources().getString(R.string.charge_list_item))) {
    			activity.finish();
            }else if (listEntry.title.equals(App.getAppContext().getResources().getString(R.string.Quotation_list_item))) {
    			Intent intent = new Intent(activity, QuotationList.class);
            	activity.startActivity(intent);
        		activity.afterNavigate();
            }else if (listEntry.title.equals(App.getAppContext().getResources().getString(R.string.Invoice_list_item))) {
    			Intent intent = new Intent(activity, InvoicingList.class);
            	activity.startActivity(intent);
        		activity.afterNavigate();
            }else if (listEntry.title.equals(App.getAppContext().getResources().getString(R.string.navigate))) {
        		try{
    				String gmmIntentUri = "";
    				if (DetailsActivity.custLatLonParts != null) {  
    					// Builds a navigation URI from the first two coordinates, so values 51.5
    					// and -0.12 give google.navigation:q=51.5,-0.12.
    					gmmIntentUri = "google.navigation:q="+DetailsActivity.custLatLonParts[0]+","+DetailsActivity.custLatLonParts[1];
    					Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(gmmIntentUri));
    	    			activity.startActivity(in);
    				} else {
    					// Without coordinates, a no_address toast is shown and nothing is started.
    					Toast.makeText(activity, activity.getResources().getString(R.string.no_address), Toast.LENGTH_LONG).show();
    				}
    			}catch (Exception e) { 
    				// If starting fails, for example when no app handles the URI, the screen
    				// restarts itself with its own intent.
    				activity.finish();
    				activity.startActivity(activity.getIntent());
    			}
            }else if (listEntry.title.equals(App.getAppContext().getResources().getString(R.string.sync_item))) {
            	DetailsActivity.syncMediaAndOthers();
            }else if (listEntry.title.equals(App.getAppContext().getResources().getString(R.string.forms))) {
            	// The flags are set and the forms loaded in the given sort order before the
            	// loading task runs, so the task starts with this state in place.
            	AppParameters.notifyEnabled = true;
    			AppParameters.reportFormat = "forms";
        		AppParameters.settingsHolder.loadFormsForDisplay(SplashActivity.getSortOrder());
            	
    			new PartsActivityFormLoadingTask(activity, (byte) 0).execute(new Context[] { activity.getApplicationContext() });
            }
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}
}
