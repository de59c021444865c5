/*
 * Builds and shows a single-button success popup on AddInvoiceTax, choosing the message by whether
 * taxId is set. The OK button gets a TaxAddedOkClickListener that holds this runnable and the
 * dialog, and it later uses the tax reference to move on to ListInvoiceTax. Any exception while
 * building or showing the popup goes to Logger.
 */
package com.synedor.views;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.jalvilin.worker.Logger;
import com.prisavia.R;

final class TaxAddedPopupRunnable implements Runnable {

    final AddInvoiceTax tax;

    TaxAddedPopupRunnable(final AddInvoiceTax tax) {
        this.tax = tax;
    }

    @Override
    public final void run() {
        View promptsView = null;
        AlertDialog alertDialog;

        try {

            LayoutInflater li = tax.getLayoutInflater();
            promptsView = li.inflate(
                    R.layout.alert_popup_only_single_button_layout, null);
            final Button yes = promptsView.findViewById(R.id.yes_click);
            final TextView titleText = promptsView.findViewById(R.id.title_txt);
            final TextView mesTxt = promptsView.findViewById(R.id.message_txt);

            // A null or empty taxId gives the added message; any other value gives the updated
            // one. The title is the same either way.
            if (tax.taxId == null || tax.taxId.equals("")) {


                titleText.setText("Success");
                mesTxt.setText("Tax added successfully");
            } else {

                titleText.setText("Success");
                mesTxt.setText("Tax updated successfully");
            }

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                    tax);
            alertDialog = alertDialogBuilder.create();
            alertDialog.setView(promptsView);
            // No title bar and a transparent window background are set before show(), so only the
            // inflated layout is visible.
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alertDialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(android.graphics.Color.TRANSPARENT));
            alertDialog.show();

            // The listener is attached after show() and receives the dialog just shown, which it
            // dismisses on click.
            yes.setOnClickListener(new TaxAddedOkClickListener(this, alertDialog));

        } catch (Exception ex) {

            Logger.logError("AddInvoiceTax", "showTaxAddedPopup",
                    "AddInvoiceTax", ex);
        }
    }
}
