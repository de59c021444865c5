/*
 * Dispatches taps in ImageCapture's job menu by comparing the tapped entry's title with localized
 * resource strings. The entry is looked up by position in the list that
 * SplashActivity.getUtilitySliderItems("job") returns, so that list must match the rows shown.
 * Matches start the audio, video, signature, fast-pics, charges, quotation and invoice screens,
 * and several of these also finish ImageCapture. Forms runs FormLoadingTask, navigate launches a
 * navigation intent from DetailsActivity's customer coordinates, and sync calls
 * DetailsActivity.syncMediaAndOthers.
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

final class JobMenuItemClickListener implements AdapterView.OnItemClickListener {
    final ImageCapture imageCapture;

    JobMenuItemClickListener(ImageCapture imageCapture) {
        this.imageCapture = imageCapture;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        try {
            // Failures in the dispatch below are printed and close ImageCapture. The outer catch
            // only covers an exception thrown while doing that.
            try {
                // The tap position indexes a freshly fetched list, so its order must match the
                // adapter's rows. An index past its end throws and reaches the catch that finishes
                // the activity.
                ListEntry listEntry = (ListEntry) SplashActivity.getUtilitySliderItems("job").get(i);
                if (listEntry.title.equals(App.getAppContext().getResources().getString(R.string.pictures))) {
                    // Pictures toggles the helper here.
                    this.imageCapture.helper.toggle();
                }
                // The label checks are mostly separate if statements. A title that matched an
                // earlier label is still compared with the later ones, and else-if only links
                // video with signature and fast pics with charges, quotation and invoice.
                if (listEntry.title.equals(App.getAppContext().getResources().getString(R.string.audio))) {
                    Intent intent = new Intent(ImageCapture.activityInstance, AudioRecorder.class);
                    this.imageCapture.startActivity(intent);
                    this.imageCapture.finish();
                }
                if (listEntry.title.equals(App.getAppContext().getResources().getString(R.string.video))) {
                    Intent intent2 = new Intent(ImageCapture.activityInstance, VideoComponent.class);
                    this.imageCapture.startActivity(intent2);
                    this.imageCapture.finish();
                } else if (listEntry.title.equals(App.getAppContext().getResources().getString(R.string.signature))) {
                    Intent intent3 = new Intent(ImageCapture.activityInstance, CaptureSignature.class);
                    this.imageCapture.startActivity(intent3);
                }
                if (listEntry.title.equals(App.getAppContext().getResources().getString(R.string.fast_pics))) {
                    Intent intent4 = new Intent(ImageCapture.activityInstance, ContShooting.class);
                    this.imageCapture.startActivity(intent4);
                    this.imageCapture.finish();
                } else if (listEntry.title.equals(App.getAppContext().getResources().getString(R.string.charge_list_item))) {
                    Intent intent5 = new Intent(ImageCapture.activityInstance, ChargesActivity.class);
                    this.imageCapture.startActivity(intent5);
                    this.imageCapture.finish();
                } else if (listEntry.title.equals(App.getAppContext().getResources().getString(R.string.Quotation_list_item))) {
                    Intent intent6 = new Intent(ImageCapture.activityInstance, QuotationList.class);
                    this.imageCapture.startActivity(intent6);
                    this.imageCapture.finish();
                } else if (listEntry.title.equals(App.getAppContext().getResources().getString(R.string.Invoice_list_item))) {
                    Intent intent7 = new Intent(ImageCapture.activityInstance, InvoicingList.class);
                    this.imageCapture.startActivity(intent7);
                    this.imageCapture.finish();
                }
                if (listEntry.title.equals(App.getAppContext().getResources().getString(R.string.forms))) {
                    // These globals are set before the task starts, so they are already in place
                    // when its onPostExecute opens a form screen.
                    AppParameters.notifyEnabled = true;
                    AppParameters.reportFormat = "forms";
                    AppParameters.settingsHolder.loadFormsForDisplay(SplashActivity.getSortOrder());
                    // The display lists are loaded here before the fetch and again in the task's
                    // onPostExecute, which uses the second load to choose the screen.
                    new FormLoadingTask(this.imageCapture, (byte) 0).execute(new Context[]{this.imageCapture.getApplicationContext()});
                }
                if (listEntry.title.equals(App.getAppContext().getResources().getString(R.string.navigate))) {
                    try {
                        // A null coordinate array shows the no-address toast. Otherwise its first
                        // two elements form the query, so parts 12.5 and 77.6 give the URI
                        // google.navigation:q=12.5,77.6.
                        if (DetailsActivity.custLatLonParts != null) {
                            Intent intent8 = new Intent("android.intent.action.VIEW", Uri.parse("google.navigation:q=" + String.valueOf(DetailsActivity.custLatLonParts[0]) + "," + String.valueOf(DetailsActivity.custLatLonParts[1])));
                            this.imageCapture.startActivity(intent8);
                        } else {
                            Toast.makeText(this.imageCapture, this.imageCapture.getResources().getString(R.string.no_address), 1).show();
                        }
                    } catch (Exception e) {
                        // A failed navigation launch is logged, and ImageCapture restarts itself
                        // by finishing and then starting its own intent.
                        Logger.logError(ImageCapture.logTag, "onOptionsItemSelected()", this.imageCapture.picPrefix, e);
                        this.imageCapture.finish();
                        this.imageCapture.startActivity(this.imageCapture.getIntent());
                    }
                }
                if (listEntry.title.equals(App.getAppContext().getResources().getString(R.string.sync_item))) {
                    DetailsActivity.syncMediaAndOthers();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
                this.imageCapture.finish();
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }
}
