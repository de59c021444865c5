package com.jalvilin;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.jalvilin.worker.AppParameters;

/**
 * Resolves the chosen country and then loads its time zones.
 */
final class SignupItemClickListener implements AdapterView.OnItemClickListener {
    final SignupActivity activity;

    SignupItemClickListener( SignupActivity activity ) {
        this.activity = activity;
    }

    public final void onItemClick( AdapterView p1, View p2, int p3, long p4 )
    {
        try
        {
            // countryCodeNames and countryCodeIds are parallel lists. Text with no match gives index -1,
            // which throws and is caught, so no time zone task runs.
            AppParameters.selectedCountryCodeId = (String) AppParameters.countryCodeIds.get(AppParameters.countryCodeNames.indexOf(activity.countryField.getText().toString()));
            (new GetTimeZoneTask(activity, (byte)0)).execute(new Context[]{
                                                                 activity
                                                             });

        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
}
