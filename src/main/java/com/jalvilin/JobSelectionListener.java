package com.jalvilin;

import android.content.DialogInterface;

import com.jalvilin.worker.AppParameters;

/**
 * Applies a customer choice from the dialog; index 0 is a "none" entry, so real customers sit one
 * place lower in the id, contact, address and location lists.
 */
final class JobSelectionListener implements DialogInterface.OnClickListener {
    final AddJob job;

    JobSelectionListener(AddJob a) {
        job = a;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        try {
            AppParameters.strCLientName = (String) job.customerController.customerNames.get(i);
            if (i != 0) {

                // The index is looked up by name again; with duplicate names this finds the first
                // match, not necessarily the tapped row.
                int selectedIndex = job.customerController.customerNames.indexOf(AppParameters.strCLientName);
                AppParameters.strCID = (String) job.customerController.customerIds.get(selectedIndex - 1);
                AppParameters.strCLientPhone = (String) job.customerController.corpPhones.get(selectedIndex - 1);
                AppParameters.strCLientAddress = (String) job.customerController.customerAddresses.get(selectedIndex - 1);
                String latlon = (String) job.customerController.latLongs.get(selectedIndex - 1);
                // The location must be "lat,lon"; a value without a comma throws here and the
                // selection is left half applied.
                final String lonloatparts[] = latlon.split(",");
                AppParameters.textLatVal = lonloatparts[0];
                AppParameters.textLonVal = lonloatparts[1];
                job.client.setText(AppParameters.strCLientName);
                job.customer_address.setEnabled(true);
                job.customer_address.setText(AppParameters.strCLientAddress);
            } else {
                // Choosing the first entry clears the selection and marks the id as "-1"; the
                // stored latitude and longitude are not reset.
                AppParameters.strCID = "-1";
                AppParameters.strCLientPhone = "";
                AppParameters.strCLientAddress = "";
                job.client.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
