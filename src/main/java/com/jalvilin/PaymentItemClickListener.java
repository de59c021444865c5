/*
 * Handles taps on the job utility menu by matching the tapped row's title against localized
 * resource strings and starting the matching screen or action. The row index is looked up in
 * SplashActivity.getUtilitySliderItems("job"), so the list shown must be in the same order as that
 * list. Media, quotation and invoice screens start and then call closeAndReturn on the activity.
 * Signature starts without closing, and the charge item only finishes the activity. A title that
 * matches no label does nothing.
 */
package com.jalvilin;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.jalvilin.worker.App;
import com.jalvilin.worker.AppParameters;
import com.prisavia.R;
import com.synedor.adapters.ListEntry;

/**
 * When utility list item click
 */
final class PaymentItemClickListener implements AdapterView.OnItemClickListener {

    final PaymentActivity activity;

    PaymentItemClickListener(PaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // The row position indexes the slider list directly. A position past its end throws,
            // and the outer catch only prints it.
            ListEntry _entry = (ListEntry) SplashActivity.getUtilitySliderItems("job").get(position);
            // Titles are compared with the current locale's strings, so matching follows whatever
            // labels the resources hold. The first equal branch wins.
            if (_entry.title.equals(App.getAppContext().getResources().getString(R.string.pictures))) {
                Intent _intent = new Intent(activity, ImageCapture.class);
                activity.startActivity(_intent);
                activity.closeAndReturn();
            } else if (_entry.title.equals(App.getAppContext().getResources().getString(R.string.audio))) {
                Intent _intent = new Intent(activity, AudioRecorder.class);
                activity.startActivity(_intent);
                activity.closeAndReturn();
            } else if (_entry.title.equals(App.getAppContext().getResources().getString(R.string.video))) {
                Intent _intent = new Intent(activity, VideoComponent.class);
                activity.startActivity(_intent);
                activity.closeAndReturn();
            } else if (_entry.title.equals(App.getAppContext().getResources().getString(R.string.signature))) {
                Intent _intent = new Intent(activity, CaptureSignature.class);
                // Signature is the one screen launch that leaves the payment activity open.
                activity.startActivity(_intent);
            } else if (_entry.title.equals(App.getAppContext().getResources().getString(R.string.charge_list_item))) {
                // The charge entry only finishes this activity and starts nothing new.
                activity.finish();
            } else if (_entry.title.equals(App.getAppContext().getResources().getString(R.string.Quotation_list_item))) {
                Intent _intent = new Intent(activity, QuotationList.class);
                activity.startActivity(_intent);
                activity.closeAndReturn();
            } else if (_entry.title.equals(App.getAppContext().getResources().getString(R.string.Invoice_list_item))) {
                Intent _intent = new Intent(activity, InvoicingList.class);
                activity.startActivity(_intent);
                activity.closeAndReturn();
            } else if (_entry.title.equals(App.getAppContext().getResources().getString(R.string.navigate))) {
                try {
                    if (DetailsActivity.custLatLonParts != null) {
                        // Element 0 and element 1 are used as latitude and longitude. For example,
                        // parts "12.5" and "77.6" give "google.navigation:q=12.5,77.6".
                        String _uri = "google.navigation:q=" + DetailsActivity.custLatLonParts[0] + ","
                                + DetailsActivity.custLatLonParts[1];
                        Intent _intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(_uri));
                        activity.startActivity(_intent);
                    } else {
                        // With no stored coordinates, the user sees a toast and nothing launches.
                        Toast.makeText(activity, activity.getResources().getString(R.string.no_address),
                                Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    // If starting navigation throws, for example because no app handles the URI,
                    // the activity finishes and relaunches with its own intent.
                    activity.finish();
                    activity.startActivity(activity.getIntent());
                }
            } else if (_entry.title.equals(App.getAppContext().getResources().getString(R.string.sync_item))) {
                DetailsActivity.syncMediaAndOthers();
            } else if (_entry.title.equals(App.getAppContext().getResources().getString(R.string.forms))) {
                // The forms item sets the notify flag and "forms" report format before loading.
                // FormOpenTask then loads the display lists again in its onPostExecute, after its
                // fetch.
                AppParameters.notifyEnabled = true;
                AppParameters.reportFormat = "forms";
                AppParameters.settingsHolder.loadFormsForDisplay(SplashActivity.getSortOrder());
                new FormOpenTask(activity, (byte) 0).execute(activity.getApplicationContext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
