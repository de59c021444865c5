/*
 * Dials the customer number in DetailsActivity.customerPhone when the call button is tapped, using
 * ACTION_CALL, which places the call directly rather than opening the dialer. A null or empty
 * number shows a long toast instead. Any failure, such as a SecurityException when the call
 * permission is not granted, is logged rather than thrown.
 */
package com.jalvilin;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.jalvilin.worker.App;
import com.jalvilin.worker.Logger;
import com.prisavia.R;

final class CallClickListener implements View.OnClickListener {

	final DetailsActivity activity;

	CallClickListener(final DetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		try {
			if (DetailsActivity.customerPhone != null && !DetailsActivity.customerPhone.equalsIgnoreCase("")) {
				final Intent intentcall = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + DetailsActivity.customerPhone));
				activity.startActivity(intentcall);
			} else {
				Toast.makeText(activity, App.getAppContext().getResources().getString(R.string.no_number_to_dial), Toast.LENGTH_LONG).show();
			}
		} catch (final Exception e) {
			Logger.logError(DetailsActivity.logTag, "onCreate(): call_imgOnClick", DetailsActivity.analyticsTag, e);
		}
	}
}
