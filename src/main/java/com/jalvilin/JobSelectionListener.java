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
            // CustomerController keeps its lists in the order ListCustomer hands them on:
            // customerIds holds the names (the shown list), customerNames the ids, orgIds and
            // emails the latitudes and longitudes.
            AppParameters.strCLientName = (String) job.customerController.customerIds.get(i);
            if (i != 0) {

                // The tapped row's index is used directly, so customers with the same name
                // resolve to the row that was chosen.
                int selectedIndex = i;
                AppParameters.strCID = (String) job.customerController.customerNames.get(selectedIndex - 1);
                AppParameters.strCLientPhone = (String) job.customerController.corpPhones.get(selectedIndex - 1);
                AppParameters.strCLientAddress = (String) job.customerController.customerAddresses.get(selectedIndex - 1);
                AppParameters.textLatVal = (String) job.customerController.orgIds.get(selectedIndex - 1);
                AppParameters.textLonVal = (String) job.customerController.emails.get(selectedIndex - 1);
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
