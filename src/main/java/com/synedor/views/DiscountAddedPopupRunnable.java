/*
 * Builds and shows a one-button success popup over the add-discount screen, choosing its message
 * by whether discountId is set (an update) or empty (a new discount). The dialog is created, given
 * the inflated view, stripped of its title and background, shown, and then its button is wired to
 * DiscountAddedDismissListener, which carries the user back to the discount list. Any failure is
 * logged under AddInvoiceDiscount.
 */
package com.synedor.views;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalvilin.worker.Logger;
import com.prisavia.R;

final class DiscountAddedPopupRunnable implements Runnable {

    final AddInvoiceDiscount discount;

    DiscountAddedPopupRunnable(AddInvoiceDiscount discount) {
        this.discount = discount;
    }

    @Override
    public final void run() {
        try {
            // Inflated with a null parent because the dialog, not a view group, becomes the
            // container of this view.
            final View alertPopup = discount.getLayoutInflater()
                    .inflate(R.layout.alert_popup_only_single_button_layout,
                            null);
            final Button buttonYes = (Button) alertPopup
                    .findViewById(R.id.yes_click);
            final TextView title = (TextView) alertPopup
                    .findViewById(R.id.title_txt);
            final TextView message = (TextView) alertPopup
                    .findViewById(R.id.message_txt);
            // A non-empty discountId means an existing discount was saved; null or "" means a new
            // one was added.
            if (discount.discountId != null
                    && !discount.discountId.equals("")) {
                title.setText("Success");
                message.setText("Discount updated successfully");
            } else {
                title.setText("Success");
                message.setText("Discount added successfully");
            }

            final AlertDialog dialog = new AlertDialog.Builder(
                    discount).create();

            dialog.setView(alertPopup);

            // requestWindowFeature has to come before show, because window features cannot be
            // changed once the dialog's content is installed.
            dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
            // A transparent window background lets the inflated layout supply its own look without
            // the default dialog frame around it.
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(android.graphics.Color.TRANSPARENT));

            dialog.show();
            // The dismiss listener receives this runnable so it can reach the discount screen
            // through the discount field.
            buttonYes
                    .setOnClickListener(new DiscountAddedDismissListener(this, dialog));
        } catch (Exception e) {
            Logger.logError("AddInvoiceDiscount",
                    "showDiscountAddedPopup",
                    "AddInvoiceDiscount", e);
        }
    }
}
