/*
 * Maps a tap in the job utility slider to an action by comparing the tapped entry's title against
 * localized resource strings. The entry comes from SplashActivity.getUtilitySliderItems("job") at
 * the tapped position. Pictures, fast pics, audio, video, quotation and invoice open their screen
 * and finish this one. Signature opens without finishing, charges toggles the slider, navigate
 * starts turn-by-turn navigation, sync uploads media, and forms loads forms through FormLoadTask.
 * Exceptions are printed.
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
import com.prisavia.R;
import com.synedor.adapters.ListEntry;

final class ChargesItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final ChargesActivity activity;

    ChargesItemClickListener(ChargesActivity chargesactivity) {
        activity = chargesactivity;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        try {
            // The position indexes the list from getUtilitySliderItems directly, so that list must
            // match the adapter's order.
            ListEntry listentry = (ListEntry)SplashActivity.getUtilitySliderItems("job").get(i);
            if (listentry.title.equals(App.getAppContext().getResources().getString(R.string.pictures))) {
                Intent intent = new Intent(activity, ImageCapture.class);
                activity.startActivity(intent);
                activity.finish();
            }
            // This check is not part of the else-if chain above. The chain from here on runs
            // whether or not the pictures branch matched.
            if (listentry.title.equals(App.getAppContext().getResources().getString(R.string.fast_pics))) {
                Intent intent1 = new Intent(ChargesActivity.currentActivity, ContShooting.class);
                activity.startActivity(intent1);
                activity.finish();
            } else
            if (listentry.title.equals(App.getAppContext().getResources().getString(R.string.audio))) {
                Intent intent2 = new Intent(activity, AudioRecorder.class);
                activity.startActivity(intent2);
                activity.finish();
            } else
            if (listentry.title.equals(App.getAppContext().getResources().getString(R.string.video))) {
                Intent intent3 = new Intent(activity, VideoComponent.class);
                activity.startActivity(intent3);
                activity.finish();
            } else
            if (listentry.title.equals(App.getAppContext().getResources().getString(R.string.signature))) {
                // Unlike the other screens, this one does not call finish, so the charges screen
                // stays beneath the signature capture.
                Intent intent4 = new Intent(ChargesActivity.currentActivity, CaptureSignature.class);
                activity.startActivity(intent4);
            } else
            if (listentry.title.equals(App.getAppContext().getResources().getString(R.string.charge_list_item))) {
                activity.sliderHelper.toggle();
            } else
            if (listentry.title.equals(App.getAppContext().getResources().getString(R.string.Quotation_list_item))) {
                Intent intent5 = new Intent(activity, QuotationList.class);
                activity.startActivity(intent5);
                activity.finish();
            } else
            if (listentry.title.equals(App.getAppContext().getResources().getString(R.string.Invoice_list_item))) {
                Intent intent6 = new Intent(activity, InvoicingList.class);
                activity.startActivity(intent6);
                activity.finish();
            } else {
                if (listentry.title.equals(App.getAppContext().getResources().getString(R.string.navigate))) {
                    try {
                        if (DetailsActivity.custLatLonParts != null) {
                            // For custLatLonParts {"12.5", "-3.1"} this builds
                            // "google.navigation:q=12.5,-3.1". Only the first two array elements
                            // are read.
                            String navigationUri = (new StringBuilder("google.navigation:q=")).append(DetailsActivity.custLatLonParts[0]).append(",").append(DetailsActivity.custLatLonParts[1]).toString();
                            Intent intent7 = new Intent("android.intent.action.VIEW", Uri.parse(navigationUri));
                            activity.startActivity(intent7);
                        } else {
                            Toast.makeText(activity, activity.getResources().getString(R.string.no_address), 1).show();
                        }
                    } catch (Exception exception) {
                        // If navigation cannot start, the screen restarts itself with its own
                        // launch intent.
                        activity.finish();
                        activity.startActivity(activity.getIntent());
                    }
                } else
                if (listentry.title.equals(App.getAppContext().getResources().getString(R.string.sync_item))) {
                    DetailsActivity.syncMediaAndOthers();
                } else
                if (listentry.title.equals(App.getAppContext().getResources().getString(R.string.forms))) {
                    AppParameters.notifyEnabled = true;
                    AppParameters.reportFormat = "forms";
                    // Forms are loaded into the display lists before the task starts. The task
                    // receives the application context, not the activity.
                    AppParameters.settingsHolder.loadFormsForDisplay(SplashActivity.getSortOrder());
                    (new FormLoadTask(activity, (byte) 0)).execute(new Context[] {
                        activity.getApplicationContext()
                    });
                }
            }
        } catch (Exception exception1) {
            exception1.printStackTrace();
        }
    }
}
