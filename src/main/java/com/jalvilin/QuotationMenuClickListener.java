/*
 * Dispatches a tap in the quotation screen's slide-out menu by the tapped entry's title. The entry
 * is looked up in a fresh SplashActivity.getUtilitySliderItems("job") list, the same source
 * QuotationListReloadListener builds the menu from. Its title is compared with localized string
 * resources to choose an action: open a capture or list screen, start navigation, sync media, or
 * load forms. A title that matches no resource does nothing.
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

final class QuotationMenuClickListener implements AdapterView.OnItemClickListener {
  final QuotationDetails details;

  QuotationMenuClickListener(QuotationDetails details) {
    this.details = details;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    try {
      // position indexes this new list, so the list must keep the same order as the one shown in
      // the menu.
      ListEntry item = (ListEntry) SplashActivity.getUtilitySliderItems("job").get(position);

      if (item.title.equals(App.getAppContext().getResources().getString(R.string.pictures))) {
        Intent i1 = new Intent(details, ImageCapture.class);
        details.startActivity(i1);
        details.closeScreens();
      } else {
        if (item.title.equals(App.getAppContext().getResources().getString(R.string.audio))) {
          Intent i1 = new Intent(details, AudioRecorder.class);
          details.startActivity(i1);
          details.closeScreens();
        } else if (item.title.equals(App.getAppContext().getResources().getString(R.string.video))) {
          Intent i1 = new Intent(details, VideoComponent.class);
          details.startActivity(i1);
          details.closeScreens();
        } else if (item.title.equals(App.getAppContext().getResources().getString(R.string.signature))) {
          // Unlike the other screen-opening branches, this intent uses QuotationDetails.current as
          // its context and is not followed by closeScreens.
          Intent i1 = new Intent(QuotationDetails.current, CaptureSignature.class);
          details.startActivity(i1);
        } else if (item.title.equals(App.getAppContext().getResources().getString(R.string.charge_list_item))) {
          Intent i1 = new Intent(details, ChargesActivity.class);
          details.startActivity(i1);
          details.closeScreens();
        } else if (item.title.equals(App.getAppContext().getResources().getString(R.string.Quotation_list_item))) {
          Intent i1 = new Intent(details, QuotationList.class);
          details.startActivity(i1);
          details.closeScreens();
        } else if (item.title.equals(App.getAppContext().getResources().getString(R.string.Invoice_list_item))) {
          Intent i1 = new Intent(details, InvoicingList.class);
          details.startActivity(i1);
          details.closeScreens();
        } else if (item.title.equals(App.getAppContext().getResources().getString(R.string.navigate))) {
          try {
            if (DetailsActivity.custLatLonParts != null) {
              // The first two elements are joined with a comma, so {"1.5", "2.5"} gives
              // google.navigation:q=1.5,2.5. A shorter array throws, and the catch below handles
              // it.
              String uri = "google.navigation:q=" + DetailsActivity.custLatLonParts[0] + "," + DetailsActivity.custLatLonParts[1];
              Intent i1 = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
              details.startActivity(i1);
            } else {
              Toast.makeText(details, details.getResources().getString(R.string.no_address), Toast.LENGTH_LONG).show();
            }
          } catch (Exception ex) {
            // Any failure here, including no app accepting the navigation intent, ends this screen
            // and restarts it with its own intent.
            details.finish();
            details.startActivity(details.getIntent());
          }
        } else if (item.title.equals(App.getAppContext().getResources().getString(R.string.sync_item))) {
          DetailsActivity.syncMediaAndOthers();
        } else if (item.title.equals(App.getAppContext().getResources().getString(R.string.forms))) {
          // These globals are set before the task starts. loadFormsForDisplay runs here and again
          // in the task's onPostExecute.
          AppParameters.notifyEnabled = true;
          AppParameters.reportFormat = "forms";
          AppParameters.settingsHolder.loadFormsForDisplay(SplashActivity.getSortOrder());
          new QuotationDetailsFormLoadingTask(details).execute(new Context[]{details.getApplicationContext()});
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
