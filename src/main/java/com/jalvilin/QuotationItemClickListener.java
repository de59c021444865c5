/*
 * Handles taps on the job menu of QuotationList. The tapped position indexes the list
 * SplashActivity returns for "job", and the entry's title is compared with string resources to
 * pick an action. It can open the pictures, audio, video, signature, charges or invoicing screen,
 * toggle the menu, start navigation, run a media sync, or fetch forms in the background. A title
 * that matches none of them does nothing, and any exception is printed and swallowed.
 */
package com.jalvilin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.jalvilin.worker.App;
import com.jalvilin.worker.AppParameters;
import com.prisavia.R;
import com.synedor.adapters.ListEntry;

import java.util.List;

final class QuotationItemClickListener implements AdapterView.OnItemClickListener
{
    final QuotationList activity;

    QuotationItemClickListener(final QuotationList quotationList)
    {
        this.activity = quotationList;
    }

    @Override
    public final void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id)
    {
        ListEntry item = null;

        try
        {
            // The list must be in the same order as the displayed menu, or the tap selects a
            // different entry; a position beyond its end throws and is swallowed below.
            final List jobItems = SplashActivity.getUtilitySliderItems("job");
            item = (ListEntry) jobItems.get(position);

            // Matching is by exact text, so a title that differs from the resource string in any
            // character matches no branch.
            if (item.title.equals(App.getAppContext().getResources().getString(R.string.pictures)))
            {
                // launch new activity
                final Intent newActivity = new Intent(this.activity, ImageCapture.class);
                this.activity.startActivity(newActivity);
                // Finishing after starting the new screen drops this list from the back stack.
                this.activity.finish();
            }
            else if (item.title.equals(App.getAppContext().getResources().getString(R.string.audio)))
            {
                // launch new activity
                final Intent newActivity = new Intent(this.activity, AudioRecorder.class);
                this.activity.startActivity(newActivity);
                this.activity.finish();
            }
            else if (item.title.equals(App.getAppContext().getResources().getString(R.string.video)))
            {
                // launch new activity
                final Intent newActivity = new Intent(this.activity, VideoComponent.class);
                this.activity.startActivity(newActivity);
                this.activity.finish();
            }
            else if (item.title.equals(App.getAppContext().getResources().getString(R.string.signature)))
            {
                // launch new activity
                final Intent newActivity = new Intent(QuotationList.current, CaptureSignature.class);
                this.activity.startActivity(newActivity);
            }
            else if (item.title.equals(App.getAppContext().getResources().getString(R.string.charge_list_item)))
            {
                final Intent newActivity = new Intent(this.activity, ChargesActivity.class);
                this.activity.startActivity(newActivity);
                this.activity.finish();
            }
            else if (item.title.equals(App.getAppContext().getResources().getString(R.string.Quotation_list_item)))
            {
                // This entry starts no screen; it only opens or closes the menu.
                this.activity.menuHelper.toggle();
            }
            else if (item.title.equals(App.getAppContext().getResources().getString(R.string.Invoice_list_item)))
            {
                final Intent newActivity = new Intent(this.activity, InvoicingList.class);
                this.activity.startActivity(newActivity);
                this.activity.finish();
            }
            else if (item.title.equals(App.getAppContext().getResources().getString(R.string.navigate)))
            {
            	try
            	{
                if (DetailsActivity.custLatLonParts != null)
				{
                    // For example, parts "1.5" and "2.5" give google.navigation:q=1.5,2.5. An
                    // array shorter than two elements, or no app able to handle the intent, throws
                    // into the catch below.
                    final String map = "google.navigation:q=" + DetailsActivity.custLatLonParts[0] + "," + DetailsActivity.custLatLonParts[1];
                    final Intent gmapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(map));
                    this.activity.startActivity(gmapIntent);
                } else {
                	Toast.makeText(this.activity, this.activity.getResources().getString(R.string.no_address), Toast.LENGTH_LONG).show();
                }

            	} catch (Exception e) {
                // reload the screen when navigation cannot be started
                this.activity.finish();
                this.activity.startActivity(this.activity.getIntent());
            	}

            }
            else if (item.title.equals(App.getAppContext().getResources().getString(R.string.sync_item)))
            {
                DetailsActivity.syncMediaAndOthers();
            }
            else if (item.title.equals(App.getAppContext().getResources().getString(R.string.forms)))
            {

                AppParameters.notifyEnabled = true;
                AppParameters.reportFormat = "forms";
                // The forms are loaded here and again in the task's onPostExecute once the fetch
                // finishes.
                AppParameters.settingsHolder.loadFormsForDisplay(SplashActivity.getSortOrder());
                // The byte argument only selects the package-visible constructor and is ignored.
                final QuotationListFormLoadingTask formLoadingTask4 = new QuotationListFormLoadingTask(this.activity, (byte) 0);
                // doInBackground ignores this context and fetches with the activity instead.
                formLoadingTask4.execute(new Context[]{this.activity.getApplicationContext()});

            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
