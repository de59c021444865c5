/*
 * Item click handler for the job utility slider on the invoice and quotation email screen. It
 * looks up the clicked entry by position in SplashActivity's "job" slider list and compares its
 * title with localized resource strings to pick an action. The actions open a capture, charges,
 * quotation or invoice screen, start navigation, sync media, or load forms. The pictures, audio,
 * video, charges and quotation branches also call closeRelatedScreens; the signature and invoice
 * branches do not.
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

final class InvoiceItemClickListener implements AdapterView.OnItemClickListener {
    final SendEmailForInvoiceQuotation quotation;

    InvoiceItemClickListener( SendEmailForInvoiceQuotation quotation ) {
        this.quotation = quotation;
    }

    /***
     * Handles clicks on the utility slider list items
     */
    public final void onItemClick( AdapterView p1, View p2, int p3, long p4 ) {
        try
        {
            // Position p3 indexes the list returned for "job", so that list must be in the same
            // order as the rows shown.
            ListEntry b1 = (ListEntry) SplashActivity.getUtilitySliderItems("job").get(p3);
            // Titles must equal the current locale's strings exactly, so an entry whose title
            // matches no branch does nothing.
            if(b1.title.equals(App.getAppContext().getResources().getString(R.string.pictures)))
            {
                Intent i = new Intent(quotation, ImageCapture.class);
                quotation.startActivity(i);
                quotation.closeRelatedScreens();
            }
            else if(b1.title.equals(App.getAppContext().getResources().getString(R.string.audio)))
            {

                Intent i = new Intent(quotation, AudioRecorder.class);
                quotation.startActivity(i);
                quotation.closeRelatedScreens();
            }
            else if(b1.title.equals(App.getAppContext().getResources().getString(R.string.video)))
            {
                Intent i2 = new Intent(quotation, VideoComponent.class);
                quotation.startActivity(i2);
                quotation.closeRelatedScreens();
            }
            else if(b1.title.equals(App.getAppContext().getResources().getString(R.string.signature)))
            {
                // Unlike the other branches, this intent is built from the activity's
                // currentActivity field, and the email screen is left open.
                Intent i = new Intent(quotation.currentActivity, CaptureSignature.class);
                quotation.startActivity(i);
            }
            else if(b1.title.equals(App.getAppContext().getResources().getString(R.string.charge_list_item)))
            {
                Intent i = new Intent(quotation, ChargesActivity.class);
                quotation.startActivity(i);
                quotation.closeRelatedScreens();
            }
            else if(b1.title.equals(App.getAppContext().getResources().getString(R.string.Quotation_list_item)))
            {
                Intent i = new Intent(quotation, QuotationList.class);
                quotation.startActivity(i);
                quotation.closeRelatedScreens();
            }
            else if(b1.title.equals(App.getAppContext().getResources().getString(R.string.Invoice_list_item)))
            {
                Intent i = new Intent(quotation, InvoicingList.class);
                quotation.startActivity(i);
            }
            else if(b1.title.equals(App.getAppContext().getResources().getString(R.string.navigate)))
            {
                try
                {



                        // When DetailsActivity.custLatLonParts is null, a long toast reports that
                        // there is no address and navigation does not start.
                        if(DetailsActivity.custLatLonParts!=null)
                        {
                            // The first two entries are joined with a comma into a navigation URI;
                            // for example, entries "12.9" and "77.5" give
                            // google.navigation:q=12.9,77.5.
                            String temp2 = "google.navigation:q="+DetailsActivity.custLatLonParts[0]+","+DetailsActivity.custLatLonParts[1];

                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(temp2));
                            quotation.startActivity(i);

                        }else
                            Toast.makeText(quotation, quotation.getResources().getString(R.string.no_address), Toast.LENGTH_LONG).show();


                }
                catch(Exception e)
                {
                    // If starting navigation throws, for example when no app handles the URI, the
                    // activity restarts itself with its own intent.
                    quotation.finish();
                    quotation.startActivity(quotation.getIntent());
                }



            }
            else if(b1.title.equals(App.getAppContext().getResources().getString(R.string.sync_item)))
            {
                DetailsActivity.syncMediaAndOthers();
            }
            else if(b1.title.equals(App.getAppContext().getResources().getString(R.string.forms)))
            {
                // Sets shared flags and loads forms for display in SplashActivity's sort order,
                // then starts the form loading task, which decides which form screen to open.
                AppParameters.notifyEnabled = true;
                AppParameters.reportFormat = "forms";
                AppParameters.settingsHolder.loadFormsForDisplay(SplashActivity.getSortOrder());

                (new InvoiceQuotationEmailFormLoadingTask(quotation, (byte)0)).execute(new Context[]{
                    quotation.getApplicationContext()
                });
            }

            return;
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return;
    }
}
