/*
 * Handles taps in the job utility slider of a SearchLabourItem screen. The tapped position is
 * looked up in SplashActivity's "job" slider items, and the entry's title is matched against
 * localized string resources to choose an action. Several entries open a capture or list screen
 * and then close the item's screens. Signature opens its screen without closing anything, and the
 * charge entry finishes the labour screens. Navigate passes stored coordinates to a navigation
 * intent, while sync and forms start background work.
 */
package com.jalvilin;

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

final class SearchItemClickListener implements AdapterView.OnItemClickListener
{
	final SearchLabourItem item;

	SearchItemClickListener(SearchLabourItem item)
	{
		this.item = item;	
	}
	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int pos, long id) 
    { 
    	// Only missing string resources are caught here; other exceptions, such as a position
    	// outside the slider list, propagate.
    	try
    	{
			ListEntry le = (ListEntry) SplashActivity.getUtilitySliderItems("job").get(pos);
			// Titles are compared with the current locale's strings; a title matching none of them
			// does nothing.
			if (le.title.equals(App.getAppContext().getResources().getString(R.string.pictures))) 
			{
				Intent intent = new Intent(item, ImageCapture.class);
				item.startActivity(intent);
				item.closeScreens();
			} 
			else if (le.title.equals(App.getAppContext().getResources().getString(R.string.audio))) 
			{
				Intent intent = new Intent(item, AudioRecorder.class);
				item.startActivity(intent);
				item.closeScreens();
			}
			else if (le.title.equals(App.getAppContext().getResources().getString(R.string.video))) 
			{
				Intent intent = new Intent(item, VideoComponent.class);
				item.startActivity(intent);
				item.closeScreens();
			}
			else if (le.title.equals(App.getAppContext().getResources().getString(R.string.signature))) 
			{
				Intent intent = new Intent(item, CaptureSignature.class);
				item.startActivity(intent);
			}
			else if (le.title.equals(App.getAppContext().getResources().getString(R.string.charge_list_item))) 
			{
				// Closes the static LabourActivity instance when one is present, and then this
				// screen.
				if(LabourActivity.activity != null)
					LabourActivity.activity.finish();

				item.finish();
			}
			
			else if (le.title.equals(App.getAppContext().getResources().getString(R.string.Quotation_list_item))) 
			{
				Intent intent = new Intent(item, QuotationList.class);
				item.startActivity(intent);
				item.closeScreens();
			}
			else if (le.title.equals(App.getAppContext().getResources().getString(R.string.Invoice_list_item))) 
			{
				Intent intent = new Intent(item, InvoicingList.class);
				item.startActivity(intent);
				item.closeScreens();
			}
			else if (le.title.equals(App.getAppContext().getResources().getString(R.string.navigate))) 
			{
				try
				{
					// custLatLonParts holds latitude then longitude. Example: {"12.5","77.1"}
					// gives "google.navigation:q=12.5,77.1".
					if(DetailsActivity.custLatLonParts != null)
					{
						String latitude = DetailsActivity.custLatLonParts[0];
						String longitude = DetailsActivity.custLatLonParts[1];						
						String geoUri = "google.navigation:q=" + latitude + "," + longitude;
						Intent intt =  new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(geoUri));
						item.startActivity(intt);
					}
					else
					{
						Toast.makeText(item, item.getResources().getString(R.string.no_address), Toast.LENGTH_LONG).show();
					}
				}
				catch(Exception ex)
				{
					// If launching navigation throws, this screen is restarted by finishing it and
					// starting its own intent again.
					item.finish();
					item.startActivity(item.getIntent());
				}
			}
			else if (le.title.equals(App.getAppContext().getResources().getString(R.string.sync_item))) 
			{
				DetailsActivity.syncMediaAndOthers();
			}
			else if (le.title.equals(App.getAppContext().getResources().getString(R.string.forms))) 
			{
				// Sets the forms mode flags and loads the forms in the stored sort order before
				// starting the load task. settingsHolder is not created here, so it must already
				// exist.
				AppParameters.notifyEnabled = true;
				AppParameters.reportFormat = "forms";
				AppParameters.settingsHolder.loadOtherFormsForDisplay(SplashActivity.getSortOrder());
				new LabourFormLoadTask(item, (byte)0).execute(item.getApplicationContext());
			}
		} 
		catch (Resources.NotFoundException e) 
		{
			e.printStackTrace();
		}  
     }
}
