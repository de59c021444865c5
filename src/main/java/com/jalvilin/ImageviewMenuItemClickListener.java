/*
 * Handles taps on the Imageview screen's side menu. The tapped entry is taken by position from the
 * "job" utility slider list and matched by title against localized strings. Pictures toggles the
 * helper, and audio and video open their screens and close the media screens. Signature opens
 * capture on top, and forms fetches through ImageviewFormLoadingTask. Navigate starts turn-by-turn
 * navigation to the customer's coordinates, and sync starts a media sync. An exception from any
 * branch is printed and the screen is finished.
 */
package com.jalvilin;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.jalvilin.worker.App;
import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.Logger;
import com.prisavia.R;
import com.synedor.adapters.ListEntry;

final class ImageviewMenuItemClickListener implements AdapterView.OnItemClickListener
{
	final Imageview imageview;

	ImageviewMenuItemClickListener(final Imageview imageview)
	{
		this.imageview = imageview;
	}

	@Override
	public final void onItemClick(final AdapterView parent, final View v, final int position, final long id)
	{
		try
        {
            // The slider list is rebuilt on each tap and indexed by the tapped position, so its
            // order has to match the list shown.
            final ListEntry md = (ListEntry) SplashActivity.getUtilitySliderItems("job").get(position);	
            // The titles are tested with separate if statements, not else-if, so every test runs
            // even after one matches.
            if(md.title.equals(App.getAppContext().getResources().getString(R.string.pictures)))
            {
            	imageview.helper.toggle();	
            }
            if(md.title.equals(App.getAppContext().getResources().getString(R.string.audio))){
                Intent intent = new Intent(Imageview.activity,AudioRecorder.class);
                imageview.startActivity(intent);
                if(ImageList.activity != null)
                    ImageList.activity.finish();
                if(ImageCapture.activityInstance!=null)
                    ImageCapture.activityInstance.finish();
                imageview.finish();
            }
            if(md.title.equals(App.getAppContext().getResources().getString(R.string.video))){
                Intent intent = new Intent(Imageview.activity,VideoComponent.class);
                imageview.startActivity(intent);
                if(ImageList.activity != null)
                    ImageList.activity.finish();
                if(ImageCapture.activityInstance!=null)
                    ImageCapture.activityInstance.finish();
                imageview.finish();
            }
            if(md.title.equals(App.getAppContext().getResources().getString(R.string.signature))){
                Intent intent = new Intent(Imageview.activity,CaptureSignature.class);
                imageview.startActivity(intent);
            }
            // This branch is empty, so the invoice/quotation entry does nothing here.
            if(md.title.equals(App.getAppContext().getResources().getString(R.string.invoice_quotation))){
            }
            if(md.title.equals(App.getAppContext().getResources().getString(R.string.forms))) {
                // Sets shared flags and reloads the form display data before the task fetches
                // forms in the background.
                AppParameters.notifyEnabled = true;
                AppParameters.reportFormat = "forms";
                AppParameters.settingsHolder.loadFormsForDisplay(SplashActivity.getSortOrder());
                new ImageviewFormLoadingTask(imageview).execute(imageview.getApplicationContext());
            }
            if(md.title.equals(App.getAppContext().getResources().getString(R.string.navigate))){
                try {
                    if(DetailsActivity.custLatLonParts != null) {
                        // Uses the first two coordinate parts; for example, "51.5" and "-0.1" give
                        // google.navigation:q=51.5,-0.1, which ACTION_VIEW hands to whatever app
                        // handles it.
                        String package_name = "google.navigation:q="+ DetailsActivity.custLatLonParts[0] + "," + DetailsActivity.custLatLonParts[1];
                        Uri gmmIntentUri = Uri.parse(package_name);
                        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                        imageview.startActivity(mapIntent);
                    }else{
                        Toast.makeText(imageview,imageview.getResources().getString(R.string.no_address),Toast.LENGTH_LONG).show();
                    }
                }catch (Exception nf){
                    // A failure here, such as no app handling the URI, is logged and the screen
                    // restarts by finishing and relaunching its own intent.
                    Logger.logError(Imageview.TAG, "onOptionsItemSelected()", imageview.logLabel, nf);
                    imageview.finish();
                    imageview.startActivity(imageview.getIntent());
                }
            }
            if(md.title.equals(App.getAppContext().getResources().getString(R.string.sync_item))){
                DetailsActivity.syncMediaAndOthers();
                return;
            }
        }
        catch(Exception e)
        {
            // Finishing is wrapped again so a failure while closing is only printed.
            try
            {
                e.printStackTrace();
                imageview.finish();
            }
            catch(Exception ie)
            {
            	ie.printStackTrace();
            }
        }
	}
}
