/*
 * Starts the logout flow from the location screen. With a network available it shows the
 * activity's "Do you want to exit?" dialog. Without one it shows a long toast with the no-network
 * message, and no logout happens.
 */
package com.synedor.views;

import android.view.View;
import android.widget.Toast;

import com.prisavia.R;
import com.synedor.common.CommonUtils;

final class LocationLogoutClickListener implements View.OnClickListener {

    final LocationDetailsActivity activity;

    LocationLogoutClickListener(LocationDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        try {
            if (CommonUtils.isNetworkAvailable()) {
                activity.showAlertDialog("Logout", "Do you want to exit?");
            } else {
                Toast.makeText(activity, activity.getResources().getString(R.string.try_again_no_network), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
