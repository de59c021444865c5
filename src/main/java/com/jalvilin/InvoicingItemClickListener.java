/*
 * Handles taps on the invoicing screen's side menu. The entry at the tapped position in the "job"
 * slider list is matched by title in an else-if chain, so at most one branch runs. Media, charges
 * and quotation entries start their screens and finish this list, while signature opens on top of
 * it. Invoice toggles the data loader, navigate starts turn-by-turn navigation, sync starts a
 * sync, and forms fetches through InvoicingFormLoadingTask.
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

final class InvoicingItemClickListener implements AdapterView.OnItemClickListener
{
	final InvoicingList list;

	InvoicingItemClickListener(final InvoicingList list)
	{
		this.list = list;
	}

	@Override
	public final void onItemClick(final AdapterView parent, final View v, final int position, final long id)
	{
		try
        {
            // The position indexes a freshly built slider list, so that list's order has to match
            // the adapter's.
            final ListEntry md = (ListEntry) SplashActivity.getUtilitySliderItems("job").get(position);
            if(md.title.equals(App.getAppContext().getResources().getString(R.string.pictures)))
            {
                final Intent intent = new Intent(list,ImageCapture.class);
                list.startActivity(intent);
                list.finish();
            }
            else
            if(md.title.equals(App.getAppContext().getResources().getString(R.string.audio)))
            {
                final Intent intent = new Intent(list,AudioRecorder.class);
                list.startActivity(intent);
                list.finish();
            }
            else
            if(md.title.equals(App.getAppContext().getResources().getString(R.string.video)))
            {
                final Intent intent = new Intent(list,VideoComponent.class);
                list.startActivity(intent);
                list.finish();
            }
            else
            if(md.title.equals(App.getAppContext().getResources().getString(R.string.signature)))
            {
                // The static InvoicingList.activity is the intent's context, and this list is not
                // finished.
                final Intent intent = new Intent(InvoicingList.activity,CaptureSignature.class);
                list.startActivity(intent);
            }
            else
            if(md.title.equals(App.getAppContext().getResources().getString(R.string.charge_list_item)))
            {
                final Intent intent = new Intent(list,ChargesActivity.class);
                list.startActivity(intent);
                list.finish();
            }
            else
            if(md.title.equals(App.getAppContext().getResources().getString(R.string.Quotation_list_item)))
            {
                final Intent intent = new Intent(list,QuotationList.class);
                list.startActivity(intent);
                list.finish();
            }
            else
            if(md.title.equals(App.getAppContext().getResources().getString(R.string.Invoice_list_item)))
            {
                // The invoice entry stays on this screen and only toggles its data loader.
                list.dataLoader.toggle();
            }
            else
            if(md.title.equals(App.getAppContext().getResources().getString(R.string.navigate))){
                try {
                    if(DetailsActivity.custLatLonParts != null) {
                        // For example, coordinate parts "51.5" and "-0.1" give
                        // google.navigation:q=51.5,-0.1.
                        String package_name = "google.navigation:q="+ DetailsActivity.custLatLonParts[0] + "," + DetailsActivity.custLatLonParts[1];
                        Uri gmmIntentUri = Uri.parse(package_name);
                        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                        list.startActivity(mapIntent);
                    }else{
                        Toast.makeText(list,list.getResources().getString(R.string.no_address),Toast.LENGTH_LONG).show();
                    }
                }catch (Exception nf){
                    // A failure restarts this screen by finishing it and starting its own intent
                    // again, without logging.
                    list.finish();
                    list.startActivity(list.getIntent());
                }
            }
            else if(md.title.equals(App.getAppContext().getResources().getString(R.string.sync_item))){
                DetailsActivity.syncMediaAndOthers();
                return;
            }
            else if(md.title.equals(App.getAppContext().getResources().getString(R.string.forms))) {
                AppParameters.notifyEnabled = true;
                AppParameters.reportFormat = "forms";
                AppParameters.settingsHolder.loadFormsForDisplay(SplashActivity.getSortOrder());
                new InvoicingFormLoadingTask(list).execute(list.getApplicationContext());
            }
		}
		catch(Resources.NotFoundException e)
		{
			e.printStackTrace();
		}
	}

}
