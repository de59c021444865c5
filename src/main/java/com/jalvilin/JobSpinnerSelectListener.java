/*
 * Dialog-list handler for picking a suggested address: the clicked position indexes eight parallel
 * suggestion lists in AppParameters, copied into the current address fields. The item list given
 * at construction supplies the text shown in customer_address.
 */
package com.jalvilin;

import android.content.DialogInterface;

import com.jalvilin.worker.AppParameters;

import java.util.ArrayList;

final class JobSpinnerSelectListener implements android.content.DialogInterface.OnClickListener {
    final AddJob activity;
    private final ArrayList items;

    JobSpinnerSelectListener(AddJob addjob, ArrayList arraylist){
        activity = addjob;
        items = arraylist;
    }

    public final void onClick(DialogInterface dialoginterface, int i){
        try {
            // Position 1 takes each list's second entry; if one list is too short, the copy stops
            // there, earlier fields keep their new values and the text is not changed.
            AppParameters.addr_1 = (String)AppParameters.suggestedAddresses.get(i);
            AppParameters.addr_2 = (String)AppParameters.suggestedStreets.get(i);
            AppParameters.city = (String)AppParameters.suggestedCities.get(i);
            AppParameters.province = (String)AppParameters.suggestedStates.get(i);
            AppParameters.country = (String)AppParameters.suggestedCountries.get(i);
            AppParameters.postalCode = (String)AppParameters.suggestedZipCodes.get(i);
            AppParameters.textLatVal = (String)AppParameters.suggestedLatitudes.get(i);
            AppParameters.textLonVal = (String)AppParameters.suggestedLongitudes.get(i);
            activity.customer_address.setText((CharSequence)items.get(i));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

}
