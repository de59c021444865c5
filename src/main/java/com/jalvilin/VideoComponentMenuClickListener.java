/*
 * Item click handler for the job slider menu on the video screen. It rebuilds the "job" item list,
 * takes the entry at the clicked position and matches its title against localized strings. A match
 * opens a media or job screen, loads forms, starts navigation or syncs. The checks are mostly
 * separate ifs, so each group is tested in turn against the same title. Only
 * Resources.NotFoundException is caught at this level.
 */
package com.jalvilin;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.jalvilin.worker.App;
import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.Logger;
import com.prisavia.R;
import com.synedor.adapters.ListEntry;

final class VideoComponentMenuClickListener implements android.widget.AdapterView.OnItemClickListener {
    final VideoComponent component;

    VideoComponentMenuClickListener(VideoComponent component) {
        this.component = component;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position,
                                  long id) {
        try {

            // The clicked position indexes a freshly built list, so it must match the order of the
            // items on screen.
            ListEntry item = (ListEntry) SplashActivity.getUtilitySliderItems("job").get(
                    position);
            //pictures
            if (item.title.equals(App.getAppContext().getResources().getString(R.string.pictures))) {
                // Screens here are built from the static VideoComponent.activity1 as context, and
                // the video screen is finished so the new one replaces it.
                Intent intent = new Intent(VideoComponent.activity1, ImageCapture.class);
                component.startActivity(intent);
                component.finish();
            }
            //audio
            if (item.title.equals(App.getAppContext().getResources().getString(R.string.audio))) {
                Intent intent = new Intent(VideoComponent.activity1, AudioRecorder.class);
                component.startActivity(intent);
                component.finish();
            }
            //video
            if (item.title.equals(App.getAppContext().getResources().getString(R.string.video))) {
                component.sliderHelper.toggle();
            }

            //signature
            if (item.title.equals(App.getAppContext().getResources().getString(R.string.signature))) {
                // The signature screen is started without finishing this one, so going back
                // returns to the video screen.
                Intent intent = new Intent(VideoComponent.activity1, CaptureSignature.class);
                component.startActivity(intent);
            } else if (item.title.equals(App.getAppContext().getResources().getString(R.string.charge_list_item))) {
                // This branch builds the intent from the component itself rather than from
                // activity1.
                Intent intent = new Intent(component, ChargesActivity.class);
                component.startActivity(intent);
                component.finish();
            } else if (item.title.equals(App.getAppContext().getResources().getString(R.string.Quotation_list_item))) {
                Intent intent = new Intent(VideoComponent.activity1, QuotationList.class);
                component.startActivity(intent);
                component.finish();

            } else if (item.title.equals(App.getAppContext().getResources().getString(R.string.Invoice_list_item))) {
                Intent intent = new Intent(VideoComponent.activity1, InvoicingList.class);
                component.startActivity(intent);
                component.finish();

            }
            //forms
            if (item.title.equals(App.getAppContext().getResources().getString(R.string.forms))) {

                // These flags and the loaded forms are set before VideoFormLoadingTask runs, because
                // that task reads AppParameters after fetching.
                AppParameters.notifyEnabled = true;
                AppParameters.reportFormat = "forms";
                AppParameters.settingsHolder
                        .loadFormsForDisplay(SplashActivity.getSortOrder());
                // The task runs with the application context as its parameter. After fetching, it
                // reloads the forms itself before choosing which screen to open.
                new VideoFormLoadingTask(component).execute(new Context[]{component.getApplicationContext()});

            }
            if (item.title.equals(App.getAppContext().getResources().getString(
                    R.string.navigate))) { // start navigation
                try {
                    // The first two elements are joined into a google.navigation query; for
                    // example, parts {"12.5","77.6"} give google.navigation:q=12.5,77.6. When the
                    // parts are null, a no-address toast is shown.
                    if (DetailsActivity.custLatLonParts != null) {
                        String uri = "google.navigation:q=" + DetailsActivity.custLatLonParts[0] + ","
                                + DetailsActivity.custLatLonParts[1];
                        Intent navIntent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(uri));
                        component.startActivity(navIntent);

                    } else {

                        Toast.makeText(component,
                                component.getResources().getString(R.string.no_address),
                                Toast.LENGTH_LONG).show();
                    }
                } catch (Exception ex) {
                    // Any failure starting navigation, such as fewer than two parts or no handler
                    // for the URI, is logged. The screen is then restarted by finishing it and
                    // relaunching its own intent.
                    Logger.logError(VideoComponent.logTag, "onOptionsItemSelected()", VideoComponent.appName,
                            ex);
                    component.finish();
                    component.startActivity(component.getIntent());
                }
            }
            if (item.title.equals(App.getAppContext().getResources().getString(R.string.sync_item))) {
                //sync
                DetailsActivity.syncMediaAndOthers();
            }

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

}
