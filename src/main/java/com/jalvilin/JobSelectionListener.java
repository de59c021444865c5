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
            AppParameters.selectedCustomerName = (String) job.customerList.customerNames.get(i);
            if (i != 0) {

                // The index is looked up by name again; with duplicate names this finds the first
                // match, not necessarily the tapped row.
                int selectedIndex = job.customerList.customerNames.indexOf(AppParameters.selectedCustomerName);
                AppParameters.selectedCustomerId = (String) job.customerList.customerIds.get(selectedIndex - 1);
                AppParameters.selectedCustomerContact = (String) job.customerList.customerContacts.get(selectedIndex - 1);
                AppParameters.selectedCustomerAddress = (String) job.customerList.customerAddresses.get(selectedIndex - 1);
                String latlon = (String) job.customerList.customerLatLons.get(selectedIndex - 1);
                // The location must be "lat,lon"; a value without a comma throws here and the
                // selection is left half applied.
                final String lonloatparts[] = latlon.split(",");
                AppParameters.selectedCustomerLatitude = lonloatparts[0];
                AppParameters.selectedCustomerLongitude = lonloatparts[1];
                job.customerNameEdit.setText(AppParameters.selectedCustomerName);
                job.addressEdit.setEnabled(true);
                job.addressEdit.setText(AppParameters.selectedCustomerAddress);
            } else {
                // Choosing the first entry clears the selection and marks the id as "-1"; the
                // stored latitude and longitude are not reset.
                AppParameters.selectedCustomerId = "-1";
                AppParameters.selectedCustomerContact = "";
                AppParameters.selectedCustomerAddress = "";
                job.customerNameEdit.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
