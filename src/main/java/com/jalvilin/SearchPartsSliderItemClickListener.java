/*
 * Routes a tap in the parts screen's utility slider to an action. The entry is fetched by position
 * from the splash screen's "job" slider items and identified by comparing its title with localized
 * string resources. Most entries open another screen, and pictures, audio, video, quotation and
 * invoice also call closeScreens. Other entries finish screens, start navigation, sync media or
 * load forms.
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
 * @brief Click listener for the utility slider entries in the parts search screen
 * 
 * 
 */
final class SearchPartsSliderItemClickListener implements AdapterView.OnItemClickListener {
	final SearchPartsItems activity;

	SearchPartsSliderItemClickListener(SearchPartsItems searchpartsitems) {
		activity = searchpartsitems;
	}

	public final void onItemClick(AdapterView adapterview, View view,int i, long l) {
		try {
			// The list is rebuilt here, so its order must match the list the user tapped. The
			// outer catch handles only Resources.NotFoundException, so any other exception from
			// this method reaches the caller.
			ListEntry listentry1 = (ListEntry) SplashActivity.getUtilitySliderItems("job").get(i);
					
			if (listentry1.title.equals(App.getAppContext().getResources().getString(R.string.pictures))) {
				Intent intent2 = new Intent(activity, ImageCapture.class);
				activity.startActivity(intent2);
				activity.closeScreens();
			} else if (listentry1.title.equals(App.getAppContext().getResources().getString(R.string.audio))) {
				Intent intent3 = new Intent(activity, AudioRecorder.class);
				activity.startActivity(intent3);
				activity.closeScreens();
			} else if (listentry1.title.equals(App.getAppContext().getResources().getString(R.string.video))) {
				Intent intent4 = new Intent(activity, VideoComponent.class);
				activity.startActivity(intent4);
				activity.closeScreens();
			} else if (listentry1.title.equals(App.getAppContext().getResources().getString(R.string.signature))) {
				Intent intent5 = new Intent(activity, CaptureSignature.class);
				activity.startActivity(intent5);
			} else if (listentry1.title.equals(App.getAppContext().getResources().getString(R.string.charge_list_item))) {
				// Finishes the static PartsActivity.activity when it is set, then this screen.
				if (PartsActivity.activity != null)
					PartsActivity.activity.finish();
				activity.finish();
			} else if(listentry1.title.equals(App.getAppContext().getResources().getString(R.string.Quotation_list_item))) {
				Intent intent7 = new Intent(activity, QuotationList.class);
				activity.startActivity(intent7);
				activity.closeScreens();
			}
			 else if(listentry1.title.equals(App.getAppContext().getResources().getString(R.string.Invoice_list_item))) {
				Intent intent8 = new Intent(activity, InvoicingList.class);
				activity.startActivity(intent8);
				activity.closeScreens();
			} else  if(listentry1.title.equals(App.getAppContext().getResources().getString(R.string.navigate))) {
				try{
					if (DetailsActivity.custLatLonParts != null) {
						// Builds the URI from the first two entries of
						// DetailsActivity.custLatLonParts; for example "51.5" and "-0.12" give
						// google.navigation:q=51.5,-0.12.
						String urlstring = "google.navigation:q=" + DetailsActivity.custLatLonParts[0] + ","
											+ DetailsActivity.custLatLonParts[1];
						Intent intent6 = new Intent(Intent.ACTION_VIEW, Uri.parse(urlstring));
						activity.startActivity(intent6);
					} else {
						Toast.makeText(activity, activity.getResources().getString(R.string.no_address), Toast.LENGTH_LONG).show();
					}
				} catch (Exception e) {
					// Any failure while starting navigation restarts this screen by finishing it
					// and starting its own intent again.
					activity.finish();
					activity.startActivity(activity.getIntent());
				}
			} else if (listentry1.title.equals(App.getAppContext().getResources().getString(R.string.sync_item)))	
				DetailsActivity.syncMediaAndOthers();
			else if(listentry1.title.equals(App.getAppContext().getResources().getString(R.string.forms))) {
				// Sets the notify and report-format flags and loads the form lists, then runs
				// PartsFormLoadTask, which fetches forms, reloads the lists and picks a screen.
				AppParameters.notifyEnabled = true;
				AppParameters.reportFormat = "forms";
				AppParameters.settingsHolder.loadFormsForDisplay(SplashActivity.getSortOrder());
				new PartsFormLoadTask(activity,(byte) 0).execute(new Context[] { activity.getApplicationContext() });
			}
		} catch(Resources.NotFoundException e1) {
			e1.printStackTrace();
		}
	}
}
