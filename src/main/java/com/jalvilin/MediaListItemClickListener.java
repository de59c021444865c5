/*
 * Handles taps in the job utility slider on the audio recording screen. The tapped entry is taken
 * by position from SplashActivity.getUtilitySliderItems("job") and matched by title against
 * localized string resources. Each match opens another screen (pictures, fast pictures, video,
 * signature, charges, quotations, invoices), toggles the menu, loads forms, starts navigation or
 * syncs media. Most screen launches finish the recorder afterwards; the signature and navigation
 * launches leave it open.
 */
package com.jalvilin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.jalvilin.camera.ContShooting;
import com.jalvilin.worker.App;
import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.Logger;
import com.prisavia.R;
import com.synedor.adapters.ListEntry;

final class MediaListItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Activity that hosts the slider; entries start activities from it, and most of them then
     * finish it.
     */
    final AudioRecorder recorder;

    MediaListItemClickListener(AudioRecorder r) {
        recorder = r;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view1, int position, long l) {

        try {
            // The tapped position indexes the list returned by getUtilitySliderItems("job"), the
            // same source RecorderListRefreshClickListener gives its adapter, so row order and
            // list order line up.
            ListEntry entry = (ListEntry) SplashActivity
                    .getUtilitySliderItems("job").get(position);
            // Entries are matched by exact, case-sensitive equality between the title and
            // localized resource strings, so changing a title in resources changes which branch
            // runs.
            if (entry.title.equals(App.getAppContext().
                    getResources().getString(R.string.pictures))) {
                Intent pictur = new Intent(AudioRecorder.instance,
                        ImageCapture.class);
                recorder.startActivity(pictur);
                recorder.finish();

            }
            if (entry.title.equals(App.getAppContext().
                    getResources().getString(R.string.fast_pics))) {
                Intent pictur = new Intent(AudioRecorder.instance,
                        ContShooting.class);

                recorder.startActivity(pictur);
                recorder.finish();

            }
            // The audio entry starts nothing; it only toggles the menu.
            if (entry.title.equals(App.getAppContext().
                    getResources().getString(R.string.audio))) {
                recorder.menuController.toggle();

            }
            if (entry.title.equals(App.getAppContext().
                    getResources().getString(R.string.video))) {
                Intent startVideoComponent = new Intent(AudioRecorder.instance,
                        VideoComponent.class);

                recorder.startActivity(startVideoComponent);
                recorder.finish();

            }
            // Signature, charges, quotations and invoices form one else-if chain, and only the
            // signature launch leaves the recorder open.
            if (entry.title.equals(App.getAppContext().
                    getResources().getString(R.string.signature))) {
                Intent signature = new Intent(AudioRecorder.instance,
                        CaptureSignature.class);
                recorder.startActivity(signature);
            } else if (entry.title.equals(App.getAppContext().getResources()
                    .getString(R.string.charge_list_item))) {
                Intent startCharges = new Intent(recorder,
                        ChargesActivity.class);
                recorder.startActivity(startCharges);
                recorder.finish();
            } else if (entry.title.equals(App.getAppContext()
                    .getResources().getString(R.string.Quotation_list_item))) {
                Intent startQuotation = new Intent(recorder,
                        QuotationList.class);
                recorder.startActivity(startQuotation);
                recorder.finish();
            } else if (entry.title.equals(App.getAppContext().getResources()
                    .getString(R.string.Invoice_list_item))) {
                Intent startInvoice = new Intent(recorder,
                        InvoicingList.class);
                recorder.startActivity(startInvoice);
                recorder.finish();
            }

            // Forms set the notify flag and the forms report format, rebuild the display list in
            // the current sort order, then load in the background with the application context.
            if (entry.title.equals(App.getAppContext().
                    getResources().getString(R.string.forms))) {

                AppParameters.notifyEnabled = true;
                AppParameters.reportFormat = "forms";

                AppParameters.settingsHolder.loadFormsForDisplay(SplashActivity.getSortOrder());
                new AudioRecorderFormLoadTask(recorder, (byte) 0).execute(new Context[]{recorder.getApplicationContext()});
            }
            if (entry.title.equals(App.getAppContext().
                    getResources().getString(R.string.navigate))) {
                try {
                    // Builds a navigation URI from the first two custLatLonParts entries; for
                    // example, parts 12.9 and 77.6 give q=12.9,77.6. With no parts, a no-address
                    // toast is shown instead.
                    if (DetailsActivity.custLatLonParts != null) {
                        final String intentUri = "google.navigation:q="
                                + DetailsActivity.custLatLonParts[0] + ","
                                + DetailsActivity.custLatLonParts[1];

                        final Intent intent = new Intent(
                                Intent.ACTION_VIEW, Uri.parse(intentUri));

                        recorder.startActivity(intent);
                    } else {
                        Toast.makeText(recorder,
                                recorder.getResources().getString(R.string.no_address),
                                Toast.LENGTH_LONG).show();
                    }
                } catch (Exception ex) {
                    // On failure the recorder is restarted by launching its own intent and
                    // finishing the current instance.
                    Logger.logError(recorder.TAG,
                            "onOptionsItemSelected()",
                            recorder.audioTag, ex);
                    recorder.startActivity(recorder.getIntent());
                    recorder.finish();
                }

            }
            // Sync runs DetailsActivity.syncMediaAndOthers without leaving the screen.
            if (entry.title.equals(App.getAppContext().
                    getResources().getString(R.string.sync_item))) {
                DetailsActivity.syncMediaAndOthers();

            }
        } catch (Exception ex) {
            // Any other failure prints the trace and closes the recorder.
            ex.printStackTrace();
            recorder.finish();

        }

    }

}
