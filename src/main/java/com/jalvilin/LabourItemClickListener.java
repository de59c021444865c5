/*
 * Handles taps on the job utility slider in LabourActivity. The tapped position picks an entry
 * from SplashActivity.getUtilitySliderItems("job"), and the entry's title is compared with
 * localized string resources to choose an action. The actions are: open a media, signature,
 * quotation or invoice screen; finish the activity; navigate to the customer's coordinates; sync;
 * or load forms. A title that matches none of these does nothing.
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

final class LabourItemClickListener implements AdapterView.OnItemClickListener {

    final LabourActivity activity;

    LabourItemClickListener(LabourActivity labouractivity) {
        activity = labouractivity;
    }

    @Override
	public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        try {
            // The list is fetched again on every tap, so position i must index the same entries
            // the slider shows. An out-of-range position throws IndexOutOfBoundsException, which
            // the outer catch prints.
            ListEntry listentry = (ListEntry) SplashActivity.getUtilitySliderItems("job").get(i);
            if (listentry.title.equals(
                    App.getAppContext().getResources().getString(R.string.pictures))) {
                Intent intent = new Intent(activity, ImageCapture.class);
                activity.startActivity(intent);
                // Pictures, audio, video, quotation and invoice are each followed by closeAll. The
                // signature screen opens without it.
                activity.closeAll();
            } else if (listentry.title.equals(
                    App.getAppContext().getResources().getString(R.string.audio))) {
                Intent intent3 = new Intent(activity, AudioRecorder.class);
                activity.startActivity(intent3);
                activity.closeAll();
            } else if (listentry.title.equals(
                    App.getAppContext().getResources().getString(R.string.video))) {
                Intent intent2 = new Intent(activity, VideoComponent.class);
                activity.startActivity(intent2);
                activity.closeAll();
            } else if (listentry.title.equals(
                    App.getAppContext().getResources().getString(R.string.signature))) {
                Intent intent1 = new Intent(activity, CaptureSignature.class);
                activity.startActivity(intent1);
            } else if (listentry.title.equals(
                    App.getAppContext().getResources().getString(R.string.charge_list_item))) {
                // The charge-list entry opens nothing and only finishes this activity.
                activity.finish();
            } else if (listentry.title.equals(
                    App.getAppContext().getResources().getString(R.string.Quotation_list_item))) {
                Intent intent6 = new Intent(activity, QuotationList.class);
                activity.startActivity(intent6);
                activity.closeAll();
            } else if (listentry.title.equals(
                    App.getAppContext().getResources().getString(R.string.Invoice_list_item))) {
                Intent intent5 = new Intent(activity, InvoicingList.class);
                activity.startActivity(intent5);
                activity.closeAll();
            } else if (listentry.title.equals(
                    App.getAppContext().getResources().getString(R.string.navigate))) {
                try {
                    if (DetailsActivity.custLatLonParts != null) {
                        // The URI is built from the first two coordinate parts: {"51.5", "-0.12"}
                        // gives "google.navigation:q=51.5,-0.12". An array with fewer than two
                        // parts throws and goes to the inner catch.
                        String s = (new StringBuilder("google.navigation:q=")).append(DetailsActivity.custLatLonParts[0]).append(",").append(DetailsActivity.custLatLonParts[1]).toString();
                        Uri uri = Uri.parse(s);
                        Intent intent4 = new Intent(
                                android.content.Intent.ACTION_VIEW, uri);
                        // If no app can handle the URI, startActivity throws
                        // ActivityNotFoundException, which the inner catch also handles.
                        activity.startActivity(intent4);
                    } else
                        Toast.makeText(activity,
                                activity.getResources().getString(R.string.no_address), 1).show();
                } catch (Exception exception) {
                    // On any navigation failure, the activity restarts itself: it finishes and
                    // then starts its own launch intent again.
                    activity.finish();
                    activity.startActivity(activity.getIntent());
                }
            } else if (listentry.title.equals(
                    App.getAppContext().getResources().getString(R.string.sync_item)))
                DetailsActivity.syncMediaAndOthers();
            else if (listentry.title.equals(
                    App.getAppContext().getResources().getString(R.string.forms))) {
                // Forms are loaded on this thread first, then fetched again in LabourActivityFormLoadTask,
                // which reloads them in onPostExecute.
                AppParameters.notifyEnabled = true;
                AppParameters.reportFormat = "forms";
                AppParameters.settingsHolder.loadFormsForDisplay(
                        SplashActivity.getSortOrder());
                // execute receives the application context, but doInBackground ignores it and uses
                // the activity passed to the constructor.
                new LabourActivityFormLoadTask(activity, (byte) 0).execute(activity.getApplicationContext());
            }
        } catch (Exception exception1) {
            // Any other failure, such as a null entry or title, is only printed, so the tap does
            // nothing.
            exception1.printStackTrace();
        }
    }
}
